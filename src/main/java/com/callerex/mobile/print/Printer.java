/*
 * Static hub of the printing module. It keeps one cached BasePrinter and one PrintThread per
 * printer ID, reads printer settings from the BasePrinter table, and keeps a PrintHistory table in
 * step with each job. print inserts a history row with status 未连接打印机 and queues the job;
 * PrintThread later calls RecordPrintSuccess or RecordPrintFail, and judgeAddBeiDa moves
 * long-failing jobs to a related printer. ResumePrintData requeues this client's unfinished rows
 * and prunes old ones. All SQL is built by string concatenation, with text values passed through
 * escapeSql.
 */
package com.callerex.mobile.print;

import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PRINT_STATE;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Printer {
    /**
     * Receives the status JSON from onPrintStatusChanged; while it is null, status changes notify
     * nobody.
     */
    static CallBack callback;

    public static void setCallBack(CallBack callback) {
        Printer.callback = callback;
    }


    /**
     * Lazy cache filled by getPrinter; entries are never removed here, and ReinitPrinter updates
     * them in place.
     */
    static Hashtable<String, BasePrinter> printers = new Hashtable<String, BasePrinter>();

    /**
     * Holds one queue per printer ID, created on first use by getPrinterThread under this table's
     * lock.
     */
    static Hashtable<String, PrintThread> printThreads = new Hashtable<String, PrintThread>();
    static boolean isPrinting = false;
    /**
     * When false, PrintThread drops a failed job instead of requeuing it.
     */
    public static boolean isRunning = true;//正常运行

    // 单引号转义，避免内容中的引号破坏SQL语句
    static String escapeSql(String value) {
        // For example, it's becomes it''s; null stays null, which the concatenating callers turn
        // into the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the existing queue for the ID, or creates and registers one; it never returns null.
     */
    public static PrintThread getPrinterThread(String printerID) {

        PrintThread thread = null;
        // Lookup and insert share one lock, so two callers asking for a new ID get the same
        // thread, never two.
        synchronized (printThreads) {
            if (printThreads.containsKey(printerID)) {
                thread = printThreads.get(printerID);
            } else {
                thread = new PrintThread(printerID);
                printThreads.put(printerID, thread);

            }
        }
        return thread;
    }

    public static boolean print(String printerID, String content) {

        PrintThread pt = getPrinterThread(printerID);

        if (pt != null) {
            PrintDataStruct pd = new PrintDataStruct(printerID, content);
            // A job whose content is only the [openqianxiang] marker is queued without a history
            // row.
            if (!content.trim().equals("[openqianxiang]")) {
                InsertPrintRecord(pd);
            }
            pt.AddQueue(pd);
        }
        // Always true; a failed history insert does not stop the job from being queued.
        return true;
    }

    public static boolean print(PrintDataStruct pd) {

        PrintThread pt = getPrinterThread(pd.PrinterID);

        if (pt != null) {
            // InsertPrintRecord skips a UID that already has a row, so requeuing a resumed job
            // adds no duplicate.
            InsertPrintRecord(pd);
            pt.AddQueue(pd);
        }
        return true;
    }

    /**
     * Builds and caches the printer object on first request. Unlike getPrinterData, the query does
     * not check IsEnable, so a disabled printer can still be loaded. An unknown ID or any error
     * returns null without caching anything, so the next call queries again.
     */
    static BasePrinter getPrinter(String printerID) {
        BasePrinter printer = null;
        if (!printers.containsKey(printerID)) {
            try {

                String sql = "SELECT * FROM BasePrinter WHERE UID='" + escapeSql(printerID) + "' AND StoreID =" + Common.getStoreID();
                JSONArray re = DataManager.executeQueryReturnJSONArray(sql);
                if (re.length() > 0) {
                    JSONObject parms = re.getJSONObject(0);

                    // PrinterType picks the implementation through PrinterFactory; initParameter
                    // then reads the rest of the row.
                    printer = PrinterFactory.getPrinter(parms.getInt("PrinterType"));
                    printer.initParameter(parms);
                    printers.put(printerID, printer);
                } else {
                    return null;
                }
            } catch (Exception ex) {
                ErrorLog.writeLog("Printer getPrinter()", ex);
                return null;
            }
        } else {
            printer = printers.get(printerID);
        }
        return printer;
    }

    public static String getPrintersStatus() {
        JSONArray jsonStatus = new JSONArray();
        try {
            // Only printers already loaded into the cache are reported, for example
            // [{"printerID":"P1","isNormal":true}], where isNormal is true only for state 打印成功.
            for (BasePrinter printer : printers.values()) {
                JSONObject json = new JSONObject();
                json.put("printerID", printer.printerID);
                json.put("isNormal", printer.GetPrintState() == E_PRINT_STATE.打印成功);
                jsonStatus.put(json);
            }
        } catch (JSONException ex) {
            ErrorLog.writeLog("Printer getPrintersStatus()", ex);
        }
        return jsonStatus.toString();
    }

    public static void onPrintStatusChanged() {
        if (callback != null) callback.invoke(getPrintersStatus());

    }

    /**
     * Re-reads settings for cached printers only. A printer whose row is gone keeps its old
     * settings, and one failure stops the loop for the remaining printers.
     */
    public static void ReinitPrinter() {
        try {
            for (BasePrinter printer : printers.values()) {
                String sql = "SELECT * FROM BasePrinter WHERE UID='" + escapeSql(printer.printerID) + "' AND StoreID =" + Common.getStoreID();
                System.out.println(sql);
                JSONArray re = DataManager.executeQueryReturnJSONArray(sql);
                if (re.length() > 0) {
                    JSONObject parms = re.getJSONObject(0);
                    printer.initParameter(parms);
                }
            }
        } catch (Exception e) {
            ErrorLog.writeLog("Printer ReinitPrinter()", e);
        }

    }

    /**
     * Hands a failed job to the printer named in this printer's RelatedPrinter column. The job
     * must be marked as failed, with errorCount of at least 1, a LastPrintTime and at least 60
     * seconds since AddTime. The backup must have an enabled row and a state other than 打印异常. The
     * job keeps its PrinterID, which is how the backup's _print knows to add the notice line.
     */
    public static boolean judgeAddBeiDa(String printerID, PrintDataStruct data) {
        long lngGetPrintSec = data.AddTime.getTime();
        long lCurrLong = (new Date()).getTime();
        if (data.isPrintError && data.errorCount >= 1)
            if (data.LastPrintTime != null)
                if (lngGetPrintSec + 60000 - lCurrLong <= 0) {

                    JSONObject printer = getPrinterData(printerID);
                    if (printer == null) return false;
                    if (printer.isNull("RelatedPrinter")) return false;
                    try {
                        if (printer.getString("RelatedPrinter").trim().isEmpty())
                            return false;
                        String strRelatedPrinterID = printer.getString("RelatedPrinter").trim();
                        JSONObject objRelated = getPrinterData(strRelatedPrinterID);
                        if (objRelated == null)
                            return false;
                        PrintThread pt = getPrinterThread(strRelatedPrinterID);
                        IPrinter printerRelated = getPrinter(strRelatedPrinterID);
                        if (pt != null && printerRelated.GetPrintState() != E_PRINT_STATE.打印异常) { //如果没有问题的话，就存入堆栈交给这个绑定的打印机打印
                            pt.AddQueue(data);
                            data.errorCount = 0;
                            data.LastPrintTime = new Date();
                            return true;
                        }
                    } catch (JSONException e1) {
                        ErrorLog.writeLog("Printer judgeAddBeiDa()", e1);
                    }
                }


        return false;
    }

    /**
     * Looks the name up without the IsEnable filter; returns an empty string when the ID is
     * unknown or the query fails.
     */
    public static String getPrinterName(String printerID) {
        try {
            String sql = "SELECT * FROM BasePrinter WHERE UID = '" + escapeSql(printerID) + "' AND StoreID =" + Common.getStoreID();
            try {

                JSONArray re = DataManager.executeQueryReturnJSONArray(sql);
                if (re.length() > 0) {
                    return re.getJSONObject(0).getString("Name");
                }
            } catch (JSONException ex) {
                ErrorLog.writeLog("Printer getPrinterName()", ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns false, and writes nothing, when a row with this UID already exists or the insert
     * fails.
     */
    public static boolean InsertPrintRecord(PrintDataStruct pds) {
        try {
            Logger.w("插入打印记录 :" + pds.toString());
            JSONArray res = DataManager.executeQueryReturnJSONArray("SELECT * FROM PrintHistory WHERE UID = '" + escapeSql(pds.UID) + "'");

            if (res.length() > 0) {
                //已经存在记录
                return false;
            } else {
                String pn = escapeSql(getPrinterName(pds.PrinterID));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The row starts with status 未连接打印机, LastPrinter set to the job's own printer,
                // Client set to this host and both times set to AddTime. Statuses are stored as
                // enum ordinals, so reordering E_PRINT_STATE changes what stored rows mean.
                DataManager.execute("INSERT INTO PrintHistory(UID,PrinterID,PrinterName,PrintContent,LastPrinter,LastPrinterName,"
                        + "PrintStatus,Client,AddTime,UpdateTime) VALUES('" + escapeSql(pds.UID) + "','" + escapeSql(pds.PrinterID) + "','"
                        + pn + "','" + escapeSql(pds.PrintContent) + "','" + escapeSql(pds.PrinterID) + "','" + pn + "'," + E_PRINT_STATE.未连接打印机.ordinal() + "," + "'"
                        + escapeSql(Common.GetHostName()) + "','" + formatter.format(pds.AddTime) + "','" + formatter.format(pds.AddTime) + "')");

                return true;
            }
        } catch (Exception ex) {
            Logger.w("插入打印记录 :error");
            ex.printStackTrace();
            ErrorLog.writeLog("Printer InsertPrintRecord()", ex);
            return false;
        }
    }

    /**
     * Returns the result of DataManager.execute, or false after an exception.
     */
    public static boolean RecordPrintSuccess(PrintDataStruct data, String printerID) {
        try {

            return DataManager.execute("UPDATE PrintHistory SET PrintStatus = " + E_PRINT_STATE.打印成功.ordinal() + ",LastPrinter='" + escapeSql(printerID) + "',LastPrinterName='"
                    + escapeSql(getPrinterName(printerID)) + "',UpdateTime='" + Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss") + "' WHERE UID = '" + escapeSql(data.UID) + "'");
        } catch (Exception ex) {
            ErrorLog.writeLog("Printer RecordPrintSuccess()", ex);
        }
        return false;
    }

    /**
     * Requeues this client's jobs added since QianTai.getCBBeginTime(now) that never reached 打印成功,
     * skipping printers with no enabled row, then deletes rows older than ten days. Times are
     * compared as yyyy-MM-dd HH:mm:ss strings, which sort in time order.
     */
    public static boolean ResumePrintData() {
        try {
            JSONObject re = null;
            Logger.w("恢复打印记录 : start");
            JSONArray res = DataManager.executeQueryReturnJSONArray("SELECT * FROM PrintHistory WHERE AddTime >= '"
                    + Tools.dateFormat(QianTai.getCBBeginTime(new Date()), "yyyy-MM-dd HH:mm:ss")
                    + "' AND PrintStatus <> " + E_PRINT_STATE.打印成功.ordinal() + " AND Client = '" + escapeSql(Common.GetHostName()) + "'");
            if (res.length() > 0)
                for (int i = 0; i < res.length(); i++) {
                    re = res.getJSONObject(i);
                    if (getPrinterData(re.getString("PrinterID")) != null) {
                        // The stored UID is reused, so print's history insert finds the existing
                        // row and adds none.
                        PrintDataStruct pds = new PrintDataStruct(re.getString("UID"), re.getString("PrinterID"), re.getString("PrintContent"));
                        print(pds);
                        Logger.w("恢复打印记录 : " + pds.getAddTime());
                    }
                }


            //删除10天前的记录
            Date d = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            int day = calendar.get(Calendar.DATE);
            // Calendar is lenient, so a day before the 1st rolls back into the previous month: day
            // 3 becomes day -7, which still lands ten days earlier.
            calendar.set(Calendar.DATE, day - 10);
            DataManager.execute("DELETE FROM PrintHistory WHERE AddTime < '" + Tools.dateFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss") + "'");

        } catch (Exception ex) {
            // An error on any row stops the loop, skips the cleanup and returns false.
            ErrorLog.writeLog("Printer ResumePrintData()", ex);
            return false;
        }
        return true;

    }

    /**
     * Only rows with IsEnable = 1 in the current store count; any error returns null, the same as
     * no row.
     */
    public static JSONObject getPrinterData(String printerID) {
        try {
            String sql = "SELECT * FROM BasePrinter WHERE UID='" + escapeSql(printerID) + "' AND IsEnable = 1 AND StoreID =" + Common.getStoreID();
            String str = DataManager.executeQuery(sql, null);
            JSONArray re = new JSONArray(str);
            if (re.length() > 0) {
                return re.getJSONObject(0);
            }
        } catch (Exception ex) {
            ErrorLog.writeLog("Printer getPrinterData()", ex);
        }
        return null;
    }

    /**
     * Always returns true, even when the update throws.
     */
    public static boolean RecordPrintFail(PrintDataStruct data, String printerID) {
        try {
            DataManager.execute("UPDATE PrintHistory SET PrintStatus = " + E_PRINT_STATE.打印异常.ordinal() + ",LastPrinter='" + escapeSql(printerID) + "',LastPrinterName='"
                    + escapeSql(getPrinterName(printerID)) + "',UpdateTime='" + Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss") + "' WHERE UID = '" + escapeSql(data.UID) + "'");
        } catch (Exception ex) {
            ErrorLog.writeLog("Printer RecordPrintFail()", ex);
        }
        return true;
    }

}
