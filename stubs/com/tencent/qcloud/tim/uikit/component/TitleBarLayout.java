// Stands in for Tencent TUIKit: the title bar (back icon, title, right action), built in code.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final ImageView mLeft;
    private final TextView mTitle, mRight;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int h = RowList.dp(context, 48);
        mLeft = new ImageView(context);
        addView(mLeft, new LayoutParams(h, h));
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(0, h, 1));
        mRight = new TextView(context);
        mRight.setTextSize(22);
        mRight.setGravity(Gravity.CENTER);
        addView(mRight, new LayoutParams(h, h));
    }

    /**
     * TUIKit's title bar takes a position (left, middle or right) along with the title; this stub
     * only sets the middle text.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setRightText(String text) {
        mRight.setText(text);
    }

    public void setLeftIcon(int resId) {
        mLeft.setImageResource(resId);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}
