/*
 * Runs a voice chat room screen on top of TRTCVoiceRoom, either creating a room as host or joining
 * one as listener, depending on the launch extras. Hosts register the room with RoomManager,
 * create it in TRTCVoiceRoom and then take seat 0. Listeners enter, wait for the first seat list,
 * look up the seated users' profiles and then try to take a free seat. As the room delegate, the
 * activity turns seat, mute, audience and text callbacks into updates of the seat adapter, whose
 * positions equal seat indices, and of the chat adapter. isHost, mOwnerId and mIsSeatInitSuccess
 * are shared between these steps and decide which branch each callback takes.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.ui.adapter.VoiceChatAdapter;
import com.ixvalio.eg.ui.adapter.VoiceUserAdapter;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.CalcUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomCallback;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDelegate;
import com.tencent.liteav.trtcvoiceroom.ui.base.AudioEffectPanel;
import com.tencent.liteav.trtcvoiceroom.ui.base.RoomManager;
import com.tencent.liteav.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;
import com.tencent.liteav.trtcvoiceroom.ui.widget.CommonBottomDialog;
import com.tencent.liteav.trtcvoiceroom.ui.widget.ConfirmDialogFragment;
import com.tencent.liteav.trtcvoiceroom.ui.widget.msg.MsgEntity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音直播间
 */
