/*
 * Shows and edits the settings of one chat group by combining two sources: a group record from the
 * app's own server and the IM SDK's group info. initView reads the group id from the extras and
 * calls getData. getData first stores the server record in infoBean and renders it through
 * initInfo. Only after that does it create mProvider and load the IM group info into mGroupInfo
 * through setGroupInfo, which overwrites the shared views and adjusts which rows are visible. The
 * click handlers, dialogs and modify methods rely on infoBean, mProvider and mGroupInfo being set
 * in that order. Results from the member manager and the image picker come back through
 * onActivityResult.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.GroupInfoBean;
import com.ixvalio.eg.bean.MemberBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.adapter.GroupMemberAdapter;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.ShareDialog;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 群信息页面
 */
public class GroupInfoActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.ll_change_group_head)
    LinearLayout mLlChangeGroupHead;
    @BindView(R.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(R.id.ll_change_group_name)
    LinearLayout mLlChangeGroupName;
    @BindView(R.id.tv_group_id)
    TextView mTvGroupId;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.ll_member)
    LinearLayout mLlMember;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.ll_group_notice)
    LinearLayout mLlGroupNotice;
    @BindView(R.id.tv_mine_name)
    TextView mTvMineName;
    @BindView(R.id.ll_mine_name)
    LinearLayout mLlMineName;
    @BindView(R.id.sw_top)
    SwitchCompat mSwTop;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.btn_dissolve)
    TextView mBtnDissolve;
    @BindView(R.id.btn_transform)
    TextView mBtnTransform;
    @BindView(R.id.tv_join_type)
    TextView mTvJoinType;
    @BindView(R.id.ll_join_type)
    LinearLayout mLlJoinType;

    /**
     * Holds the member grid. When the current user is the owner, it also holds one extra
     * placeholder item whose head image is the literal "subtract".
     */
    private GroupMemberAdapter mAdapter;
    /**
     * Request code for the cropped-image picker. onActivityResult sends its first result to
     * upload.
     */
    private static final int REQUEST_CODE_IMAGE = 1000;
    /**
     * Request code for the member manager screen. A RESULT_OK reply reloads everything through
     * getData.
     */
    private static final int REQUEST_CODE_MEMBER = 1001;

    @Override
    protected int getLayoutId() {
        // Reads key_type into the type field and chooses the layout from it. initView later passes
        // type to the adapter, so it relies on this method having run first.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields -1, which falls through to the default layout. Only 0 selects
            // activity_group_info2.
            type = bundle.getInt("key_type", -1);
            if (type == 0) {
                return R.layout.activity_group_info2;
            }
        }

        return R.layout.activity_group_info;
    }

    /**
     * The join-type labels from R.array.group_join_type. Each join-type number is used directly as
     * an index into this list, so a value of 2 shows the third label.
     */
    private List<String> mJoinTypes = new ArrayList<>();
    private GroupInfo mGroupInfo;
    private ShareDialog mShareDialog;
    private String groupId;
    private GroupInfoBean infoBean;
    /**
     * True when the server record's owner id matches the logged-in user. initInfo sets it and uses
     * it to choose between owner and member controls.
     */
    private boolean isHost = false;
    private GroupInfoProvider mProvider;
    /**
     * The field initializer runs at construction, before getLayoutId overwrites the value from the
     * extras.
     */
    private int type = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("设置");
        mShareDialog = new ShareDialog(mContext);
        Bundle bundle = getIntent().getExtras();
        // Five icons per row. type is forwarded so the adapter can vary its item rendering by
        // entry mode.
        mAdapter = new GroupMemberAdapter(mContext, R.layout.item_icon_text,type);
        mRv.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MemberBean memberBean = mAdapter.get(position);
                // The "subtract" head image marks the owner-only placeholder appended in initInfo.
                // Tapping it opens the member manager instead of a profile.
                if (TextUtils.equals(memberBean.getHeadImg(), "subtract")) {
                    Bundle bundle1 = new Bundle();
                    ArrayList<MemberBean> list = getMemberList();
                    bundle1.putInt("key_type", 2);
                    bundle1.putString("key_id", groupId);
                    bundle1.putSerializable("key_list", list);
                    // Sends the filtered member list and the group id with key_type 2. A RESULT_OK
                    // reply reloads the group data through onActivityResult.
                    startNewActivityForResult(GroupMemberManagerActivity.class, bundle1, REQUEST_CODE_MEMBER);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("key_id", memberBean.getId());
                    startNewActivity(FriendInfoActivity.class, bundle1);
                }
            }
        });
        // This must be filled before getData's callbacks run, because initInfo and setGroupInfo
        // index into it.
        mJoinTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.group_join_type)));
        if (bundle != null) {
            groupId = bundle.getString("key_id");
            // Without a key_id extra nothing is loaded, and infoBean, mProvider and mGroupInfo all
            // stay null.
            getData();
        }
    }

    /**
     * Builds the list handed to the member manager from the adapter's current items. It skips the
     * owner, the robot account, and any entry with an empty id. The placeholder built in initInfo
     * is never given an id, so it is excluded here. This needs infoBean to be set.
     */
    private ArrayList<MemberBean> getMemberList() {
        ArrayList<MemberBean> list = new ArrayList<>();
        List<MemberBean> memberBeans = mAdapter.getAll();
        for (MemberBean memberBean : memberBeans) {
            if (TextUtils.equals(memberBean.getId(), infoBean.getOwnerAid())
                    || TextUtils.equals(memberBean.getId(), infoBean.getRobotAid())
                    || TextUtils.isEmpty(memberBean.getId())) {
                continue;
            }
            list.add(memberBean);
        }
        return list;
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getGroupInfo(groupId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<GroupInfoBean>() {
                    @Override
                    protected void onSuccess(GroupInfoBean groupInfoBean) {
                        // infoBean must be assigned before initInfo, which reads it throughout.
                        infoBean = groupInfoBean;
                        initInfo();
                        // A new provider is created on every load, including the reload after the
                        // member manager returns. Later calls on mProvider use the latest one.
                        mProvider = new GroupInfoProvider();
                        mProvider.loadGroupInfo(groupId, new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // The IM data overwrites the icon, name, id, member count and join
                                // type that initInfo just drew from the server record.
                                setGroupInfo((GroupInfo) data);
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                ToastUtil.toastLongMessage(errMsg);
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    private void initInfo() {
        // Both ids are compared as strings, and a null on either side counts as unequal.
        isHost = TextUtils.equals(infoBean.getOwnerAid(), UserInfoUtils.getUserId());
        if (!TextUtils.isEmpty(infoBean.getHeadImg())) {
            ImageLoadUtils.display(mContext, mIvIcon, infoBean.getHeadImg());
        }
        mTvGroupName.setText(infoBean.getName());
        mTvGroupId.setText("ID：" + infoBean.getId());
        // The count is the size of the member list, so a group with 7 members shows "7人".
        // setGroupInfo later replaces it with the IM member count.
        mTvMember.setText(infoBean.getGroupMembers().size() + "人");
        mAdapter.replaceAll(infoBean.getGroupMembers());
        // getJoinType must fall within the label array's range, or get throws.
        mTvJoinType.setText(mJoinTypes.get(infoBean.getJoinType()));

        // The owner can rename the group, change its head image and dissolve it, but gets no quit
        // button. Other users get the reverse, and the join-type row is hidden for them.
        if (isHost) {
            mLlChangeGroupName.setVisibility(View.VISIBLE);
            mLlChangeGroupHead.setVisibility(View.VISIBLE);
            mBtnDissolve.setVisibility(View.VISIBLE);
            mBtnDelete.setVisibility(View.GONE);
            MemberBean memberBean = new MemberBean();
            memberBean.setHeadImg("subtract");
            // The placeholder goes after replaceAll, so it is always the last grid cell. Its click
            // is recognised by the "subtract" head image.
            mAdapter.add(memberBean);
        } else {
            mLlChangeGroupName.setVisibility(View.GONE);
            mLlChangeGroupHead.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.VISIBLE);
            mLlJoinType.setVisibility(View.GONE);
            mBtnDissolve.setVisibility(View.GONE);
        }
        // The transform button is touched only for type "1". For other types it keeps whatever
        // visibility it already has, such as the layout's default.
        if (infoBean.getType().equals("1")) {
            if (isHost) {
                mBtnTransform.setVisibility(View.VISIBLE);
            } else {
                mBtnTransform.setVisibility(View.GONE);
            }
        }
    }

    private void setGroupInfo(GroupInfo info) {
        mGroupInfo = info;
        if (!TextUtils.isEmpty(info.getFaceUrl())) {
            ImageLoadUtils.display(mContext, mIvIcon, info.getFaceUrl());
        }
        mTvGroupName.setText(info.getGroupName());
        mTvGroupId.setText("ID：" + info.getId());
        mTvNotice.setText(info.getNotice());
        mTvMember.setText(info.getMemberCount() + "人");
        mTvType.setText(convertGroupText(info.getGroupType()));
        mTvJoinType.setText(mJoinTypes.get(info.getJoinType()));
        mTvMineName.setText(getNickName());
        // The checked state is set before the listener is attached. Otherwise this initial sync
        // would fire setTopConversation.
        mSwTop.setChecked(mGroupInfo.isTopChat());
        mSwTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mProvider.setTopConversation(isChecked);
            }
        });
        // Owner status here comes from the IM data, not isHost. For Work or Private groups the
        // dissolve button is shown. For other types the quit button is hidden instead.
        if (mGroupInfo.isOwner()) {
            mLlGroupNotice.setVisibility(View.VISIBLE);
            mLlJoinType.setVisibility(View.VISIBLE);
            if (mGroupInfo.getGroupType().equals("Work")
                    || mGroupInfo.getGroupType().equals("Private")) {
                mBtnDissolve.setVisibility(View.VISIBLE);
            } else {
                mBtnDelete.setVisibility(View.GONE);
            }
        } else {
            mLlGroupNotice.setVisibility(View.GONE);
            mLlJoinType.setVisibility(View.GONE);
            mBtnDissolve.setVisibility(View.GONE);
        }
        // Meeting groups hide the type, join, notice, nickname and pin rows. Only their owner gets
        // the transform button. Non-owners also lose the rename and head-image rows, even if
        // initInfo showed them.
        if (mGroupInfo.getGroupType().equals("Meeting")) {
            mLlJoinType.setVisibility(View.GONE);
            mLlType.setVisibility(View.GONE);
            mLlGroupNotice.setVisibility(View.GONE);
            mLlMineName.setVisibility(View.GONE);
            mLlTop.setVisibility(View.GONE);
            if (mGroupInfo.isOwner()) {
                mBtnTransform.setVisibility(View.VISIBLE);
            } else {
                mBtnTransform.setVisibility(View.GONE);
                mLlChangeGroupName.setVisibility(View.GONE);
                mLlChangeGroupHead.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取本人昵称
     */
    public String getNickName() {
        // Returns the current user's name card in this group, or "" when there is no self info or
        // the card is null, so the TextView never receives null.
        String nickName = "";
        if (mProvider.getSelfGroupInfo() != null) {
            nickName = mProvider.getSelfGroupInfo().getNameCard();
        }
        if (nickName == null) {
            nickName = "";
        }

        return nickName;
    }

    /**
     * 群类型
     */
    private String convertGroupText(String groupType) {
        // Maps IM group types to labels: Work and Private share one label, Public has its own, and
        // ChatRoom and Meeting share another. Any empty or unrecognised type gives "".
        String groupText = "";
        if (TextUtils.isEmpty(groupType)) {
            return groupText;
        }
        if (TextUtils.equals(groupType, "Work") ||
                TextUtils.equals(groupType, "Private")) {
            groupText = "讨论组";
        } else if (TextUtils.equals(groupType, "Public")) {
            groupText = "公开群";
        } else if (TextUtils.equals(groupType, "ChatRoom") ||
                TextUtils.equals(groupType, "Meeting")) {
            groupText = "聊天室";
        }
        return groupText;
    }

    @OnClick({R.id.iv_qr_code, R.id.ll_change_group_head, R.id.ll_change_group_name,
            R.id.ll_group_notice, R.id.ll_member, R.id.ll_mine_name, R.id.ll_join_type,
            R.id.btn_delete, R.id.btn_dissolve, R.id.btn_transform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qr_code:
                // The share link carries the group id, the current user id and roomType=1. A new
                // dialog is built on each tap.
                String userId = UserInfoUtils.getUserId();
                mShareDialog = new ShareDialog(mContext);
                mShareDialog.initData(
                        "",
                        "",
                        "http://web.share.example/file/dist/share.html?showType=1&roomId=" + groupId + "&userId=" + userId + "&roomType=1",
                        ""
                );
                mShareDialog.show();
                break;
            case R.id.ll_change_group_head:
                // This waits for the server record, since the upload step later reads infoBean's
                // id.
                if (infoBean == null) {
                    return;
                }
                // The picker allows one image, cropped square with no grid and no rotation.
                // onActivityResult uploads the crop path.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isEnableCrop(true)
                        .showCropGrid(false)
                        .withAspectRatio(1, 1)
                        .rotateEnabled(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .forResult(REQUEST_CODE_IMAGE);
                break;
            case R.id.ll_change_group_name:
                if (infoBean == null) {
                    return;
                }
                new MaterialDialog.Builder(mContext)
                        .title("修改群名称")
                        .inputRange(0, 10)
                        .input("", mTvGroupName.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                modifyGroupInfo(input.toString(), 1);
                            }
                        })
                        .show();
                break;
            case R.id.ll_group_notice:
                new MaterialDialog.Builder(mContext)
                        .title("修改群公告")
                        .input("", mTvNotice.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                modifyGroupNotice(input.toString());
                            }
                        })
                        .show();
                break;
            case R.id.ll_join_type:
                new MaterialDialog.Builder(mContext)
                        .title("加群方式")
                        .items(mJoinTypes)
                        .itemsCallbackSingleChoice(mGroupInfo.getJoinType(), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                modifyGroupInfo(which, 3);
                                // The label is updated at once, before the provider reports
                                // success.
                                mTvJoinType.setText(mJoinTypes.get(which));
                                return true;
                            }
                        })
                        .show();
                break;
            case R.id.ll_mine_name:
                new MaterialDialog.Builder(mContext)
                        .title("修改我的群昵称")
                        .input("", mTvMineName.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                modifyMyGroupNickname(input.toString());
                            }
                        })
                        .show();
                break;
            case R.id.btn_delete:
                new MaterialDialog.Builder(mContext)
                        .title(R.string.tips)
                        .content("您确认退出该群？")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                quitGroup();
                            }
                        })
                        .show();
                break;
            case R.id.btn_dissolve:
                new MaterialDialog.Builder(mContext)
                        .title(R.string.tips)
                        .content("您确认解散该群？")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                deleteGroup();
                            }
                        })
                        .show();
                break;
            case R.id.btn_transform:
                new MaterialDialog.Builder(mContext)
                        .title(R.string.tips)
                        .content("该游戏房间，将转为固定群聊房，不再随机匹配人员进入，是否确认？")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // transform is only reached after the user confirms the conversion
                                // dialog.
                                transform();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Asks the server to convert the room and shows progress meanwhile. The stored "roomId"
     * preference is cleared before the request and put back to this group's id if the request
     * fails. On success, MainActivity opens only once the loading dialog's success animation
     * finishes.
     */
    private void transform() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // The request body is the JSON object {"id": group id}.
        HashMap<String, String> map = new HashMap();
        map.put("id", infoBean.getId());
        SharedPreferenceUtils.putData(PreferenceManager.getDefaultSharedPreferences(mContext), "roomId", "");
        String content = new Gson().toJson(map);
        RequestBody postJsonBody = PostJsonBody.create(content);

        ApiManager.getInstance().mApiServer.changeRoom(postJsonBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                startNewActivity(MainActivity.class);
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        SharedPreferenceUtils.putData(PreferenceManager.getDefaultSharedPreferences(mContext),
                                "roomId", infoBean.getId());
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }

                });
    }

    /**
     * Posts the group id to the delete endpoint. Both the success and the failure results are
     * ignored. Its only caller is the success path of deleteGroup.
     */
    private void delRoom(){
        HashMap<String, String> map = new HashMap();
        map.put("id", infoBean.getId());
        String content = new Gson().toJson(map);
        RequestBody postJsonBody = PostJsonBody.create(content);

        ApiManager.getInstance().mApiServer.del(postJsonBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {

                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MEMBER:
                    getData();
                    break;
                case REQUEST_CODE_IMAGE:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list != null && list.size() > 0) {
                        // The cut path is the cropped file, which is produced because cropping was
                        // enabled when the picker was opened.
                        upload(list.get(0).getCutPath());
                    }
                    break;
            }
        }
    }

    /**
     * Compresses the chosen image and uploads it as a multipart part. The returned string is then
     * set as the IM group's face URL, and the icon is redrawn only once the IM SDK accepts it. A
     * compression IOException stops here with a toast and makes no network call.
     */
    private void upload(String imageUri) {
        Map<String, RequestBody> params = new HashMap<>();
        File file;
        try {
            file = new File(imageUri);
            File newImageFile = new Compressor(this).compressToFile(file);
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), newImageFile);
            // The key is built so that, once it is quoted as a part name, it closes the name and
            // adds a filename attribute. The part is therefore sent as field "file" with the
            // compressed file's name.
            String key = "file\"; filename=\"" + newImageFile.getName();
            params.put(key, body);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("图片处理失败");
            return;
        }

        ApiManager.getInstance().mApiServer.upload(params)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(final String s) {
                        V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
                        v2TIMGroupInfo.setGroupID(infoBean.getId());
                        v2TIMGroupInfo.setFaceUrl(s);
                        V2TIMManager.getGroupManager().setGroupInfo(v2TIMGroupInfo, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                ToastUtil.toastLongMessage("修改群头像失败, code = " + code + ", info = " + desc);
                            }

                            @Override
                            public void onSuccess() {
                                ImageLoadUtils.display(mContext, mIvIcon, s);
                                ToastUtil.toastLongMessage("修改群头像成功");
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }


    /**
     * Sends a join-type change through mProvider. On success it routes the provider's returned
     * data to case 3 of onGroupInfoModified, which casts that data to an Integer index into
     * mJoinTypes.
     */
    public void modifyGroupInfo(final int value, final int type) {
        mProvider.modifyGroupInfo(value, type, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                onGroupInfoModified(data, 3);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("modifyGroupInfo fail :" + errCode + "=" + errMsg);
            }
        });
    }

    /**
     * Changes the user's own name card through mProvider. The label is updated from the nickname
     * passed in, not from the provider's result.
     */
    public void modifyMyGroupNickname(final String nickname) {
        mProvider.modifyMyGroupNickname(nickname, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                onGroupInfoModified(nickname, 17);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIKitLog.e("modifyMyGroupNickname", errCode + ":" + errMsg);
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }

    /**
     * Renames the group through mProvider using type 1, the same code that onGroupInfoModified
     * uses for the name label.
     */
    public void modifyGroupName(final String name) {
        mProvider.modifyGroupInfo(name, 1, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                onGroupInfoModified(name, 1);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIKitLog.e("modifyGroupName", errCode + ":" + errMsg);
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }

    /**
     * Updates the notice through mProvider with type 2. This is the handler behind the notice
     * dialog.
     */
    public void modifyGroupNotice(final String notice) {
        mProvider.modifyGroupInfo(notice, 2, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                onGroupInfoModified(notice, 2);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIKitLog.e("modifyGroupNotice", errCode + ":" + errMsg);
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }

    /**
     * Dismisses the IM group. The screen closes whether dismissal succeeds or fails. Only on
     * success does it also delete the server room, remove the local conversation and notify the
     * chat screen to exit.
     */
    public void deleteGroup() {
        V2TIMManager.getInstance().dismissGroup(infoBean.getId(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                finish();
            }

            @Override
            public void onSuccess() {
                delRoom();
                ConversationManagerKit.getInstance().deleteConversation(infoBean.getId(), true);
                GroupChatManagerKit.getInstance().onGroupForceExit();
                finish();
            }
        });
    }

    /**
     * Forwards the pin state to mProvider, which is set only after getData succeeds.
     */
    public void setTopConversation(boolean isTopConversation) {
        mProvider.setTopConversation(isTopConversation);
    }

    /**
     * Leaves the IM group. Like deleteGroup it always finishes, but it does not call delRoom. On
     * success it removes the conversation and forces the chat screen to exit.
     */
    public void quitGroup() {
        V2TIMManager.getInstance().quitGroup(infoBean.getId(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                finish();
            }

            @Override
            public void onSuccess() {
                ConversationManagerKit.getInstance().deleteConversation(infoBean.getId(), true);
                GroupChatManagerKit.getInstance().onGroupForceExit();
                finish();
            }
        });
    }

    /**
     * Applies a confirmed change to the screen. The type codes are 1 for name, 2 for notice, 17
     * for own nickname and 3 for join type. Codes 1, 2 and 17 show a success toast, code 3 only
     * updates its label, and any other code is ignored.
     */
    public void onGroupInfoModified(final Object value, int type) {
        switch (type) {
            case 1:
                ToastUtil.toastLongMessage(getResources().getString(R.string.modify_group_name_success));
                mTvGroupName.setText(value.toString());
                break;
            case 2:
                mTvNotice.setText(value.toString());
                ToastUtil.toastLongMessage(getResources().getString(R.string.modify_group_notice_success));
                break;
            case 17:
                ToastUtil.toastLongMessage(getResources().getString(R.string.modify_nickname_success));
                mTvMineName.setText(value.toString());
                break;
            case 3:
                // value must be an Integer within the label range, for example 0 shows the first
                // join-type label.
                mTvJoinType.setText(mJoinTypes.get((Integer) value));
                break;
            default:
                break;
        }
    }

    /**
     * Writes straight to the IM SDK, bypassing mProvider. Only the field matching type is set: 1
     * is the name, 2 is the notification, and 3 is the add option, which must be an Integer.
     * Errors are dropped without feedback.
     */
    public void modifyGroupInfo(final Object value, final int type) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(infoBean.getId());
        if (type == 1) {
            info.setGroupName(value.toString());
        } else if (type == 2) {
            info.setNotification(value.toString());
        } else if (type == 3) {
            info.setGroupAddOpt((Integer) value);
        }
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                // Only type 1 changes infoBean. Types 2 and 3 update mGroupInfo, which the
                // initInfo call below does not read.
                if (type == 1) {
                    infoBean.setName(value.toString());
                } else if (type == 2) {
                    mGroupInfo.setNotice(value.toString());
                } else if (type == 3) {
                    mGroupInfo.setJoinType((Integer) value);
                }

                // Redraws from infoBean. This resets the member grid and, for the owner, appends
                // the placeholder again after replaceAll.
                initInfo();
            }
        });
    }
}
