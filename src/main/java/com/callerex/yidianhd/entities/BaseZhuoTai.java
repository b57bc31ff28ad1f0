/*
 * Table record whose fields are all strings defaulting to empty; OrderID is text too, so comparing
 * it as text puts "10" before "9".
 */
package com.callerex.yidianhd.entities;

public class BaseZhuoTai {
    public String UID = "";
    /**
     * 桌台编号
     */
    public String ZTCode = "";
    /**
     * 桌台名称
     */
    public String ZTName = "";
    /**
     * 桌台所在区域ID
     */
    public String TMLCID = "";
    /**
     * 桌台独立ID,其它厅摆台时用,true 关联到其它 false 自己
     */
    public String DisplayID = "";
    /**
     * 桌台独立ID,其它厅摆台时用
     */
    public String ZhuoTaiID = "";
    /**
     * 桌台在大厅的次序
     */
    public String OrderID = "";
}
