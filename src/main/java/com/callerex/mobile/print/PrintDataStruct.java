/*
 * Holds one print job: its UID, target printer ID, content text, error flags, error count and
 * timestamps. Both constructors stamp AddTime with the current time, while LastPrintTime stays
 * null until it is set.
 */
package com.callerex.mobile.print;

import com.callerex.mobile.tool.Tools;

import java.util.Date;

public class PrintDataStruct {
    /**
     * UID：唯一键
     */
    public String UID;
    /**
     * 打印机ID
     */
    public String PrinterID;
    /**
     * 打印内容
     */
    public String PrintContent;
    /**
     * 是否打印错误
     */
    public boolean isPrintError = false;

    /**
     * 打印机报错
     */
    boolean isPrinterError = false;
    public int errorCount;

    public Date AddTime;
    public Date LastPrintTime;

    /**
     * Generates a new UID through Tools.getGuid; the other constructor takes the UID from the
     * caller instead.
     */
    public PrintDataStruct(String printerID,
                           String printContent) {
        super();
        this.UID = Tools.getGuid();
        this.PrinterID = printerID;
        this.PrintContent = printContent;
        this.AddTime = new Date();

    }


    public PrintDataStruct(String UID, String printerID,
                           String printContent) {
        super();
        this.UID = UID;
        this.PrinterID = printerID;
        this.PrintContent = printContent;
        this.AddTime = new Date();
    }


    /**
     * Returns isPrinterError, not the public isPrintError field that the similarly named
     * isPrintError() reads.
     */
    public boolean getPrintError() {
        return isPrinterError;
    }

    /**
     * Counts only failures, so calling setPrintError(true) three times and then
     * setPrintError(false) leaves errorCount at 3 with the flag false.
     */
    public void setPrintError(boolean printError) {
        isPrinterError = printError;
        if (printError) {
            errorCount++;
        }
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getPrinterID() {
        return PrinterID;
    }

    public void setPrinterID(String printerID) {
        this.PrinterID = printerID;
    }

    public String getPrintContent() {
        return PrintContent;
    }

    public void setPrintContent(String printContent) {
        this.PrintContent = printContent;
    }

    /**
     * Reads the isPrintError field, which getPrintError and setPrintError never change.
     */
    public boolean isPrintError() {
        return isPrintError;
    }

    public boolean isPrinterError() {
        return isPrinterError;
    }

    /**
     * Unlike setPrintError, this changes the same flag but leaves errorCount unchanged.
     */
    public void setPrinterError(boolean printerError) {
        isPrinterError = printerError;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public Date getAddTime() {
        return AddTime;
    }

    public void setAddTime(Date addTime) {
        this.AddTime = addTime;
    }

    public Date getLastPrintTime() {
        return LastPrintTime;
    }

    public void setLastPrintTime(Date lastPrintTime) {
        this.LastPrintTime = lastPrintTime;
    }
}
