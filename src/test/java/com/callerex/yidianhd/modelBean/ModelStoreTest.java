package com.callerex.yidianhd.modelBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.callerex.mobile.logic.OrderCenter;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.util.Common;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The DBFlow models of AppDatabase as the app stores them, in a real SQLite file. */
@RunWith(AppTestRunner.class)
public class ModelStoreTest {

    /**
     * Binding a store saves its UserInfo twice (BindStoreDialog, then MoreStroeActivity's onSure):
     * the second save updates the row. Queried as BindStoreDialog, MoreStroeActivity and Common do,
     * then deleted as MoreStroeActivity deletes a store.
     */
    @Test
    public void boundStoreUserIsSavedOnceQueriedUpdatedAndDeleted() {
        Kiosk.bindStore();
        int store = Kiosk.servers().seed.storeId();

        // Saved twice during binding, yet there is one row: the second save updates it.
        assertEquals(1, new Select().from(UserInfo.class).where(UserInfo_Table.StoreID.eq(store)).count());
        List<UserInfo> stores = new Select().from(UserInfo.class).queryList();
        assertEquals(1, stores.size());
        assertEquals("店员小王", Common.getUserName());

        UserInfo user = stores.get(0);
        // A changed TrueName is what Common.getUserName reports after the save.
        user.setTrueName("店长老李");
        user.save();
        assertEquals(1, new Select().from(UserInfo.class).queryList().size());
        assertEquals("店长老李", Common.getUserName());

        user.delete();
        assertEquals(0, new Select().from(UserInfo.class).where(UserInfo_Table.StoreID.eq(store)).count());
        assertNull(new Select().from(UserInfo.class).where(UserInfo_Table.StoreID.eq(store)).querySingle());
    }

    /**
     * On a fresh install: OrderCenter saves the order before payment, MainActivity lists the unpaid
     * ones, OrderCenter restores one by guid, the paid mark and outTradeNo are saved over it
     * (GetPayDialog and BuDanService find it by outTradeNo), BuDanDialog deletes it.
     */
    @Test
    public void orderSavedBeforePayIsListedRestoredUpdatedAndDeleted() {
        Context app = RuntimeEnvironment.getApplication();
        OrderCenter orders = OrderCenter.instance();
        orders.begin();
        String guid = orders.getCurrentOrder().UID;
        // Saved unpaid: payStatus 0, money 28.
        orders.savePayBefore("微支付", 28);

        List<AccidentSaveModel> unpaid = SQLite.select().from(AccidentSaveModel.class)
                .where(AccidentSaveModel_Table.payStatus.eq(0)).queryList();
        assertEquals(1, unpaid.size());
        assertEquals(guid, unpaid.get(0).getGuid());
        assertEquals(28, unpaid.get(0).getMoney(), 0);

        // begin starts a new order, so a matching UID after initAccident proves the saved order
        // was restored.
        orders.begin();
        orders.initAccident(app, guid, null);
        assertEquals(guid, orders.getCurrentOrder().UID);

        AccidentSaveModel saved = SQLite.select().from(AccidentSaveModel.class)
                .where(AccidentSaveModel_Table.guid.eq(guid)).querySingle();
        // Once it is marked paid, the order drops out of the unpaid list and can be found by
        // outTradeNo.
        saved.setOutTradeNo("T20240501001");
        saved.setPayStatus(1);
        saved.save();
        assertEquals(0, SQLite.select().from(AccidentSaveModel.class)
                .where(AccidentSaveModel_Table.payStatus.eq(0)).queryList().size());
        assertEquals(1, SQLite.select().from(AccidentSaveModel.class)
                .where(AccidentSaveModel_Table.outTradeNo.eq("T20240501001")).count());
        // Also read through a raw Cursor, which is closed by hand.
        Cursor found = SQLite.select().from(AccidentSaveModel.class)
                .where(AccidentSaveModel_Table.outTradeNo.eq("T20240501001")).query();
        assertEquals(1, found.getCount());
        found.close();

        // Once the row is deleted, restoring the same guid finds nothing and warns with a toast
        // posted to the main looper, hence the idle.
        SQLite.delete().from(AccidentSaveModel.class).where(AccidentSaveModel_Table.guid.eq(guid)).execute();
        orders.begin();
        orders.initAccident(app, guid, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前订单可能已上传前台，请核实", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An install at version 4 (AccidentSaveModel without outTradeNo) opened by this version: the
     * migration to 5 adds the column, old rows load, and the next start opens it again unchanged.
     */
    @Test
    public void version4DatabaseGainsOutTradeNoAndKeepsItsRows() {
        Context app = RuntimeEnvironment.getApplication();
        String file = AppDatabase.NAME + ".db";
        // Start from no database file, so only the version 4 table below exists.
        app.deleteDatabase(file);
        // Today's CREATE statement without the outTradeNo column stands in for the version 4
        // table. The check below fails if the text no longer matches and nothing was removed.
        String create = FlowManager.getModelAdapter(AccidentSaveModel.class).getCreationQuery()
                .replace(", `outTradeNo` TEXT", "");
        assertFalse(create.contains("outTradeNo"));
        SQLiteDatabase v4 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(file), null);
        v4.execSQL(create);
        v4.execSQL("INSERT INTO AccidentSaveModel(guid, ztName, payType, money, payStatus) VALUES (?, ?, ?, ?, ?)",
                new Object[] {"order-v4", "A12", "微支付", 36.5, 0});
        // Version 4 makes the next FlowManager.init run the migration.
        v4.setVersion(4);
        v4.close();

        FlowManager.init(app);
        AccidentSaveModel old = SQLite.select().from(AccidentSaveModel.class)
                .where(AccidentSaveModel_Table.payStatus.eq(0)).querySingle();
        assertEquals("order-v4", old.getGuid());
        assertEquals("A12", old.getZtName());
        assertEquals(36.5, old.getMoney(), 0);
        old.setOutTradeNo("T-old");
        old.save();

        // A second start opens the upgraded file with no further migration, and the saved row is
        // still there.
        FlowManager.init(app);
        assertEquals(1, SQLite.select().from(AccidentSaveModel.class)
                .where(AccidentSaveModel_Table.outTradeNo.eq("T-old")).count());
        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(app.getDatabasePath(file).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The file ends at AppDatabase.VERSION.
        assertEquals(AppDatabase.VERSION, upgraded.getVersion());
        upgraded.close();
    }
}
