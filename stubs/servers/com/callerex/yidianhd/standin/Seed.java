// Stand-in seed data of the cloud back office, pay centre and front desk: the one store's base data, staff account, pay config, member card and coupon, read from stubs/servers/standin-seed.json.
package com.callerex.yidianhd.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The seed, and the base data built from it in the shape the app's UpdataBaseDataTask reads. */
public final class Seed {
    final JsonObject root;
    /** Where the network (ESC/POS) printer listens; written into the BasePrinter rows (IPAddress, ComPort). */
    volatile String printerHost = "127.0.0.1";
    volatile int printerPort;

    Seed(JsonObject root) {
        this.root = root;
    }

    /** Reads stubs/servers/standin-seed.json. */
    public static Seed load() throws IOException {
        return new Seed(JsonParser.parseString(new String(Files.readAllBytes(file("standin-seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** A file of stubs/servers, looked up from the working directory and its parents (or -Dstandin.dir). */
    static File file(String name) throws IOException {
        String dir = System.getProperty("standin.dir");
        if (dir != null) return new File(dir, name);
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/servers/" + name);
            if (f.isFile()) return f;
        }
        throw new IOException("stubs/servers/" + name + " not found from " + System.getProperty("user.dir"));
    }

    JsonArray table(String name) {
        JsonObject tables = root.getAsJsonObject("tables");
        return tables.has(name) ? tables.getAsJsonArray(name) : new JsonArray();
    }

    JsonObject store() {
        return table("SysStoreInfo").get(0).getAsJsonObject();
    }

    public int storeId() {
        return store().get("UID").getAsInt();
    }

    public int groupId() {
        return store().get("GroupID").getAsInt();
    }

    public String storeName() {
        return store().get("StoreName").getAsString();
    }

    JsonObject staff() {
        return table("SysGroupUser").get(0).getAsJsonObject();
    }

    /** The seeded staff account: user id and password. */
    public String staffUserId() {
        return staff().get("UserID").getAsString();
    }

    public String staffPassword() {
        return staff().get("Password").getAsString();
    }

    /** The SysGroupUser row of that store with that user id and password, or null. */
    JsonObject login(String storeId, String userId, String password) {
        for (JsonElement e : table("SysGroupUser")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("StoreID").getAsString().equals(storeId) && u.get("UserID").getAsString().equals(userId)
                    && u.get("Password").getAsString().equals(password) && u.get("IsEnable").getAsBoolean()) return u;
        }
        return null;
    }

    /** True when the cookie the app sends (EasyTimeStudio_CurrentUser=user JSON) names a staff user of this store. */
    boolean signedIn(String cookie) {
        String uid = match(cookie, "\"UID\"\\s*:\\s*\"([^\"]*)\"");
        String store = match(cookie, "\"StoreID\"\\s*:\\s*\"?(\\d+)");
        for (JsonElement e : table("SysGroupUser")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("UID").getAsString().equals(uid) && u.get("StoreID").getAsString().equals(store)) return true;
        }
        return false;
    }

    private static String match(String s, String regex) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : "";
    }

    /** The latest UpdateTime of the base data, "yyyy-MM-dd HH:mm:ss". */
    String lastUpdate() {
        String max = "";
        for (Map.Entry<String, JsonElement> t : root.getAsJsonObject("tables").entrySet()) {
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonElement time = e.getAsJsonObject().get("UpdateTime");
                if (time != null && time.getAsString().replace('T', ' ').compareTo(max) > 0) max = time.getAsString().replace('T', ' ');
            }
        }
        return max;
    }

    /** CheckUpdateBaseData: {"ResultCode":0} when the app's lastupdate is older than the data (or the store is unknown to it), else 1. */
    String checkUpdate(String storeId, String lastUpdate) {
        if (!storeId.equals("" + storeId())) return HttpStandIn.envelope(1, "门店不存在", "");
        if (lastUpdate.replace('T', ' ').compareTo(lastUpdate()) < 0) return HttpStandIn.envelope(0, "需要更新", lastUpdate().replace(' ', 'T'));
        return HttpStandIn.envelope(1, "无需更新", "");
    }

    /**
     * GetNewDataHandler / getBaseData: &lt;root&gt; with one element per table holding its rows as a JSON
     * array in CDATA, and Params as a JSON object; no text between the elements (the app's handler
     * would join it onto the next table).
     */
    String baseDataXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
        for (Map.Entry<String, JsonElement> t : root.getAsJsonObject("tables").entrySet()) {
            JsonArray rows = t.getValue().getAsJsonArray().deepCopy();
            if (t.getKey().equals("BasePrinter")) {
                for (JsonElement e : rows) {
                    e.getAsJsonObject().addProperty("IPAddress", printerHost);
                    e.getAsJsonObject().addProperty("ComPort", "" + printerPort);
                }
            }
            element(xml, t.getKey(), HttpStandIn.GSON.toJson(rows));
        }
        element(xml, "Params", HttpStandIn.GSON.toJson(root.getAsJsonObject("params")));
        return xml.append("</root>").toString();
    }

    private static void element(StringBuilder xml, String name, String text) {
        xml.append('<').append(name).append("><![CDATA[").append(text.replace("]]>", "]]]]><![CDATA[>")).append("]]></").append(name).append('>');
    }
}
