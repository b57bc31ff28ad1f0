package com.callerex.yidianhd.event;

/**
 * EventBus 消息。status: 0 支付/完成成功, 1 超时无操作返回首页, 100 支付参数校验失败,
 * 101 送单/完成失败（或退款失败）, 102 退款成功, 103 开始查询支付结果, 104 错误提示
 */
public class CommentEvent {
    private String msg;
    private int status;

    public CommentEvent(String msg, int status) {
        this.msg = msg;
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
