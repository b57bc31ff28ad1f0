// Stand-in for the pay centre (Common.payUrl): TPay, PayQuery, TList, TQuery, TRefund, ProcessFacePayOrder, the store pay config and the SignalR "PayCenter" hub; billing: unpaid unless a test calls markPaid.
package com.callerex.yidianhd.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base URL (payUrl) http://127.0.0.1:PORT/pay/: the app also sends payUrl + "/AjaxHandler.ashx", and a
 * request path that starts with "//" is refused by the HTTP server, so payUrl has a path; paths
 * below are taken with or without the "/pay" prefix (Retrofit paths with a leading "/" go to the root).
 * Paths ("//" tolerated): /AjaxHandler.ashx?methodName=TPay|PayQuery|TList|TQuery|TRefund|ProcessFacePayOrder,
 * /manager/AjaxHandler.ashx?methodName=GetStorePayConfigForAndroid, and the hub at /PayCenter:
 * POST connect (-> connection id), GET poll?connectionId= (JSON array of strings, held up to 20 s),
 * POST send?connectionId= (the pay info; answered on the hub by "STATUS_CONN_SUCC"), POST abort?connectionId=.
 * Replies as the app reads them: TPay and PayQuery a JSON string holding the result JSON
 * (PayQuery answers "" while unpaid, so the app keeps polling); TList, TQuery and TRefund
 * "(" JSON ")"; the rest the ResultCode/Data envelope.
 */
public final class PayCentre extends HttpStandIn {
    /** One TPay request. Status: 0 waiting for the payer, 1 paid, 6 refunded. */
    static final class Payment {
        String uid, outTradeNo, orderId, orderCode, orderMemo, cwkmId, bar, goods, addTime;
        int payType, status;
        double money;
    }

    private final Seed seed;
    private final List<Payment> payments = new ArrayList<>();
    private final Map<String, String> faceOrders = new LinkedHashMap<>();
    private final Map<String, BlockingQueue<String>> connections = new ConcurrentHashMap<>();
    private final List<String> payInfos = new ArrayList<>();
    private final AtomicInteger tradeNo = new AtomicInteger();

    public PayCentre(Seed seed) {
        this.seed = seed;
    }

    public PayCentre startServer() throws IOException {
        start();
        return this;
    }

    /**
     * A test's own call: the latest payment request of the order becomes paid; PayQuery, TQuery
     * and TList then answer paid, and the result goes to every connected hub client. False when
     * the order has no unpaid request.
     */
    public boolean markPaid(String orderId) {
        JsonObject result;
        synchronized (this) {
            Payment p = latest(orderId);
            if (p == null || p.status != 0) return false;
            p.status = 1;
            result = result(p);
        }
        for (BlockingQueue<String> q : connections.values()) q.add(GSON.toJson(result));
        return true;
    }

