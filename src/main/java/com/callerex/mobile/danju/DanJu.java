/*
 * Turns receipt and label content into a line-based text format that a printer layer reads. Each
 * helper returns one CRLF-terminated entry: a text line, a blank, a cut, a cash-drawer mark, or a
 * label segment. getDanJu picks the slip subclass for a slip type. The paperType set at
 * construction decides separator width. printer holds the printer row the slip is sent to.
 */
package com.callerex.mobile.danju;

import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_DANJU;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单据基类。单据文本每行一项：
 * align=对齐&size=字号&text=文字（E_PRINT_ALIGN / E_PRINT_FONT 的序号），[blank] 空行，[cutpage] 切纸，
 * [openqianxiang] 钱箱标识；标签文本每段 x=..&y=..&size=..&bold=..&text=..（BiaoQianPrint）。
 */
public class DanJu {
	/** 分隔线宽度（半角字符数）：80毫米按40列排版，58毫米32列 */
	private static final int LINE_WIDTH_80 = 40;
	/**
	 * Picked for every paper type other than 八十毫米.
	 */
	private static final int LINE_WIDTH_58 = 32;
	/** 40x30毫米标签一行的宽度（半角字符数，汉字计2） */
	private static final int BQ_LINE_WIDTH = 24;

	/**
	 * Read by printSeparatedLine. A null value counts as 58 mm.
	 */
	public E_PaperType paperType;
	/** BasePrinter 行 */
	public JSONObject printer;

	public DanJu() {
	}

	public DanJu(E_PaperType paperType) {
		this.paperType = paperType;
	}

	/**
	 * Three slip types come from their classes' own factory methods, and two are constructed
	 * directly.
	 */
	public static DanJu getDanJu(E_DANJU danju, E_PaperType paperType) {
		switch (danju) {
			case 制作总单:
				return ZhiZuoZongDan.getZhiZuoZongDan(paperType);
			case 制作单:
				return ZhiZuoDan.getZhiZuoDan(paperType);
			case 结账单:
				return JieZhangDan.getJieZhangDan(paperType);
			case 结班单:
				return new JieBanDan(paperType);
			case 会员消费:
				return new CardPayDanJu(paperType);
		}
		// Any E_DANJU value not handled above yields null, so callers must check for it.
		return null;
	}

	/**
	 * The text is inserted unescaped. One call forms exactly one entry only if the text holds no
	 * CRLF.
	 */
	public static String getPrintLine(String text, int align, int size) {
		return "align=" + align + "&size=" + size + "&text=" + text + "\r\n";
	}

	public String printBlank() {
		return "[blank]\r\n";
	}

	public String printCutPage() {
		return "[cutpage]\r\n";
	}

	public String printQianXiang() {
		return "[openqianxiang]\r\n";
	}

	public String printSeparatedLine() {
		// For example, 80 mm gives a line of 40 dashes and 58 mm gives 32. The line is emitted
		// with align 0, size 0.
		int width = paperType == E_PaperType.八十毫米 ? LINE_WIDTH_80 : LINE_WIDTH_58;
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < width; i++) {
			line.append("-");
		}
		return getPrintLine(line.toString(), 0, 0);
	}

	public String getPrinterName() {
		// Returns an empty string while no printer row is set.
		return printer == null ? "" : printer.optString("Name");
	}

	public int getStrLength(String text, int font) {
		return Common.getStrLength(text, font);
	}

	public String fixStringLength(String text, int len) {
		return Common.fixStringLength(text, len, 0);
	}

	public String fixStringLength(String text, int len, int font) {
		return Common.fixStringLength(text, len, font);
	}

	public String fixLeftStringLength(String text, int len, int font) {
		return Common.fixLeftStringLength(text, len, font);
	}

	/**
	 * 标签的一段文字；style 在标签格式中没有对应项
	 */
	public String getBQPrintLine(int x, int y, int size, int bold, int style, String text) {
		return "x=" + x + "&y=" + y + "&size=" + size + "&bold=" + bold + "&text=" + text + "\r\n";
	}

	/**
	 * 按标签宽度把文字折成多行；空文字返回空列表
	 */
	public List<String> getPrintContent(String text) {
		// Both null and empty text give an empty list.
		List<String> lines = new ArrayList<String>();
		if (text == null) return lines;
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			String c = text.substring(i, i + 1);
			// The width is checked before the character is added. With CJK counted as 2, twelve
			// characters fill 24 columns and the thirteenth starts a new line.
			if (getStrLength(line + c, 0) > BQ_LINE_WIDTH) {
				lines.add(line.toString());
				line.setLength(0);
			}
			line.append(c);
		}
		// Keeps the unfinished last line.
		if (line.length() > 0) lines.add(line.toString());
		return lines;
	}
}
