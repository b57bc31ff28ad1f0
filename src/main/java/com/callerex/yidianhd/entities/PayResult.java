/*
 * Carries the outcome of one payment request as a mutable bean, with a public field plus a getter
 * and setter for each value and a toString that prints them all. Nothing is initialised, so
 * strings start null, numbers start at 0 and result starts false until set. According to the field
 * notes, backPayType should be "" and the channel amounts 0 when the channel reports nothing, and
 * that has to be supplied by whoever fills the object.
 */
package com.callerex.yidianhd.entities;

/**
 * @program: yidianhd
 * @description: 支付结果
 **/

public class PayResult {
    /**
     * Set separately from status; nothing here keeps the two consistent.
     */
    public boolean result;
    public int status;
    public String outTradeNo;//流水号
    public String message;//服务器返回的消息
    public String orderID;//订单号
    public String cwkmID;

    public String orderSN;
    public String backPayType;//支付接口返回的户名，没有则为""
    /**
     * Together with youMianMoney, this is what the channel reports, as distinct from requestMoney,
     * the amount that was asked for.
     */
    public double shiShouMoney;//渠道实收,没有则为0
    public double youMianMoney;//渠道优免,没有则为0
    public double requestMoney;//发起支付金额

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getCwkmID() {
        return cwkmID;
    }

    public void setCwkmID(String cwkmID) {
        this.cwkmID = cwkmID;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getBackPayType() {
        return backPayType;
    }

    public void setBackPayType(String backPayType) {
        this.backPayType = backPayType;
    }

    public double getShiShouMoney() {
        return shiShouMoney;
    }

    public void setShiShouMoney(double shiShouMoney) {
        this.shiShouMoney = shiShouMoney;
    }

    public double getYouMianMoney() {
        return youMianMoney;
    }

    public void setYouMianMoney(double youMianMoney) {
        this.youMianMoney = youMianMoney;
    }

    public double getRequestMoney() {
        return requestMoney;
    }

    public void setRequestMoney(double requestMoney) {
        this.requestMoney = requestMoney;
    }

    @Override
    public String toString() {
        // String fields print in single quotes; a field that was never set prints as null.
        return "PayResult{" +
                "result=" + result +
                ", status=" + status +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", message='" + message + '\'' +
                ", orderID='" + orderID + '\'' +
                ", cwkmID='" + cwkmID + '\'' +
                ", orderSN='" + orderSN + '\'' +
                ", backPayType='" + backPayType + '\'' +
                ", shiShouMoney=" + shiShouMoney +
                ", youMianMoney=" + youMianMoney +
                ", requestMoney=" + requestMoney +
                '}';
    }
}
