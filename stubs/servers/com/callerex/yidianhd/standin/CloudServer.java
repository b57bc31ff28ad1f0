// Stand-in for the cloud back office (Common.domain): qiantaiweb sign-in, base data and shift upload, BaseDataWeb banner pictures, scmweb stock-out, memberweb card payment (billing: only what a test credited) and coupons.
package com.callerex.yidianhd.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.xml.parsers.SAXParserFactory;

/**
 * Paths (any case, "//" and a leading "/v2" tolerated): /qiantaiweb/AjaxHandler.ashx,
 * /BaseDataWeb/AjaxHandler.ashx, /scmweb/AjaxHandler.ashx, /memberweb/AjaxHandler.ashx with
 * methodName=..., and GET of the seeded pictures (banners, SysMedias FilePath) under any prefix.
 */
public final class CloudServer extends HttpStandIn {
    private final Seed seed;
    /** UploadDataHandler: table name -> UID -> row. */
    private final Map<String, Map<String, JsonObject>> uploads = new LinkedHashMap<>();
    /** GoodsOutputHandler: shift UID -> uploadNum. */
    private final Map<String, String> goodsOutputs = new LinkedHashMap<>();
    /** Member cards (seed) and their balances; a card holds only what a test credited. */
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();
    private final Map<String, Double> balances = new LinkedHashMap<>();
    /** Card payments made (MemberCardPayModel rows with the order id), and the reply per avoideRepeatNum. */
    private final List<JsonObject> cardPays = new ArrayList<>();
    private final Map<String, String> repeatReplies = new LinkedHashMap<>();
    /** Coupons (seed) and the order each is used by. */
    private final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    private final Map<String, String> couponOrders = new LinkedHashMap<>();
    private PrivateKey memberKey;

    public CloudServer(Seed seed) {
        this.seed = seed;
        for (JsonElement e : seed.root.getAsJsonArray("cards")) cards.put(e.getAsJsonObject().get("cardNo").getAsString(), e.getAsJsonObject());
        for (JsonElement e : seed.root.getAsJsonArray("coupons")) coupons.put(e.getAsJsonObject().get("couponNo").getAsString(), e.getAsJsonObject());
    }

    public CloudServer startServer() throws IOException {
        start();
        return this;
    }

    /** A test's own call: puts money on a seeded member card, so a CardPay up to the balance succeeds. */
    public synchronized void creditCard(String cardNo, double amount) {
        if (!cards.containsKey(cardNo)) throw new IllegalArgumentException("no seeded card " + cardNo);
        // Unlike the back office, which keeps each card's real balance, a seeded card here starts
        // at 0 and holds only what creditCard added.
        balances.merge(cardNo, amount, Double::sum);
    }

    public synchronized double balance(String cardNo) {
        return balances.getOrDefault(cardNo, 0.0);
    }

    /** Rows of a table uploaded by UploadDataHandler (shift close). */
    public synchronized List<JsonObject> uploaded(String table) {
        return new ArrayList<>(uploads.getOrDefault(table, Map.of()).values());
    }

    /** GoodsOutputHandler calls: shift UID -> uploadNum. */
    public synchronized Map<String, String> goodsOutputs() {
        return new LinkedHashMap<>(goodsOutputs);
    }

    /** The order UID a coupon is used by, or null. */
    public synchronized String couponOrder(String couponNo) {
        return couponOrders.get(couponNo);
    }

    @Override
    synchronized void handle(Call c) throws Exception {
        String p = c.path.toLowerCase();
        if (p.startsWith("/v2/")) p = p.substring(3);
        String m = c.param("methodName");
        switch (p) {
            case "/qiantaiweb/ajaxhandler.ashx":
                qiantaiweb(c, m);
                return;
            case "/basedataweb/ajaxhandler.ashx":
                if (m.equals("GetDaPingAdPicByStore")) adPictures(c);
                return;
            case "/scmweb/ajaxhandler.ashx":
                if (m.equals("GoodsOutputHandler")) {
                    if (!seed.signedIn(c.header("cookie"))) {
                        c.text("");
                        return;
                    }
                    goodsOutputs.put(c.param("banciID"), c.param("uploadNum"));
                    c.text(envelope(0, "出库成功", c.param("banciID")));
                }
                return;
            case "/memberweb/ajaxhandler.ashx":
                memberweb(c, m);
                return;
            default:
                picture(c);
        }
    }

