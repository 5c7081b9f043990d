/*
 * Builds a new group chat from the user's account list. init() puts the current user into mMembers
 * and shows fetched accounts with checkboxes that add or remove entries in mMembers. It also wires
 * the title bar's right text to createGroupChat(), and a dialog sets joinType, the index into the
 * join-type strings shown in mTvJoinType. createGroupChat() checks the selection, derives a group
 * name, signs the parameters and passes a JSON body to submit(), which posts it and closes the
 * screen on success.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.FriendBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.SignUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群聊
 */

public class CreateGroupChatActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_join_type)
    LinearLayout mLlJoinType;
    @BindView(R.id.tv_join_type)
    TextView mTvJoinType;

    /**
     * Set before the request and cleared only on failure, so repeated taps send one request; on
     * success the activity finishes instead.
     */
    private boolean mCreating;
    /**
     * Index 0 holds the current user added in init(); friends ticked in the list are appended
     * after it.
     */
    private ArrayList<FriendBean> mMembers = new ArrayList<>();
    private CommonRecycleViewAdapter<FriendBean> mAdapter;
    private LoadingDialog loadingDialog;

    private int mGroupType = -1;
    private int mJoinTypeIndex = 2;
    private ArrayList<String> mJoinTypes = new ArrayList<>();
    /**
     * Index into mJoinTypes, starting at the first entry; the request sends this value as
     * joinType.
     */
    private int joinType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        String[] joinTypes = getResources().getStringArray(R.array.group_join_type);
        mJoinTypes.addAll(Arrays.asList(joinTypes));
        FriendBean mineBean = new FriendBean();
        mineBean.setId(UserInfoUtils.getUserId());
        mineBean.setName(UserInfoUtils.getName());
        // The user counts as a member, so a size of 1 means no friend is selected.
        mMembers.add(0, mineBean);
        mNtb.setRightTitleVisibility(true);
        mNtb.setRightTitle(R.string.sure);
        mNtb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroupChat();
            }
        });
        mTvJoinType.setText(mJoinTypes.get(joinType));
        mAdapter = new CommonRecycleViewAdapter<FriendBean>(mContext, R.layout.item_account_list) {

            @Override
            public void convert(ViewHolderHelper helper, final FriendBean bean, int position) {
                String name = bean.getName();
                // Accounts without a name show their id instead.
                if (TextUtils.isEmpty(name)) name = bean.getId();
                helper.setText(R.id.tv_name, name);
                ImageView imageView = helper.getView(R.id.iv_icon);
                ImageLoadUtils.displayRound(mContext, imageView, bean.getHeadImg());
                CheckBox checkBox = helper.getView(R.id.cb);
                // The checked state is recomputed from mMembers on every bind, so recycled rows
                // show the right state; contains() relies on FriendBean's equals.
                checkBox.setChecked(mMembers.contains(bean));
                checkBox.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind so it refers to the bean now shown in
                // this row.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            mMembers.add(bean);
                        } else {
                            mMembers.remove(bean);
                        }
                    }
                });
            }
        };
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
        mNtb.setTitleText(R.string.create_group_chat);
        getData();
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getAccountList(1, null)
                .compose(RxHelper.<List<FriendBean>>rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<FriendBean>>() {
                    @Override
                    protected void onSuccess(List<FriendBean> list) {
                        // The fetched accounts replace the adapter's list; a failed load leaves
                        // the list as it was and shows the server message.
                        mAdapter.replaceAll(list);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    @OnClick(R.id.ll_join_type)
    public void onViewClicked() {
        new MaterialDialog.Builder(mContext)
                .title("加群方式")
                .items(mJoinTypes)
                .itemsCallbackSingleChoice(joinType, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        joinType = which;
                        mTvJoinType.setText(mJoinTypes.get(which));
                        return true;
                    }
                })
                .show();
    }

    private void createGroupChat() {
        if (mCreating) return;
        // With mGroupType at its initial -1, only the first check applies: if mMembers holds just
        // the user, a tip is shown and nothing is created.
        if (mGroupType < 3) {
            if (mMembers.size() == 1) {
                ToastUtil.toastLongMessage(getResources().getString(R.string.tips_empty_group_member));
                return;
            }
        }
        if (mGroupType > 0) {
            if (mJoinTypeIndex == -1) {
                ToastUtil.toastLongMessage(getResources().getString(R.string.tips_empty_group_type));
                return;
            }
        }
        if (mGroupType == 0) {
            mJoinTypeIndex = -1;
        }
        // The name starts with the logged-in IM user id and appends each selected friend's name,
        // or id, after "、"; for user u1 with friends Ann and Bob it is "u1、Ann、Bob".
        String groupName = V2TIMManager.getInstance().getLoginUser();
        for (int i = 1; i < mMembers.size(); i++) {
            String name = mMembers.get(i).getName();
            if (TextUtils.isEmpty(name)) name = mMembers.get(i).getId();
            groupName = groupName + "、" + name;
        }
        // Names over 20 characters are cut to 17 characters plus "...", so a 25-character name
        // becomes 17 + 3 = 20.
        if (groupName.length() > 20) {
            groupName = groupName.substring(0, 17) + "...";
        }
        mCreating = true;
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // TreeMap iterates its keys in sorted order; SignUtils adds its base fields, and the sign
        // is computed over the map before sign and aids are added.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("ownerAid", UserInfoUtils.getUserId());
        map.put("name", groupName);
        map.put("joinType", joinType + "");
        SignUtils.setBaseMap(mContext, map);
        String sign = SignUtils.getSignText(map);
        map.put("sign", sign);
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mMembers.size(); i++) {
                FriendBean friendBean = mMembers.get(i);
                jsonArray.put(friendBean.getId());
            }
            // The string map goes through Gson into a JSONObject so that aids can be added as a
            // real JSON array rather than a string.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(map));
            jsonObject.put("aids", jsonArray);
            submit(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submit(JSONObject jsonObject) {
        // The body is sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        ApiManager.getInstance().mApiServer.createGroup(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        // Closing the screen waits for the success animation through the finish
                        // listener.
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        // A failure re-enables creating so the user can adjust the selection and
                        // retry.
                        mCreating = false;
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }


                });
    }
}
