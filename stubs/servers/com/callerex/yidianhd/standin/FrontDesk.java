// Stand-in for the restaurant's front-desk PC server (prefs qiantai.address:qiantai.port): /javasqlliteremote remote methods, /NewMobileInterface getBaseData and CheckUpdateBaseData.
package com.callerex.yidianhd.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /javasqlliteremote with the method name in the parameter Method (query or form) and the
 * body &lt;root&gt;&lt;param&gt;p0&lt;/param&gt;...&lt;/root&gt;: SongDanForMobileQianTai(NoPrint) (11 params, stores the
 * order, {"result":..,"errorInfo":..}), getJieZhangDanJu (receipt markup of a stored order),
 * GetNowGuQingCaiPin / SetNowGuQingCaiPin (the sold-out list). POST /NewMobileInterface?method=getBaseData
 * and GET /AjaxHandler.ashx?methodName=CheckUpdateBaseData as the cloud answers them.
 */
public final class FrontDesk extends HttpStandIn {
    private final Seed seed;
    /** Sold-out list: dish UID -> portions left (0 = sold out). */
    private final Map<String, BigDecimal> guQing = new LinkedHashMap<>();
    /** Orders received: OrderInfo UID -> {Method, LSH, OrderInfo, OrderZhuoTai, Dishes, PackageDishes, JieSuan, ZheKou, UserID, UserName}. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    public FrontDesk(Seed seed) {
        this.seed = seed;
    }

    public FrontDesk startServer() throws IOException {
        start();
        return this;
    }

    /** The front desk's own sold-out setting: a dish with that many portions left (0 = sold out). */
    public synchronized void setGuQing(String dishId, double left) {
        guQing.put(dishId, BigDecimal.valueOf(left));
    }

    /** The front desk takes the dish off its sold-out list (unlimited again). */
    public synchronized void clearGuQing(String dishId) {
        guQing.remove(dishId);
    }

