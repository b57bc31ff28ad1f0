/*
 * Four public string fields, all null until assigned, with no behaviour.
 */
package com.callerex.yidianhd.entities;

public class FanJieSuanTemp {
    //餐位科目UID
    public String UID;
    //餐位科目编码
    public String CWKMID;
    //餐位科目名称
    public String CWKMName;
    //等于2时表示蓝色
    public String Memo3;
}
