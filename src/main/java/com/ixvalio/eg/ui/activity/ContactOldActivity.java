/*
 * An older contact screen built on the TIM UIKit ContactLayout. The title bar's right button
 * toggles a menu, and rows open the new-friend, group-list or friend-profile pages. Every onResume
 * reloads the list through initDefault.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.App;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.ui.helper.Menu;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class ContactOldActivity extends BaseActivity {


    @BindView(R.id.contact_layout)
    ContactLayout mContactLayout;
    private Menu mMenu;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_old;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMenu = new Menu(this, mContactLayout.getTitleBar(), 1);
        mContactLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }

            }

        });

        mContactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                // The first two rows are treated as fixed entries, new friends and then groups.
                // Any other position is a contact whose bean is passed as the "content" extra.
                if (position == 0) {
                    Intent intent = new Intent(mContext, NewFriendActivity.class);
                    // Activities are started from the application context, which Android allows
                    // only with FLAG_ACTIVITY_NEW_TASK, so each branch sets it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(mContext, GroupListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                } else {
                    // 显示好友详情
                    Intent intent = new Intent(mContext, FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", contact);
                    App.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * 刷新联系人列表
     */
    private void refreshData() {
        mContactLayout.initDefault();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

}
