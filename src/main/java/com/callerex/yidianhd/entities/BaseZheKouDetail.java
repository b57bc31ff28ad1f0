/*
 * Discount detail row with public fields. Strings start empty rather than null, and AddTime and
 * UpdateTime hold the construction time. Numeric fields such as XXType, Parameters and
 * DiscountPrice start at zero until assigned.
 */
package com.callerex.yidianhd.entities;

import java.util.Date;

public class BaseZheKouDetail {
    public String UID = "";
    public boolean IsRefParameters;
    /**
     * 折扣类型 /xxtype 1.全单折扣 2.分类折扣 3.单菜折扣 4.市时折扣 5.选择折扣
     */
    public int XXType;
    public String TemplateID = "";
    public String XXID = "";
    /**
     * 折扣率
     *
     */
    public double Parameters;
    /**
     * 优惠额
     *
     */
    public double DiscountPrice;
    public int StoreID;
    public String AddUser = "";
    public Date AddTime = new Date();
    public String UpdateUser = "";
    public Date UpdateTime = new Date();
    public String Memo = "";
}
