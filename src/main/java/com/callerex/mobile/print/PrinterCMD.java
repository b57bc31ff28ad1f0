/*
 * Builds printer control sequences as short strings. Most methods append a leading control
 * character, a command letter and one parameter character cast from the int argument. No method
 * sends anything or keeps state, so any instance can be shared and the results concatenated with
 * text before sending.
 */
package com.callerex.mobile.print;

public class PrinterCMD {

	/// <summary>
	/// 初始化打印机
	/// </summary>
	public String cmdSetPos() {
		return new StringBuffer().append((char) 27).append('@').toString();

	}

	/// <summary>
	/// 回车
	/// </summary>
	public String cmdEnter() {
		return new StringBuffer().append('\n').toString();

	}

	/// <summary>
	/// 对齐方式
	/// </summary>
	public String cmdTextAlign(int align) {
		// align is cast to char unchecked, so any value goes straight into the sequence.
		return new StringBuffer().append((char) 27).append('a').append((char) align).toString();
	}

	/// <summary>
	/// 字体大小
	/// </summary>
	public String cmdFontSize(int size) {
		String cmd = "";

		// Sizes 12 down to -1 each pick a fixed parameter, with 0 and -1 giving the same sequence.
		// Any other size returns an empty string, so no size command is emitted.
		switch (size) {
		case 12:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 68).toString();
			break;
		case 11:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 64).toString();
			break;
		case 10:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 4).toString();
			break;
		case 9:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 51).toString();
			break;
		case 8:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 48).toString();
			break;
		case 7:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 3).toString();
			break;
		case 6:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 34).toString();
			break;
		case 5:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 32).toString();
			break;
		case 4:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 2).toString();
			break;
		case 3:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 17).toString();
			break;
		case 2:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 16).toString();
			break;
		case 1:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 1).toString();
			break;
		case 0:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 0).toString();
			break;
		case -1:
			cmd = new StringBuffer().append((char) 29).append('!').append((char) 0).toString();
			break;

		}

		return cmd;
	}

	/// <summary>
	/// 字体大小
	/// </summary>
	public String cmdFontSizeBTPM280(int size) {
		// Only 1, 2 and 3 are special; 0, negatives and anything above 3 take the last branch.
		// Size 3 and the fallback use the W command, while 1 and 2 use the ! command.
		return (size == 3) ? new StringBuffer().append((char) 28).append('W').append((char) 1).toString()
				: ((size == 2) ? new StringBuffer().append((char) 28).append('!').append((char) 4).toString()
						: ((size == 1) ? new StringBuffer().append((char) 28).append('!').append((char) 8).toString()
								: new StringBuffer().append((char) 28).append('W').append((char) 0).toString()));
	}

	/// <summary>
	/// 字体大小
	/// </summary>
	public String cmdFontSizeBTPM2801(int size) {
		// Same choice of sizes as cmdFontSizeBTPM280, but every branch uses the ! command after
		// control character 27 and differs only in its parameter.
		return (size == 3) ? new StringBuffer().append((char) 27).append('!').append((char) 49).toString()
				: ((size == 2) ? new StringBuffer().append((char) 27).append('!').append((char) 33).toString()
						: ((size == 1) ? new StringBuffer().append((char) 27).append('!').append((char) 17).toString()
								: new StringBuffer().append((char) 27).append('!').append((char) 1).toString()));
	}

	/// <summary>
	/// GO 多少行
	/// </summary>
	public String cmdPageGO(int pagenum) {
		// pagenum goes in as a single char, unchecked.
		return new StringBuffer().append((char) 27).append('d').append((char) pagenum).toString();

	}

	/// <summary>
	/// 切纸
	/// </summary>
	public String cmdCutPage() {
		return new StringBuffer().append((char) 27).append('m').toString();
	}

	/// <summary>
	/// 当前状态 lpt
	/// </summary>
	public String cmdReturnStatus(int status) {
		return new StringBuffer().append((char) 16).append((char) 4).append((char) status).toString();

	}

	/// <summary>
	/// 条码高度
	/// </summary>
	public String cmdTiaoMaHeight(int height) {
		return new StringBuffer().append((char) 29).append('h').append((char) height).toString();

	}

	/// <summary>
	/// 条码宽度
	/// </summary>
	public String cmdTiaoMaWidth(int width) {
		return new StringBuffer().append((char) 29).append('w').append((char) width).toString();
	}

	/// <summary>
	/// 条码位置
	/// </summary>
	public String cmdTiaoMaWeiZi(int weiz) {
		// Passes H as a one-character String, which gives the same result as appending the char.
		return new StringBuffer().append((char) 29).append("H").append((char) weiz).toString();
	}

	/// <summary>
	/// 打印条码
	/// </summary>
	public String cmdTiaoMaPrint(String cmddata) {
		// cmddata sits between the fixed prefix and a trailing zero character, and its content is
		// not checked.
		return new StringBuffer().append((char) 29).append('k').append((char) 4).append(cmddata).append((char) 0)
				.toString();
	}

	/// <summary>
	/// 弹钱箱
	/// </summary>
	public String cmdQianXiang() {
		// Fixed five-character sequence with no parameters.
		return new StringBuffer().append((char) 27).append('p').append((char) 0).append('<').append((char) 255)
				.toString();
	}

	public String singleByteOff() {
		return new StringBuffer().append((char) 28).append('&').toString();
	}

	public String setCodeSystemSingle(final byte devideId) {
		// A negative byte sign-extends, so (char) -1 is 0xFFFF; only bytes 0 to 127 map to the
		// same char value.
		return new StringBuffer().append((char) 27).append('t').append((char) devideId).toString();
	}

	/// <summary>
	/// 设置行间距
	/// </summary>
	public String cmdSetLineSpacing(int heightNum) {
		// heightNum is cast to char unchecked, like the other single-parameter commands.
		return new StringBuffer().append((char) 27).append('3').append((char) heightNum).toString();
	}
}
