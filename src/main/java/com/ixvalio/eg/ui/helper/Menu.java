/*
 * Builds a popup list of three text rows under an anchor view and acts on the tapped row. The row
 * titles depend on the type: 1 gives fixed contact actions, and any other type gives three titles
 * from string resources. A tap first dismisses the popup, then either starts an activity (type 1)
 * or passes the title to the listener. show and hide only drive the single PopupWindow made in the
 * constructor.
 */
package com.ixvalio.eg.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.activity.CreateGroupChatActivity;
import com.ixvalio.eg.ui.activity.SearchActivity;

/**
 * Popup menu under a title bar. Type 1 (contacts) acts on its own items; type 3 (rooms) reports
 * the tapped title to its listener.
 */
public class Menu {

    private final Activity mActivity;
    private final View mAnchor;
    private final int mType;
    private final PopupWindow mPopup;
    private onItemClickListener mListener;

    public Menu(Activity activity, View anchor, int type) {
        mActivity = activity;
        mAnchor = anchor;
        mType = type;
        String[] titles = type == 1
                ? new String[]{"发起群聊", "添加好友", "加入群聊"}
                : new String[]{activity.getString(R.string.create_chat_game),
                activity.getString(R.string.create_chat_voice), activity.getString(R.string.search)};
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // This is 12dp converted to pixels; at density 3 it is 36, so rows get 36px vertical and
        // 72px horizontal padding and the elevation is 18px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            // index and title are copied into final locals for each row so every listener keeps
            // its own values.
            final int index = i;
            final String title = titles[i];
            TextView tv = new TextView(activity);
            tv.setText(title);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(15);
            tv.setPadding(padding * 2, padding, padding * 2, padding);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    onItemClick(index, title);
                }
            });
            layout.addView(tv);
        }
        // A measured width lets the popup line up with the anchor's right edge.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The width is fixed to the measured width of the widest row; the height wraps the rows.
        mPopup = new PopupWindow(layout, layout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopup.setElevation(padding / 2f);
    }

    private void onItemClick(int index, String title) {
        // Any type other than 1 only reports the title, and does nothing if no listener has been
        // set.
        if (mType != 1) {
            if (mListener != null) {
                mListener.onItemClick(title);
            }
            return;
        }
        Intent intent;
        if (index == 0) {
            intent = new Intent(mActivity, CreateGroupChatActivity.class);
        } else {
            // key_type 3 finds users to add, 4 finds groups to join.
            intent = new Intent(mActivity, SearchActivity.class);
            // index + 2 turns row 1 into 3 and row 2 into 4.
            intent.putExtra("key_type", index + 2);
        }
        mActivity.startActivity(intent);
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void show() {
        // Gravity.END lines the popup's end edge up with the anchor's end edge, which is the right
        // edge in left-to-right layouts.
        mPopup.showAsDropDown(mAnchor, 0, 0, Gravity.END);
    }

    public void hide() {
        mPopup.dismiss();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(String title);
    }
}