    public synchronized Map<String, Double> guQing() {
        Map<String, Double> out = new LinkedHashMap<>();
        guQing.forEach((k, v) -> out.put(k, v.doubleValue()));
        return out;
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders.values());
    }

    @Override
    synchronized void handle(Call c) throws Exception {
        String p = c.path.toLowerCase();
        if (p.equals("/newmobileinterface") && c.param("method").equals("getBaseData")) {
            c.reply(200, "text/xml; charset=utf-8", seed.baseDataXml().getBytes(StandardCharsets.UTF_8));
        } else if (p.equals("/ajaxhandler.ashx") && c.param("methodName").equals("CheckUpdateBaseData")) {
            c.text(seed.checkUpdate(c.param("storeID"), c.param("lastupdate")));
        } else if (p.equals("/javasqlliteremote")) {
            String method = c.param("Method");
            List<String> params = new ArrayList<>();
            if (c.body.length > 0) for (String[] e : CloudServer.xmlChildren(c.body)) if (e[0].equals("param")) params.add(e[1]);
            switch (method) {
                case "SongDanForMobileQianTai":
                case "SongDanForMobileQianTaiNoPrint":
                    c.text(songDan(method, params));
                    return;
                case "getJieZhangDanJu":
                    c.text(params.isEmpty() ? "" : receipt(params.get(0), params.size() > 1 ? params.get(1) : "0"));
                    return;
                case "GetNowGuQingCaiPin":
                    c.text(GSON.toJson(guQingList()));
                    return;
                case "SetNowGuQingCaiPin":
                    if (params.isEmpty()) {
                        c.text(answer(false, "参数错误"));
                        return;
                    }
                    for (JsonElement e : JsonParser.parseString(params.get(0)).getAsJsonArray()) {
                        JsonObject sold = e.getAsJsonObject();
                        take(sold.get("DishID").getAsString(), new BigDecimal(sold.get("DishNumber").getAsString()));
                    }
                    c.text(answer(true, ""));
                    return;
                default:
                    c.text(400, method.isEmpty() ? "no Method parameter" : "unknown Method " + method);
            }
        }
    }

    private JsonArray guQingList() {
        JsonArray list = new JsonArray();
        guQing.forEach((dishId, left) -> {
            JsonObject o = new JsonObject();
            o.addProperty("DishGQ_ID", "GQ-" + dishId);
            o.addProperty("DishGQ_Dish_ID", dishId);
            o.addProperty("DishGQ_DishNum", left.stripTrailingZeros().toPlainString());
            o.addProperty("ModOperator_ID", "");
            o.addProperty("DishGQ_DishLimitDesc", "");
            list.add(o);
        });
        return list;
    }

    /** Lowers a listed dish's portions left (not below 0); dishes not on the list are unlimited. */
    private void take(String dishId, BigDecimal num) {
        BigDecimal left = guQing.get(dishId);
        if (left != null) guQing.put(dishId, left.subtract(num).max(BigDecimal.ZERO));
    }

    /** Stores the order unless a dish is sold out; an order already stored is accepted again without a second stock cut. */
    private String songDan(String method, List<String> p) {
        if (p.size() < 11) return answer(false, "参数错误：需要11个参数，收到" + p.size());
        JsonObject info = JsonParser.parseString(p.get(3)).getAsJsonObject();
        String uid = info.get("UID").getAsString();
        if (orders.containsKey(uid)) return answer(true, "");
        JsonArray dishes = JsonParser.parseString(p.get(5)).getAsJsonArray();
        Map<String, BigDecimal> wanted = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonElement e : dishes) {
            JsonObject d = e.getAsJsonObject();
            wanted.merge(d.get("DishID").getAsString(), d.get("DishNum").getAsBigDecimal(), BigDecimal::add);
            names.put(d.get("DishID").getAsString(), str(d, "DishName"));
        }
        for (Map.Entry<String, BigDecimal> w : wanted.entrySet()) {
            BigDecimal left = guQing.get(w.getKey());
            if (left != null && left.compareTo(w.getValue()) < 0)
                return answer(false, names.get(w.getKey()) + (left.signum() == 0 ? "已沽清" : "仅剩" + left.stripTrailingZeros().toPlainString() + "份"));
        }
        wanted.forEach(this::take);
        JsonObject order = new JsonObject();
        order.addProperty("Method", method);
        order.addProperty("LSH", p.get(0));
        order.add("OrderInfo", info);
        order.add("OrderZhuoTai", JsonParser.parseString(p.get(4)));
        order.add("Dishes", dishes);
        order.add("PackageDishes", p.get(6).isEmpty() ? new JsonArray() : JsonParser.parseString(p.get(6)));
        order.add("JieSuan", p.get(7).isEmpty() ? new JsonArray() : JsonParser.parseString(p.get(7)));
        order.add("ZheKou", p.get(8).isEmpty() ? new JsonObject() : JsonParser.parseString(p.get(8)));
        order.addProperty("UserID", p.get(9));
        order.addProperty("UserName", p.get(10));
        orders.put(uid, order);
        return answer(true, "");
    }

    private static String answer(boolean ok, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok ? "1" : "0");
        o.addProperty("errorInfo", error);
        return GSON.toJson(o);
    }

    /** The receipt of a stored order in the print markup (align=A&amp;size=S&amp;text=T lines); "" for an unknown order. PaperType 0 = 80 mm, 1 = 58 mm. */
    private String receipt(String orderUid, String paperType) {
        JsonObject order = orders.get(orderUid);
        if (order == null) return "";
        int width = "1".equals(paperType) ? 32 : 48;
        JsonObject info = order.getAsJsonObject("OrderInfo");
        JsonObject table = order.getAsJsonObject("OrderZhuoTai");
        StringBuilder s = new StringBuilder();
        line(s, 1, 1, seed.storeName());
        line(s, 1, 0, "结账单");
        line(s, 0, 0, "单号：" + str(info, "OrderCode"));
        line(s, 0, 0, "桌台：" + str(table, "ZhuoTaiName"));
        line(s, 0, 0, "-".repeat(width));
        for (JsonElement e : order.getAsJsonArray("Dishes")) {
            JsonObject d = e.getAsJsonObject();
            BigDecimal num = d.get("DishNum").getAsBigDecimal();
            BigDecimal money = d.has("DishTotalMoney") ? d.get("DishTotalMoney").getAsBigDecimal() : d.get("DishPrice").getAsBigDecimal().multiply(num);
            line(s, 0, 0, str(d, "DishName") + " x" + num.stripTrailingZeros().toPlainString() + "  " + money.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        }
        line(s, 0, 0, "-".repeat(width));
        line(s, 0, 0, "合计：" + str(info, "OrderYuanShiMoney"));
        line(s, 0, 0, "优惠：" + BigDecimal.valueOf(num(info, "OrderYouMianMoney") + num(info, "OrderZheKouMoney") + num(info, "OrderMoLingMoney")).stripTrailingZeros().toPlainString());
        line(s, 0, 0, "实收：" + str(info, "OrderShiJiMoney"));
        for (JsonElement e : order.getAsJsonArray("JieSuan")) line(s, 0, 0, str(e.getAsJsonObject(), "CWKMName") + "：" + str(e.getAsJsonObject(), "ShiShouMoney"));
        s.append("[blank]\r\n[cutpage]\r\n");
        return s.toString();
    }

    private static void line(StringBuilder s, int align, int size, String text) {
        s.append("align=").append(align).append("&size=").append(size).append("&text=").append(text.replace("&", " ").replace("=", " ")).append("\r\n");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }
}
