package com.callerex.yidianhd.modelBean;

import org.json.JSONObject;

import java.util.List;

/**
 * 套餐可替换菜品组：第一项为原菜品，其余为可替换菜品；selectNum 为需选数量，totalNum 为可选总数
 */
public class ReplaceBean {
    public int selectNum;
    public int totalNum;
    public List<JSONObject> jsonObjects;
}
