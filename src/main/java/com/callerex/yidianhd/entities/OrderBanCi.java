/*
 * Shift record whose defaults are filled at construction: each instance gets a new UID from
 * ToolUtils.getGuid(), and StoreID and AddUser come from Common at that moment. StartTime, EndTime
 * and AddTime all take the creation time. Values read from Common are copied once, so later
 * changes there do not reach objects already built.
 */
package com.callerex.yidianhd.entities;

import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.Date;

public class OrderBanCi {
    /**
     * guid
     */
    public String UID = ToolUtils.getGuid();
    /**
     * 用户ID
     */
    public String UserID = "";
    /**
     * 用户名称
     */
    public String UserName = "";
    /**
     * 上班时间
     */
    public Date StartTime = new Date();
    /**
     * 下班时间
     */
    public Date EndTime = new Date();
    /**
     * 是否交班
     */
    public int IfJieBan = 0;

    public boolean IfJiaoZhang = false;
    /**
     * 是否交酒水
     */
    public boolean IfJiuShui = false;
    /**
     * 班次号
     */
    public String BanCiHao = "";
    /**
     * 门店id
     */
    public int StoreID = Common.getStoreID();
    /**
     * 交账金额
     */
    public float JiaoZhangMoney = 0;
    /**
     * 第一次上班时间
     */
    public String Memo1 = "";

    public String Memo2 = "";

    public Date AddTime = new Date();
    /**
     * 登录用户
     */
    public String AddUser = Common.getUserID();
}
