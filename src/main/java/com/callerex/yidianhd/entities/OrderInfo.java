/*
 * Order header holding identity, table, member, money totals, timing, staff and source fields as
 * public values. Each new instance gets a fresh UID from ToolUtils.getGuid(), StoreID, AddUser,
 * AddName and UpdateUser read from Common at that moment, and every Date field set to the creation
 * time. Money totals all start at 0, TotalPeopleNum at 1 and Source at 60, which the Source list
 * marks as a local order. No field is recomputed from the others here, so the totals stay exactly
 * as assigned.
 */
package com.callerex.yidianhd.entities;

import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.Date;

/**
 * 订单
 */
public class OrderInfo {
    /**
     * 订单唯一码
     */
    public String UID = ToolUtils.getGuid();
    /**
     * 门店编码,标识所属餐厅
     */
    public int StoreID = Common.getStoreID();
    /**
     * 一个订单号
     */
    public String OrderCode = "";
    /**
     * 桌台唯一码
     */
    public String TMLCID = "";
    /**
     * 是否会员订单
     */
    public boolean IsMember = false;
    /**
     * 是否来自网单,false:本地单，true：网单
     */
    public boolean IsFromWeb = false;
    /**
     * 价格类型，自为一类，如折扣类价格、VIP主力
     */
    public int PriceType = 0;
    /**
     * 人数
     */
    public int TotalPeopleNum = 1;
    /**
     * 会员ID
     */
    public String MemberID = "";
    /**
     * 会员名称
     */
    public String MemberName = "";
    /**
     * 会员等级
     */
    public int MemberLevel = 0;
    /**
     * 订单状态
     */
    public int OrderStatus = 0;
    /**
     * Empty by default, like PreordainID below, so a new order carries no reservation data until
     * both are assigned.
     */
    public String PreordainTypeID = "";
    /**
     * 预订ID
     */
    public String PreordainID = "";
    /**
     * 订单原始金额：所点菜品总价值*（1）
     */
    public double OrderYuanShiMoney = 0;
    /**
     * 订单成本金额：每道菜品成本价格*价格类的乘积
     */
    public double OrderCostMoney = 0;
    /**
     * 订单实际支付金额：
     */
    public double OrderShiJiMoney = 0;
    /**
     * 订单折扣总额：
     */
    public double OrderZheKouMoney = 0;
    /**
     * 订单优免总额
     */
    public double OrderYouMianMoney = 0;
    /**
     * 订单抹零总额
     */
    public double OrderMoLingMoney = 0;
    /**
     * 订单使用会员卡总额
     */
    public double OrderMemberMoney = 0;
    /**
     * 发票金额
     */
    public double FaPiaoMoney = 0;
    /**
     * 订单分摊金额
     */
    public double OrderFenTanShiShouMoney = 0;
    /**
     * 订单说明
     */
    public String OrderDesc = "";
    /**
     * 是否并单了
     */
    public boolean IsMerge = false;
    /**
     * 合并标记
     */
    public String MergeTag = "";
    /**
     * 发生时间
     */
    public Date BeginTime = new Date();
    /**
     * 结束时间
     */
    public Date EndTime = new Date();


    /**
     * 订单反结算次数,用于判断，做过结算的要显示结算按钮 ，需要注意前端规则 false 结账就餐 true 翻台
     */
    public int FanJieSuanNum = 0;

    /**
     * AddUser, AddName and UpdateUser copy Common's values once at construction, so an order built
     * before the current user is known keeps whatever Common returned then. Because JieSuanTime
     * and EndTime also default to the creation time, a new order shows those times until they are
     * overwritten.
     */
    public String AddUser = Common.getUserID();
    /**
     * 加减单添加订单时间
     */
    public Date AddTime = new Date();
    /**
     * 用户名称
     */
    public String AddName = Common.getUserName();

    // 更新员ID
    public String UpdateUser = Common.getUserID();
    // 更新时间
    public Date UpdateTime = new Date();
    // 订单备注
    public String Memo = "";

    /**
     * 会员卡号
     */
    public String TaiKaHao = "";
    /**
     * 结账人员ID
     */
    public String JieSuanUserID = "";
    /**
     * 结账人员名称
     */
    public String JieSuanUserName = "";
    /**
     * 结账时间
     */
    public Date JieSuanTime = new Date();
    /**
     * 多台共用民示，
     */
    public String LianTaiMark = "";
    /**
     * 班次号
     */
    public String BanCiHaoID = "";
    /**
     * 外卖单标识
     */
    public boolean IsWaiMai = false;
    /**
     * 经理ID
     */
    public String ManagerID = "";
    /**
     * 经理名称
     */
    public String ManagerName = "";
    /**
     * 是否已推入付款队列
     */
    public boolean IsEnterPayQueue = false;
    /**
     * 消费款
     */
    public String BAK1 = "";