public class VoiceRoomActivity extends BaseActivity implements TRTCVoiceRoomDelegate {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.iv_edit_notice)
    ImageView mIvEditNotice;
    @BindView(R.id.rv_chat)
    RecyclerView mRvChat;
    @BindView(R.id.rv_user)
    RecyclerView mRvUser;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.btn_audio)
    AppCompatImageButton mBtnAudio;
    @BindView(R.id.btn_mic)
    AppCompatImageButton mBtnMic;
    @BindView(R.id.btn_effect)
    AppCompatImageButton mBtnEffect;
    @BindView(R.id.iv_music)
    ImageView mIvMusic;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;


    private VoiceChatAdapter chatAdapter;
    private VoiceUserAdapter userAdapter;
    private boolean isHost;
    /**
     * Default seat count. The host path replaces it with the "key_number" extra before the blank
     * seats are built, and listeners never use it because their seats come from the room's seat
     * list.
     */
    private int seat_num = 8;
    private int mRoomId;
    private int mCurrentRole;
    private String mSelfUserId;
    /**
     * Filled by onRoomInfoChange; startTakeSeat compares it with mSelfUserId to decide whether
     * this user belongs in seat 0.
     */
    private String mOwnerId;
    /**
     * Turns true after the first seat list has become adapter entries with profiles. From then on
     * onSeatListChange skips its work, and later seat changes arrive only through the anchor enter
     * and leave callbacks.
     */
    private boolean mIsSeatInitSuccess;
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    private ConfirmDialogFragment mConfirmDialogFragment;
    private boolean mNeedRequest = false;

    @Override
    protected int getLayoutId() {
        // Keeps the screen on during the room session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setStatusBarColor(AppUtils.getColor(R.color.black));
        return R.layout.activity_voice_room;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRvChat.setLayoutManager(new LinearLayoutManager(mContext));
        chatAdapter = new VoiceChatAdapter(mContext, R.layout.item_voice_chat);
        mRvChat.setAdapter(chatAdapter);

        mRvUser.setLayoutManager(new LinearLayoutManager(mContext));
        userAdapter = new VoiceUserAdapter(this, R.layout.item_voice_user);
        mRvUser.setAdapter(userAdapter);

        //设置itemClick
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // Hosts get the seat management dialog; listener clicks go to onAudienceItemClick.
                if (isHost) {
                    onHostItemClick(itemPosition);
                } else {
                    onAudienceItemClick(itemPosition);
                }
            }
        });

        //edittext监听
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input shows the mic and audio buttons and hides send; any text swaps them,
                // so only one set is visible at a time. When sendText clears the field, this
                // brings the mic and audio buttons back.
                if (TextUtils.isEmpty(mEtInput.getText())) {
                    mBtnSend.setVisibility(View.GONE);
                    mBtnMic.setVisibility(View.VISIBLE);
                    mBtnAudio.setVisibility(View.VISIBLE);
                } else {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnMic.setVisibility(View.GONE);
                    mBtnAudio.setVisibility(View.GONE);
                }
            }
        });
        mConfirmDialogFragment = new ConfirmDialogFragment();
        // The delegate is set before entering or creating the room, so the seat and room callbacks
        // of that step reach this activity.
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(this);
        mTRTCVoiceRoom.setDelegate(this);
        mAnchorAudioPanel.initPanelDefaultBackground();
        mAnchorAudioPanel.setAudioEffectManager(mTRTCVoiceRoom.getAudioEffectManager());
        // Must run before getRoomId, which builds the host's room id from this user id.
        mSelfUserId = UserInfoUtils.getUserId();

        Bundle arg = getIntent().getExtras();
        if (arg != null) {
            String key_id = arg.getString("key_id");
            // A key_id that CalcUtils.isNumeric accepts is parsed as an existing room id and
            // joined as listener. Anything else means this user creates a room from the
            // key_number, key_name and key_image extras. With no extras, neither path runs.
            if (CalcUtils.isNumeric(key_id)) {
                //听众加入到房间
                mRoomId = Integer.parseInt(key_id);
                enterRoom();
            } else {
                //主持人创建房间
                seat_num = arg.getInt("key_number");
                String key_name = arg.getString("key_name");
                String key_image = arg.getString("key_image");

                mRoomId = getRoomId();
                isHost = true;
                createRoom(key_name, key_image);
            }
        }
    }

    //听众进入房间
    private void enterRoom() {
        // 21: 听众角色
        mCurrentRole = 21;
        mTRTCVoiceRoom.enterRoom(mRoomId, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // Any nonzero code closes the screen after the toast. Success needs nothing here,
                // because the seat list arrives later through onSeatListChange.
                if (code != 0) {
                    ToastUtils.showShort("进房失败[" + code + "]:" + msg);
                    finish();
                }
            }
        });
    }

    //主持人创建房间
    private void createRoom(String name, String url) {
        //创建房间
        List<VoiceRoomSeatEntity> list = new ArrayList<>();
        // One blank entry per seat, so adapter positions 0 to seat_num-1 exist before
        // onAnchorEnterSeat writes into them by seat index; with the default 8 that is positions 0
        // to 7.
        for (int i = 0; i < seat_num; i++) {
            list.add(new VoiceRoomSeatEntity());
        }
        userAdapter.addAll(list);
        // The room is registered with RoomManager first. Only its success, or the error treated as
        // success below, goes on to create the TRTCVoiceRoom room.
        RoomManager.getInstance().createRoom(mRoomId, "voiceRoom", new RoomManager.ActionCallback() {
            @Override
            public void onSuccess() {
                internalCreateRoom(name, url);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (code == -1301) {
                    // 房间已存在，按创建成功处理
                    onSuccess();
                } else {
                    ToastUtils.showLong("创建房间失败[" + code + "]:" + msg);
                    finish();
                }
            }
        });
    }

    /**
     * 使用roomId生成规则,避免roomId冲突
     */
    private int getRoomId() {
        // The same user always gets the same id, and the mask clears the sign bit so the result
        // stays in 0..2147483647. For example, a hash of -5 (0xFFFFFFFB) becomes 0x7FFFFFFB, which
        // is 2147483643. Because the id repeats, a host who creates again lands in the
        // already-exists branch of createRoom.
        return (mSelfUserId + "_voice_room").hashCode() & 0x7FFFFFFF;
    }

    private void internalCreateRoom(String name, String url) {
        // The title is set before the room call, so it shows whatever the call's outcome.
        mTvTitle.setText(name);
        TRTCVoiceRoomDef.RoomParam roomParam = new TRTCVoiceRoomDef.RoomParam();
        roomParam.roomName = name;
        // Never changed from false, so the room is always created with needRequest false.
        roomParam.needRequest = mNeedRequest;
        roomParam.seatCount = seat_num;
        roomParam.coverUrl = url;
        mTRTCVoiceRoom.createRoom(mRoomId, roomParam, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // Only a zero code leads on to taking seat 0; any other code ends here without a
                // message.
                if (code == 0) {
                    isHost = true;
                    //房主上麦
                    takeMainSeat();
                }
            }
        });
    }

    //上麦
    private void takeMainSeat() {
        // Seat 0 is the owner's seat, matching startTakeSeat and the anchor callbacks that skip
        // notices for seat 0.
        mTRTCVoiceRoom.enterSeat(0, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    ToastUtils.showShort("房主上座成功");
                    //同步按钮状态
                    mBtnMic.setSelected(true);
                    mBtnAudio.setSelected(true);
                    mBtnEffect.setSelected(true);
                } else {
                    ToastUtils.showShort("房主上座失败[" + code + "]:" + msg);
                }
            }
        });
    }

    @OnClick({R.id.btn_send, R.id.iv_back, R.id.btn_audio, R.id.btn_effect, R.id.iv_music,
            R.id.iv_add, R.id.iv_edit_notice, R.id.btn_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_audio://对自己静音
                // Selected means remote audio is heard, and a click flips it. For example, when
                // the button is selected, recvAudio becomes false, muteAllRemoteAudio(true) is
                // called and the muted toast shows.
                boolean recvAudio = !mBtnAudio.isSelected();
                mBtnAudio.setSelected(recvAudio);
                mTRTCVoiceRoom.muteAllRemoteAudio(!recvAudio);
                if (recvAudio) {
                    ToastUtils.showShort("您已取消静音");
                } else {
                    ToastUtils.showShort("您已静音");
                }
                break;
            case R.id.btn_effect:
                mAnchorAudioPanel.setVisibility(View.VISIBLE);
                mAnchorAudioPanel.showAudioPanel(isHost);
                break;
            case R.id.btn_mic://开关麦克风
                // Selected means the microphone is on. Switching it off also calls stopPlay on the
                // effect panel.
                boolean isMicrophone = !mBtnMic.isSelected();
                mBtnMic.setSelected(isMicrophone);
                if (isMicrophone) {
                    mTRTCVoiceRoom.startMicrophone();
                    ToastUtils.showShort("您已开启麦克风");
                } else {
                    mTRTCVoiceRoom.stopMicrophone();
                    mAnchorAudioPanel.stopPlay();
                    ToastUtils.showShort("您已关闭麦克风");
                }
                break;
            case R.id.btn_send:
                sendText(mEtInput.getText().toString());
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //发送消息
    public void sendText(String msg) {
        // Empty text is dropped without a message.
        if (msg.length() == 0) return;
        byte[] byte_num = msg.getBytes(StandardCharsets.UTF_8);
        // The limit counts UTF-8 bytes, not characters. 160 ASCII letters pass, but Chinese
        // characters take 3 bytes each, so 53 of them (159 bytes) pass and 54 (162 bytes) are
        // rejected.
        if (byte_num.length > 160) {
            ToastUtils.showShort("内容过长");
            return;
        }
        MsgEntity entity = new MsgEntity();
        entity.userName = "我";
        entity.content = msg;
        entity.userId = mSelfUserId;
        entity.userAvatar = UserInfoUtils.getAvatar();
        entity.type = 0;
        // The message is echoed into the local chat list under the name "我" before sending, so it
        // appears whether or not sending succeeds.
        showImMsg(entity);
        mEtInput.setText("");

        mTRTCVoiceRoom.sendRoomTextMsg(msg, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    ToastUtils.showShort("发送成功");
                } else {
                    ToastUtils.showShort("发送消息失败[" + code + "]" + msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check, together with clearing the field, means unInit runs at most once.
        if (mAnchorAudioPanel != null) {
            mAnchorAudioPanel.unInit();
            mAnchorAudioPanel = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key never leaves directly; only the dialog's positive button reaches exit.
        new MaterialDialog.Builder(mContext)
                .title(R.string.tips)
                .content("确定退出?")
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        exit();
                    }
                })
                .show();
    }

    public void exit() {
        // Hosts tear down the room for everyone, while listeners only leave it. finish runs right
        // after the calls are issued and does not wait for their callbacks.
        if (isHost) {
            destroyRoom();
        } else {
            exitRoom();
        }
        finish();
    }

    private void exitRoom() {
        mTRTCVoiceRoom.exitRoom(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // do nothing
            }
        });
        // Clearing the delegate keeps later room callbacks away from this finishing activity.
        mTRTCVoiceRoom.setDelegate(null);
    }

    private void destroyRoom() {
        // Mirrors createRoom by removing the RoomManager record as well as the TRTCVoiceRoom room;
        // neither result is acted on.
        RoomManager.getInstance().destroyRoom(mRoomId, "voiceRoom", new RoomManager.ActionCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
        mTRTCVoiceRoom.destroyRoom(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
            }
        });
        //清除监听
        mTRTCVoiceRoom.setDelegate(null);
    }

    private void onHostItemClick(final int itemPosition) {
        //主持人可以点击坐位处理
        VoiceRoomSeatEntity entity = userAdapter.get(itemPosition);
        // Empty seats open nothing. For a used seat, the dialog has a single button whose label
        // depends on the current mute state.
        if (entity.isUsed) {
            // Captured when the dialog is built, so the toggle is computed from the state shown
            // when it opened.
            final boolean isMute = entity.isMute;
            final CommonBottomDialog dialog = new CommonBottomDialog(this);
            dialog.setButton(new CommonBottomDialog.OnButtonClickListener() {
                @Override
                public void onClick(int position, String text) {
                    dialog.dismiss();
                    if (position == 0) {
                        //禁言、解禁
                        mTRTCVoiceRoom.muteSeat(itemPosition, !isMute, null);
                        userAdapter.get(itemPosition).isMute = !isMute;
                        userAdapter.notifyItemChanged(itemPosition);
                    }

                }
            }, isMute ? "对 Ta 解禁" : "对 Ta 禁言");
            dialog.show();
        }
    }


    private void onAudienceItemClick(final int itemPos) {
    }

    /**
     * Called only from onSeatListChange after the profiles load, so isUsed reflects the seats
     * known at entry. Non-owners scan from index 1, since seat 0 belongs to the owner, and take
     * the first entry not marked used. If every seat is used, index stays -1 and no request is
     * made. A user equal to mOwnerId goes to seat 0 and is marked host.
     */
    private void startTakeSeat() {
        //找到空位,主持人为0
        int index = -1;
        if (!TextUtils.equals(mOwnerId, mSelfUserId)) {
            for (int i = 1; i < userAdapter.getSize(); i++) {
                if (!userAdapter.get(i).isUsed) {
                    index = i;
                    break;
                }
            }
        } else {
            index = 0;
            isHost = true;
        }
        //申请上麦
        if (index != -1) {
            mTRTCVoiceRoom.enterSeat(index, new TRTCVoiceRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    if (code == 0) {
                        ToastUtils.showShort("进房成功");
                        //同步按钮状态
                        mBtnMic.setSelected(true);
                        mBtnAudio.setSelected(true);
                        mBtnEffect.setSelected(true);
                    } else {
                        ToastUtils.showShort(code + msg);
                    }
                }
            });
        }
    }


    /**
     * Leaves whatever seat this user holds; the toast reports success or the failure message.
     */
    private void leaveSeat() {
        mTRTCVoiceRoom.leaveSeat(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    ToastUtils.showShort("下麦成功");
                } else {
                    ToastUtils.showShort("下麦失败:" + msg);
                }
            }
        });
    }

    @Override
    public void onError(int i, String s) {
        // Only listeners react. Code -1 is reported as the room being dissolved and closes the
        // screen; hosts and all other codes are ignored.
        if (!isHost && i == -1) {
            ToastUtils.showShort("该房间已解散");
            finish();
        }
    }

    @Override
    public void onWarning(int i, String s) {
        ToastUtils.showShort("onWarning" + i);
    }

    @Override
    public void onDebugLog(String s) {

    }

    @Override
    public void onRoomDestroy(String roomId) {
        ToastUtils.showShort("房间已解散");
        // Runs for hosts and listeners alike. exitRoom comes before finish, so the room is left
        // and the delegate cleared before the screen closes.
        exitRoom();
        finish();
    }

    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        // Stored for the owner check in startTakeSeat. The title follows the room name, so
        // listeners see it as well as the host.
        mOwnerId = roomInfo.ownerId;
        mTvTitle.setText(roomInfo.roomName);
    }

    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        Log.e("onSeatListChange: ", seatInfoList.size() + "个座位");
        //听众刚进入的时候，其他人已经占的坐位信息，刷新到页面
        if (!isHost && !mIsSeatInitSuccess) {
            List<String> idList = new ArrayList<>();
            List<VoiceRoomSeatEntity> list = new ArrayList<>();
            for (int i = 0; i < seatInfoList.size(); i++) {
                TRTCVoiceRoomDef.SeatInfo seatInfo = seatInfoList.get(i);
                // Every seat's userId goes into the lookup, and one entity is made per seat in
                // seat order, so adapter position equals seat index. Entities start unused and
                // become used only when the lookup returns a matching user.
                idList.add(seatInfo.userId);
                //占坑
                VoiceRoomSeatEntity entity = new VoiceRoomSeatEntity();
                entity.userId = seatInfo.userId;
                entity.isMute = seatInfo.mute;
                list.add(entity);
            }
            userAdapter.replaceAll(list);

            mTRTCVoiceRoom.getUserInfoList(idList, new TRTCVoiceRoomCallback.UserListCallback() {
                @Override
                public void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> list) {
                    // For each returned user, the first entry with the same userId is filled in
                    // and marked used; seats with no matching profile stay unused.
                    for (int i = 0; i < list.size(); i++) {
                        TRTCVoiceRoomDef.UserInfo userInfo = list.get(i);
                        for (int j = 0; j < userAdapter.getSize(); j++) {
                            VoiceRoomSeatEntity entity = userAdapter.get(j);
                            if (TextUtils.equals(entity.userId, userInfo.userId)) {
                                entity.isUsed = true;
                                entity.userAvatar = userInfo.userAvatar;
                                entity.userName = userInfo.userName;
                                entity.userId = userInfo.userId;
                                break;
                            }
                        }
                    }
                    userAdapter.notifyDataSetChanged();
                    mIsSeatInitSuccess = true;
                    // Taking a seat waits until this point, so the free-seat scan can see which
                    // seats are occupied.
                    startTakeSeat();
                }
            });
        }
    }

    @Override
    public void onAnchorEnterSeat(int i, TRTCVoiceRoomDef.UserInfo userInfo) {
        //主播上麦
        userAdapter.get(i).userAvatar = userInfo.userAvatar;
        // Seat index i is used directly as the adapter position, so the adapter must already hold
        // at least i+1 entries: the blank seats for hosts, or the first seat list for listeners.
        userAdapter.get(i).userName = userInfo.userName;
        userAdapter.get(i).userId = userInfo.userId;
        userAdapter.get(i).isUsed = true;
        userAdapter.notifyItemChanged(i);

        //0号位为房主，不提示
        if (i != 0) {
            showNotifyMsg(userInfo.userName + "上" + i + "号麦");
        }
    }

    @Override
    public void onAnchorLeaveSeat(int i, TRTCVoiceRoomDef.UserInfo userInfo) {
        //主播下麦
        userAdapter.get(i).userAvatar = "";
        // Empty strings with isUsed false mark the seat as free, which is what startTakeSeat looks
        // for.
        userAdapter.get(i).userName = "";
        userAdapter.get(i).userId = "";
        userAdapter.get(i).isUsed = false;
        userAdapter.notifyItemChanged(i);

        //0号位为房主，不提示
        if (i != 0) {
            showNotifyMsg(userInfo.userName + "下" + i + "号麦");
        }
    }

    @Override
    public void onSeatMute(int i, boolean isMute) {
        if (isMute) {
            showNotifyMsg(i + "号位被禁言");
        } else {
            showNotifyMsg(i + "号位解除禁言");
        }
        // Like the anchor callbacks, this uses the seat index as the adapter position; the notice
        // is added before the flag is stored.
        userAdapter.get(i).isMute = isMute;
        userAdapter.notifyItemChanged(i);
    }

    @Override
    public void onSeatClose(int i, boolean isClose) {

    }

    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {
        TextUtils.equals(mOwnerId, userInfo.userId);
        showNotifyMsg("欢迎" + userInfo.userName);
    }

    @Override
    public void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {
        showNotifyMsg(userInfo.userName + "离开了房间");
    }

    @Override
    public void onUserVolumeUpdate(String s, int i) {
    }

    @Override
    public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo) {
        //收到文字消息
        MsgEntity msgEntity = new MsgEntity();
        // These fields match the local echo built in sendText, including type 0, so one's own
        // messages and other users' messages go into the chat adapter in the same shape.
        msgEntity.userId = userInfo.userId;
        msgEntity.userName = userInfo.userName;
        msgEntity.content = message;
        msgEntity.userAvatar = userInfo.userAvatar;
        msgEntity.type = 0;
        showImMsg(msgEntity);
    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo) {
        //收到自定义消息
    }

    @Override
    public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {

    }

    @Override
    public void onInviteeAccepted(String id, String invitee) {

    }

    @Override
    public void onInviteeRejected(String id, String invitee) {

    }

    @Override
    public void onInvitationCancelled(String id, String inviter) {

    }

    private void showImMsg(final MsgEntity entity) {

        // Adapter changes are posted to the UI thread, whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 超过1000条时裁剪到900条
                if (chatAdapter.getItemCount() > 1000) {
                    while (chatAdapter.getItemCount() > 900) {
                        chatAdapter.removeAtNoNotify(0);
                    }
                }
                chatAdapter.add(entity);
                mRvChat.smoothScrollToPosition(chatAdapter.getItemCount());
            }
        });
    }

    /**************内部消息****************/
    protected void showNotifyMsg(String message) {
        // Notices set only type and content, leaving userId, userName and avatar unset. Unlike
        // showImMsg, this adds on the calling thread and does no trimming.
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.type = 0;
        msgEntity.content = message;
        chatAdapter.add(msgEntity);
        mRvChat.smoothScrollToPosition(chatAdapter.getItemCount());
    }

}
