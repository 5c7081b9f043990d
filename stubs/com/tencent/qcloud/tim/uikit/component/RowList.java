// Stands in for Tencent TUIKit's lists: a scrolling column of rows (avatar, title, second line, right text).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class RowList extends ScrollView {
    protected final LinearLayout mBox;

    public RowList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBox = new LinearLayout(context);
        mBox.setOrientation(LinearLayout.VERTICAL);
        addView(mBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void add(View row) {
        mBox.addView(row);
    }

    public void clear() {
        mBox.removeAllViews();
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** A row; its child 0 is the avatar. sub and right may be null; radius in dp rounds the avatar. */
    public static LinearLayout row(Context c, String face, int radius, CharSequence title, float titleSize,
                                   CharSequence sub, float subSize, CharSequence right, float rightSize) {
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int p = dp(c, 8);
        row.setPadding(p, p, p, p);
        ImageView avatar = new ImageView(c);
        row.addView(avatar, new LinearLayout.LayoutParams(dp(c, 44), dp(c, 44)));
        if (!TextUtils.isEmpty(face)) {
            if (radius > 0) Glide.with(c).load(face).transform(new RoundedCorners(dp(c, radius))).into(avatar);
            else Glide.with(c).load(face).into(avatar);
        }
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(p, 0, p, 0);
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        texts.addView(text(c, title, titleSize));
        if (sub != null) texts.addView(text(c, sub, subSize));
        if (right != null) row.addView(text(c, right, rightSize));
        return row;
    }

    private static TextView text(Context c, CharSequence s, float size) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(size);
        return t;
    }
}