    private void qiantaiweb(Call c, String m) throws Exception {
        switch (m) {
            case "SysGroupUserLogin": {
                JsonObject user = seed.login(c.param("storeID"), c.param("userID"), c.param("password"));
                c.text(user == null ? envelope(1, "用户名或密码错误", "") : envelope(0, "登录成功", user));
                return;
            }
            case "CheckUpdateBaseData":
                c.text(seed.checkUpdate(c.param("storeID"), c.param("lastupdate")));
                return;
            case "GetNewDataHandler":
                if (!seed.signedIn(c.header("cookie"))) c.text(envelope(1, "未登录", ""));
                else c.reply(200, "text/xml; charset=utf-8", seed.baseDataXml().getBytes(StandardCharsets.UTF_8));
                return;
            case "UploadDataHandler":
                if (!seed.signedIn(c.header("cookie"))) {
                    c.text(envelope(1, "未登录", ""));
                    return;
                }
                int n = 0;
                for (String[] t : xmlChildren(c.body)) {
                    Map<String, JsonObject> rows = uploads.computeIfAbsent(t[0], k -> new LinkedHashMap<>());
                    for (JsonElement e : JsonParser.parseString(t[1]).getAsJsonArray()) {
                        JsonObject row = e.getAsJsonObject();
                        rows.put(row.has("UID") ? row.get("UID").getAsString() : "" + rows.size(), row);
                        n++;
                    }
                }
                c.text(envelope(0, "上传成功", "" + n));
                return;
            default:
        }
    }

    private void adPictures(Call c) throws IOException {
        if (!c.param("storeid").equals("" + seed.storeId())) {
            c.text(envelope(1, "门店不存在", ""));
            return;
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> list : seed.root.getAsJsonObject("banners").entrySet()) {
            JsonArray urls = new JsonArray();
            for (JsonElement e : list.getValue().getAsJsonArray()) urls.add(base() + "/" + e.getAsString());
            data.add(list.getKey(), urls);
        }
        c.text(envelope(0, "", data));
    }

