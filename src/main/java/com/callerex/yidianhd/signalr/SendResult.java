/*
 * Mutable bean holding an incoming message's client connection ID, content, store ID, trade code
 * and type. Each field has a plain getter and setter with no checks or defaults beyond Java's null
 * and zero.
 */
package com.callerex.yidianhd.signalr;

/**
 * 接收消息实体
 */

public class SendResult {

    /**
     * 客户端连接id
     */
    private String clientConnectionID;
    /**
     * 内容
     */
    private String content;
    /**
     * 门店标记id
     */
    private int storeID;
    /**
     * 标记码
     */
    private String tradeCode;
    /**
     * 类型
     */
    private String type;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0 when setStoreID was never called.
     */
    public int getStoreID() {
        return storeID;
    }

    public void setStoreID(int storeID) {
        this.storeID = storeID;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClientConnectionID() {
        return clientConnectionID;
    }

    public void setClientConnectionID(String clientConnectionID) {
        this.clientConnectionID = clientConnectionID;
    }
}
