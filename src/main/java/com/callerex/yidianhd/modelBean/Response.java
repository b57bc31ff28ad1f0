package com.callerex.yidianhd.modelBean;

/**
 * 返回消息体。
 */
public class Response {
    /**
     * 返回消息类型
     */
    private String ResultCode;

    /**
     * 返回信息
     */
    private String Message;

    /**
     * 返回消息类型
     *
     * @return the ResultCode
     */
    public String getResultCode() {
        return ResultCode;
    }

    /**
     * 返回消息类型
     *
     * @param value ResultCode
     */
    public void setResultCode(String value) {
        this.ResultCode = value;
    }

    /**
     * 返回信息
     *
     * @return the Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * 返回信息
     *
     * @param value Message
     */
    public void setMessage(String value) {
        this.Message = value;
    }

    /**
     * ResultCode 为 "1" 时返回true, 否则(包括为空时)返回false。
     */
    public boolean isFail() {
        // A missing code counts as not failed, so a null ResultCode is treated like success by
        // callers of this check.
        if (this.getResultCode() == null) {
            return false;
        } else {
            // Exact, case-sensitive match on "1"; any other value, including " 1", is not a
            // failure.
            return this.getResultCode().equals("1");
        }
    }

    @Override
    public String toString() {
        return "Response{" +
                "ResultCode='" + ResultCode + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }
}
