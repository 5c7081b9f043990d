/*
 * Searches rooms, users or groups by typed text and shows the hits in one list, choosing the mode
 * from the integer extra "key_type" read in initView. initInfo sets the title, hint and adapter
 * for modes 0, 3 and 4. The search button then calls the matching fetch method, which fills that
 * adapter and moves the loading tips to finish, empty or error. Tapping a room checks permissions,
 * asks the server to enter it and opens a group chat. Tapping a user opens their info page, and a
 * group row's button sends a join request through the Tencent IM SDK.
 */
package com.ixvalio.eg.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.ixvalio.eg.bean.GroupInfoBean;
import com.ixvalio.eg.bean.ListBean;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.adapter.GroupPlayListAdapter;
import com.ixvalio.eg.ui.view.LoadingTips;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.edit_query)
    EditText mEditQuery;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.loadedTips)
    LoadingTips mLoadedTips;
    /**
     * Search mode: 0 rooms, 3 users, 4 groups; any other value sets up no adapter, and the search
     * button then only shows the loading state.
     */
    private int type;
    /**
     * Only the adapter for the current mode is created; the other two stay null for the activity's
     * lifetime.
     */
    private GroupPlayListAdapter gameAdapter;
    private CommonRecycleViewAdapter<FriendBean> friendAdapter;
    private CommonRecycleViewAdapter<GroupInfoBean> groupAdapter;
    /**
     * Needed before entering a room; checkPermission asks for all four together whenever any of
     * them is missing.
     */
    String[] mPerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Without extras initInfo is skipped, so no title, hint or adapter is set and type keeps
        // its default of 0.
        if (extras != null) {
            type = extras.getInt("key_type");
            initInfo(type);
        }
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mLoadedTips.bindView(mRv);
    }

    private void initInfo(int type) {
        switch (type) {
            case 0:
                mNtb.setTitleText("搜索");
                mEditQuery.setHint("请输入房间的名字/ID");
                // Starts with no data; results are put in later by getGameData through replaceAll.
                gameAdapter = new GroupPlayListAdapter(mContext, R.layout.item_group_play, null);
                mRv.setAdapter(gameAdapter);
                gameAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // When permissions are missing the tap only starts the request and does
                        // not enter the room, so the user must tap again after granting.
                        if (checkPermission()) {
                            enterRoom(gameAdapter.get(position));
                        }
                    }
                });
                break;
            case 3://添加好友
                mEditQuery.setHint("请输入用户的名字/ID");
                mNtb.setTitleText("添加好友");
                friendAdapter = new CommonRecycleViewAdapter<FriendBean>(mContext, R.layout.item_account_list) {
                    @Override
                    public void convert(ViewHolderHelper helper, FriendBean bean, int position) {
                        String name = bean.getName();
                        // Falls back to the ID, so a user whose name is empty or null is listed by
                        // ID instead.
                        if (TextUtils.isEmpty(name)) {
                            name = bean.getId();
                        }
                        helper.setText(R.id.tv_name, name);
                        ImageView imageView = helper.getView(R.id.iv_icon);
                        ImageLoadUtils.displayRound(mContext, imageView, bean.getHeadImg());
                    }
                };
                friendAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // FriendInfoActivity receives the tapped user's ID under "key_id".
                        bundle.putString("key_id",friendAdapter.get(position).getId());
                        startNewActivity(FriendInfoActivity.class,bundle);
                    }
                });
                mRv.setAdapter(friendAdapter);
                break;
            case 4://添加群聊
                mEditQuery.setHint("请输入群聊的名字/ID");
                mNtb.setTitleText("添加群聊");
                groupAdapter = new CommonRecycleViewAdapter<GroupInfoBean>(mContext, R.layout.item_account_list) {
                    @Override
                    public void convert(ViewHolderHelper helper, GroupInfoBean bean, int position) {
                        String name = bean.getName();
                        if (TextUtils.isEmpty(name)) {
                            name = bean.getId();
                        }
                        ImageView imageView = helper.getView(R.id.iv_icon);
                        ImageLoadUtils.displayRound(mContext, imageView, bean.getHeadImg());
                        // Unlike the user list, group rows have no item click; each row shows its
                        // button, and the button joins the group whose ID this row shows.
                        helper.setText(R.id.tv_name, name).setVisible(R.id.btn,true).setOnClickListener(R.id.btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                joinGroup(bean.getId());
                            }
                        });
                    }
                };
                mRv.setAdapter(groupAdapter);
                break;
        }

    }

    /**
     * Returns true only when every permission in mPerms is already granted; otherwise it starts
     * the request with code 1000 and returns false at once, without waiting for the answer.
     */
    private boolean checkPermission() {
        if (EasyPermissions.hasPermissions(mContext, mPerms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "获取部分必要权限", 1000, mPerms);
            return false;
        }
    }


    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        // An empty field is rejected before any request; text made only of spaces is not empty and
        // is sent as the query.
        if (TextUtils.isEmpty(mEditQuery.getText())) {
            ToastUtils.showShort("搜索条件不能为空");
            return;
        }
        // Set before the request so the success or failure callback can replace it with finish,
        // empty or error.
        mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.loading);
        switch (type) {
            case 0:
                getGameData();
                break;
            case 3:
                getFriendData();
                break;
            case 4:
                getGroupData();
                break;
        }

    }

    private void getGameData() {
        // Unlike the user and group searches, the rooms come wrapped in a ListBean, so the list is
        // read through getData.
        ApiManager.getInstance().mApiServer.getRoomList(0, 4, mEditQuery.getText().toString(), 1, 10)
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<ListBean<RoomBean>>() {
            @Override
            protected void onSuccess(ListBean<RoomBean> list) {
                List<RoomBean> data = list.getData();
                // A null or empty result leaves any earlier rows in the adapter untouched and only
                // switches the tips to empty.
                if (data != null && data.size() > 0) {
                    gameAdapter.replaceAll(data);
                    mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.finish);
                } else {
                    mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.empty);
                }
            }

            @Override
            protected void onFailed(ErrorBean mErrorBean) {
                mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.error);
                ToastUtils.showShort(mErrorBean.getMsg());
            }
        });
    }

    private void enterRoom(RoomBean bean) {
        HashMap<String, String> map = new HashMap<>();
        // The server receives the tapped room's gid as the JSON body {"id": gid}.
        map.put("id", bean.getGid());
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.enterRoom(requestBody).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<RoomBean>() {
                    @Override
                    protected void onSuccess(RoomBean bean) {
                        // The room returned by the server, not the tapped list item, supplies the
                        // chat's ID, title and aid.
                        enter(bean);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    private void enter(RoomBean bean) {
        ChatInfo chatInfo = new ChatInfo();
        // Opens the room as a group conversation whose ID is its gid; ChatActivity also receives
        // key_type 0 and the room's aid under "key_id".
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(bean.getGid());
        chatInfo.setChatName(bean.getTitle());
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        bundle.putInt("key_type", 0);
        bundle.putString("key_id", bean.getAid());
        startNewActivity(ChatActivity.class, bundle);

    }

    private void getGroupData() {
        // Group and user searches both pass 2 as the first argument and receive a plain list
        // rather than a ListBean.
        ApiManager.getInstance().mApiServer.getGroupList(2, mEditQuery.getText().toString())
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<List<GroupInfoBean>>() {
            @Override
            protected void onSuccess(List<GroupInfoBean> list) {
                if (list != null && list.size() > 0) {
                    groupAdapter.replaceAll(list);
                    mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.finish);
                } else {
                    mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.empty);
                }
            }

            @Override
            protected void onFailed(ErrorBean mErrorBean) {
                mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.error);
                ToastUtils.showShort(mErrorBean.getMsg());
            }
        });
    }

    private void getFriendData() {
        ApiManager.getInstance().mApiServer.getAccountList(2, mEditQuery.getText().toString())
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<List<FriendBean>>() {
            @Override
            protected void onSuccess(List<FriendBean> list) {
                if (list != null && list.size() > 0) {
                    friendAdapter.replaceAll(list);
                    mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.finish);
                } else {
                    mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.empty);
                }
            }

            @Override
            protected void onFailed(ErrorBean mErrorBean) {
                mLoadedTips.setLoadingStatus(LoadingTips.LoadStatus.error);
                ToastUtils.showShort(mErrorBean.getMsg());
            }
        });
    }

    private void joinGroup(String id) {
        // Joins with an empty request message; success only means the request was sent, as the
        // toast says.
        V2TIMManager.getInstance().joinGroup(id, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("加群申请已发出");
            }

            @Override
            public void onError(int code, String desc) {
                // 10013: already a member of the group
                if (code == 10013) {
                    ToastUtils.showShort("你已是该群成员");
                } else {
                    // Any other failure shows the raw code and description, e.g. "Error code =
                    // 6014, desc = ...".
                    ToastUtils.showShort("Error code = " + code + ", desc = " + desc);
                }
            }
        });
    }
}
