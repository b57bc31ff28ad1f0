package com.callerex.yidianhd.entities;

import java.util.Date;

/**
 * @program: yidianhd
 * @description: 账单折扣，订单折扣表
 **/

public class OrderZheKou {
    public String UID; // UID  varchar(50) PK
    public String OrderID; // 订单流水  varchar(50)
    public String OrderCode; // 订单号  varchar(50)
    public String ZKID; // 折扣UID  varchar(50)
    public String ZKName; // 折扣名称  varchar(50)

    /**
     * Numeric fields are not set in the constructor, so type, source, ZKZiDingYi and StoreID start
     * at 0.
     */
    public int ZheKouType; // 折扣类型ID  int
    public int ZheKouSource; // 折扣来源  int
    public double ZKZiDingYi; // 折扣辅助数据 根据类型判断意义： 1.固定折扣：为空，2.满减：为多少，3.固定金额：为多少 4.整单满减 :为规则

    public int StoreID; // 店铺ID  int
    public String AddUser; // 添加人  varchar(50)
    public String AddUserName; // 添加人名  varchar(50)
    public String ShouQuanRenID; // 授权人ID
    public Date AddTime; // 添加时间  datetime
    public String UpdateUser; // 修改人  varchar(50)
    public Date UpdateTime; // 修改时间  datetime
    public String BAK1; // 备注1  varchar(500)
    public String BAK2; // 备注2  varchar(500)





    /**
     * Unlike the other entities, UID starts empty here rather than with a new GUID, so the caller
     * must assign one before saving. String fields start as "" rather than null.
     */
    public OrderZheKou() {
        UID = "";
        OrderID = "";
        OrderCode = "";
        ZKID = "";
        ZKName = "";
        AddUser = "";
        AddUserName = "";
        ShouQuanRenID = "";
        AddTime = new Date();
        UpdateUser = "";
        UpdateTime = new Date();
        BAK1 = "";
        BAK2 = "";
    }

}
