package com.callerex.yidianhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.callerex.yidianhd.activity.CustomerMoreStroeActivity;
import com.callerex.yidianhd.activity.CustomersMoreStroeActivity;
import com.callerex.yidianhd.activity.MainActivity;
import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.activity.MoreStroeActivity;
import com.callerex.yidianhd.activity.SelectActivity;
import com.callerex.yidianhd.activity.SplashActivity;
import com.callerex.yidianhd.dialog.BindStoreDialog;
import com.callerex.yidianhd.dialog.BuDanDialog;
import com.callerex.yidianhd.dialog.ChangIpDialog;
import com.callerex.yidianhd.dialog.ChooseSpescDialog;
import com.callerex.yidianhd.dialog.ChooseStoreDialog;
import com.callerex.yidianhd.dialog.DeleteStoreDialog;
import com.callerex.yidianhd.dialog.DishDetailDialog;
import com.callerex.yidianhd.dialog.DishPackageDetailDailog;
import com.callerex.yidianhd.dialog.GetPayDialog;
import com.callerex.yidianhd.dialog.PayWaitDialog;
import com.callerex.yidianhd.dialog.SettingDialog;
import com.callerex.yidianhd.dialog.TipsDialog;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** Resources: every layout of the screens and dialogs carries the views the code binds or looks up, and the images it names by number. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class LayoutsTest {
    /**
     * Relative path, so the tests must run with the module directory as the working directory;
     * binding sources and the layout folder are both read from disk through it.
     */
    private static final File MAIN = new File("src/main/java");

    /**
     * Layouts read with findViewById or an adapter's view holder: "layout: Type id id; Type id",
     * the types the code casts to (root = the inflated view itself, #tag = Bugly's findViewWithTag).
     */
    private static final String[] LOOKUPS = {
            // CommonDialog.Builder
            "dialog_pay_select_layout: View ivClose; TextView tvTotalPrice; PercentRelativeLayout llleft llright",
            "dialog_pay_success: View ivClose; Button btnNegative",
            "dialog_jieban: View ivClose; TextView txtOperator txtBanCiNum txtBanCiBegin txtBanCiEnd txtSumStaInfo txtSumCWInfo txtSumJSInfo txtSumZKInfo;"
                    + " LinearLayout linStaInfo linCWInfo linJSInfo linZKInfo; Button btnNegative",
            "row_sta_item: RelativeLayout root; TextView txtItemName txtItemMoney",
            "dialog_jieban_login: View ivClose; EditText etName etPassword; Button btnNegative btnPositive",
            "dialog_boss_login: View ivClose; EditText etName etPassword; Button btnNegative btnPositive",
            "dialog_taikahao: View ivClose; EditText etName; Button btnNegative btnPositive",
            "dialog_setting: View ivClose; Button btnNegative btnPositive btnMain btnMenu; EditText etQian etTime etQianTaiIp etQianTaiPort; LinearLayout llQianTai;"
                    + " RadioGroup radiogroup radiogroup2 radiogroup3; RadioButton rb11 rb12 rb13 rb21 rb22 rb31 rb32; TextView tvVersion tvBund tvUpdate; Spinner spinner",
            "dialog_kucun_setting: View ivClose; LinearLayout llServer; EditText etServer; TextView tvTotalNum; RadioGroup radiogroup; RadioButton rb1 rb2; RecyclerView rcvKuCun",
            "dialog_pay_wait_layout2: View ivClose; TextView tvTime tvTotalPrice tvTotalInfo; EditText etSn; RelativeLayout rl_coupons; RecyclerView rcvOrder; Button btnPositive btnNegative",
            "dialog_returnmain_wait_layout: View ivClose; TextView tvTime; Button btnPositive",
            "dialog_restart: View ivClose; Button btnRestart",
            "dialog_zuofa_layout: View ivClose; RecyclerView rvZuoFa rvKouWei; TextView tvZuoFa textName tvPrice tvNum; ImageView ivJian ivAdd ivAddCar;"
                    + " SimpleDraweeView sdv; LinearLayout llNum llNoNum; Button btnPositive btnNegative",
            "dialog_totalkouwei_layout: View ivClose; RecyclerView rvKouWei; TextView tvZuoFa; Button btnPositive btnNegative",
            "dialog_zuofa_package_layout: View ivClose; RecyclerView rvBeiZhu; SimpleDraweeView sdv; LinearLayout llPackage llNum; TextView textName tvPrice tvNum;"
                    + " ImageView ivJian ivAdd ivAddCar; Button btnPositive btnNegative",
            "dialog_package_replace_item_layout: RecyclerView rvRou; TextView tvTitle",
            // the other dialogs and loading views
            "dialog_use_coupons: EditText etSn; Button btnNegative btnPositive",
            "dialog_post_sendqiantai: RecyclerView rv; Button btn",
            "dialog_restart_layout: TextView btn_send tv_msg btn_refund",
            "dialog_progress_layout: TextView id_tv_loadingmsg",
            "load_cancel_view: ImageView iv_close; TextView tv_msg; GifImageView iv_img",
            "upgrade_dialog: ImageView #beta_upgrade_banner; TextView #beta_title #beta_upgrade_info #beta_upgrade_feature #beta_cancel_button #beta_confirm_button",
            // adapters
            "dialog_dishkucun_item: TextView textName; EditText textNum; Button btnSave",
            "dialog_zuofa_kouwei_item: TextView textview",
            "rv_get_pay: View btn_select btn_bu; TextView tv_payway tv_money tv_status tv_time",
            "dialog_package_select_item: RelativeLayout rlayout; SimpleDraweeView sdv; TextView tvName tvPrice; ImageView img",
            "rv_item_more_store: TextView tv_name; View iv_right change_ip",
            "rv_budan: TextView tv_zt tv_code tv_money tv_payway tv_time btn_search; View btn_delete",
            "rv_zuofa_type: TextView tv_name; RecyclerView rv",
            "dialog_order_item: TextView textName textNum textPrice",
            "rv_peicai: TextView tv_name tv_price tv_num; View iv_add iv_reduce",
            "recycler_item: TextView textview; View rlayout",
            "recycler_item2: TextView tvName tvPrice; ImageView img sdv",
            "recycler_item3: TextView textview tvPrice tvZuoFaAndKouWei tvNum; ImageView ivMove ivJian ivAdd; LinearLayout llFather; RecyclerView rv",
            "rv_zkp: TextView tv_name tv_price tv_num",
            "item_sendqiantai: TextView order_id pay_name price",
    };

    /**
     * The only view classes a LOOKUPS row may name; type() throws IllegalArgumentException for any
     * other word, so a new type has to be added here first.
     */
    private static final Class<?>[] TYPES = {View.class, TextView.class, EditText.class, Button.class, ImageView.class,
            LinearLayout.class, RelativeLayout.class, RadioGroup.class, RadioButton.class, Spinner.class, RecyclerView.class,
            SimpleDraweeView.class, PercentRelativeLayout.class, GifImageView.class};

    @Test
    public void everyLayoutHasTheViewsItsBindingAndLookupsNeed() throws Exception {
        // One fully set-up SelectActivity is the context for every inflation and the host passed
        // to every dialog constructor.
        SelectActivity host = Robolectric.buildActivity(SelectActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(host);
        JSONObject dish = new JSONObject().put("UID", "1").put("DishName", "dish").put("SalePrice", "12.5");
        // Each *_ViewBinding with the layout its target inflates; activities as Robolectric makes them
        // (attached, not created), dialogs through their own constructors.
        Object[][] bound = {
                {R.layout.activity_main, Robolectric.buildActivity(MainActivity.class).get()},
                {R.layout.activity_menu, Robolectric.buildActivity(MenuActivity.class).get()},
                {R.layout.activity_select, Robolectric.buildActivity(SelectActivity.class).get()},
                {R.layout.activity_more_store, Robolectric.buildActivity(MoreStroeActivity.class).get()},
                {R.layout.activity_customer_more_store, Robolectric.buildActivity(CustomerMoreStroeActivity.class).get()},
                {R.layout.activity_customer_more_store, Robolectric.buildActivity(CustomersMoreStroeActivity.class).get()},
                {R.layout.splash_layout, Robolectric.buildActivity(SplashActivity.class).get()},
                {R.layout.dialog_setting2, new SettingDialog(host)},
                {R.layout.dialog_bind_stores, new BindStoreDialog(host)},
                {R.layout.dialog_budan, new BuDanDialog(host, new ArrayList<>())},
                {R.layout.dialog_change_ip, new ChangIpDialog(host, 1)},
                {R.layout.dialog_choose_store, new ChooseStoreDialog(host, "1")},
                {R.layout.dialog_delete_stores, new DeleteStoreDialog(host, "1")},
                {R.layout.dialog_guige, new ChooseSpescDialog(host, dish)},
                {R.layout.dialog_dish_detail, new DishDetailDialog(host, null, null, dish, 1, false)},
                {R.layout.dialog_package_detail, new DishPackageDetailDailog(host, dish)},
                {R.layout.dialog_get_pay_status, new GetPayDialog(host, new ArrayList<>())},
                {R.layout.dialog_pay_wait_layout2, new PayWaitDialog(host)},
                {R.layout.dialog_tips, new TipsDialog(host)},
        };
        // TreeSet so the final comparison with the layout files shows a sorted listing when they
        // differ.
        Set<String> layouts = new TreeSet<>();
        Set<String> bindings = new HashSet<>();
        for (Object[] row : bound) {
            Object target = row[1];
            // The binding class is the target's class name plus _ViewBinding; a target without one
            // fails at Class.forName with ClassNotFoundException.
            String name = target.getClass().getName() + "_ViewBinding";
            bindings.add(name);
            layouts.add(host.getResources().getResourceEntryName((Integer) row[0]));
            // Inflated without a parent, so the returned root is the whole tree that inLayout
            // compares against.
            View layout = inflater.inflate((Integer) row[0], null);
            try { // findRequiredView throws naming the field whose id or type the layout lacks
                // The (target, View) constructor assigns the target's view fields from this
                // freshly inflated layout.
                Class.forName(name).getConstructor(target.getClass(), View.class).newInstance(target, layout);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the assertion names the binding class next to
                // the underlying message.
                throw new AssertionError(name + ": " + e.getCause().getMessage(), e.getCause());
            }
            // every field the binding assigns (target.x = ...) holds a view of this layout
            String source = new String(Files.readAllBytes(new File(MAIN, name.replace('.', '/') + ".java").toPath()), "UTF-8");
            // Matches assignments like target.x = ...; the negative lookahead skips lines that
            // clear a field to null.
            Matcher m = Pattern.compile("target\\.(\\w+) = (?!null)").matcher(source);
            while (m.find()) {
                // field() searches superclasses too, since a bound field may be declared in a base
                // activity or dialog.
                Field f = field(target.getClass(), m.group(1));
                // A null field or a view outside this inflated tree fails here, even if an id of
                // the same name exists elsewhere.
                assertTrue(name + " " + f.getName(), inLayout((View) f.get(target), layout));
            }
        }
        // Adding a *_ViewBinding source without a matching row in bound makes the two sets differ
        // and fails here.
        assertEquals("every *_ViewBinding in src/main/java", bindingSources(), bindings);

        for (String row : LOOKUPS) {
            // Row format: layout name, colon, then semicolon-separated groups, each a type
            // followed by ids.
            String layoutName = row.substring(0, row.indexOf(':'));
            layouts.add(layoutName);
            // The layout id is read by name from R.layout through reflection, so a misspelt layout
            // throws NoSuchFieldException.
            View layout = inflater.inflate(R.layout.class.getField(layoutName).getInt(null), null);
            for (String group : row.substring(row.indexOf(':') + 1).split(";")) {
                // Ids within a group must be separated by exactly one space, since the split is on
                // a single space.
                String[] words = group.trim().split(" ");
                Class<?> type = type(words[0]);
                for (String id : Arrays.asList(words).subList(1, words.length)) {
                    View v = id.equals("root") ? layout
                            : id.startsWith("#") ? layout.findViewWithTag(id.substring(1))
                            : layout.findViewById(R.id.class.getField(id).getInt(null));
                    assertNotNull(layoutName + ": " + id, v);
                    // isInstance accepts subclasses, so an EditText or Button satisfies a TextView
                    // or View entry.
                    assertTrue(layoutName + ": " + id + " is " + v.getClass().getName(), type.isInstance(v));
                }
            }
        }
        Set<String> files = new TreeSet<>();
        // File names without .xml; a layout used by neither bound nor LOOKUPS makes the sets
        // differ on the next assertion.
        for (String f : new File("src/main/res/layout").list()) {
            files.add(f.replace(".xml", ""));
        }
        assertEquals("every layout", files, layouts);
    }

    @Test
    public void placeholderImagesByNumberAndTheLoadingGif() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Pinned numbers: the URIs below embed them, so any renumbering of these drawables fails
        // here first.
        assertEquals(2131230847, R.drawable.no_pic_dish);
        assertEquals(2131230849, R.drawable.no_pic_package);
        for (String s : new String[] {"res:///2131230847", "res:///2131230849"}) {
            Uri uri = Uri.parse(s);
            // Fresco's local-resource fetch reads the path as the resource id and opens it with
            // openRawResource (its pipeline itself needs native memory chunks, which the JVM lacks)
            assertTrue(UriUtil.isLocalResourceUri(uri));
            int id = Integer.parseInt(uri.getPath().substring(1));
            assertTrue(res.getResourceEntryName(id).startsWith("no_pic_"));
            assertNotNull(res.getDrawable(id, null));
            try (InputStream in = res.openRawResource(id)) {
                // decodeStream returns null when the bytes are not a decodable bitmap, which fails
                // the assertion with the URI as its message.
                assertNotNull(s, BitmapFactory.decodeStream(in));
            }
        }
        GifDrawable gif = new GifDrawable(res, R.mipmap.load_img);
        // Two or more frames show the resource is an animated GIF rather than a single still
        // image.
        assertTrue(gif.getNumberOfFrames() >= 2);
    }

    private static Set<String> bindingSources() throws IOException {
        Set<String> names = new HashSet<>();
        try (Stream<Path> files = Files.walk(MAIN.toPath())) {
            files.map(p -> MAIN.toPath().relativize(p).toString()).filter(p -> p.endsWith("_ViewBinding.java"))
                    .forEach(p -> names.add(p.replace(".java", "").replace(File.separatorChar, '.')));
        }
        return names;
    }

    private static Class<?> type(String simpleName) {
        for (Class<?> c : TYPES) {
            if (c.getSimpleName().equals(simpleName)) {
                return c;
            }
        }
        throw new IllegalArgumentException(simpleName);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        // Walks the class chain upward, because getDeclaredField only sees fields declared by that
        // exact class.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // setAccessible lets f.get read the field even when it is not public.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static boolean inLayout(View v, View layout) {
        if (v == layout) {
            return true;
        }
        // A null view skips the loop and yields false; otherwise each ancestor is compared by
        // identity with the inflated root.
        for (ViewParent p = v == null ? null : v.getParent(); p != null; p = p.getParent()) {
            if (p == layout) {
                return true;
            }
        }
        return false;
    }
}
