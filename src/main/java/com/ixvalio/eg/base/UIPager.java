/*
 * Enumerates the main screen's tabs, with declaration order giving tab order. Each constant pairs
 * a title, a selector drawable and a fragment class, and can build its own tab view.
 */
package com.ixvalio.eg.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.fragmnet.ContactFragment;
import com.ixvalio.eg.ui.fragmnet.ConversationFragment;
import com.ixvalio.eg.ui.fragmnet.GroupPlayFragment;
import com.ixvalio.eg.ui.fragmnet.MineOldFragment;
import com.ixvalio.eg.ui.fragmnet.PlayFragment;
import com.ixvalio.eg.ui.fragmnet.StarFragment;
import com.ixvalio.eg.ui.fragmnet.VoiceFragment;
import com.ixvalio.eg.utils.AppUtils;

/**
 * The tabs of MainActivity, in display order: name, icon (a selector on the selected state) and
 * fragment.
 */
public enum UIPager {
    GROUP_PLAY("群玩", R.drawable.tab_group_play, GroupPlayFragment.class),
    VOICE("声控", R.drawable.tab_voice, VoiceFragment.class),
    CONVERSATION("消息", R.drawable.tab_conversation, ConversationFragment.class),
    CONTACT("联系人", R.drawable.tab_contact, ContactFragment.class),
    STAR("星座", R.drawable.tab_star, StarFragment.class),
    PLAY("玩吧", R.drawable.tab_play, PlayFragment.class),
    MINE("我的", R.drawable.tab_mine, MineOldFragment.class);

    private final String title;
    private final int icon;
    /**
     * A Class is stored rather than a fragment instance, so every caller can create its own fresh
     * fragment for the tab.
     */
    private final Class<? extends Fragment> pager;

    UIPager(String title, int icon, Class<? extends Fragment> pager) {
        this.title = title;
        this.icon = icon;
        this.pager = pager;
    }

    /**
     * The tab widget marks the current tab's view selected, which switches icon and text colour.
     */
    public View getTabView(Context context) {
        // Inflated with no parent, so the item root's layout params are not applied and the caller
        // has to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_tab, null);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(icon);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(title);
        // State lists are matched in order. A selected view matches the first entry and gets the
        // accent colour; the empty state set matches anything else and gives grey 0xFF919191. If
        // the empty set came first, every state would be grey.
        tvName.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{AppUtils.getColor(R.color.colorAccent), 0xFF919191}));
        return view;
    }

    public Class<? extends Fragment> getPager() {
        return pager;
    }
}