    /** GET of a seeded picture: a small PNG made here, its colour from the name. */
    private void picture(Call c) throws IOException {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, JsonElement> list : seed.root.getAsJsonObject("banners").entrySet())
            for (JsonElement e : list.getValue().getAsJsonArray()) names.add(e.getAsString());
        for (JsonElement e : seed.table("SysMedias")) names.add(e.getAsJsonObject().get("FilePath").getAsString());
        for (String name : names) {
            if (c.path.toLowerCase().endsWith("/" + name.toLowerCase().replaceAll("^/+", ""))) {
                // The cloud serves the stored picture files; here any seeded name gets a PNG drawn
                // from the name's hash, not the real image's bytes.
                c.reply(200, "image/png", png(name.hashCode()));
                return;
            }
        }
    }

    private void memberweb(Call c, String m) throws Exception {
        switch (m) {
            case "CardPay":
                cardPay(c);
                return;
            case "CRMSupplyOrderForQT": {
                String orderId = decrypt(c.param("OrderID"));
                if (orderId == null) {
                    c.text(envelope(1, "参数解密失败", ""));
                    return;
                }
                JsonArray pays = new JsonArray();
                for (JsonObject pay : cardPays) if (pay.get("orderId").getAsString().equals(orderId)) pays.add(pay);
                c.text(envelope(0, "", pays));
                return;
            }
            case "couponUsedInterface": {
                JsonObject coupon = coupons.get(c.param("couponNo"));
                if (coupon == null) {
                    c.text(envelope(1, "优惠券不存在", ""));
                    return;
                }
                if (couponOrders.containsKey(c.param("couponNo"))) {
                    c.text(envelope(1, "优惠券已使用", ""));
                    return;
                }
                double orderMoney = JsonParser.parseString(c.bodyText()).getAsJsonObject().get("OrderShiJiMoney").getAsDouble();
                double value = coupon.get("value").getAsDouble();
                JsonObject data = coupon.deepCopy();
                data.remove("couponNo");
                data.addProperty("couponcount", 1);
                data.addProperty("canDiyongNum", 1);
                data.addProperty("canDiyongMoney", orderMoney < coupon.get("minHis").getAsDouble() ? "0" : money(Math.min(value, orderMoney)));
                data.addProperty("zhekouType", 0);
                c.text(envelope(0, "", data));
                return;
            }
            case "qiantaiCoupon": {
                String couponNo = c.param("couponNo");
                if (!coupons.containsKey(couponNo)) c.text(envelope(1, "优惠券不存在", ""));
                else if (couponOrders.containsKey(couponNo) && !couponOrders.get(couponNo).equals(c.param("orderUID")))
                    c.text(envelope(1, "优惠券已使用", ""));
                else {
                    couponOrders.put(couponNo, c.param("orderUID"));
                    c.text(envelope(0, "使用成功", "1"));
                }
                return;
            }
            case "qiantaiRefuseCoupon":
                if (couponOrders.remove(c.param("couponNo")) == null) c.text(envelope(1, "优惠券未使用", ""));
                else c.text(envelope(0, "返还成功", "1"));
                return;
            default:
        }
    }

    /** CardPay: cardNo, payMoney, orderId RSA-encrypted (util.RSAEncrypt), avoideRepeatNum plain. */
    private void cardPay(Call c) throws IOException {
        String repeat = c.param("avoideRepeatNum");
        if (!repeat.isEmpty() && repeatReplies.containsKey(repeat)) {
            c.text(repeatReplies.get(repeat));
            return;
        }
        String cardNo = decrypt(c.param("cardNo")), payMoney = decrypt(c.param("payMoney")), orderId = decrypt(c.param("orderId"));
        String reply;
        if (cardNo == null || payMoney == null || orderId == null) reply = envelope(1, "参数解密失败", "");
        else if (!cards.containsKey(cardNo)) reply = envelope(1, "会员卡不存在", "");
        else {
            double amount = Double.parseDouble(payMoney), before = balance(cardNo);
            if (amount <= 0) reply = envelope(1, "支付金额有误", "");
            else if (before < amount) reply = envelope(1, "卡内余额不足", "");
            else {
                double after = BigDecimal.valueOf(before).subtract(BigDecimal.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                balances.put(cardNo, after);
                JsonObject card = cards.get(cardNo);
                JsonObject pay = new JsonObject();
                pay.addProperty("cardNo", cardNo);
                pay.addProperty("memeberName", card.get("memeberName").getAsString());
                pay.addProperty("payMoney", amount);
                pay.addProperty("beforeMoney", before);
                pay.addProperty("afterMoney", after);
                pay.addProperty("cardprice", after);
                pay.addProperty("payManner", "储值支付");
                pay.addProperty("addUser", "");
                pay.addProperty("zsHisMoney", 0);
                pay.addProperty("czHisMoney", 0);
                pay.addProperty("zsMoney", 0);
                pay.addProperty("czMoney", after);
                pay.addProperty("cardLevelName", card.get("cardLevelName").getAsString());
                pay.addProperty("avoideRepeatNum", repeat);
                pay.addProperty("memberUid", card.get("memberUid").getAsString());
                pay.addProperty("cardLevel", card.get("cardLevel").getAsInt());
                pay.addProperty("hisUid", UUID.randomUUID().toString().replace("-", ""));
                JsonArray data = new JsonArray();
                data.add(pay);
                reply = envelope(0, "支付成功", data);
                JsonObject kept = pay.deepCopy();
                kept.addProperty("orderId", orderId);
                cardPays.add(kept);
            }
        }
        if (!repeat.isEmpty()) repeatReplies.put(repeat, reply);
        c.text(reply);
    }

    /** RSA (PKCS#1 v1.5) with the private key in stubs/servers/member_rsa_private_key.pem; null when it fails. */
    private String decrypt(String base64) {
        try {
            if (memberKey == null) {
                StringBuilder b64 = new StringBuilder();
                boolean in = false;
                for (String line : Files.readAllLines(Seed.file("member_rsa_private_key.pem").toPath())) {
                    if (line.startsWith("-----BEGIN")) in = true;
                    else if (line.startsWith("-----END")) break;
                    else if (in) b64.append(line.trim());
                }
                memberKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64.toString())));
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, memberKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Name and text of each element under the root, in document order. */
    static List<String[]> xmlChildren(byte[] xml) throws Exception {
        List<String[]> out = new ArrayList<>();
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
            int depth;
            StringBuilder text;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                if (++depth == 2) text = new StringBuilder();
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (text != null) text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (depth-- == 2) {
                    out.add(new String[]{qName, text.toString()});
                    text = null;
                }
            }
        });
        return out;
    }

    /** A 160x120 PNG: a colour band pattern from the seed, no image library. */
    static byte[] png(int seed) throws IOException {
        int w = 160, h = 120;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = ((x + y) / 20) % 2 == 0;
                raw.write(band ? 0x40 | (seed & 0xBF) : 0xF0);
                raw.write(band ? 0x40 | (seed >> 8 & 0xBF) : 0xF0);
                raw.write(band ? 0x40 | (seed >> 16 & 0xBF) : 0xF0);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
