/*
 * Checks the guest menu for the store that Kiosk.bindStore binds. It covers the category and dish
 * lists read through CartSupport.texts, dish and banner pictures loaded asynchronously, stock
 * marks written straight into the DishKuCun table, and the idle prompt that sends the guest home.
 * Settings are saved with MainApplication.savePreferences before the menu opens when the menu must
 * read them at start, or after it opens when it reads them while running. Pictures and the idle
 * prompt are awaited with Kiosk.waitFor rather than asserted at once.
 */
package com.callerex.yidianhd.activity;

import static com.callerex.yidianhd.testing.CartSupport.dialog;
import static com.callerex.yidianhd.testing.CartSupport.home;
import static com.callerex.yidianhd.testing.CartSupport.item;
import static com.callerex.yidianhd.testing.CartSupport.menu;
import static com.callerex.yidianhd.testing.CartSupport.next;
import static com.callerex.yidianhd.testing.CartSupport.tapCategory;
import static com.callerex.yidianhd.testing.CartSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.dialog.CommonDialog;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The menu the guest browses: categories, dishes with pictures, prices and stock, the banner, and the idle return home. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class MenuTest {

    @Test
    public void menuShowsTheStoresCategoriesDishesPicturesAndBanner() {
        Kiosk.bindStore();
        // This test launches the app and goes home through Kiosk; the others use CartSupport.home.
        MenuActivity menu = menu(Kiosk.home(Kiosk.launch()));
        RecyclerView dishes = menu.findViewById(R.id.rvSubmenu);

        assertEquals("全部,热菜,主食饮品,套餐", texts(menu.findViewById(R.id.rvCategory), R.id.textview));
        // At start all nine dishes are listed, and prices show whole yuan after the currency sign
        // and a space.
        assertEquals("宫保鸡丁,红烧肉,鲜虾,牛肉面,米饭,可乐,雪碧,橙汁,双人套餐", texts(dishes, R.id.tvName));
        assertEquals("¥ 28,¥ 36,¥ 88,¥ 22,¥ 2,¥ 6,¥ 6,¥ 9,¥ 68", texts(dishes, R.id.tvPrice));
        // Tapping a category filters the same RecyclerView in place, so the dishes view need not
        // be looked up again.
        tapCategory(menu, "热菜");
        assertEquals("宫保鸡丁,红烧肉,鲜虾", texts(dishes, R.id.tvName));

        ImageView picture = item(dishes, R.id.tvName, "宫保鸡丁").findViewById(R.id.sdv);
        // Pictures arrive asynchronously; a loaded dish picture is a BitmapDrawable.
        Kiosk.waitFor("the dish's picture", () -> picture.getDrawable() instanceof BitmapDrawable, 10000);
        ImageView none = item(dishes, R.id.tvName, "鲜虾").findViewById(R.id.sdv);
        Kiosk.waitFor("the stand-in picture of a dish without one", () -> none.getDrawable() != null, 10000);
        // A dish without a picture gets the default_w_small resource, identified through the
        // shadow's source resource id.
        assertEquals(R.drawable.default_w_small, shadowOf(none.getDrawable()).getCreatedFromResId());

        ViewPager banner = (ViewPager) ((ViewGroup) menu.findViewById(R.id.roll_view_pager)).getChildAt(0);
        ImageView page = (ImageView) banner.getChildAt(0);
        // The banner fades its pictures in, so the ImageView holds a TransitionDrawable whose
        // layer 1 is the picture shown after the fade.
        Kiosk.waitFor("the menu banner's picture", () -> page.getDrawable() instanceof TransitionDrawable, 10000);
        Drawable shown = ((TransitionDrawable) page.getDrawable()).getDrawable(1);
        // the cloud's menu banner picture (menuP2, saved by the splash) is 160x120, the default banner 480x160
        assertEquals(160, shown.getIntrinsicWidth());
    }

    @Test
    public void soldOutAndCountedDishesAreMarkedAndTheAllCategoryCanBeHidden() {
        Kiosk.bindStore();
        // the stock as the stock dialog or the front desk's sold-out list leaves it
        DataManager.execute("update DishKuCun set DishNumber=0 where DishID='D05'");
        DataManager.execute("update DishKuCun set DishNumber=5 where DishID='D04'");
        // Saved before the menu opens; with toggleqb true the all category is left out and the
        // first remaining one, 热菜, is shown.
        MainApplication.savePreferences("caimomo", "toggleqb", true);
        MenuActivity menu = menu(home());
        RecyclerView dishes = menu.findViewById(R.id.rvSubmenu);

        assertEquals("热菜,主食饮品,套餐", texts(menu.findViewById(R.id.rvCategory), R.id.textview));
        assertEquals("宫保鸡丁,红烧肉,鲜虾", texts(dishes, R.id.tvName));
        tapCategory(menu, "主食饮品");
        assertEquals("牛肉面,米饭(5碗),可乐,雪碧,橙汁", texts(dishes, R.id.tvName));
        View soldOut = item(dishes, R.id.tvName, "可乐");
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.img).getVisibility());
        // A sold-out dish shows its img overlay and dims its picture to 0.3 alpha, while a counted
        // dish keeps the overlay hidden.
        assertEquals(0.3f, soldOut.findViewById(R.id.sdv).getAlpha(), 0.001);
        assertEquals(View.GONE, item(dishes, R.id.tvName, "米饭").findViewById(R.id.img).getVisibility());
    }

    @Test
    public void anIdleMenuAsksThenGoesBackHome() {
        Kiosk.bindStore();
        MenuActivity menu = menu(home());
        // Set after the menu opens, so the running menu's idle check reads the new value and the
        // prompt appears within the wait.
        MainApplication.savePreferences("caimomo", "qiantai.time", "1");

        Kiosk.waitFor("the return-home prompt", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog, 10000);
        CommonDialog prompt = dialog(CommonDialog.class);
        assertTrue(prompt.isShowing());
        // btnPositive dismisses the prompt without leaving the menu.
        Kiosk.click(prompt.findViewById(R.id.btnPositive));
        assertFalse(prompt.isShowing());
        assertFalse(menu.isFinishing());

        // The prompt returns as a new dialog; if left unanswered, its countdown finishes the menu
        // and MainActivity starts.
        Kiosk.waitFor("the prompt again", () -> ShadowDialog.getLatestDialog() != prompt, 10000);
        Kiosk.waitFor("the countdown", menu::isFinishing, 20000);
        next(menu, MainActivity.class);
    }

    @Test
    public void closingTheIdlePromptKeepsTheMenuAndItAsksAgainLater() {
        Kiosk.bindStore();
        MenuActivity menu = menu(home());
        MainApplication.savePreferences("caimomo", "qiantai.time", "1");

        Kiosk.waitFor("the return-home prompt", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog, 10000);
        CommonDialog prompt = dialog(CommonDialog.class);
        // ivClose dismisses the prompt; six seconds of looper time must neither end the menu nor
        // start another activity.
        Kiosk.click(prompt.findViewById(R.id.ivClose));
        assertFalse(prompt.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        Kiosk.waitFor("the prompt again", () -> ShadowDialog.getLatestDialog() != prompt, 10000);
        // The idle check keeps running after a close, so a new prompt shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
