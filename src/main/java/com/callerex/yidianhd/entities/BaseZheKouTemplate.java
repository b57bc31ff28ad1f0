/*
 * Discount template with a UID, a name and a code, all empty strings by default.
 */
package com.callerex.yidianhd.entities;

/**
 * 优惠模板
 */
public class BaseZheKouTemplate {
    public String UID = "";
    /**
     * 优惠名称 xxorder =1
     */
    public String TempName = "";
    /**
     * 优惠编码 xxordercode =0001.....//
     */
    public String TempCode = "";
}
