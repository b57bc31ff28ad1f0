package com.callerex.yidianhd.util.toast;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.callerex.yidianhd.util.toast.style.ToastBlackStyle;

/**
 *    Toast 工具：init 后任何线程都可以 show
 */
public final class ToastUtils {

    /**
     * Read by init and by createTextView, so a style change takes effect only if made before init
     * builds the view.
     */
    private static IToastStyle sStyle = new ToastBlackStyle();
    private static Toast sToast;

    /**
     * Must run before any show: show calls sToast without a null check. Calling init again
     * replaces the toast and its view.
     */
    public static void init(Application application) {
        // 通知被关掉时系统 Toast 不显示，改用 WindowManager 显示
        if (NotificationManagerCompat.from(application).areNotificationsEnabled()) {
            sToast = new XToast(application);
        } else {
            sToast = new SupportToast(application);
        }
        sToast.setView(createTextView(application));
        sToast.setGravity(sStyle.getGravity(), sStyle.getXOffset(), sStyle.getYOffset());
    }

    /**
     * Class-level lock keeps each setText and show pair together when several threads call in.
     * Null or empty text shows nothing.
     */
    public static synchronized void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        sToast.setText(text);
        sToast.show();
    }

    private static TextView createTextView(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(sStyle.getBackgroundColor());
        drawable.setCornerRadius(dp2px(context, sStyle.getCornerRadius()));

        TextView textView = new TextView(context);
        // Toast.setText finds its text view by android.R.id.message; without this id it has no
        // view to fill.
        textView.setId(android.R.id.message);
        textView.setTextColor(sStyle.getTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sStyle.getTextSize());
        textView.setPadding(dp2px(context, sStyle.getPaddingLeft()), dp2px(context, sStyle.getPaddingTop()),
                dp2px(context, sStyle.getPaddingRight()), dp2px(context, sStyle.getPaddingBottom()));
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(sStyle.getMaxLines());
        textView.setBackground(drawable);
        // View.setZ exists only from API 21; older devices get the toast without elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setZ(sStyle.getZ());
        }
        return textView;
    }

    /**
     * Truncates toward zero, e.g. 24 dp at density 1.5 gives 36 px and 8 dp at 1.33 gives 10 px.
     */
    private static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
