/*
 * Abstract printer that turns each print operation into command strings from a PrinterCMD and
 * passes every chunk to the abstract send, which subclasses implement for their transport. It also
 * holds the printer ID and name taken from settings and a print state that notifies Printer when
 * it changes. Each operation overwrites the command field, so it holds only the last chunk built.
 */
package com.callerex.mobile.print;

import android.util.Log;

import com.callerex.mobile.tool.ErrorLog;

import org.json.JSONException;
import org.json.JSONObject;

//公共打印机类
public abstract class BasePrinter  implements IPrinter {
	
	public String printerID="";
	public String printerName="";
	boolean isInited=false;  //判断打印机是否已经初始化
	PrinterCMD pcmd = new PrinterCMD();
	public String command = "";//存放转换后打印的数据
    public boolean IFOpen = false;//标识打开状态

    private com.callerex.yidianhd.util.Enum.E_PRINT_STATE printState = com.callerex.yidianhd.util.Enum.E_PRINT_STATE.未连接打印机;

    public com.callerex.yidianhd.util.Enum.E_PRINT_STATE GetPrintState()
    {
        return printState;
    }
    public void setPrintState(com.callerex.yidianhd.util.Enum.E_PRINT_STATE value)
    {
        com.callerex.yidianhd.util.Enum.E_PRINT_STATE preState = printState;
        printState = value;
        // Notification fires only on a real change; setting the same state twice notifies once.
        if(preState != printState)
        {
            Printer.onPrintStatusChanged();
        }
    }
    //打印机类型
    public com.callerex.yidianhd.util.Enum.E_PRINTER_TYPE printerType=com.callerex.yidianhd.util.Enum.E_PRINTER_TYPE.网络打印机;
	/**
	 * 初始化打印机，共有过程
	 */
	public void initParameter(JSONObject settings)
	{
		try {
			// Name is read before UID, so settings missing UID still leave printerName set. A
			// missing key is logged, not thrown.
			printerName=settings.getString("Name");
			printerID = settings.getString("UID");
		} catch (JSONException e) {
			ErrorLog.writeLog("BasePrinter initParameter()", e);
		}
	}
	/**
	 * 判断是否初始化完成
	 */
	public boolean isInited(){
		return isInited;
		
	}
	//重置打印机
	public void reset(){
		command=pcmd.cmdSetPos();
		send(command);
    }
	//打印文字
	public void printText(String content,int align,int size,int fontstyle){
        command=pcmd.cmdTextAlign(align);//添加对齐格式指令
        // Style 1 appends both BTPM280 size commands; any other style value uses the plain
        // font-size command.
        if(fontstyle==1)
        { 
            command +=pcmd.cmdFontSizeBTPM280(size);//添加字体大小指令
            command +=pcmd.cmdFontSizeBTPM2801(size);//添加字体大小指令
        }
        else
        {
            command +=pcmd.cmdFontSize(size);//添加字体大小指令
        }
        command +=content;//添加打印内容
        Log.w("lxl","打印内容>>>："+content);
        send(command);
	}
	//换行
	public void printEnter(){
		command=pcmd.cmdEnter();
		send(command);	
	}
	//切页
	public void cutPage(int offset){
		// Sent as two separate chunks: a feed of offset and a newline first, then the cut command
		// and a newline.
		command=pcmd.cmdPageGO(offset)+pcmd.cmdEnter();
		send(command);
		command=pcmd.cmdCutPage()+pcmd.cmdEnter();
		send(command);
	}
	//打印空白行
	public void printNewLines(int lineNum){
		// The size is reset to 0 before the newlines, so blank lines do not take the previous text
		// size. A lineNum of 0 sends only this reset.
		command=pcmd.cmdFontSize(0);
		send(command);
		for(int i=0;i<lineNum;i++){
			command=""+pcmd.cmdEnter();
			send(command);
		}
	}
	//打印空白行
	public void printBlankLine(){
		this.printNewLines(1);
	}
    //钱箱
	public void openQianXiang(){
		command=""+pcmd.cmdQianXiang();
		send(command);
	}
	//打印条码
	public void printTiaoMa(String TiaoMaType,int height,int width,int WeiZi,int align,int size){
		// Each barcode setting goes out as its own chunk, in this order, before the print command
		// that uses them.
		command=pcmd.cmdTiaoMaHeight(height);//添加条形码高度
		send(command);
		command=pcmd.cmdTiaoMaWidth(width);//添加条形码宽
		send(command);
		command=pcmd.cmdTiaoMaWeiZi(WeiZi);//添加条形码显示位置
		send(command);
		command=pcmd.cmdTextAlign(align);//设置条码对齐位置
		send(command);
		command=pcmd.cmdFontSize(size);//设置条码打印字体大小
		send(command);
		command=pcmd.cmdTiaoMaPrint(TiaoMaType);//打印条码
		send(command);
	}

    public boolean beginPrint() {
     return true;
    }

    public void endPrint()
    {
    }

    public abstract void send(String text);
}
