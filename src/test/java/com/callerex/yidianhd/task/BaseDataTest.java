package com.callerex.yidianhd.task;

import static com.callerex.yidianhd.testing.StaffSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.activity.BaseActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.standin.StandIns;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.StaffSupport;
import com.callerex.yidianhd.util.Common;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The base data from the cloud or the front desk into the local tables and LocalParams. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class BaseDataTest {

    @Test
    public void theStaffLogsInAndTheBaseDataIsDownloadedIntoTheLocalDatabase() {
        StandIns s = Kiosk.servers();
        // The kiosk's store, as its settings' bind left it; the staff account logs in again.
        MainApplication.savePreferences("caimomo", "user", "{\"StoreID\":" + s.seed.storeId() + "}");
        BaseActivity home = StaffSupport.home();
        String[] result = new String[1];
        // The check runs only from LoginTask's callback, so it reads the store and group IDs the
        // login has just stored in Common.
        new LoginTask(s.seed.staffUserId(), s.seed.staffPassword(), home, new CallBack() {
            @Override
            public void invoke() {
                // An empty address and port mean no front desk, so the check goes to the cloud.
                new CheckUpdateBaseDataTask(home, Common.getStoreID(), Common.getGroupID(), "", "", outcome(result)).execute();
            }
        }).execute();

        // waitFor idles the main looper in 50 ms steps, so the task's posted callback can run
        // before the 30 s limit.
        Kiosk.waitFor("the base data", () -> result[0] != null, 30000);
        assertEquals("downloaded", result[0]);
        assertEquals(s.seed.staffUserId(), MainApplication.getPreferencesValue("caimomo", "loginuser", ""));
        assertEverySeedTableLoaded();
        // Every BaseDish row gets a DishKuCun stock row, so the two counts match under the same
        // store argument.
        assertEquals(rows("BaseDish", 0), rows("DishKuCun", 0));
        assertEquals(seedParams().get("DishTypes").getAsString(), Common.getLocalDishTypeIDs());
    }

    @Test
    public void theFrontDeskGivesTheBaseDataAndASecondCheckFindsItCurrent() {
        StandIns s = Kiosk.servers();
        MainApplication.savePreferences("caimomo", "boundT", 0);
        BaseActivity home = StaffSupport.home();

        assertEquals("downloaded", check(home, s.frontDeskAddress(), "" + s.frontDeskPort()));
        assertEverySeedTableLoaded();
        assertFalse(Common.getLocalParams("lastupdate", "").isEmpty());
        // The same data checked a second time, with a lastupdate now stored, reports "无需更新" rather
        // than downloading again.
        assertEquals("无需更新", check(home, s.frontDeskAddress(), "" + s.frontDeskPort()));
    }

    @Test
    public void aFailedDownloadIsReportedAsAFailure() {
        // Not logged in: the cloud says the data changed, but gives it only to a signed-in user.
        BaseActivity home = StaffSupport.home();

        // A prefix match, because the server's message is appended after "not downloaded: ".
        assertTrue(check(home, "", "").startsWith("not downloaded"));
        assertEquals(0, rows("BaseDish", 0));
    }

    @Test
    public void theServersParamsReplaceTheOnesOfAnEarlierDownload() {
        StandIns s = Kiosk.servers();
        // Stale values from an earlier download, which the server's params must overwrite.
        Common.setLocalParams("UseKouBeiPay", "1", "");
        Common.setLocalParams("DishTypes", "'OLD'", "");
        MainApplication.savePreferences("caimomo", "boundT", 0);

        assertEquals("downloaded", check(StaffSupport.home(), s.frontDeskAddress(), "" + s.frontDeskPort()));
        // Compares against the seed's own value, so the assertion holds whether the seed turns
        // KouBei pay on or off.
        assertEquals("1".equals(seedParams().get("UseKouBeiPay").getAsString()), Common.isUseKouBeiPay());
        assertEquals(seedParams().get("DishTypes").getAsString(), Common.getLocalDishTypeIDs());
    }

    @Test
    public void aStoresDownloadKeepsTheStockOfTheOtherStores() {
        // Stock of store 999 is stored before binding; the bound store's download must leave this
        // row and its DishNumber "3" untouched.
        DataManager.insert("DishKuCun", "{\"DishID\":\"other-dish\",\"DishName\":\"other\",\"DishNumber\":\"3\",\"StoreID\":999,\"Memo1\":\"\",\"Memo2\":\"\",\"Memo3\":\"\"}");
        Kiosk.bindStore();

        assertEquals(1, rows("DishKuCun", 999));
        assertEquals("3", DataManager.executeQueryReturnJSONArray("select DishNumber from DishKuCun where StoreID = 999").optJSONObject(0).optString("DishNumber"));
        assertEquals(rows("BaseDish", Kiosk.servers().seed.storeId()), rows("DishKuCun", Kiosk.servers().seed.storeId()));
    }

    /** CheckUpdateBaseDataTask for the seeded store with this front desk (or none): "downloaded", "no update" or "not downloaded". */
    private static String check(BaseActivity host, String ip, String port) {
        StandIns s = Kiosk.servers();
        // The callback runs on the main looper and writes here; waitFor polls it until it is
        // non-null.
        String[] result = new String[1];
        new CheckUpdateBaseDataTask(host, s.seed.storeId(), s.seed.groupId(), ip, port, outcome(result)).execute();
        Kiosk.waitFor("the base-data check", () -> result[0] != null, 30000);
        return result[0];
    }

    /**
     * invoke() means success; invoke(message) means either already current or failed.
     */
    private static CallBack outcome(String[] result) {
        return new CallBack() {
            @Override
            public void invoke() {
                result[0] = "downloaded";
            }

            @Override
            public void invoke(Object message) {
                // For example, "无需更新" stays "无需更新", while a message "x" becomes "not downloaded:
                // x".
                result[0] = "无需更新".equals(message) ? "无需更新" : "not downloaded: " + message;
            }
        };
    }

    private static void assertEverySeedTableLoaded() {
        for (Map.Entry<String, JsonElement> t : StaffSupport.seed().getAsJsonObject("tables").entrySet()) {
            // The table name is the assertion message, so a failure names the table whose row
            // count differs.
            assertEquals(t.getKey(), t.getValue().getAsJsonArray().size(), rows(t.getKey(), 0));
        }
    }

    private static JsonObject seedParams() {
        return StaffSupport.seed().getAsJsonObject("params");
    }
}
