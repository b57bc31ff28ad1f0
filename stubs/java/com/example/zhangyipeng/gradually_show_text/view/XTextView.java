// Stand-in for the gradually-show-text XTextView (com.example.zhangyipeng.gradually_show_text.view), not served: only the members this app calls.
package com.example.zhangyipeng.gradually_show_text.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A TextView that shows its text one more character every delay-play-time ms. */
public class XTextView extends TextView {
    private String content = "";
    private int shown;
    private int delayPlayTime = 100;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            if (shown < content.length()) {
                shown++;
                setText(content.substring(0, shown));
                postDelayed(this, delayPlayTime);
            }
        }
    };

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts showing this text from its first character. */
    public void setTextContent(String text) {
        content = text == null ? "" : text;
        shown = 0;
        setText("");
        removeCallbacks(showNext);
        postDelayed(showNext, delayPlayTime);
    }

    /** Time in ms before each next character appears. */
    public void setDelayPlayTime(int ms) {
        delayPlayTime = ms;
    }

    /** "center" centres the text; anything else puts it at the start. */
    public void setTextAlignment(String alignment) {
        setGravity("center".equals(alignment) ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showNext);
        super.onDetachedFromWindow();
    }
}
