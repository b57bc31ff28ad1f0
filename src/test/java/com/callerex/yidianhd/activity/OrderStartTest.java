/*
 * Checks the three ways the home screen's ivMiddle button leads to the menu: directly, through
 * SelectActivity's dine-in or take-away choice, or through the store picker when several stores
 * are enabled. Each test saves its settings before home() builds the screen. It then follows the
 * activities with CartSupport.next and checks the static fields on MainApplication and Common that
 * each choice leaves for the menu.
 */
package com.callerex.yidianhd.activity;

import static com.callerex.yidianhd.testing.CartSupport.dialog;
import static com.callerex.yidianhd.testing.CartSupport.home;
import static com.callerex.yidianhd.testing.CartSupport.item;
import static com.callerex.yidianhd.testing.CartSupport.next;
import static com.callerex.yidianhd.testing.CartSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.dialog.CommonDialog;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.util.Common;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The guest starts an order from the home screen: dine-in or take-away, the table card, the store. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class OrderStartTest {

    @Before
    public void bindStore() {
        // Every test starts with the store bound.
        Kiosk.bindStore();
    }

    @Test
    public void dineInAsksForTheTableCardThenOpensTheMenu() {
        // isShowSeleActivity routes ivMiddle to SelectActivity; with zhuotaiset at 0, the dine-in
        // choice is expected to ask for a table card.
        MainApplication.savePreferences("caimomo", "isShowSeleActivity", true);
        MainApplication.savePreferences("caimomo", "zhuotaiset", 0);
        MainActivity home = home();
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        SelectActivity select = next(home, SelectActivity.class);

        Kiosk.click(select.findViewById(R.id.llleft));
        CommonDialog tableCard = dialog(CommonDialog.class);
        // An empty table card is refused with a toast and the dialog stays open; in this dialog
        // btnNegative is what submits the number.
        Kiosk.click(tableCard.findViewById(R.id.btnNegative));
        toast("台卡号不能为空");
        assertTrue(tableCard.isShowing());
        ((EditText) tableCard.findViewById(R.id.etName)).setText("18");
        Kiosk.click(tableCard.findViewById(R.id.btnNegative));

        assertFalse(tableCard.isShowing());
        // The entered number lands in MainApplication.taikaNo and dine-in is selectBuyType 0;
        // SelectActivity then finishes and the menu starts.
        assertEquals("18", MainApplication.taikaNo);
        assertEquals(0, MainApplication.selectBuyType);
        assertTrue(select.isFinishing());
        next(select, MenuActivity.class);
    }

    @Test
    public void takeAwayAndTheHomeButtonWithoutTheChoiceScreenOpenTheMenu() {
        MainApplication.savePreferences("caimomo", "isShowSeleActivity", true);
        MainActivity home = home();
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        SelectActivity select = next(home, SelectActivity.class);
        Kiosk.click(select.findViewById(R.id.llright));
        // Take-away (llright) sets selectBuyType to 1.
        assertEquals(1, MainApplication.selectBuyType);
        next(select, MenuActivity.class);

        // The same home activity is reused after the setting is turned off; ivMiddle then opens
        // the menu directly and resets selectBuyType to 0.
        MainApplication.savePreferences("caimomo", "isShowSeleActivity", false);
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        assertEquals(0, MainApplication.selectBuyType);
        next(home, MenuActivity.class);
    }

    @Test
    public void multiStorePicksTheStoreAndItsFrontDesk() {
        MainApplication.savePreferences("caimomo", "toggleMoreStore", true);
        // A preset front-desk address that picking the store must overwrite with the server's
        // address and port.
        MainApplication.savePreferences("caimomo", "qiantai.address", "10.0.0.9");
        // Set to -1 so the check below shows the value the pick writes.
        Common.moreStore = -1;
        MainActivity home = home();
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        CustomerMoreStroeActivity stores = next(home, CustomerMoreStroeActivity.class);

        // Picking the store by its listed name saves its id, plus its front desk's address and
        // port in local settings, then opens the menu.
        Kiosk.click(item(stores.findViewById(R.id.rv), R.id.tv_name, "演示门店"));

        assertEquals(Kiosk.servers().seed.storeId(), Common.moreStore);
        assertEquals(Kiosk.servers().frontDeskAddress(), Common.getLocalSettings("qiantai.address", ""));
        assertEquals(String.valueOf(Kiosk.servers().frontDeskPort()), Common.getLocalSettings("qiantai.port", ""));
        assertTrue(stores.isFinishing());
        next(stores, MenuActivity.class);
    }

    @Test
    public void aStoreWithoutFrontDeskAddressIsNotOpened() {
        MainApplication.savePreferences("caimomo", "toggleMoreStore", true);
        // Deleting the first QianTaiAdressModel row leaves the store without a front-desk address.
        new Select().from(QianTaiAdressModel.class).queryList().get(0).delete();
        MainActivity home = home();
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        CustomerMoreStroeActivity stores = next(home, CustomerMoreStroeActivity.class);

        Kiosk.click(item(stores.findViewById(R.id.rv), R.id.tv_name, "演示门店"));

        // Without that address, the pick shows a toast asking to rebind and stays on the picker
        // without starting anything.
        toast("未找到当前门店，请删除重新绑定");
        assertFalse(stores.isFinishing());
        assertNull(shadowOf(stores).getNextStartedActivity());
    }

    @Test
    public void takeAwayInMultiStoreModeFirstPicksTheStore() {
        MainApplication.savePreferences("caimomo", "isShowSeleActivity", true);
        MainApplication.savePreferences("caimomo", "toggleMoreStore", true);
        MainActivity home = home();
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        SelectActivity select = next(home, SelectActivity.class);

        // With several stores enabled, take-away still sets selectBuyType to 1 but goes to the
        // store picker instead of the menu.
        Kiosk.click(select.findViewById(R.id.llright));

        assertEquals(1, MainApplication.selectBuyType);
        next(select, CustomerMoreStroeActivity.class);
    }
}