    /** Waits for a TPay request; the order id of the latest one, or null after the timeout. */
    public String awaitPayRequest(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            synchronized (this) {
                if (!payments.isEmpty()) return payments.get(payments.size() - 1).orderId;
            }
            if (System.currentTimeMillis() > end) return null;
            Thread.sleep(50);
        }
    }

    /** Status of the latest request of the order: -1 none, 0 unpaid, 1 paid, 6 refunded. */
    public synchronized int status(String orderId) {
        Payment p = latest(orderId);
        return p == null ? -1 : p.status;
    }

    /** What the app sent on the hub (Connection.send), in order. */
    public synchronized List<String> payInfos() {
        return new ArrayList<>(payInfos);
    }

    /** ProcessFacePayOrder calls: OutTradeNo -> State. */
    public synchronized Map<String, String> faceOrders() {
        return new LinkedHashMap<>(faceOrders);
    }

    @Override
    void handle(Call c) throws Exception {
        String p = c.path.toLowerCase();
        if (p.startsWith("/pay/")) p = p.substring(4);
        if (p.startsWith("/paycenter/")) {
            hub(c, p.substring("/paycenter/".length()));
            return;
        }
        String m = c.param("methodName");
        if (p.equals("/manager/ajaxhandler.ashx") && m.equals("GetStorePayConfigForAndroid")) {
            if (!c.param("StoreID").equals("" + seed.storeId())) {
                c.text(envelope(1, "门店未配置支付", ""));
                return;
            }
            JsonObject config = seed.root.getAsJsonObject("payConfig").deepCopy();
            config.addProperty("StoreID", "" + seed.storeId());
            c.text(envelope(0, "", config));
            return;
        }
        if (!p.equals("/ajaxhandler.ashx")) return;
        synchronized (this) {
            switch (m) {
                case "TPay":
                    tPay(c);
                    return;
                case "PayQuery": {
                    Payment pay = c.param("storeid").equals("" + seed.storeId()) ? latest(c.param("orderid")) : null;
                    c.text(GSON.toJson(pay != null && pay.status == 1 ? GSON.toJson(result(pay)) : ""));
                    return;
                }
                case "TList": {
                    JsonArray list = new JsonArray();
                    for (Payment pay : payments) {
                        if (pay.orderId.equals(c.param("OrderID")) && c.param("StoreID").equals("" + seed.storeId())) list.add(payModel(pay));
                    }
                    c.text("(" + GSON.toJson(list) + ")");
                    return;
                }
                case "TQuery": {
                    Payment pay = byTradeNo(c.param("OutTradeNo"));
                    JsonObject o = new JsonObject();
                    o.addProperty("Result", pay != null);
                    o.addProperty("Status", pay == null ? 2 : pay.status);
                    o.addProperty("OutTradeNo", c.param("OutTradeNo"));
                    o.addProperty("BackPayType", pay == null ? "" : "" + pay.payType);
                    c.text("(" + GSON.toJson(o) + ")");
                    return;
                }
                case "TRefund": {
                    Payment pay = byTradeNo(c.param("OutTradeNo"));
                    JsonObject o = new JsonObject();
                    o.addProperty("Result", pay != null && pay.status == 1);
                    if (pay != null && pay.status == 1) pay.status = 6;
                    o.addProperty("Status", pay == null ? 2 : pay.status);
                    o.addProperty("OutTradeNo", c.param("OutTradeNo"));
                    o.addProperty("Message", o.get("Result").getAsBoolean() ? "退款成功" : "订单未支付，不能退款");
                    c.text("(" + GSON.toJson(o) + ")");
                    return;
                }
                case "ProcessFacePayOrder":
                    faceOrders.put(c.param("OutTradeNo"), c.param("State"));
                    c.text(envelope(0, "", ""));
                    return;
                default:
            }
        }
    }

    /** TPay: records the request (unpaid) and answers its state as the result JSON in a JSON string. */
    private void tPay(Call c) throws IOException {
        JsonObject o;
        if (!c.param("storeid").equals("" + seed.storeId()) || c.param("orderid").isEmpty()) {
            o = new JsonObject();
            o.addProperty("Result", false);
            o.addProperty("Status", 2);
            o.addProperty("OrderID", c.param("orderid"));
            o.addProperty("Message", "门店未开通支付");
        } else {
            Payment pay = new Payment();
            pay.uid = UUID.randomUUID().toString().replace("-", "");
            pay.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", tradeNo.incrementAndGet());
            pay.orderId = c.param("orderid");
            pay.orderCode = c.param("ordercode");
            pay.orderMemo = c.param("ordermemo");
            pay.cwkmId = c.param("cwkmid");
            pay.bar = c.param("bar");
            pay.goods = c.bodyText();
            pay.payType = Integer.parseInt(c.param("paytype"));
            pay.money = Double.parseDouble(c.param("totalmoney"));
            pay.addTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
            payments.add(pay);
            o = result(pay);
        }
        c.text(GSON.toJson(GSON.toJson(o)));
    }

    /** The pay result as the hub pushes it and SignalRPay_Service.finishJieSuan reads it (PascalCase keys, no nulls). */
    private JsonObject result(Payment p) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", true);
        o.addProperty("Status", p.status);
        o.addProperty("OutTradeNo", p.outTradeNo);
        o.addProperty("OrderID", p.orderId);
        o.addProperty("OrderSN", p.orderCode);
        o.addProperty("CwkmID", p.cwkmId);
        o.addProperty("BackPayType", "" + p.payType);
        o.addProperty("RequestMoney", p.money);
        o.addProperty("ShiShouMoney", p.status == 0 ? 0 : p.money);
        o.addProperty("YouMianMoney", 0);
        o.addProperty("Message", p.status == 0 ? "等待用户付款" : "支付成功");
        return o;
    }

    /** A TList row (GetPayModel). */
    private JsonObject payModel(Payment p) {
        JsonObject o = new JsonObject();
        o.addProperty("UID", p.uid);
        o.addProperty("GroupID", seed.groupId());
        o.addProperty("StoreID", seed.storeId());
        o.addProperty("ChannelID", 0);
        o.addProperty("PayType", p.payType);
        o.addProperty("PayMethod", 0);
        o.addProperty("TotalMoney", p.money);
        o.addProperty("UndiscountMoney", 0);
        o.addProperty("ShiShouMoney", p.status == 0 ? 0 : p.money);
        o.addProperty("YouHuiMoney", 0);
        o.addProperty("Status", p.status);
        o.addProperty("OrderID", p.orderId);
        o.addProperty("OrderSN", p.orderCode);
        o.addProperty("OutTradeNo", p.outTradeNo);
        o.addProperty("AddTime", p.addTime);
        o.addProperty("UpdateTime", p.addTime);
        o.addProperty("OrderCode", p.orderCode);
        o.addProperty("OrderMemo", p.orderMemo);
        return o;
    }

    private Payment latest(String orderId) {
        for (int i = payments.size() - 1; i >= 0; i--) if (payments.get(i).orderId.equals(orderId)) return payments.get(i);
        return null;
    }

    private Payment byTradeNo(String outTradeNo) {
        for (Payment p : payments) if (p.outTradeNo.equals(outTradeNo)) return p;
        return null;
    }

    /** The SignalR hub, in the wire protocol of the client stand-in (stubs/java microsoft.aspnet.signalr.client.Connection). */
    private void hub(Call c, String action) throws Exception {
        if (action.equals("connect")) {
            String id = UUID.randomUUID().toString();
            connections.put(id, new LinkedBlockingQueue<>());
            c.text(id);
            return;
        }
        BlockingQueue<String> q = connections.get(c.param("connectionId"));
        if (q == null) {
            c.text(404, "unknown connection");
            return;
        }
        switch (action) {
            case "poll": {
                List<String> messages = new ArrayList<>();
                String first;
                try {
                    first = q.poll(20, TimeUnit.SECONDS);
                } catch (InterruptedException stopping) {
                    c.sent = true;
                    return;
                }
                if (first != null) messages.add(first);
                q.drainTo(messages);
                c.reply(200, "application/json; charset=utf-8", GSON.toJson(messages).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return;
            }
            case "send":
                synchronized (this) {
                    payInfos.add(c.bodyText());
                }
                q.add("STATUS_CONN_SUCC");
                c.text("");
                return;
            case "abort":
                connections.remove(c.param("connectionId"));
                c.text("");
                return;
            default:
        }
    }
}