    /**
     * BAK2 and BAK3 have no stated meaning; like the other BAK fields they are strings, so any
     * numbers kept in them must be parsed by whoever reads them.
     */
    public String BAK2 = "";

    public String BAK3 = "";
    /**
     * 充值款
     */
    public String BAK4 = "";
    /**
     * 储值消费款
     */
    public String BAK5 = "";
    /**
     * 来填单源，表明是本地后台填，还是微信公众号填,编码由“注册”接口返回YDJ开头，使用结账
     * 0 其他
     * 20 " "
     * 30 wechatWebPay
     * 40 递菜码
     * 50 wechatAvoidPay
     * 60 IDH(本地)
     * 70 pdfPrint
     * 71 远程结账IDH(远程)
     * 80 wechatAvodWebPay微信会员卡免密支付
     * 90 IDM（微盟）
     * 100 POS单机
     * 110 ZLD(早来点)
     * 120 IPM(扫码点餐)
     */
    public int Source = 60;

    /**
     * Lists every field in declaration order; a field added to the class does not appear in logs
     * unless it is also added here.
     */
    @Override
    public String toString() {
        // Doubles print with Java's default formatting, so a total of 0.1 + 0.2 shows as
        // 0.30000000000000004, and Dates print through Date.toString().
        return "OrderInfo{" +
                "UID='" + UID + '\'' +
                ", StoreID=" + StoreID +
                ", OrderCode='" + OrderCode + '\'' +
                ", TMLCID='" + TMLCID + '\'' +
                ", IsMember=" + IsMember +
                ", IsFromWeb=" + IsFromWeb +
                ", PriceType=" + PriceType +
                ", TotalPeopleNum=" + TotalPeopleNum +
                ", MemberID='" + MemberID + '\'' +
                ", MemberName='" + MemberName + '\'' +
                ", MemberLevel=" + MemberLevel +
                ", OrderStatus=" + OrderStatus +
                ", PreordainTypeID='" + PreordainTypeID + '\'' +
                ", PreordainID='" + PreordainID + '\'' +
                ", OrderYuanShiMoney=" + OrderYuanShiMoney +
                ", OrderCostMoney=" + OrderCostMoney +
                ", OrderShiJiMoney=" + OrderShiJiMoney +
                ", OrderZheKouMoney=" + OrderZheKouMoney +
                ", OrderYouMianMoney=" + OrderYouMianMoney +
                ", OrderMoLingMoney=" + OrderMoLingMoney +
                ", OrderMemberMoney=" + OrderMemberMoney +
                ", FaPiaoMoney=" + FaPiaoMoney +
                ", OrderFenTanShiShouMoney=" + OrderFenTanShiShouMoney +
                ", OrderDesc='" + OrderDesc + '\'' +
                ", IsMerge=" + IsMerge +
                ", MergeTag='" + MergeTag + '\'' +
                ", BeginTime=" + BeginTime +
                ", EndTime=" + EndTime +
                ", FanJieSuanNum=" + FanJieSuanNum +
                ", AddUser='" + AddUser + '\'' +
                ", AddTime=" + AddTime +
                ", AddName='" + AddName + '\'' +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", UpdateTime=" + UpdateTime +
                ", Memo='" + Memo + '\'' +
                ", TaiKaHao='" + TaiKaHao + '\'' +
                ", JieSuanUserID='" + JieSuanUserID + '\'' +
                ", JieSuanUserName='" + JieSuanUserName + '\'' +
                ", JieSuanTime=" + JieSuanTime +
                ", LianTaiMark='" + LianTaiMark + '\'' +
                ", BanCiHaoID='" + BanCiHaoID + '\'' +
                ", IsWaiMai=" + IsWaiMai +
                ", ManagerID='" + ManagerID + '\'' +
                ", ManagerName='" + ManagerName + '\'' +
                ", IsEnterPayQueue=" + IsEnterPayQueue +
                ", BAK1='" + BAK1 + '\'' +
                ", BAK2='" + BAK2 + '\'' +
                ", BAK3='" + BAK3 + '\'' +
                ", BAK4='" + BAK4 + '\'' +
                ", BAK5='" + BAK5 + '\'' +
                ", Source=" + Source +
                '}';
    }
}
