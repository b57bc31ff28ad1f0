package com.callerex.yidianhd.entities;

/**
 * Every flag defaults to false and every int to 0. A value of 0 falls outside the documented 1–3
 * font sizes and the 1–2 positions.
 */
public class BaseWelcomeConfig {
    public int ztFont;
    public boolean showTuiCai; // 是否显示退菜
    public boolean showTaoCanDish; // 是否显示套餐详情
    public boolean showHuiYuanJia; // 是否显示会员价
    public boolean showUseMember; // 是否使用会员,如果要显示会员折扣率，必须选中该项,优惠额同
    public boolean showDishStatisticsType; //是否按类型统计点菜, true 按类打印，false 按菜品打印
    public boolean showChuCaiWay;//是否显示叫菜方式
    public boolean showXiaoShouDanTypeMode; //是否显示单据类型为就餐方式
    public int showDishFont; //打印菜品名字体大小，1：普通；2：大；3：超大
    public int showZhuoTaiFont; //桌台名字体大小，1：普通；2：大；3：超大
    public int titleFont; //超市小票的店名字体大小，1：普通；2：大；3：超大
    public int titleShowMode; //标题显示方式
    public boolean showStatisticsType; //是否按部门,true 按部门打印，false 全部打印
    public int showDishNumFont; //菜品数目字体大小
    public boolean showZhangDanHao;//是否显示单据号
    public boolean showFanPaidInfo;//是否显示翻台次数
    public boolean showFootTaoCanDish;//是否在结账单显示套餐明细
    public boolean showHYInfoCardJM;//是否显示会员卡加密后号码
    public boolean showLogo; //是否打印logo
    public boolean showPeopleNumBigFont; //是否打印人数
    public int showLogoPosition; //logo部位， 1：单据头；2：单据尾
    public boolean showKaiTaiTime1; //是否显示开台时间
    public boolean showPrintTime1; //是否显示打印时间
    public boolean showPeople1; //是否显示就餐人数
    public boolean showWelcome; //是否显示欢迎词
    public int welposition1; //欢迎词位置：1，前部；2，后部
    public boolean showWelcome2; //是否显示欢迎词2
    public int welposition2; //欢迎词2位置：1，前部；2，后部
    public boolean showWelcome3; //是否显示欢迎词3
    public int welposition3; //欢迎词3位置：1，前部；2，后部
    public int ShowWelcomeFont1; //欢迎字体1
    public int ShowWelcomeFont2; //欢迎词2字体
    public int ShowWelcomeFont3; //欢迎词3字体

    public int ShowWelcomeAlign1; //欢迎词1对齐
    public int ShowWelcomeAlign2; //欢迎词2对齐
    public int ShowWelcomeAlign3; //欢迎词3对齐

    public boolean showMoLingMoney; //是否显示抹零金额
    public boolean showPayMentStatistics;//是否显示付款统计
    public boolean showPayManner; //是否显示付款方式
    public boolean showPaidInfo;//是否显示收款信息
    public boolean showIntroductionOfDishes; //是否显示菜品简介
    public boolean showIfBlind; //是否显示盲打
    public boolean showYouHuiInfo; //是否显示优惠信息
    public int selTemplate; //选择模板，1：传统模板，0：另一种模板
    public boolean showHuiYuanZengSongForDanJu; //是否打印会员赠送规则
    public boolean showFenTanFeiShiShou; //是否显示分摊费实收
    public boolean showKouWei; //是否显示口味
    public boolean showRandomWelcome; //是否打印随机欢迎语1
    public boolean showRandomWelcome2; //是否打印随机欢迎语2
    public boolean showRandomWelcome3; //是否打印随机欢迎语3
    public boolean showFinancialStatistics; //是否显示财务统计
    public boolean showHYInfo; //是否显示会员详细信息
    public boolean showXiaoShouDanChaiFenTaoCan; //是否显示销售单拆分套餐
    public boolean showQrcode;//是否显示二维码
    public boolean showZuoFa; //是否显示做法信息
    public boolean showZhiZuoDanHuaDanHao; //是否显示制作单显示单号
    public boolean showZhiZuoDanPrice; //制作单是否显示价格
    public boolean showCashier1; //是否在小票的底部显示收银员
    public boolean showPrintBanCiDetail; //是否在销售单打印班次
    public boolean showPrintBanCiXiaoShou; //是否打印班次销售情况信息
}
