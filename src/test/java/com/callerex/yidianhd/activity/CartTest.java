/*
 * Checks the menu's cart against the totals at the bottom of the window. Each test starts in
 * openMenu with a bound store and a fresh menu, then taps dishes and dialog choices through
 * CartSupport. It reads the cart rows' text fields, joined by commas, and treats
 * Common.yiDianDishes as the cart's list. Stock and dish rows are changed through DataManager SQL
 * before tapping, and the weighed-dish tests feed a temp file as the scale. In each test a total
 * of 50 or more loses 5 and a smaller one does not.
 */
package com.callerex.yidianhd.activity;

import static com.callerex.yidianhd.testing.CartSupport.content;
import static com.callerex.yidianhd.testing.CartSupport.dialog;
import static com.callerex.yidianhd.testing.CartSupport.home;
import static com.callerex.yidianhd.testing.CartSupport.item;
import static com.callerex.yidianhd.testing.CartSupport.menu;
import static com.callerex.yidianhd.testing.CartSupport.settle;
import static com.callerex.yidianhd.testing.CartSupport.tap;
import static com.callerex.yidianhd.testing.CartSupport.tapCategory;
import static com.callerex.yidianhd.testing.CartSupport.tapDish;
import static com.callerex.yidianhd.testing.CartSupport.text;
import static com.callerex.yidianhd.testing.CartSupport.texts;
import static com.callerex.yidianhd.testing.CartSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.dialog.ChooseSpescDialog;
import com.callerex.yidianhd.dialog.CommonDialog;
import com.callerex.yidianhd.dialog.DishDetailDialog;
import com.callerex.yidianhd.dialog.DishPackageDetailDailog;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.util.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/** The cart, filled from the menu and its dialogs, with its totals and the activity discount (50 off 5) at the bottom. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class CartTest {
    private MenuActivity menu;
    private RecyclerView cart;

    /**
     * Runs before each test, so every test begins from a newly bound store and a newly opened
     * menu.
     */
    @Before
    public void openMenu() {
        Kiosk.bindStore();
        menu = menu(home());
        cart = menu.findViewById(R.id.rvHasmenu);
    }

    @Test
    public void dishesGoIntoTheCartWithTheirChoicesAndTheTotalsShowTheActivityDiscount() {
        // 红烧肉 goes straight into the cart, while 宫保鸡丁 first opens its detail dialog for practice,
        // taste and extras.
        tapDish(menu, "红烧肉");
        tapDish(menu, "宫保鸡丁");
        DishDetailDialog detail = dialog(DishDetailDialog.class);
        tap(content(detail), "特辣");
        tap(content(detail), "少盐");
        // The totals give the prices: 宫保鸡丁 is 28, 特辣 adds 1, 少盐 adds nothing and the extra from
        // iv_add adds 3. That makes its row 32 and the add-on line ¥4.
        Kiosk.click(content(detail).findViewById(R.id.iv_add));
        Kiosk.click(content(detail).findViewById(R.id.btnNegative));
        // Waits until Common.yiDianDishes holds both dishes before reading the cart rows.
        Kiosk.waitFor("the dish in the cart", () -> Common.yiDianDishes.size() == 2, 5000);

        assertEquals("红烧肉,宫保鸡丁", texts(cart, R.id.textview));
        // Rows are joined in cart order, and 红烧肉 has no choices, so its part is empty and the
        // string starts with a comma.
        assertEquals(",特辣少盐", texts(cart, R.id.tvZuoFaAndKouWei));
        assertEquals("¥ 36,¥ 32", texts(cart, R.id.tvPrice));
        // 36 + 28, 特辣 1 and an egg 3 on top, 5 off from 50
        assertEquals("63.0", bottom(R.id.tvTotalPrice));
        assertEquals(" 含做法配料加价( ¥4)", bottom(R.id.tvTotalPrice2));
        assertEquals("已优惠5.0", bottom(R.id.tvTotalPrice3));
        assertEquals("共2件商品", bottom(R.id.tvTotalNum));
    }

    /**
     * Confirming with no practice chosen shows a toast, keeps the dialog open and adds nothing;
     * btnPositive then leaves the dialog.
     */
    @Test
    public void theDetailDialogRefusesAnEmptyRequiredPracticeAndASoldOutDish() {
        tapDish(menu, "宫保鸡丁");
        DishDetailDialog detail = dialog(DishDetailDialog.class);
        Kiosk.click(content(detail).findViewById(R.id.btnNegative));
        toast("您还有做法未选择");
        assertTrue(detail.isShowing());
        assertTrue(Common.yiDianDishes.isEmpty());
        Kiosk.click(content(detail).findViewById(R.id.btnPositive));

        // D01 is 宫保鸡丁, and with its stock at 0 the reopened dialog shows llNoNum and hides the add
        // button.
        DataManager.execute("update DishKuCun set DishNumber=0 where DishID='D01'");
        tapCategory(menu, "热菜");
        tapDish(menu, "宫保鸡丁");
        DishDetailDialog soldOut = dialog(DishDetailDialog.class);
        assertEquals(View.VISIBLE, content(soldOut).findViewById(R.id.llNoNum).getVisibility());
        assertEquals(View.GONE, content(soldOut).findViewById(R.id.btnNegative).getVisibility());
    }

    @Test
    public void aSpecDishGoesInAsTheChosenSpec() {
        tapDish(menu, "牛肉面");
        ChooseSpescDialog specs = dialog(ChooseSpescDialog.class);
        // Choosing 大碗 puts it in the title in brackets and sets the price to 26, which is also the
        // total because 26 is below 50.
        assertEquals("中碗,大碗", texts(content(specs).findViewById(R.id.rv_csd), R.id.textview));
        tap(content(specs), "大碗");
        assertEquals("牛肉面(大碗)", text(content(specs), R.id.title));
        assertEquals("26", text(content(specs), R.id.tvPrice));
        Kiosk.click(content(specs).findViewById(R.id.sure_btn));

        assertEquals("牛肉面(大碗)", texts(cart, R.id.textview));
        assertEquals("26.0", bottom(R.id.tvTotalPrice));
    }

    /**
     * The drink group takes exactly one choice: none and two are both refused with the same toast.
     * Tapping 雪碧 a second time takes it off, leaving only 橙汁, which is accepted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSetMealNeedsEachGroupsCountAndKeepsItsOwnChoice() {
        tapCategory(menu, "套餐");
        tapDish(menu, "双人套餐");
        DishPackageDetailDailog meal = dialog(DishPackageDetailDailog.class);
        Kiosk.click(content(meal).findViewById(R.id.btnNegative));
        toast("可选项数量不对");
        tap(content(meal), "雪碧");
        tap(content(meal), "橙汁(+3)");
        Kiosk.click(content(meal).findViewById(R.id.btnNegative));
        toast("可选项数量不对");
        assertTrue(meal.isShowing());
        tap(content(meal), "雪碧");
        Kiosk.click(content(meal).findViewById(R.id.btnNegative));
        assertFalse(meal.isShowing());

        // The same meal ordered again starts with no choice carried over, so it goes in with 雪碧
        // alone at its base 68.
        tapDish(menu, "双人套餐");
        DishPackageDetailDailog second = dialog(DishPackageDetailDailog.class);
        tap(content(second), "雪碧");
        Kiosk.click(content(second).findViewById(R.id.btnNegative));

        assertEquals("双人套餐,双人套餐", texts(cart, R.id.textview));
        // 68 with 橙汁 3 on top, 68 with 雪碧, 5 off
        assertEquals("134.0", bottom(R.id.tvTotalPrice));
    }

    @Test
    public void aWeighedDishTakesTheScalesWeightAndShowsAnUnsteadyFrameAsAnError() throws Exception {
        File scale = File.createTempFile("scale", ".txt");
        scale.deleteOnExit();
        // Pointing czdev at a temp file lets the test feed scale readings by appending to it, with
        // czsp set to 9600.
        menu.getSharedPreferences(Common.ConfigFile, 0).edit().putString("czdev", scale.getPath()).putString("czsp", "9600").commit();
        // D08 is 鲜虾, and setting ChangeZuofa=1 on it is the change the test makes before opening
        // it as a weighed dish.
        DataManager.execute("update BaseDish set ChangeZuofa=1 where UID='D08'");
        tapCategory(menu, "全部");

        tapDish(menu, "鲜虾");
        DishDetailDialog weighing = dialog(DishDetailDialog.class);
        // Until a reading arrives, the dialog shows 称重中... and has no add button.
        assertEquals("称重中...", text(content(weighing), R.id.tv_cz));
        assertEquals(View.GONE, content(weighing).findViewById(R.id.btnNegative).getVisibility());
        // Appending 1250 shows 1.25千克, and the cart stores 2.5, which is 1.25 kg in 斤 (1 kg = 2
        // 斤); the price is then 2.5 × 88 = 220.
        Files.write(scale.toPath(), "1250".getBytes(), StandardOpenOption.APPEND);
        Kiosk.waitFor("the weight", () -> "1.25千克".equals(text(content(weighing), R.id.tv_cz)), 5000);
        Kiosk.click(content(weighing).findViewById(R.id.btnNegative));
        Kiosk.waitFor("the dish in the cart", () -> Common.yiDianDishes.size() == 1, 5000);
        assertEquals("鲜虾", texts(cart, R.id.textview));
        assertEquals("2.5", Common.yiDianDishes.get(0).dishNum);
        // 2.5 斤 at 88, 5 off
        assertEquals("215.0", bottom(R.id.tvTotalPrice));

        tapDish(menu, "鲜虾");
        DishDetailDialog unsteady = dialog(DishDetailDialog.class);
        // After this framed reading, the app opens a dialog with R.string.error_stable and the
        // weighing dialog keeps 称重中..., so no weight is taken.
        Files.write(scale.toPath(), "ST,GS,+0001.250kg".getBytes(), StandardOpenOption.APPEND);
        Kiosk.waitFor("the scale's error", () -> ShadowDialog.getLatestDialog() != unsteady, 5000);
        assertEquals(menu.getString(R.string.error_stable), text(content(ShadowDialog.getLatestDialog()), android.R.id.message));
        assertEquals("称重中...", text(content(unsteady), R.id.tv_cz));
        // closes the port, which stops its reader
        unsteady.dismiss();
    }

    @Test
    public void aSoldOutWeighedDishStaysSoldOutWhenTheScaleReadsAWeight() throws Exception {
        File scale = File.createTempFile("scale", ".txt");
        scale.deleteOnExit();
        menu.getSharedPreferences(Common.ConfigFile, 0).edit().putString("czdev", scale.getPath()).putString("czsp", "9600").commit();
        DataManager.execute("update BaseDish set ChangeZuofa=1 where UID='D08'");
        DataManager.execute("update DishKuCun set DishNumber=0 where DishID='D08'");
        tapCategory(menu, "全部");

        tapDish(menu, "鲜虾");
        DishDetailDialog soldOut = dialog(DishDetailDialog.class);
        assertEquals("该商品已售罄", text(content(soldOut), R.id.tv_cz));
        Files.write(scale.toPath(), "1250".getBytes(), StandardOpenOption.APPEND);
        // Nothing on screen changes when a sold-out dish ignores a reading, so the test waits a
        // fixed second within the 5 s bound before checking that the dialog still shows the dish
        // as sold out.
        long read = System.currentTimeMillis() + 1000;
        Kiosk.waitFor("the scale's reading", () -> System.currentTimeMillis() > read, 5000);
        assertEquals(View.GONE, content(soldOut).findViewById(R.id.btnNegative).getVisibility());
        assertEquals("该商品已售罄", text(content(soldOut), R.id.tv_cz));
        // closes the port, which stops its reader
        soldOut.dismiss();
    }

    @Test
    public void barcodesTypedIntoTheScanFieldAddTheirDishes() {
        // The first code's dish goes straight in, the second opens the practice dialog for 宫保鸡丁,
        // and the last matches no dish and leaves the cart as it is. The total is 36 + 28 = 64,
        // less 5, which gives 59, so 微辣 adds nothing.
        scan("6901000000028");
        scan("6901000000011");
        CommonDialog practices = dialog(CommonDialog.class);
        assertEquals("宫保鸡丁", text(content(practices), R.id.textName));
        tap(content(practices), "微辣");
        Kiosk.click(practices.findViewById(R.id.btnNegative));
        scan("0000000000000");

        assertEquals("红烧肉,宫保鸡丁", texts(cart, R.id.textview));
        assertEquals(",微辣", texts(cart, R.id.tvZuoFaAndKouWei));
        assertEquals("59.0", bottom(R.id.tvTotalPrice));
    }

    @Test
    public void plusMinusRemoveAndClearChangeTheCartAndItsTotals() {
        tapDish(menu, "红烧肉");
        // Plus makes two portions, 72 less 5 giving 67. Minus twice from 2 stops at 1 instead of
        // removing the row, leaving 36 with no discount.
        Kiosk.click(row("红烧肉").findViewById(R.id.ivAdd));
        assertEquals("2", text(row("红烧肉"), R.id.tvNum));
        assertEquals("67.0", bottom(R.id.tvTotalPrice));
        assertEquals("共2件商品", bottom(R.id.tvTotalNum));
        Kiosk.click(row("红烧肉").findViewById(R.id.ivJian));
        Kiosk.click(row("红烧肉").findViewById(R.id.ivJian));
        assertEquals("1", text(row("红烧肉"), R.id.tvNum));
        assertEquals("36.0", bottom(R.id.tvTotalPrice));

        tapDish(menu, "米饭");
        // ivMove removes the whole 红烧肉 row, leaving 米饭 alone at 2.
        Kiosk.click(row("红烧肉").findViewById(R.id.ivMove));
        assertEquals("米饭", texts(cart, R.id.textview));
        assertEquals("2.0", bottom(R.id.tvTotalPrice));
        tapDish(menu, "可乐");
        Kiosk.click(menu.findViewById(R.id.llClean));

        assertEquals(0, cart.getAdapter().getItemCount());
        assertTrue(Common.yiDianDishes.isEmpty());
        assertEquals("0.0", bottom(R.id.tvTotalPrice));
        assertEquals(View.GONE, menu.findViewById(R.id.llCartTitle).getVisibility());
    }

    @Test
    public void stockRefusesASoldOutDishAndCapsThePlus() {
        // the stock as the stock dialog or the front desk's sold-out list leaves it
        DataManager.execute("update DishKuCun set DishNumber=0 where DishID='D05'");
        // D05 is 可乐 and D02 is 红烧肉, and the menu then labels 红烧肉 with its count, so the dish is
        // tapped as 红烧肉(2份).
        DataManager.execute("update DishKuCun set DishNumber=2 where DishID='D02'");
        tapCategory(menu, "全部");

        tapDish(menu, "可乐");
        toast("可乐库存不足");
        tapDish(menu, "红烧肉(2份)");
        Kiosk.click(row("红烧肉").findViewById(R.id.ivAdd));
        // Two plus taps from 1 stop at the stock of 2.
        Kiosk.click(row("红烧肉").findViewById(R.id.ivAdd));

        assertEquals("红烧肉", texts(cart, R.id.textview));
        assertEquals("2", text(row("红烧肉"), R.id.tvNum));
    }

    @Test
    public void theWholeCartTasteGoesOnEveryDishAndComesOffAgain() {
        tapDish(menu, "红烧肉");
        tapDish(menu, "米饭");
        // The taste chosen in this dialog goes onto every row. A second tap on llAllKouWei takes
        // it off all rows, and the test opens no dialog for that tap.
        Kiosk.click(menu.findViewById(R.id.llAllKouWei));
        CommonDialog tastes = dialog(CommonDialog.class);
        tap(content(tastes), "不要葱");
        Kiosk.click(tastes.findViewById(R.id.btnNegative));
        assertEquals("不要葱,不要葱", texts(cart, R.id.tvZuoFaAndKouWei));

        Kiosk.click(menu.findViewById(R.id.llAllKouWei));
        assertEquals(",", texts(cart, R.id.tvZuoFaAndKouWei));
    }

    @Test
    public void theActivityDiscountStartsAtItsThreshold() {
        tapDish(menu, "红烧肉");
        tapDish(menu, "可乐");
        // The totals make 可乐 6: 36 + 2 × 6 = 48, just under 50, so there is no discount. 米饭 at 2
        // brings the total to exactly 50, which already gets the 5 off.
        Kiosk.click(row("可乐").findViewById(R.id.ivAdd));
        assertEquals("48.0", bottom(R.id.tvTotalPrice));
        assertEquals("", bottom(R.id.tvTotalPrice3));

        tapDish(menu, "米饭");
        assertEquals("45.0", bottom(R.id.tvTotalPrice));
        assertEquals("已优惠5.0", bottom(R.id.tvTotalPrice3));
    }

    /** A code typed into the scan field and sent, as the barcode scanner does. */
    private void scan(String code) {
        EditText sn = menu.findViewById(R.id.etSn);
        sn.setText(code);
        // onEditorAction with IME_ACTION_SEND calls the field's editor-action listener directly,
        // and settle follows before the next step reads the cart.
        sn.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
    }

    /**
     * Finds the cart row by the dish's name in its textview; the cart shows the plain name even
     * when the menu shows 红烧肉(2份).
     */
    private View row(String dish) {
        return item(cart, R.id.textview, dish);
    }

    /**
     * The totals sit outside the cart list, so they are looked up from the whole window's decor
     * view.
     */
    private String bottom(int id) {
        return text(menu.getWindow().getDecorView(), id);
    }
}
