/*
 * Serializes printing for one printer ID. AddQueue puts a job on the queue and starts a thread
 * that tries to drain it. The isPrinting flag is tested and set under the queue's lock, so only
 * one such thread runs the drain loop at a time. Each job's content is line-based markup that
 * _print turns into calls on the BasePrinter got from Printer, with open and beginPrint before and
 * endPrint and close after. Outcomes go back through Printer's history helpers, and a failed job
 * is either handed to the related printer by Printer.judgeAddBeiDa or put back on this queue while
 * Printer.isRunning is true.
 */
package com.callerex.mobile.print;

import android.text.TextUtils;
import android.util.Log;

import com.callerex.mobile.danju.DanJu;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.util.Enum.E_PRINTER_TYPE;
import com.callerex.yidianhd.util.Enum.E_PRINT_STATE;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintThread {
    /**
     * Filled from any thread by AddQueue and drained by one thread at a time; it also serves as
     * the lock for isPrinting.
     */
    ConcurrentLinkedQueue<PrintDataStruct> printQueue = new ConcurrentLinkedQueue<PrintDataStruct>();
    /**
     * True while a thread is inside the drain loop; it is written only while holding the
     * printQueue lock.
     */
    boolean isPrinting = false;
    /**
     * The printer this queue serves; _print compares it with each job's PrinterID to spot jobs
     * passed on from another printer.
     */
    String printID = null;

    public PrintThread(String id) {
        this.printID = id;
    }


    public boolean IsPrinting() {
        return this.isPrinting;
    }

    public String getPrintID() {
        return this.printID;
    }

    public void AddQueue(PrintDataStruct pd) {
        printQueue.add(pd);
        // One thread is started per added job: if a drain is already running, the new thread
        // returns at once and the running loop picks the job up.
        Thread t = new Thread() {
            @Override
            public void run() {
                beginPrint();
            }
        };
        t.start();
    }

    public void beginPrint() {
        synchronized (printQueue) {
            // The test and the set happen under one lock, so two threads cannot both enter the
            // loop.
            if (isPrinting) return;
            isPrinting = true;
        }
        try {
            // The loop only ends on an empty queue, so a job that fails and is requeued each time
            // keeps it running, retried roughly every half second along with the other jobs.
            while (!printQueue.isEmpty()) {
                PrintDataStruct pd = printQueue.poll();
                if (pd != null) {
                    // On failure the job goes back to the tail of this queue unless it was handed
                    // to the backup printer; the failure is recorded first, so the backup's
                    // success is the last word in the history row.
                    if (_print(pd) == false) //打印失败

                    {
                        pd.isPrintError = true;
                        pd.setPrintError(true);
                        pd.LastPrintTime = new Date();
                        Printer.RecordPrintFail(pd, printID);
                        // True means the job now sits on the backup printer's queue, so it must
                        // not also be put back here.
                        if (Printer.judgeAddBeiDa(this.printID, pd) == false) {
                            // When isRunning is false a failed job is dropped from memory, but its
                            // history row still shows a non-success status, which is what
                            // ResumePrintData selects.
                            if (Printer.isRunning) {
                                printQueue.add(pd);//仍然失败返回队列
                            }
                        }
                    } else {
                        Printer.RecordPrintSuccess(pd, printID);
                    }
                }
                try {
                    // The pause follows every job, printed or not, and spaces out the retries of a
                    // failing one.
                    Thread.sleep(500);
                } catch (Exception e2) {
                    ErrorLog.writeLog("PrintThread beginPrint()", e2);
                }
            }

        } finally {
            synchronized (printQueue) {
                // Cleared under the same lock as the test at the top, so a waiting thread sees
                // either the running loop or a cleared flag.
                isPrinting = false;
            }
        }
        // A job added after the loop saw an empty queue, but before the flag was cleared, is
        // drained here.
        if (!printQueue.isEmpty()) beginPrint();
    }

    /**
     * Returns true when the content was sent or there was none. Returns false when the printer has
     * no enabled row, no printer object can be built, open or beginPrint fails, or an exception
     * occurs while sending; the last three also set the printer's state to 打印异常.
     */
    public boolean _print(PrintDataStruct pdata) {
        String data = pdata.PrintContent;
        // Null content counts as printed, so the job is recorded as a success.
        if (data == null) return true;
        // getPrinterData only returns enabled rows, so disabling a printer makes each of its jobs
        // fail here.
        JSONObject printerData = Printer.getPrinterData(printID);
        if (printerData == null) return false;

        // A PrinterID that differs from this thread's ID marks a job passed on from another
        // printer, so a notice line naming that failed printer is put in front.
        if (!pdata.PrinterID.equals(printID)) {
            try {
                String msg = DanJu.getPrintLine(" ", 0, 1);
                msg += DanJu.getPrintLine("因打印机【" + Printer.getPrinterName(pdata.PrinterID) + "】故障，从备打打印机打印单据", 0, 1);
                msg += DanJu.getPrintLine(" ", 0, 1);
                data = msg + data;
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        BasePrinter pter = Printer.getPrinter(printID);
        if (pter == null) return false;
        // endPrint and close in the finally block run only on this path; a failed open or
        // beginPrint skips them.
        if (pter.open() && pter.beginPrint()) {

            BufferedReader reader = new BufferedReader(new StringReader(data));
            String line = null;
            try {
                line = reader.readLine();
                while (line != null) {
                    System.out.println(line);
                    // Markers are matched against the whole line and are case-sensitive, except
                    // [openqianxiang], which ignores case.
                    if ("[cutpage]".equals(line)) {
                        // The cut amount depends on the printer: 5 for a Bluetooth printer named
                        // InnerPrinter, 55 for other Bluetooth printers and 3 for every other
                        // type.
                        if (pter.printerType == E_PRINTER_TYPE.蓝牙打印机)
                        {
                            if (pter.printerName.trim().equals("InnerPrinter")) {
                                pter.cutPage(5);
                            } else {
                                pter.cutPage(55);
                            }
                        } else {
                            pter.cutPage(3);
                        }
                    } else if ("[openqianxiang]".equalsIgnoreCase(line)) {
                        // 钱箱指令在此不输出
                    } else if ("".equals(line.trim()) || "[blank]".equals(line)) {
                        // Lines that are empty or only whitespace print a blank line, as does
                        // [blank].
                        pter.printBlankLine();
                    } else if ("[label]".equals(line))
                    {
                        // 标签行不输出
                    } else if (line.startsWith("[tiaoma]")) {
                        // replace strips every occurrence of the marker, not just the leading one;
                        // what remains is the barcode content.
                        String msg = line.replace("[tiaoma]", "");
                        // PaperType holds an enum ordinal as text: the 八十毫米 ordinal maps to 80 and
                        // any other value to 58. A missing or non-numeric PaperType throws and
                        // fails the job.
                        int ptype = Integer.parseInt(printerData.getString("PaperType"));
                        if(ptype==E_PaperType.八十毫米.ordinal())    ptype=80;
                        else  ptype=58;
                        pter.printTiaoMa(msg, 80, ptype, 2, 1, 0);
                    } else {
                        // Any other line is a set of key=value pairs joined by &; for example,
                        // align=1&size=2&text=Total prints Total with alignment 1 and size 2, then
                        // ends the line.
                        String[] pmsgs = line.split("&");
                        Map<String, String> msgMap = new HashMap<String, String>(pmsgs.length);
                        for (String pmsg : pmsgs) {
                            // A pair with no = or with more than one gets an empty value, so
                            // text=a=b prints nothing but the line end.
                            String[] items = pmsg.split("=");
                            if (items.length == 2)
                                msgMap.put(items[0], items[1]);
                            else
                                msgMap.put(items[0], "");
                        }


                        String ma = msgMap.get("align");
                        String ms = msgMap.get("size");
                        String mt = msgMap.get("text");
                        // Missing or non-numeric align and size values both fall back to 0.
                        int al = 0;
                        int as = 0;
                        if (ma != null) {
                            try {
                                al = Integer.parseInt(ma);
                            } catch (NumberFormatException nfe) {
                                al = 0;
                            }
                        }
                        if (ms != null) {
                            try {
                                as = Integer.parseInt(ms);
                            } catch (NumberFormatException nfe) {
                                as = 0;
                            }
                        }
                        // Without text, only the line end from the next step is printed.
                        if (!TextUtils.isEmpty(mt))
                            pter.printText(mt, al, as, 0);
                        pter.printNewLines(1);
                    }
                    line = reader.readLine();
                }
                // Success is reported only once every line has been sent.
                pter.setPrintState(E_PRINT_STATE.打印成功);
            } catch (Exception ex) {
                // Any exception fails the whole job, so a retry sends the full content again,
                // including lines that already printed.
                Log.w("lxl", ex.toString());
                System.out.println("重新入队列：" + printID + ":" + data);
                ErrorLog.writeLog("PrintThread _print()", ex);
                pter.setPrintState(E_PRINT_STATE.打印异常);
                return false;
            } finally {
                // Runs on success and on failure, so the printer is closed before the next job
                // opens it again.
                pter.endPrint();
                pter.close();
            }
        } else {
            pter.setPrintState(E_PRINT_STATE.打印异常);
            return false;
        }

        return true;

    }


}
