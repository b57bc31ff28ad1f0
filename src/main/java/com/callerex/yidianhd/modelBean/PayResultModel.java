/*
 * Holds a result flag, an int status and a trade number, each with a getter and setter.
 */
package com.callerex.yidianhd.modelBean;

public class PayResultModel{
   private boolean Result;
   private int Status;
   private String OutTradeNo;

    /**
     * Following JavaBeans naming for a boolean, the getter is isResult rather than getResult.
     */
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
}
