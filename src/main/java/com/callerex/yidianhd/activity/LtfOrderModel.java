/*
 * Holds one goods line sent with a payment. Gson writes it out, so the field names are the wire
 * names.
 */
package com.callerex.yidianhd.activity;

/**
 * 支付时上送的商品明细（Gson 序列化，字段名即支付接口的字段名）
 */
public class LtfOrderModel {
    private String goods_id;
    private String goods_name;
    /**
     * Unit price as a double.
     */
    private double price;
    /**
     * A double, so fractional quantities can be sent.
     */
    private double quantity;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }
}
