/*
 * Shows a paged, pull-to-refresh list of rooms of one type from the server, with the current
 * user's own room moved to the top. Each room can open a dialog with a grid of its members, or be
 * entered. getData requests the current page, and the success and failure handlers update the
 * list, the load-more footer and the LoadingTips state. onRefresh and onResume reset page to 1,
 * while onLoadMore advances it. Entering a room, by tapping an item after a permission check or by
 * the random button, first posts to the server and opens ChatActivity only when the returned
 * room's chat status is "0".
 */
package com.ixvalio.eg.ui.fragmnet;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseFragment;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.ListBean;
import com.ixvalio.eg.bean.MemberBean;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.activity.ChatActivity;
import com.ixvalio.eg.ui.adapter.GroupPlayListAdapter;
import com.ixvalio.eg.ui.view.LoadingTips;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class GroupPlayListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.irc)
    IRecyclerView mIrc;
    @BindView(R.id.loadedTips)
    LoadingTips mLoadedTips;
    @BindView(R.id.iv_random)
    ImageView mIvRandom;
    private GroupPlayListAdapter mAdapter;
    /**
     * One-based page counter: onLoadMore raises it before requesting, onRefresh and reload reset
     * it to 1, and a failed later page lowers it again.
     */
    private int page = 1;
    private int limit = 20;
    private RecyclerView rvMember;
    /**
     * All four must be granted before an item tap enters a room; checkPermission requests the
     * whole set when any is missing.
     */
    String[] mPerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Stores position+1 under "key_type", so tab position 0 asks for room type 1; initView copies
     * it into type, which getData sends with every request.
     */
    public static Fragment newInstance(int position) {

        Bundle args = new Bundle();
        args.putInt("key_type", position+1);
        Fragment fragment = new GroupPlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int type;

    private CommonRecycleViewAdapter<MemberBean> membersAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_pley_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("key_type");
        }

        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
        // One 4-column grid is built here and reused by every member dialog; each click only swaps
        // its adapter's contents.
        rvMember = new RecyclerView(mContext);
        rvMember.setPadding(AppUtils.getDimension2Int(R.dimen.dp_10), 0, AppUtils.getDimension2Int(R.dimen.dp_10), 0);
        rvMember.setLayoutManager(new GridLayoutManager(mContext, 4));
        membersAdapter = new CommonRecycleViewAdapter<MemberBean>(mContext, R.layout.item_icon_text) {

            @Override
            public void convert(ViewHolderHelper helper, MemberBean o, int i) {
                // A member with a null or empty name is labelled by its id instead.
                if (TextUtils.isEmpty(o.getName())) {
                    helper.setText(R.id.tv_name, o.getId());
                } else {
                    helper.setText(R.id.tv_name, o.getName());
                }

                ImageView iv_icon = helper.getView(R.id.iv_icon);
                ImageLoadUtils.displayRound(mContext, iv_icon, o.getHeadImg());
            }
        };
        rvMember.setAdapter(membersAdapter);

        mAdapter = new GroupPlayListAdapter(mContext, R.layout.item_group_play, new GroupPlayListAdapter.OnMemberClickListener() {
            @Override
            public void onClick(int position) {
                // Loads the tapped room's members into the shared grid before it is shown.
                membersAdapter.replaceAll(mAdapter.get(position).getMembers());
                // The grid leaves the previous dialog before it goes into a new one.
                if (rvMember.getParent() != null) {
                    ((ViewGroup) rvMember.getParent()).removeView(rvMember);
                }
                new MaterialDialog.Builder(mContext)
                        .customView(rvMember, false)
                        .show();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When permissions are missing the tap only triggers the request, so the user must
                // tap again after granting.
                if (checkPermission()) {
                    enterRoom(mAdapter.get(position));
                }
            }
        });
        mIrc.setAdapter(mAdapter);
        mIrc.setLoadMoreEnabled(true);
        mIrc.setRefreshEnabled(true);
        mIrc.setOnLoadMoreListener(this);
        mIrc.setOnRefreshListener(this);
        mLoadedTips.bindView(mIrc);
        // Starts in the loading state; the first getData result switches it to finish, empty or
        // error.
        mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.loading);
        mLoadedTips.setOnReloadListener(new LoadingTips.onReloadListener() {
            @Override
            public void reload() {
                mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.loading);
                page = 1;
                getData();
            }
        });
        getData();
    }

    /**
     * Posts {"id": gid} as JSON. On success, the RoomBean the server returns decides entry, not
     * the list item passed in.
     */
    private void enterRoom(RoomBean bean) {
        HashMap<String, String> map = new HashMap<>();

        map.put("id", bean.getGid());
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);

        ApiManager.getInstance().mApiServer.enterRoom(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<RoomBean>() {
                    @Override
                    protected void onSuccess(RoomBean roomBean) {
                        if (TextUtils.equals(roomBean.getChatStatus(), "0")) {
                            enter(roomBean);
                        } else {
                            ToastUtils.showShort("房间已关闭");
                            // Removes the list item captured from the enterRoom call, because the
                            // returned roomBean is a different object.
                            mAdapter.remove(bean);
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    /**
     * Opens ChatActivity as a group conversation keyed by the room's gid and titled with its
     * title. It also passes key_type 0 and the room's aid as key_id.
     */
    private void enter(RoomBean bean) {
        //进入
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(bean.getGid());
        chatInfo.setChatName(bean.getTitle());
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        bundle.putInt("key_type", 0);
        bundle.putString("key_id", bean.getAid());
        startNewActivity(ChatActivity.class, bundle);
    }


    /**
     * Fetches `limit` rooms of `type` for the current page and passes them to loadDataSuccess on
     * success.
     */
    private void getData() {
        ApiManager.getInstance().mApiServer.getRoomList(0, type, null, page, limit)
                .compose(RxHelper.<ListBean<RoomBean>>rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<RoomBean>>() {
                    @Override
                    protected void onSuccess(ListBean<RoomBean> listBean) {
                        loadDataSuccess(listBean);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                        // The bound views may already be cleared when a late response arrives, so
                        // the handler stops here.
                        if (mIrc == null) return;
                        mIrc.setRefreshing(false);
                        // A failed later page is asked for again by the next load-more.
                        if (page > 1) {
                            page -= 1;
                            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.ERROR);
                        }
                        // The full error view replaces the list only when no rooms are shown;
                        // otherwise the loaded rooms stay under the toast.
                        if (mAdapter.getSize() == 0) {
                            mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.error);
                        }
                    }
                });
    }

    public void loadDataSuccess(ListBean<RoomBean> listBean) {
        // Same guard against a response that arrives after the views are cleared.
        if (mIrc == null) return;
        mIrc.setRefreshing(false);
        List<RoomBean> data = listBean.getData();
        if (data == null || data.size() == 0) {
            // An empty later page ends the list under the rooms already shown.
            if (page > 1) {
                mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
            } else {
                mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.empty);
            }
        } else {
            mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.finish);
            // Taken before either reorder below, which removes an item from data.
            int size = data.size();
            if (mIrc != null) {

                // On the first page, the first room whose aid equals the current user id is moved
                // to the front, and the whole list is replaced. For example, [A, B, Mine, C]
                // becomes [Mine, A, B, C].
                if (page == 1) {
                    for (int i = 0; i < data.size(); i++) {
                        RoomBean bean = data.get(i);
                        if (TextUtils.equals(bean.getAid(), UserInfoUtils.getUserId())) {
                            data.remove(i);
                            data.add(0, bean);
                            break;
                        }
                    }
                    mAdapter.replaceAll(data);
                } else {
                    // On later pages, the user's own room is inserted at adapter position 0, above
                    // the rooms from earlier pages, and the remaining rooms are appended.
                    for (int i = 0; i < data.size(); i++) {
                        RoomBean bean = data.get(i);
                        if (TextUtils.equals(bean.getAid(), UserInfoUtils.getUserId())) {
                            data.remove(i);
                            mAdapter.addAt(0,bean);
                            break;
                        }
                    }
                    mAdapter.addAll(data);
                }

                // A page shorter than limit means there is nothing more; with limit 20, a page of
                // 13 shows the end footer. The size is taken before the user's own room is moved.
                if (size < limit) {
                    mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);

                } else {
                    mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
                }
            }
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        page += 1;
        if (page > 1) {
            //上拉加载更多
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load comes from initView, so this refresh runs only when the list already
        // holds rooms. This is the case when the user returns from a room.
        if (mIrc != null && mAdapter.getSize() > 0) {
            onRefresh();
        }
    }


    @Override
    public void onRefresh() {
        // With page back at 1, loadDataSuccess replaces the whole list instead of appending.
        page = 1;
        getData();
    }

    @OnClick(R.id.iv_random)
    public void onViewClicked() {
        // Picks among the rooms loaded so far: nextInt(size) gives 0 to size-1, so 5 rooms give an
        // index from 0 to 4.
        if (mAdapter.getSize() > 0) {
            Random random = new Random();
            int index = random.nextInt(mAdapter.getSize());
            enterRoom(mAdapter.get(index));
        }
    }


    /**
     * Returns true only when all four permissions are held. Otherwise it requests them with
     * request code 1000 and returns false.
     */
    private boolean checkPermission() {
        if (!EasyPermissions.hasPermissions(mContext, mPerms)) {
            EasyPermissions.requestPermissions(this, "获取部分必要权限", 1000, mPerms);
            return false;
        } else {
            return true;
        }
    }

}
