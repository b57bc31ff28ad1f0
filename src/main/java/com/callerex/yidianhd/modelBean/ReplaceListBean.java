package com.callerex.yidianhd.modelBean;

import java.util.List;

/**
 * 套餐可替换菜品组：第一项为原菜品，其余为可替换菜品；selectNum 为需选数量，totalNum 为可选总数
 */
public class ReplaceListBean {
    private int selectNum;
    private int totalNum;
    private List<ReplaceModel> list;

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<ReplaceModel> getList() {
        return list;
    }

    public void setList(List<ReplaceModel> list) {
        this.list = list;
    }
}
