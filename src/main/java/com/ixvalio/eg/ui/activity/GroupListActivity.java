/*
 * Shows the list of groups fetched from the server, one row per group with its name and a rounded
 * avatar, and opens a group chat when a row is tapped. initView sets up the title, the adapter and
 * the LoadingTips view, marks the state as loading and calls getData. getData switches LoadingTips
 * to empty, finish or error based on the response, and the error state's reload calls getData
 * again. The adapter's contents are the only state shared between the fetch and the tap handler.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.GroupInfoBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.LoadingTips;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

public class GroupListActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.loadedTips)
    LoadingTips mLoadedTips;

    /**
     * Holds the groups from the last non-empty response; startChatActivity looks up the tapped
     * group by position here.
     */
    private CommonRecycleViewAdapter<GroupInfoBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText(R.string.group);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Reuses the account-list row layout and fills only the name text and the round icon.
        mAdapter = new CommonRecycleViewAdapter<GroupInfoBean>(mContext, R.layout.item_account_list) {
            @Override
            public void convert(ViewHolderHelper helper, GroupInfoBean bean, int position) {
                helper.setText(R.id.tv_name, bean.getName());
                ImageView imageView = helper.getView(R.id.iv_icon);
                ImageLoadUtils.displayRound(mContext,imageView,bean.getHeadImg());
            }
        };
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startChatActivity(position);
            }
        });
        // Binds the tips view to the list, and its reload callback lets a user retry from the
        // error state by running the same request again.
        mLoadedTips.bindView(mRv);
        mLoadedTips.setOnReloadListener(new LoadingTips.onReloadListener() {
            @Override
            public void reload() {
                getData();
            }
        });
        // The loading state is shown before the first request, and getData's callbacks replace it
        // with the outcome.
        mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.loading);
        getData();
    }

    /**
     * Builds a group-type ChatInfo from the tapped row's id and name and passes it as the
     * "chatInfo" extra. The key string is the contract with ChatActivity, so both sides must use
     * the same key.
     */
    private void startChatActivity(int position){
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(mAdapter.get(position).getId());
        chatInfo.setChatName(mAdapter.get(position).getName());
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    /**
     * Only calls super, so the list is not refreshed when the user comes back. Data is loaded only
     * from initView and from reload.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getGroupList(1, null)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<GroupInfoBean>>() {
                    @Override
                    protected void onSuccess(List<GroupInfoBean> list) {
                        // A null or empty list shows the empty state and leaves the adapter
                        // untouched, so rows from an earlier successful load stay in the adapter.
                        if (list == null || list.size() == 0) {
                            mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.empty);
                        } else {
                            mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.finish);
                            // replaceAll swaps in the whole list, so a reload after a success
                            // replaces the rows instead of duplicating them.
                            mAdapter.replaceAll(list);
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        // On failure, the server message is toasted and the error state is shown,
                        // which offers the reload path.
                        ToastUtils.showShort(mErrorBean.getMsg());
                        mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.error);
                    }
                });
    }
}
