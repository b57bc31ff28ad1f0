package com.callerex.yidianhd.entities;

import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.Date;

/**
 * @program: yidianhd
 * @description:  台位
 **/


public class OrderZhuoTai {
    public String UID; // UID  varchar(50) PK
    public int StoreID; // 店铺ID  int
    public String OrderID; // 订单流水  varchar(50) PK
    public String ZhuoTaiID; // 桌台ID  varchar(50)
    public String ZhuoTaiName; // 桌台名称  varchar(50)

    /**
     * Defaults to one person per table.
     */
    public int ZTPeopleNum; // 台位人数  int
    public int ZhuoTaiDishOrder; // 台位下单数  int
    public String WaiterID; // 服务员ID  varchar(50)
    public String WaiterName; // 服务员名称  varchar(50)
    public String Memo; // 备注  varchar(50)
    public String AddUser; // 添加人  varchar(50)
    public Date AddTime; // 添加时间  datetime
    public String UpdateUser; // 更新人  varchar(50)
    public Date UpdateTime; // 更新时间  datetime
    public String BAK1; // 备用1  varchar(50)
    public String BAK2; // 备用2  varchar(50)


    /**
     * The store and all user fields come from Common when the object is built. The timestamps are
     * the construction time.
     */
    public  OrderZhuoTai() {
        UID = ToolUtils.getGuid();
        StoreID = Common.getStoreID();
        OrderID = "";
        ZhuoTaiID = "";
        ZhuoTaiName = "";
        ZTPeopleNum = 1;
        ZhuoTaiDishOrder = 0 ;
        WaiterID = Common.getUserID();
        WaiterName = Common.getUserName();
        Memo = "";
        AddUser = Common.getUserID();
        AddTime = new Date();
        UpdateUser = Common.getUserID();
        UpdateTime = new Date();
        BAK1 = "";
        BAK2 = "";
    }
}
