/*
 * Checks that store management lists one row per bound store and that each row's change-front-desk
 * button opens the dialog for that row's store. The test binds the seeded store as staff do and
 * inserts a second store, 100102, directly. That store gets its own SysStoreInfo, UserInfo and
 * QianTaiAdressModel rows. The test then builds MoreStroeActivity and inspects the RecyclerView's
 * laid-out children.
 */
package com.callerex.yidianhd.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.MoreStroeActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Store management lists the bound stores through MoreStoreAdapter. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class MoreStoreAdapterTest {

    /**
     * Two bound stores (the seeded one bound as staff do, a second one with its own front desk):
     * one row each with the store's name, not marked synced; "change front desk" on the second row
     * opens the address dialog of that store.
     */
    @Test
    public void boundStoresAreRowsAndChangeIpOpensThatStoresAddress() {
        Kiosk.bindStore();
        // DataManager.execute returns whether the insert succeeded, so a failed insert stops the
        // test here.
        assertTrue(DataManager.execute("INSERT INTO SysStoreInfo(UID, GroupID, StoreName, Address, BankType, AddTime, AddUser, UpdateTime, UpdateUser)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] {"100102", "1001", "二号门店", "人民路2号", "0",
                "2024-05-01 10:00:00", "admin", "2024-05-01 10:00:00", "admin"}));
        // A UserInfo row for store 100102 in group 1001, the same kind of row binding leaves for a
        // store.
        UserInfo second = new UserInfo();
        second.setUID("U0002");
        second.setGroupID(1001);
        second.setStoreID(100102);
        second.save();
        // The second store's address differs from the first store's, so the dialog's fields show
        // which store it opened for.
        QianTaiAdressModel address = new QianTaiAdressModel();
        address.setStoreID(100102);
        address.setQianTaiIp("127.0.0.2");
        address.setQianTaiPort("8091");
        address.save();

        MoreStroeActivity stores = Robolectric.buildActivity(MoreStroeActivity.class).setup().get();
        RecyclerView rv = stores.findViewById(R.id.rv);

        // Two laid-out rows: the seeded store first, the second store after it.
        assertEquals(2, rv.getChildCount());
        assertEquals("演示门店", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("二号门店", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // No sync has run in this test, so the first row's synced mark is INVISIBLE.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.iv_right).getVisibility());

        Kiosk.click(rv.getChildAt(1).findViewById(R.id.change_ip));
        Dialog changeIp = ShadowDialog.getLatestDialog();
        // The fields are filled from the second store's address row, not the first store's.
        assertEquals("127.0.0.2", ((EditText) changeIp.findViewById(R.id.etQianTaiIp)).getText().toString());
        assertEquals("8091", ((EditText) changeIp.findViewById(R.id.etQianTaiPort)).getText().toString());
    }
}
