/*
 * Screen listing pending friend applications from the IM SDK's friendship manager. On creation it
 * binds the list adapter and marks all applications as read, passing no callback. Each onResume
 * then reloads the list, so changes made elsewhere show when the user returns. An empty result
 * shows a no-applications message in place of the list, any other result replaces the adapter
 * contents, and an SDK error is toasted with its code and description.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.ui.adapter.NewFriendListAdapter;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class NewFriendActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.new_friend_list)
    RecyclerView mNewFriendList;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    /**
     * Created once in initView and refilled on every resume.
     */
    private NewFriendListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("新的联系人");
        mAdapter = new NewFriendListAdapter(mContext, R.layout.contact_new_friend_item);
        mNewFriendList.setAdapter(mAdapter);
        mNewFriendList.setLayoutManager(new LinearLayoutManager(mContext));
        V2TIMManager.getFriendshipManager().setFriendApplicationRead(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initPendency();
    }

    private void initPendency() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                // Only a non-null list of size zero takes the empty branch; a null list falls
                // through to replaceAll.
                if (v2TIMFriendApplicationResult.getFriendApplicationList() != null && v2TIMFriendApplicationResult.getFriendApplicationList().size() == 0) {
                    mEmptyText.setText(getResources().getString(R.string.no_friend_apply));
                    mNewFriendList.setVisibility(View.GONE);
                    mEmptyText.setVisibility(View.VISIBLE);
                    return;
                }
                mEmptyText.setVisibility(View.GONE);
                mNewFriendList.setVisibility(View.VISIBLE);
                mAdapter.replaceAll(v2TIMFriendApplicationResult.getFriendApplicationList());
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
