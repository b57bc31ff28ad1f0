package com.callerex.yidianhd.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.MainActivity;
import com.callerex.yidianhd.activity.MenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The guest's side of the kiosk in the order tests (OrderStartTest, MenuTest, CartTest): the
 * screens as the app starts them, taps on list items by the text they show, and what the screens,
 * dialogs and toasts show.
 */
public final class CartSupport {
    private CartSupport() {
    }

    /** The home screen. */
    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen {@code from} started last, which must be a {@code screen}, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent it was started with, so that intent's extras
        // reach onCreate.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Home, "start ordering", and the menu once its dishes are shown. */
    public static MenuActivity menu(MainActivity home) {
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        MenuActivity menu = next(home, MenuActivity.class);
        RecyclerView dishes = menu.findViewById(R.id.rvSubmenu);
        // The grid is filled by background work; waiting for a non-empty adapter avoids tapping an
        // empty grid.
        Kiosk.waitFor("the menu's dishes", () -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() > 0, 30000);
        // Lets layout run so the shown dishes have views.
        settle();
        return menu;
    }

    /** Lets the main looper run the layout and the posted work of the last 200 ms. */
    public static void settle() {
        // idleFor advances the looper's clock by 200 ms, so posts delayed by up to 200 ms also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The item of a list whose TextView {@code textId} shows text starting with {@code text}, scrolled into view. */
    public static View item(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the items it shows; scrolling to each position first gives
            // that item a view holder.
            list.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A null holder means the item was not laid out, and that item is skipped.
            if (holder != null && text(holder.itemView, textId).startsWith(text)) {
                return holder.itemView;
            }
        }
        // An empty list also ends up here.
        throw new AssertionError("no item showing " + text);
    }

    /** The texts the items of a list show in their TextView {@code textId}, in order. */
    public static String texts(RecyclerView list, int textId) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            // Every scrolled-to item is expected to have a holder by now.
            out.append(i == 0 ? "" : ",").append(text(list.findViewHolderForAdapterPosition(i).itemView, textId));
        }
        return out.toString();
    }

    /**
     * The time of the last dish tap. It is static, so it carries over between tests in one JVM.
     */
    private static long lastDishTap;

    /** A tap on a dish of the menu's grid (the grid takes one tap per dish in 500 ms, so a quick second one waits). */
    public static void tapDish(MenuActivity menu, String name) {
        // The next tap waits until 501 ms after the last one, 1 ms past the grid's 500 ms window.
        // For example, a last tap at 1000 with the time now 1200 waits 301 ms.
        long wait = lastDishTap + 501 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than tapping too early.
                throw new AssertionError(e);
            }
        }
        Kiosk.click(item(menu.findViewById(R.id.rvSubmenu), R.id.tvName, name));
        lastDishTap = System.currentTimeMillis();
        settle();
    }

    /** A tap on a category of the menu. */
    public static void tapCategory(MenuActivity menu, String name) {
        Kiosk.click(item(menu.findViewById(R.id.rvCategory), R.id.textview, name));
        settle();
    }

    /** A tap on the text {@code text} shown anywhere under {@code root} (the tap lands on the view that takes it). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        // Climbs from the matching text to the nearest view, itself or an ancestor, that has a
        // click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Kiosk.click(view);
        settle();
    }

    private static View find(View view, String text) {
        // Only shown views whose text matches exactly count, so hidden copies of a label are
        // passed over. The first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog shown last, as a {@code type}. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        // The class must match exactly; a subclass fails.
        assertEquals(type, dialog.getClass());
        // Lets the dialog lay out before its views are read.
        settle();
        return type.cast(dialog);
    }

    /** The dialog's content. */
    public static View content(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Waits (the app shows some toasts from background work) for the toast {@code text} to be the one shown last, then forgets it. */
    public static void toast(String text) {
        try {
            // Toasts posted from background work appear only as the looper runs.
            Kiosk.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
        } catch (AssertionError e) {
            // On a timeout, this reports the toast that was actually shown rather than a bare
            // timeout.
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
        // Resetting keeps an earlier toast with the same text from satisfying the next call.
        ShadowToast.reset();
    }
}
