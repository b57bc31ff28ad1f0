/*
 * Name-value parameter row keyed by uid; AddTime and UpdateTime are stored as strings and stay
 * null until set.
 */
package com.callerex.yidianhd.entities;

public class LocalParam {
    /**
     * uid
     */
    public String uid = "";
    /**
     * 名称
     */
    public String name = "";
    /**
     * 参数值
     */
    public String value = "";
    public String AddTime;
    public String UpdateTime;
}
