/*
 * Prints text through the device SDK object kvDev: each job sets named parameters with Set, then
 * runs a command with Action. initParameter has to run first because it creates kvDev. open runs
 * the paper command and treats only a nonzero result code as failure. printText always prints at
 * size 25 with line gap 6. For centred or right alignment, it first sets a left margin computed
 * from 350 and the text's width, which is measured with an Android Paint at the same size.
 */
package com.callerex.mobile.print;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.talrivio.kivvidevicessdk.KivviDevice;
import com.talrivio.kivvidevicessdk.KvException;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.util.Enum.E_PRINTER_TYPE;
import com.callerex.yidianhd.util.Enum.E_PRINT_ALIGN;

import org.json.JSONObject;

public class XiDingMobilePrinter extends BasePrinter {
    protected KivviDevice kvDev;

    //矽鼎打印机指令
    public static final String PRINTER_PAPER_OUT = "printer.cmd.paperout";
    public static final String PRINTER_TEXT = "printer.cmd.text";

    //矽鼎打印机返回字段
    public static final String RESULT = "result";

    //矽鼎打印机打印文本参数
    public static final String PRINT_LEFTMARGIN = "leftmargin";
    public static final String PRINT_LINEGAP = "linegap";
    public static final String PRINT_LINE = "lines";
    public static final String PRINT_SIZE = "size";
    public static final String PRINT_RIGHTMARGIN = "rightmargin";
    public static final String PRINT_TYPEFACE = "typeface";
    public static final String PRINT_FONTTYPE = "fonttype";


    public XiDingMobilePrinter(){}

    @Override
    public void initParameter(JSONObject printerJSONObject){
        super.initParameter(printerJSONObject);
        printerType = E_PRINTER_TYPE.矽鼎打印机;
        try {
            // If construction throws, the error is logged and kvDev stays null.
            kvDev = new KivviDevice();
        }catch (Exception e){
            ErrorLog.writeLog("XiDingMobilePrinter initParameter()",e);
        }
    }

    @Override
    public boolean open(){
        try{
            int nRet = kvDev.Action(PRINTER_PAPER_OUT);
            if(nRet != 0){
                ErrorLog.writeLog("XiDingMobilePrinter open() : 缺纸" + kvDev.GetString(RESULT));
                return false;
            }
        }catch (KvException e){
            ErrorLog.writeLog("XiDingMobilePrinter open()",e);
        }
        return true;
    }

    @Override
    public void close(){

    }

    @Override
    public void send(String str){


    }

    @Override
    public void printNewLines(int numOfLines){


    }

    @Override
    public void printBlankLine(){
        // Prints a single space with the same gap and size that printText uses.
        try {
            //打印的内容
            kvDev.Set("data", " ");
            //设置上下间距为6
            kvDev.Set(PRINT_LINEGAP, 6);
            //设置大小
            kvDev.Set(PRINT_SIZE, 25);
            //打印文字
            kvDev.Action(PRINTER_TEXT);
        }catch (Exception e){
            ErrorLog.writeLog("XiDingMobilePrinter printText()",e);
        }
    }

    @Override
    public void cutPage(int paramType){

    }

    @Override
    public void printText(String txt, int align, int txtSize, int style){
        // txtSize and style are not read. The size passed to the align helpers matches the 25 set
        // here, so the measured width fits the printed text.
        try {
            //打印的内容
            kvDev.Set("data", txt);
            //设置上下间距为6
            kvDev.Set(PRINT_LINEGAP, 6);
            //设置大小
            kvDev.Set(PRINT_SIZE, 25);

            if(align == E_PRINT_ALIGN.居中.ordinal()){
                setAlignCenter(25,txt);
            }else if(align == E_PRINT_ALIGN.右对齐.ordinal()){
                setAlignRight(25,txt);
            }
            //打印文字
            kvDev.Action(PRINTER_TEXT);
        }catch (Exception e){
            ErrorLog.writeLog("XiDingMobilePrinter printText()",e);
        }
    }
    @Override
    public void openQianXiang(){

    }

    protected void setAlignRight(float fontSize , String pTxt){
        try {
            float strLength =  getStrLength(fontSize,pTxt);
            // A zero width, from empty text or a failed measurement, leaves the left margin unset
            // by this call.
            if(strLength == 0){
                return;
            }
            // Example: a measured width of 150 gives a margin of 200. Text wider than 350 gives a
            // negative margin.
            int leftMargin = (int) Math.floor(350.0F - strLength);
            kvDev.Set(PRINT_LEFTMARGIN, leftMargin);
        }catch (KvException e){
            ErrorLog.writeLog("XiDingMobilePrinter setAlignRight()",e);
        }
    }

    protected void setAlignCenter(float fontSize , String pTxt){
        try {
            float strLength =  getStrLength(fontSize,pTxt);
            if(strLength == 0 ){
                return;
            }
            // Example: a width of 150 gives floor(200 / 2) = 100.
            int leftMargin = (int) Math.floor((350.0F - strLength) / 2);
            kvDev.Set(PRINT_LEFTMARGIN, leftMargin);
        }catch (KvException e){
            ErrorLog.writeLog("XiDingMobilePrinter setAlignRight()",e);
        }
    }

    /**
     * 根据文字内容、字号大小,计算文字在页面上的长度
     *
     * @param size  文字大小
     * @param words 字符内容
     * @return 字符长度
     */
    protected float getStrLength(float size ,String words) {
        float strLength = 0;
        try {
            Paint paint = new Paint();
            paint.setTextSize(size);
            // If no family with this name is installed, Typeface.create returns a default
            // typeface, so the measurement still yields a width.
            Typeface font = Typeface.create("宋体", Typeface.NORMAL);
            paint.setTypeface(font);
            strLength =  paint.measureText(words);
        } catch (Exception e) {
           ErrorLog.writeLog("XiDingMobilePrinter getStrLength()",e);
        }
        return strLength;
    }
}
