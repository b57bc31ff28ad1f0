/*
 * Groups one dish's data for the ordering screen: the raw dish JSON, its chosen methods, side
 * dishes, flavours and count strings, all as public fields with no checks.
 */
package com.callerex.yidianhd.modelBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YiDianDish {
//    当前菜品信息
    public JSONObject dishObject;
//    当前菜品的做法
    public List<ZuoFa> zfList;
//    配菜信息
    public List<Dish> peicaiList;
//    当前菜品的口味
    public JSONArray kouweiJsonArray;
//    当前菜品的前台菜品点数
    public String dishNum;
//    当前菜品的当前类 所有菜品的前台菜品点数
    public String allNum;

    @Override
    public String toString() {
        // peicaiList is not part of this text.
        return "YiDianDish{" +
                "dishObject=" + dishObject +
                ", zfList=" + zfList +
                ", kouweiJsonArray=" + kouweiJsonArray +
                ", dishNum='" + dishNum + '\'' +
                ", allNum='" + allNum + '\'' +
                '}';
    }
}
