/*
 * Shows the friend list returned by the account-list API and links to the group list and to each
 * friend's info page. initView sets up the title-bar menu, the list adapter and the LoadingTips
 * overlay, then calls getData, which also serves as the overlay's reload action. getData's result
 * moves the overlay between loading, empty, finished and error states and fills the adapter.
 * Tapping a row opens the info page with that friend's id.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.FriendBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.helper.Menu;
import com.ixvalio.eg.ui.view.LoadingTips;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.ToastUtils;

import java.util.List;

public class ContactActivity extends BaseActivity {

    private Menu mMenu;
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_group)
    LinearLayout mLlGroup;
    @BindView(R.id.loadedTips)
    LoadingTips mLoadedTips;
    private CommonRecycleViewAdapter<FriendBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("密友");
        mNtb.setRightImagSrc(R.mipmap.chat_icon_add);
        // One menu instance is kept, so the right icon toggles it: a tap while it is shown hides
        // it, otherwise it shows it.
        mMenu = new Menu(this, mNtb, 1);
        mNtb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommonRecycleViewAdapter<FriendBean>(mContext, R.layout.item_account_list) {
            @Override
            public void convert(ViewHolderHelper helper, FriendBean item, int position) {
                String name = item.getName();
                // An unnamed friend's row shows the id instead of a blank label.
                if (TextUtils.isEmpty(name)) {
                    name = item.getId();
                }
                helper.setText(R.id.tv_name, name);
                ImageView iv = helper.getView(R.id.iv_icon);
                ImageLoadUtils.displayRound(mContext, iv, item.getHeadImg());
            }

        };
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The id comes from the adapter's current item at the tapped position.
                bundle.putString("key_id", mAdapter.get(position).getId());
                startNewActivity(FriendInfoActivity.class, bundle);
            }
        });

        // Reload from the overlay reruns getData. The loading state is set before the first
        // request, so the overlay starts in its loading state.
        mLoadedTips.bindView(mRv);
        mLoadedTips.setOnReloadListener(new LoadingTips.onReloadListener() {

            @Override
            public void reload() {
                getData();
            }
        });
        mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.loading);
        getData();
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getAccountList(1, null)
                .compose(RxHelper.<List<FriendBean>>rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<FriendBean>>() {
                    @Override
                    protected void onSuccess(List<FriendBean> friendBeans) {
                        // Null and empty results both give the empty state. The adapter's rows are
                        // replaced, not appended, only when data arrives.
                        if (null == friendBeans || friendBeans.size() == 0) {
                            mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.empty);
                        } else {
                            mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.finish);
                            mAdapter.replaceAll(friendBeans);
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        // Failure shows the server message and switches the overlay to error, from
                        // which reload calls getData again.
                        ToastUtils.showShort(mErrorBean.getMsg());

                        mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.error);

                    }
                });

    }

    /**
     * The group row opens the group list without extras.
     */
    @OnClick(R.id.ll_group)
    public void onViewClicked() {
        startNewActivity(GroupListActivity.class);
    }


}
