/*
 * Holds one item inside a set-meal dish of an order as a record whose public fields mirror a table
 * row, following the column notes beside them. The constructor gives every field except DishNum a
 * starting value: a new GUID for UID, the store and user reported by Common for StoreID and the
 * waiter, adder, updater and dispatcher fields, the construction time for each Date, empty strings
 * for text, and zero or false for numbers and flags. OrderZhuoTaiDishID and OrderID start empty
 * and must be filled in by whoever builds the item. toString prints every field for logging.
 */
package com.callerex.yidianhd.entities;

import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.Date;

/**
 * @program: yidianhd
 * @description: 
 * 套菜明细
 **/


public class OrderPackageDishDetail {
    /**
     * Filled by ToolUtils.getGuid in the constructor, unlike the other ID fields, which start as
     * empty strings.
     */
    public String UID; // UID  varchar(50) PK
    /**
     * Starts empty, because the constructor has no order to attach to; the caller has to set it
     * together with OrderZhuoTaiDishID.
     */
    public String OrderID; // 订单流水  varchar(50) PK
    public int  StoreID; // 店铺ID  int
    public String OrderZhuoTaiDishID; // 主菜UID  varchar(50) FK
    public String PackageID; // 套菜ID  varchar(50)
    public String OrderZhuoTaiID; // 订单桌台表UID  varchar(50)
    public String DishID; // 菜品档案UID  varchar(50)
    public String DishName; // 菜品名称  varchar(50)
    public String DishTypeID; // 菜品类型ID  varchar(50)
    public String DishTypeName; // 菜品类型名  varchar(50)
    public String UnitID; // 单位UID  varchar(50)
    public String UnitName; // 单位名称  varchar(50)
    /**
     * Unlike every other field, the constructor never assigns this, so a new item has the Java
     * default quantity of 0.0.
     */
    public double DishNum; // 套菜内数量
    public boolean IsSelect; // 是否必选  bit

    public double DishTuiCaiNum; // 退菜数量  float
    public double DishZengSongNum; // 赠送数量  float
    /**
     * Starts false here, whereas a new OrderZhuoTaiDish starts with DishNumOK set to true.
     */
    public boolean DishNumOK; // 完整数量 bit
    public double DishTZS; // 套菜菜品显示串
    public double DishPrice; // 单价  decimal(18,2)
    public double DishVIPPrice; // VIP价格  decimal(18,2)
    public double DishWebPrice; // 网上价格  decimal(18,2)
    public double DishTotalMoney; // 总价  decimal(18,2)
    public double DishZheKouMoney; // 折扣  decimal(18,2)
    public double DishPaidMoney; // 应付金额  decimal(18,2)
    public double DishCostMoney; // 成本  decimal(18,2)
    public double DishTiChengMoney; // 提成  decimal(18,2)
    public double FenTanDishPrice; // 分摊菜品单价  decimal(18,2)
    public double FenTanDishPaidMoney; // 分摊菜品应付  decimal(18,2)
    public String DishStatusDesc; // 菜品状态说明  varchar(500)
    public int DishStatusID; // 菜品状态ID  int
    public String WaiterID; // 服务员ID  varchar(50)
    public String WaiterName; // 服务员名称  varchar(50)
    public int DishDisplayOrder; // 显示序号  int
    /**
     * Set to the construction time. Each Date field gets its own new Date call, so the timestamps
     * can differ by a few milliseconds.
     */
    public Date ShangCaiShiJian; // 上菜时间  datetime
    public boolean IfHuaCai; // 是否划菜沽清  bit
    public String HuaCaiNum; // 划菜数量  varchar(500)
    public boolean IsTemp; // 是否临时  bit
    public boolean IsTeJia; // 是否特价  bit
    public String ZuoFaIDs; // 做法ID串
    public String ZuoFaNames; // 做法说明  varchar(500)
    public String KouWeiIDS; // 口味ID说明  varchar(50)
    public String KouWeiNames; // 口味说明  varchar(500)
    public String Memo1; // 备注1
    public String Memo2; // 备注2
    public String Memo3; // 备注3
    public String Memo4; // 备注4
    public String Memo5; // 备注5
    public String Memo6; //配菜;

    public String AddUser; // 添加人  varchar(50)
    public Date AddTime; // 添加时间  datetime
    public String UpdateUser; // 更新人  varchar(50)
    public Date UpdateTime; // 更新时间  datetime
    public String SongDanUserName; // 派单员姓名  varchar(50)
    public Date SongDanTime; // 派单时间  datetime


