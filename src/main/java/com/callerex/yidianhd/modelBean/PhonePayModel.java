/*
 * Holds the same result, status and trade number fields as PayResultModel plus BackPayType, with
 * accessors and a toString.
 */
package com.callerex.yidianhd.modelBean;

public class PhonePayModel{
   private boolean Result;
   private int Status;
   private String OutTradeNo;
   private String BackPayType;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        OutTradeNo = outTradeNo;
    }

    public String getBackPayType() {
        return BackPayType;
    }

    public void setBackPayType(String backPayType) {
        BackPayType = backPayType;
    }

    /**
     * Prints all four fields, with Result and Status unquoted and the strings quoted, so a fresh
     * instance gives PhonePayModel{Result=false, Status=0, OutTradeNo='null', BackPayType='null'}.
     */
    @Override
    public String toString() {
        return "PhonePayModel{" +
                "Result=" + Result +
                ", Status=" + Status +
                ", OutTradeNo='" + OutTradeNo + '\'' +
                ", BackPayType='" + BackPayType + '\'' +
                '}';
    }
}
