/*
 * Exercises store management in MoreStroeActivity against the local servers: binding a store
 * through its dialog, syncing all stores' base data, changing a store's front-desk address and
 * unbinding. Each test reaches a bound store through Kiosk.bindStore or the bind dialog. It then
 * opens a fresh activity with stores(), reaches a row's view through row(), and checks the
 * database with DBFlow Selects and StaffSupport.rows. The sync tests empty BaseDish and move the
 * lastupdate local param far back so the next sync has to bring the dishes down again.
 */
package com.callerex.yidianhd.activity;

import static com.callerex.yidianhd.testing.StaffSupport.rows;
import static com.callerex.yidianhd.testing.StaffSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel_Table;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.modelBean.UserInfo_Table;
import com.callerex.yidianhd.standin.StandIns;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.StaffSupport;
import com.callerex.yidianhd.util.Common;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Store management (MoreStroeActivity): bind, sync all, change a store's front desk, unbind. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class StoresTest {

    /**
     * After binding, the store's UserInfo and front-desk address come from the seed. BaseDish
     * holds as many rows as the seed's tables.BaseDish array, and DishKuCun holds the same count.
     */
    @Test
    public void aStoreBoundInStoreManagementHasItsUserFrontDeskAndBaseData() {
        StandIns s = Kiosk.servers();
        int store = s.seed.storeId();
        Kiosk.bindStore();

        UserInfo user = new Select().from(UserInfo.class).where(UserInfo_Table.StoreID.eq(store)).querySingle();
        assertEquals(s.seed.staffUserId(), user.getUserID());
        QianTaiAdressModel frontDesk = frontDesk(store);
        assertEquals(s.frontDeskAddress(), frontDesk.getQianTaiIp());
        // The port is kept as a string in QianTaiAdressModel, hence the "" + int on the expected
        // side.
        assertEquals("" + s.frontDeskPort(), frontDesk.getQianTaiPort());
        assertEquals(StaffSupport.seed().getAsJsonObject("tables").getAsJsonArray("BaseDish").size(), rows("BaseDish", store));
        assertEquals(rows("BaseDish", store), rows("DishKuCun", store));
        MoreStroeActivity stores = stores();
        // The first row of the list shows the seeded store's name.
        assertEquals(s.seed.storeName(), ((TextView) row(stores, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Three refusals in one test. A wrong password (an extra x) brings the server's 用户名或密码错误
     * toast. An emptied password keeps the dialog open and binds nothing. Binding again after
     * Kiosk.bindStore gives 当前门店已绑定 and still leaves exactly one UserInfo row.
     */
    @Test
    public void bindingRefusesAnEmptyFieldAWrongPasswordAndAStoreAlreadyBound() {
        StandIns s = Kiosk.servers();
        Dialog bind = bindDialog(stores(), s.seed.staffPassword() + "x");
        // The server's answer arrives asynchronously, so the toast is polled for up to 10 s
        // instead of read at once.
        Kiosk.waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        type(bind, R.id.etPassword, "");
        Kiosk.click(bind.findViewById(R.id.tv_bind));
        assertTrue(bind.isShowing());
        // No UserInfo row at all means neither failed attempt bound anything.
        assertEquals(0, new Select().from(UserInfo.class).queryList().size());

        Kiosk.bindStore();
        bindDialog(stores(), s.seed.staffPassword());
        assertEquals("当前门店已绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new Select().from(UserInfo.class).queryList().size());
    }

    /**
     * With BaseDish emptied and lastupdate moved back, tapping ll must refill the dishes, turn the
     * row's iv_right mark from INVISIBLE to VISIBLE and toast 数据更新成功.
     */
    @Test
    public void syncAllDownloadsTheBaseDataTheServerChanged() {
        Kiosk.bindStore();
        int store = Kiosk.servers().seed.storeId();
        int dishes = rows("BaseDish", store);
        DataManager.execute("delete from BaseDish");
        // An old lastupdate makes the seeded dishes count as changed since then, so the sync
        // downloads them again.
        Common.setLocalParams("lastupdate", "2010-01-01T00:00:00", "");
        MoreStroeActivity stores = stores();
        assertEquals(View.INVISIBLE, row(stores, 0).findViewById(R.id.iv_right).getVisibility());
        Kiosk.click(stores.findViewById(R.id.ll));

        Kiosk.waitFor("the store synced", () -> row(stores, 0).findViewById(R.id.iv_right).getVisibility() == View.VISIBLE, 30000);
        assertEquals(dishes, rows("BaseDish", store));
        assertEquals("数据更新成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Two taps in a row must still end with one row, the synced mark shown and the original dish
     * count.
     */
    @Test
    public void syncAllTappedTwiceInARowSyncsTheStoreOnce() {
        Kiosk.bindStore();
        int store = Kiosk.servers().seed.storeId();
        int dishes = rows("BaseDish", store);
        DataManager.execute("delete from BaseDish");
        Common.setLocalParams("lastupdate", "2010-01-01T00:00:00", "");
        MoreStroeActivity stores = stores();
        Kiosk.click(stores.findViewById(R.id.ll));
        Kiosk.click(stores.findViewById(R.id.ll));

        Kiosk.waitFor("the store synced", () -> row(stores, 0).findViewById(R.id.iv_right).getVisibility() == View.VISIBLE, 30000);
        // A deadline 3 s after the first sync finishes gives a sync started by the second tap time
        // to run before the counts are checked.
        long settled = System.currentTimeMillis() + 3000;
        Kiosk.waitFor("the second tap's sync", () -> System.currentTimeMillis() > settled, 10000);
        assertEquals(1, ((RecyclerView) stores.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(stores, 0).findViewById(R.id.iv_right).getVisibility());
        assertEquals(dishes, rows("BaseDish", store));
    }

    /**
     * The change dialog opens with the store's current port. The new port typed in, the escPos
     * server's port, is saved while the front-desk IP stays the same.
     */
    @Test
    public void aStoresFrontDeskAddressIsChanged() {
        StandIns s = Kiosk.servers();
        Kiosk.bindStore();
        MoreStroeActivity stores = stores();
        Kiosk.click(row(stores, 0).findViewById(R.id.change_ip));
        Dialog change = ShadowDialog.getLatestDialog();
        assertEquals("" + s.frontDeskPort(), ((EditText) change.findViewById(R.id.etQianTaiPort)).getText().toString());
        type(change, R.id.etQianTaiPort, "" + s.escPos.port());
        Kiosk.click(change.findViewById(R.id.tv_bind));

        // The saved port is read back from the database, not from the dialog, so the write is what
        // is checked.
        assertEquals("" + s.escPos.port(), frontDesk(s.seed.storeId()).getQianTaiPort());
        assertEquals(s.frontDeskAddress(), frontDesk(s.seed.storeId()).getQianTaiIp());
    }

    /**
     * Unbinding must delete the store's rows from every table with a StoreID column, plus its
     * SysStoreInfo row, its UserInfo and the bound flag. Rows moved to store 999 must survive.
     */
    @Test
    public void unbindingAStoreDeletesEveryRowOfItsDataAndKeepsOtherStores() {
        int store = Kiosk.servers().seed.storeId();
        Kiosk.bindStore();
        // Moves one dish and its DishKuCun row to store 999 so the test can see that unbinding
        // keeps other stores' data.
        DataManager.execute("update BaseDish set StoreID = 999 where UID = (select min(UID) from BaseDish)");
        DataManager.execute("update DishKuCun set StoreID = 999 where DishID = (select min(UID) from BaseDish)");
        MoreStroeActivity stores = stores();
        row(stores, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is drawn before a tap can reach it
        Dialog unbind = ShadowDialog.getLatestDialog();
        String trueName = StaffSupport.seed().getAsJsonObject("tables").getAsJsonArray("SysGroupUser").get(0).getAsJsonObject().get("TrueName").getAsString();
        // The confirmation names the store by TrueName from the seed's first SysGroupUser.
        assertEquals("是否解绑" + trueName + "门店信息", ((TextView) unbind.findViewById(R.id.tv_store_name)).getText().toString());
        Kiosk.click(unbind.findViewById(R.id.tv_bind));

        // Tables are found from sqlite_master by their CREATE text containing StoreID, so every
        // such table is checked, not a fixed list.
        JSONArray tables = DataManager.executeQueryReturnJSONArray("select name from sqlite_master where type='table' and sql like '%StoreID%'");
        for (int i = 0; i < tables.length(); i++) {
            // The table name is the assertion message, so a failure names the table that still has
            // rows.
            assertEquals(tables.optJSONObject(i).optString("name"), 0, rows(tables.optJSONObject(i).optString("name"), store));
        }
        assertEquals(0, DataManager.executeQueryReturnJSONArray("select * from SysStoreInfo where UID = " + store).length());
        assertEquals(1, rows("BaseDish", 999));
        assertEquals(1, rows("DishKuCun", 999));
        assertNull(new Select().from(UserInfo.class).where(UserInfo_Table.StoreID.eq(store)).querySingle());
        // The default is true, so the assertion passes only if bound was actually written as
        // false.
        assertEquals(false, MainApplication.getPreferencesValue("caimomo", "bound", true));
        assertEquals(0, ((RecyclerView) stores.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /**
     * Builds a fresh activity through its full setup on each call, so its list reflects the
     * database at that moment.
     */
    private static MoreStroeActivity stores() {
        return Robolectric.buildActivity(MoreStroeActivity.class).setup().get();
    }

    /** iv_add, the bind dialog filled with the seeded store, its staff user, this password and the front desk; tv_bind tapped. */
    private static Dialog bindDialog(MoreStroeActivity stores, String password) {
        StandIns s = Kiosk.servers();
        Kiosk.click(stores.findViewById(R.id.iv_add));
        Dialog bind = ShadowDialog.getLatestDialog();
        type(bind, R.id.etStore, "" + s.seed.storeId());
        type(bind, R.id.etName, s.seed.staffUserId());
        type(bind, R.id.etPassword, password);
        type(bind, R.id.etQianTaiIp, s.frontDeskAddress());
        type(bind, R.id.etQianTaiPort, "" + s.frontDeskPort());
        Kiosk.click(bind.findViewById(R.id.tv_bind));
        return bind;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * reaches only rows on screen.
     */
    private static View row(MoreStroeActivity stores, int position) {
        return ((RecyclerView) stores.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * querySingle returns null when the store has no address row.
     */
    private static QianTaiAdressModel frontDesk(int store) {
        return new Select().from(QianTaiAdressModel.class).where(QianTaiAdressModel_Table.StoreID.eq(store)).querySingle();
    }
}