    /**
     * Reads the store ID, user ID and user name from Common, so those values have to be ready
     * before any item is created.
     */
    public OrderPackageDishDetail() {

        UID = ToolUtils.getGuid();
        OrderID = "";
        // Taken from Common when the item is built, not from the order it will later join.
        StoreID = Common.getStoreID();
        OrderZhuoTaiDishID = "";

        PackageID = "";

        OrderZhuoTaiID = "";

        DishID = "";
        DishName = "";
        DishTypeID = "";
        DishTypeName = "";
        UnitID = "";
        UnitName = "";

        // A new item counts as not required until a caller sets IsSelect.
        IsSelect = false;

        DishTuiCaiNum = 0;
        DishZengSongNum = 0;
        DishNumOK = false;
        DishTZS = 0;
        DishPrice = 0;
        DishVIPPrice = 0;
        DishWebPrice = 0;

        DishTotalMoney = 0;
        DishZheKouMoney = 0;
        DishPaidMoney = 0;

        DishCostMoney = 0;
        DishTiChengMoney = 0;
        FenTanDishPrice = 0;
        FenTanDishPaidMoney = 0;
        DishStatusDesc = "";
        DishStatusID = 0;
        // The waiter, adder and updater all start as the current user ID from Common; WaiterName
        // and SongDanUserName get the matching user name.
        WaiterID = Common.getUserID();
        WaiterName = Common.getUserName();
        DishDisplayOrder = 0;

        ShangCaiShiJian = new Date();
        IfHuaCai = false;
        HuaCaiNum = "";
        IsTemp = false;
        IsTeJia = false;
        ZuoFaIDs = "";
        ZuoFaNames = "";
        KouWeiIDS = "";
        KouWeiNames = "";
        Memo1 = "";
        Memo2 = "";
        Memo3 = "";
        Memo4 = "";
        Memo5 = "";
        Memo6 = "";
        AddUser = Common.getUserID();
        AddTime = new Date();
        UpdateUser = Common.getUserID();
        UpdateTime = new Date();
        // The dispatcher fields start with the same current user name and the construction time,
        // before anything has been dispatched.
        SongDanUserName = Common.getUserName();
        SongDanTime = new Date();

    }

    /**
     * Text fields print inside single quotes, while numbers, flags and dates print bare; a null
     * string or date prints as the word null.
     */
    @Override
    public String toString() {
        return "OrderPackageDishDetail{" +
                "UID='" + UID + '\'' +
                ", OrderID='" + OrderID + '\'' +
                ", StoreID=" + StoreID +
                ", OrderZhuoTaiDishID='" + OrderZhuoTaiDishID + '\'' +
                ", PackageID='" + PackageID + '\'' +
                ", OrderZhuoTaiID='" + OrderZhuoTaiID + '\'' +
                ", DishID='" + DishID + '\'' +
                ", DishName='" + DishName + '\'' +
                ", DishTypeID='" + DishTypeID + '\'' +
                ", DishTypeName='" + DishTypeName + '\'' +
                ", UnitID='" + UnitID + '\'' +
                ", UnitName='" + UnitName + '\'' +
                ", DishNum=" + DishNum +
                ", IsSelect=" + IsSelect +
                ", DishTuiCaiNum=" + DishTuiCaiNum +
                ", DishZengSongNum=" + DishZengSongNum +
                ", DishNumOK=" + DishNumOK +
                ", DishTZS=" + DishTZS +
                ", DishPrice=" + DishPrice +
                ", DishVIPPrice=" + DishVIPPrice +
                ", DishWebPrice=" + DishWebPrice +
                ", DishTotalMoney=" + DishTotalMoney +
                ", DishZheKouMoney=" + DishZheKouMoney +
                ", DishPaidMoney=" + DishPaidMoney +
                ", DishCostMoney=" + DishCostMoney +
                ", DishTiChengMoney=" + DishTiChengMoney +
                ", FenTanDishPrice=" + FenTanDishPrice +
                ", FenTanDishPaidMoney=" + FenTanDishPaidMoney +
                ", DishStatusDesc='" + DishStatusDesc + '\'' +
                ", DishStatusID=" + DishStatusID +
                ", WaiterID='" + WaiterID + '\'' +
                ", WaiterName='" + WaiterName + '\'' +
                ", DishDisplayOrder=" + DishDisplayOrder +
                ", ShangCaiShiJian=" + ShangCaiShiJian +
                ", IfHuaCai=" + IfHuaCai +
                ", HuaCaiNum='" + HuaCaiNum + '\'' +
                ", IsTemp=" + IsTemp +
                ", IsTeJia=" + IsTeJia +
                ", ZuoFaIDs='" + ZuoFaIDs + '\'' +
                ", ZuoFaNames='" + ZuoFaNames + '\'' +
                ", KouWeiIDS='" + KouWeiIDS + '\'' +
                ", KouWeiNames='" + KouWeiNames + '\'' +
                ", Memo1='" + Memo1 + '\'' +
                ", Memo2='" + Memo2 + '\'' +
                ", Memo3='" + Memo3 + '\'' +
                ", Memo4='" + Memo4 + '\'' +
                ", Memo5='" + Memo5 + '\'' +
                ", Memo6='" + Memo6 + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", AddTime=" + AddTime +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", UpdateTime=" + UpdateTime +
                ", SongDanUserName='" + SongDanUserName + '\'' +
                ", SongDanTime=" + SongDanTime +
                '}';
    }
}
