/*
 * Prints a text template on a serial-port receipt printer. The constructor gets the application's
 * serial port and its output stream, starts a background HandlerThread, runs the template through
 * PrintTxt, then stops the thread. PrintTxt reads the template line by line. It turns markers such
 * as [cutpage] and [blank] into paper-feed and cut commands, and parses every other line as
 * &-separated key=value pairs (align, size, text) into alignment, size and print-string commands.
 * Each command goes through send, which queues its bytes as a Message, so the handler thread
 * writes them to the port in the order they were sent.
 */
package com.callerex.yidianhd.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.serialport.SerialPort;
import android.text.TextUtils;
import android.util.Log;

import com.printsdk.cmd.PrintCmd;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class SerialPortUtils {
    private Context mConetxt;
    protected SerialPort mSerialPort;
    protected OutputStream mOutputStream;
    protected MainApplication mApplication;
    /**
     * Set by startSendThread and cleared by stopSendThread; send checks it for null, so any
     * command sent outside that window is dropped and send returns false.
     */
    private Handler mSendingHandler;
    private HandlerThread mSendingHandlerThread;

    public SerialPortUtils(Context mContext,String Txt) {
        this.mConetxt = mContext;
        startPrint(Txt);
    }
    /**
     * 开启发送线程，将收到的数据写入串口
     */
    private void startSendThread() {
        // A dedicated looper thread handles the serial writes, so the commands are written one at
        // a time in the order they were queued, off the caller's thread.
        mSendingHandlerThread = new HandlerThread("mSendingHandlerThread");
        mSendingHandlerThread.start();
        mSendingHandler = new Handler(mSendingHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj carries the array passed to send; a null or empty array, or a missing
                // stream, is skipped, and a write error is only printed, so the commands after it
                // are still written.
                byte[] sendData = (byte[]) msg.obj;
                if (mOutputStream != null && sendData != null && sendData.length > 0) {
                    try {
                        mOutputStream.write(sendData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
    /**
     * 停止发送线程
     */
    private void stopSendThread() {
        // Clearing the handler first makes every later send return false before the thread is told
        // to stop.
        mSendingHandler = null;
        if (mSendingHandlerThread != null) {
            mSendingHandlerThread.interrupt();
            // quitSafely() still writes the bytes already queued, then ends the thread.
            mSendingHandlerThread.quitSafely();
            mSendingHandlerThread = null;
        }
    }

    /**
     * Returns true only when the message was queued, which does not mean the bytes reached the
     * printer, because the write happens later on the handler thread.
     */
    public boolean send(byte[] sendData) {
        if (mOutputStream != null && mSerialPort != null && mSendingHandler != null) {
            Message msg = Message.obtain();
            msg.obj = sendData;
            return mSendingHandler.sendMessage(msg);
        } else {
            return false;
        }
    }
    /**
     * Runs the whole job in a fixed order: start the thread, queue every command, then stop the
     * thread; the queued writes can still be running after this method returns.
     */
    public void startPrint(String pritnTxt) {
        mApplication = MainApplication.getmInstance();
        try {
            mSerialPort = mApplication.getSerialPort();
            mOutputStream = mSerialPort.getOutputStream();
            if(mSerialPort!=null){
                startSendThread();
                PrintTxt(pritnTxt);
                stopSendThread();
            }
        } catch (SecurityException e) {
            Log.w("SerialPortUtils", "您需要读写权限");
        } catch (IOException e) {
            Log.w("SerialPortUtils", "串口未打开");
        } catch (InvalidParameterException e) {
            Log.w("SerialPortUtils", "请先配置串行端口");
        }
    }


    /**
     * Expects one instruction per line; each line is either a marker or a text line such as
     * "align=1&size=2&text=Total".
     */
    public void PrintTxt(String message) {

        ErrorLog.writeLog("------------Print start---------------");
        // Restores the printer defaults before the first line, so alignment or size left over from
        // earlier output does not apply to this job.
        send(PrintCmd.SetClean()); // 恢复默认缺省值
        // 字符串转输入流
        BufferedReader bufferedReader = new BufferedReader(new StringReader(message));
        try {
            String line = bufferedReader.readLine();
            while (line != null) {
                System.out.println(line);
                // [cutpage] must match exactly, while [openqianxiang] is matched ignoring case; a
                // line reaches the text branch only when no marker before it matched.
                if ("[cutpage]".equals(line)) {
                    send(PrintCmd.PrintFeedline(3)); // 走纸换行
                    PrintFeedCutpapers(4); //  进纸并全部切割
                } else if ("[openqianxiang]".equalsIgnoreCase(line)) {// 打开钱箱标识(并不是开钱箱)
                    send(PrintCmd.PrintFeedline(1)); // 走纸一行
                } else if ("".equals(line.trim()) || "[blank]".equals(line)) {// 空白间隔
                    send(PrintCmd.PrintFeedline(1)); // 走纸一行
                } else if ("[label]".equals(line)) {// 标签
                    send(PrintCmd.PrintFeedline(1));
                } else if (line.startsWith("[tiaoma]")) { // 条码
                    line.replace("[tiaoma]", "");
                } else {// 文本
                    // Example: "align=1&size=2&text=Total" gives {align=1, size=2, text=Total}; a
                    // part without '=' maps to an empty string, and "text=a=b" splits into three
                    // pieces, so text also becomes empty; a repeated key keeps its last value.
                    String[] split = line.split("&");
                    Map<String, String> map = new HashMap<String, String>(split.length);
                    for (String s : split) {
                        String[] s1 = s.split("=");
                        if (s1.length == 2) {
                            map.put(s1[0], s1[1]);
                        } else {
                            map.put(s1[0], "");
                        }
                    }
                    // These stay 0 when a key is missing, empty or not a number, because the parse
                    // errors below are caught and ignored.
                    int alignment = 0;  // 对齐方式
                    int widht = 0;  // 宽
                    int height = 0;  // 高
                    String aligns = map.get("align"); // 对齐方式
                    String sizes = map.get("size");//字体大小
                    String text = map.get("text"); // 需要打印的信息

                    if(aligns!=null&&!"".equals(aligns)){
                        try {
                            alignment = Integer.parseInt(aligns);
                        } catch (NumberFormatException e) {

                        }
                    }

                    if (sizes!=null&&!"".equals(sizes)){
                        try {
                            // size selects a width/height multiplier pair: 1 gives (1,0), 2 gives
                            // (1,1), 3 gives (2,1), 4 gives (2,2); any other number falls back to
                            // (0,0).
                            switch (Integer.parseInt(sizes)) {
                                case 0: // 正常尺寸
                                    widht = 0;
                                    height = 0;
                                    break;
                                case 1: // 宽倍
                                    widht = 1;
                                    height = 0;
                                    break;
                                case 2: // 倍宽高
                                    widht = 1;
                                    height = 1;
                                    break;
                                case 3:
                                    widht = 2;
                                    height = 1;
                                    break;
                                case 4:
                                    widht = 2;
                                    height = 2;
                                    break;
                                default:
                                    widht = 0;
                                    height = 0;
                                    break;

                            }
                        } catch (NumberFormatException e) {

                        }
                    }

                    // A line with no text value sends nothing at all, so its align and size values
                    // are never applied.
                    if (!TextUtils.isEmpty(text)) {
                        send(PrintCmd.SetAlignment(alignment)); // 设置对齐模式
                        send(PrintCmd.SetSizetext(widht, height)); // 多倍文字
                        send(PrintCmd.PrintString(text, 0)); // 打印字符串
                    }
                }
                line = bufferedReader.readLine();
            }
            // Logged only after the whole template has been read; an IOException from the reader
            // skips this line and logs the error instead.
            ErrorLog.writeLog("------------Print End---------------");
        } catch (IOException e) {
            e.printStackTrace();
            ErrorLog.writeLog("打印账单出错", e);
        }

    }

    /**
     * 进纸并全部切割
     *
     * @param Spaceline 进纸行数
     */
    private void PrintFeedCutpapers(int Spaceline) throws IOException {
        // Feeds Spaceline lines, cuts, then restores the defaults so the next section starts
        // plain; after the 3-line feed in PrintTxt, a [cutpage] feeds 3 then 4 lines before the
        // cut.
        send(PrintCmd.PrintFeedline(Spaceline));
        send(PrintCmd.PrintCutpaper(1));
        send(PrintCmd.SetClean()); // 恢复默认缺省值
    }

}
