package com.callerex.yidianhd.modelBean;

/**
 * 轮播图片（保存在 prefs mainP1 / menuP2 的 JSON 列表中）
 */
public class BannerModel {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
