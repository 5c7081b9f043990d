package com.ixvalio.eg.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

/**
 * 黑名单: the IM black list; a row opens the friend profile, where the user can be taken off it.
 */
public class BlackListActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.black_list)
    ContactListView mBlackList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("黑名单");
        mBlackList.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("content", contact);
                startNewActivity(FriendProfileActivity.class, bundle);
            }
        });
    }

    /**
     * Reloaded on every resume, so a user taken off the list in the profile disappears here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBlackList.loadDataSource(ContactListView.DataSource.BLACK_LIST);
    }
}
