/*
 * Plain holder of trade code, store ID, type and content, set once by the constructor.
 */
package com.callerex.yidianhd.signalr;

/**
 * 发送消息实体
 */

public class SendContent {

    String tradeCode;
    int storeID;
    String type;
    String content;

    public SendContent(String tradeCode, int storeID, String type, String content) {
        this.tradeCode = tradeCode;
        this.storeID = storeID;
        this.type = type;
        this.content = content;
    }
}
