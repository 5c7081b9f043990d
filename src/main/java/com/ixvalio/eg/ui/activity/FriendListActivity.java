package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.FriendBean;
import com.ixvalio.eg.bean.ListBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.adapter.FriendListAdapter;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.utils.ToastUtils;

import java.util.List;

/**
 * Paged list of users: key_type 1 (the default) gives "我的关注", any other value gives "我的粉丝". The
 * type is also sent with each request. Tapping a row opens FriendInfoActivity for that user.
 */
public class FriendListActivity extends BaseActivity implements OnLoadMoreListener {


    @BindView(R.id.irc)
    IRecyclerView mIrc;
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    /**
     * Next page to request, 1-based. It advances only after a successful load, so a failed request
     * is retried on the same page.
     */
    private int page = 1;
    private int limit = 20;
    private FriendListAdapter mAdapter;
    private int type;
    /** True while another page may be asked for: no request is out and the last page has not arrived. */
    private boolean canLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("key_type", 1);
        if (type == 1) {
            mNtb.setTitleText("我的关注");
        } else {
            mNtb.setTitleText("我的粉丝");
        }
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FriendListAdapter(mContext, R.layout.item_friend_list);
        mIrc.setAdapter(mAdapter);
        getData();

        mIrc.setLoadMoreEnabled(true);
        mIrc.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("key_id", mAdapter.get(position).getId());
                startNewActivity(FriendInfoActivity.class, bundle);
            }
        });

    }


    private void getData() {
        canLoadMore = false;
        ApiManager.getInstance().mApiServer.getFriendList(type, page, limit)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<FriendBean>>() {

                    @Override
                    protected void onSuccess(ListBean<FriendBean> listBean) {
                        loadDataSuccess(listBean);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        canLoadMore = true;
                        if (mIrc != null) {
                            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.ERROR);
                        }
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    /**
     * Page 1 replaces the list and later pages append. A short page (e.g. 13 of limit 20) shows
     * the end footer. A full page of 20 hides the footer so another load can follow. Nothing
     * happens once views are unbound. Load-more is allowed again only after a full page.
     */
    public void loadDataSuccess(ListBean<FriendBean> listBean) {
        List<FriendBean> list = listBean.getData();
        if (mIrc != null) {
            if (page == 1) {
                mIrc.setRefreshing(false);
                mAdapter.replaceAll(list);
            } else {
                mAdapter.addAll(list);
            }
            if (list.size() < limit) {
                mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
            } else {
                mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
            }
            page++;
            canLoadMore = list.size() >= limit;
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Ignores load-more while a page is loading or after the last one, so no page is requested twice.
        if (canLoadMore) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }
}
