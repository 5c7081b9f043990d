/*
 * Shows the contact list held in the bound ContactLayout and reacts to taps on it. A pop-up menu
 * is toggled from the title bar's right button. The first three rows open the new-friend,
 * group-list and blacklist screens, and any later row opens a friend profile carrying the tapped
 * item. The list is reloaded through initDefault on every resume, so it is current again after
 * returning from any of those screens.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.App;
import com.ixvalio.eg.base.BaseFragment;
import com.ixvalio.eg.ui.activity.BlackListActivity;
import com.ixvalio.eg.ui.activity.FriendProfileActivity;
import com.ixvalio.eg.ui.activity.GroupListActivity;
import com.ixvalio.eg.ui.activity.NewFriendActivity;
import com.ixvalio.eg.ui.helper.Menu;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

/**
 * 联系人界面
 */
public class ContactFragment extends BaseFragment {
    private static final String TAG = ContactFragment.class.getSimpleName();
    /**
     * Created in initView and reused by the title bar listener, so it must exist before the right
     * button can be tapped.
     */
    private Menu mMenu;
    @BindView(R.id.contact_layout)
    ContactLayout mContactLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.contact_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Needs mContactLayout already bound, because the menu is anchored to that layout's title
        // bar.
        mMenu = new Menu(getActivity(), mContactLayout.getTitleBar(), 1);

        // A tap toggles the menu: a showing menu is hidden, a hidden one is shown.
        mContactLayout.getTitleBar().setOnRightClickListener(v -> {
            if (mMenu.isShowing()) {
                mMenu.hide();
            } else {
                mMenu.show();
            }
        });

        mContactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                // 此处位置0  1  2 位置为“新的朋友”， “群聊”， “黑名单” ，这里的点击事件单独处理
                if (position == 0) {
                    Intent intent = new Intent(mContext, NewFriendActivity.class);
                    // The activity is started from the application context, not an activity, and
                    // Android refuses such a start unless FLAG_ACTIVITY_NEW_TASK is set; the same
                    // holds for each branch below.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                    return;
                } else if (position == 1) {
                    Intent intent = new Intent(mContext, GroupListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                    return;
                } else if (position == 2) {
                    Intent intent = new Intent(mContext, BlackListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                    return;
                } else {
                    // Every position from 3 upward is treated as a real contact, and the tapped
                    // bean is attached under the key "content", which the profile screen has to
                    // read with the same key.
                    Intent intent = new Intent(mContext, FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", contact);
                    App.getContext().startActivity(intent);
                }
            }
        });
    }

    private void refreshData() {
        mContactLayout.initDefault();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the contact list is rebuilt each time the
        // fragment comes back to the foreground.
        refreshData();
    }
}
