/*
 * Shows one chat conversation and, for group chats, lays a server-driven group game over it.
 * initView reads the ChatInfo argument and sets up the IM chat layout. For a group it also
 * requests group data; when that succeeds the fragment joins the group, records host status and
 * group type, and initGameInfo wires the game views, the interception of typed answers and the
 * custom-message listener. Every game action (start, init, stop, answer) is a JSON post to the
 * same playGame endpoint, told apart by gameOperator. Incoming custom IM messages carry a
 * CustomType that picks between updating game info, a hint toast, a start dialog and the final
 * rankings.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseFragment;
import com.ixvalio.eg.bean.CustomMessage.GameInfoBean;
import com.ixvalio.eg.bean.CustomMessage.GameTopsBean;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.GroupInfoBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.activity.FriendInfoActivity;
import com.ixvalio.eg.ui.activity.GroupInfoActivity;
import com.ixvalio.eg.ui.helper.ChatLayoutHelper;
import com.ixvalio.eg.ui.view.GameSelectView;
import com.ixvalio.eg.ui.view.GameStartDialog;
import com.ixvalio.eg.ui.view.GameView;
import com.ixvalio.eg.ui.view.ShareDialog;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseFragment {

    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_game)
    ImageView mIvGame;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;

    /**
     * Conversation read from the "chatInfo" argument. Every game request and the settings button
     * use its id as the group id, so they rely on initView having set it.
     */
    private ChatInfo mChatInfo;
    @BindView(R.id.game_select)
    GameSelectView mGameSelect;
    @BindView(R.id.game_view)
    GameView mGameView;
    private ShareDialog mShareDialog;

    /**
     * True only after group data arrives and the owner id matches the current user. It controls
     * whether the game icon is shown and is passed to setGameOver.
     */
    public boolean isHost = false;
    public int type = -1;
    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * True between onResume and onPause. Hint toasts are shown only while it is true, and game
     * info updates receive it.
     */
    private boolean visible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle, because getArguments() is
        // dereferenced directly. A value stored under "chatInfo" that is not a ChatInfo throws
        // ClassCastException on this cast.
        mChatInfo = (ChatInfo) (getArguments().getSerializable("chatInfo"));
        // Built before the null check below, so the share button has a dialog even when no chat
        // info was passed.
        mShareDialog = new ShareDialog(mContext);

        // Without chat info the chat layout is never initialized and none of its listeners are
        // set.
        if (mChatInfo == null) {
            return;
        }
        // Only group chats load group data. Everything game-related is set up in that
        // request's success path, so other chats get no answer interception, no game icon and no
        // custom-message handling.
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            // The request is asynchronous, so the rest of initView runs before any group data has
            // arrived.
            getGroupData(mChatInfo.getId());
        }


        // The room id is the conversation id for every chat type, not only for groups.
        mGameView.setRoomId(mChatInfo.getId());

        // 聊天面板初始化
        mChatLayout.initDefault();

        // 给聊天面板传入会话信息
        // 会话信息 ChatInfo 是一个 JavaBean，包括会话类型，会话 Id
        mChatLayout.setChatInfo(mChatInfo);

        // The kit's built-in title bar is hidden and the fragment's own title view is used
        // instead. getGroupData later replaces its text with the group name.
        mChatLayout.getTitleBar().setVisibility(View.GONE);
        mTvTitle.setText(mChatInfo.getChatName());
        mChatLayout.setTitleView(mTvTitle);

        // 获取消息列表并且设置头像点击事件
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Taps that carry no message info are ignored.
                if (null == messageInfo) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens the sender's profile by user id under key_id, the same key the settings
                // button uses.
                bundle.putString("key_id", messageInfo.getFromUser());
                startNewActivity(FriendInfoActivity.class, bundle);
            }
        });


        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // Opens the mention picker with request code 1. onActivityResult handles only that
                // code and inserts the chosen member into the input.
                Intent intent = new Intent(mContext, StartGroupMemberSelectActivity.class);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(mChatInfo.getId());
                groupInfo.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", groupInfo);
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                ToastUtils.showShort("LiveRoomAnchorActivity");
                return true;
            }
        });

        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.customizeChatLayout(mChatLayout);
    }

    /**
     * Fetches the group's info. Only a successful response turns on game features. On failure a
     * toast is shown, the game icon is not made visible, and typed text is not intercepted as
     * answers.
     */
    private void getGroupData(String groupId) {

        ApiManager.getInstance().mApiServer.getGroupInfo(groupId)
                .compose(RxHelper.<GroupInfoBean>rxSchedulerHelper())
                .subscribe(new RxSubscribe<GroupInfoBean>() {
                    @Override
                    protected void onSuccess(GroupInfoBean bean) {

                        // A null body stops here, leaving isHost false and type at -1.
                        if (bean == null) return;
                        // TextUtils.equals also returns true when both ids are null. Example:
                        // owner "u1" and current user "u1" make this user the host.
                        isHost = TextUtils.equals(bean.getOwnerAid(), UserInfoUtils.getUserId());
                        // Stays -1 until this request succeeds, then holds the group's type. The
                        // settings button passes it as key_type, so opening settings early sends -1.
                        type = Integer.parseInt(bean.getType());


                        // Both join callbacks are empty. The setup below runs without waiting for
                        // the join to finish, whatever its result.
                        joinGroup(groupId);
                        mGameView.roomType = bean.getType();

                        mTvTitle.setText(bean.getName());

                        // Called only from this success path, so game wiring depends on a
                        // successful group fetch.
                        initGameInfo();

                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        // The failure is only reported to the user. Nothing else is set up.
                        ToastUtils.showShort(mErrorBean.getMsg());

                    }


                });
    }

    /**
     * Joins with an empty join message. Both callbacks are empty, so success and failure are
     * silent.
     */
    private void joinGroup(String id) {
        V2TIMManager.getInstance().joinGroup(id, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Installs the game handlers and then asks the server to initialize the game. initGame runs
     * last, after the custom-message listener has been registered.
     */
    private void initGameInfo() {

        // The icon is made visible only for the host. Nothing here hides it for others, so their
        // visibility depends on the layout's default.
        if (isHost) {
            mIvGame.setVisibility(View.VISIBLE);
        }

        InputLayout inputLayout = mChatLayout.getInputLayout();
        // Replaces the input's message handler, so every outgoing message passes through this
        // check before reaching the chat.
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                //如果正在游戏  则拦截文本消息
                if (mGameView.isGaming && mGameView.isGameShow()
                        && !mGameView.alreadyAnswered && msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
                    // All four conditions must hold: a game is running, the game view is shown, no
                    // answer has been given yet, and the message is plain text. Example: during a
                    // round, typing "A" posts "A" as an answer instead of a chat message. Once
                    // alreadyAnswered is set, later text goes to the chat as usual. The text is
                    // read from the message's extra.
                    sendAnswer(msg.getExtra().toString(), mGameView.type, mGameView.currentSize);
                    return;
                }
                mChatLayout.sendMessage(msg, false);
            }
        });

        /**
         * 选择游戏
         */
        mGameSelect.setOnGameSelectListener(new GameSelectView.OnGameSelectListener() {
            @Override
            public void onSelect(int type) {
                // Selecting a game only posts the start request. The game view appears later, when
                // a CustomType 1 message arrives.
                startGame(type);

            }
        });

        /**
         * 接口回调
         */
        mGameView.setOnGameViewListener(new GameView.OnGameViewListener() {
            @Override
            public void choice(String answer) {
                // Tapped choices follow the same answer path as typed answers.
                sendAnswer(answer, mGameView.type, mGameView.currentSize);
            }

            @Override
            public void selectGame() {
                mGameSelect.setVisibility(View.VISIBLE);
                mGameView.setVisibility(View.GONE);
            }

            @Override
            public void again() {
                // Restarts with the game type currently held by the game view.
                startGame(mGameView.type);

            }
        });
        mChatLayout.getChatManager().setOnCustomNewMessageListener(new ChatManagerKit.OnCustomNewMessageListener() {
            @Override
            public void customNewMessage(V2TIMMessage msg) {

                if (mGameView == null) return;

                // The payload bytes are decoded with the platform default charset. Malformed JSON
                // lands in the catch below, and that message is then ignored.
                V2TIMCustomElem elem = msg.getCustomElem();
                try {
                    JSONObject jsonObject = new JSONObject(new String(elem.getData()));
                    Log.e("自定义消息来了  ", jsonObject.toString());

                    // optInt returns 0 when the key is missing, so such a message matches no
                    // branch and has no effect.
                    int customType = jsonObject.optInt("CustomType");
                    Gson gson = new Gson();
                    /**
                     * 1 游戏信息  2 提示消息  3 游戏开始弹窗  4 游戏结束
                     */
                    if (customType == 1) {
                        // The first game info message swaps the selector out and shows the game
                        // view.
                        if (mGameView.getVisibility() == View.GONE) {
                            mGameSelect.setVisibility(View.GONE);
                            mGameView.setVisibility(View.VISIBLE);
                        }

                        String customData = jsonObject.optString("CustomData");
                        if (!TextUtils.isEmpty(customData)) {
                            GameInfoBean gameInfoBean = gson.fromJson(customData, GameInfoBean.class);
                            mGameView.setInfo(gameInfoBean, visible);

                        }
                    } else if (customType == 2) {
                        String customData = jsonObject.optString("CustomData");
                        // Hints are dropped while the fragment is paused, because visible is
                        // false.
                        if (!TextUtils.isEmpty(customData) && visible) {
                            JSONObject customDataJson = new JSONObject(customData);
                            String message = customDataJson.optString("message");
                            Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
                            // The y offset is the game view's top plus its height, so the toast
                            // sits just below it. Example: getY 120 and height 400 give an offset
                            // of 520.
                            toast.setGravity(Gravity.TOP, 0, (int) mGameView.getY() + mGameView.getHeight());
                            toast.show();
                        }


                    } else if (customType == 3) {
                        String customData = jsonObject.optString("CustomData");

                        if (!TextUtils.isEmpty(customData)) {
                            JSONObject customDataJson = new JSONObject(customData);
                            GameStartDialog gameStartDialog = new GameStartDialog(mContext, customDataJson);
                            gameStartDialog.show();
                        }


                    } else if (customType == 4) {
                        String customData = jsonObject.optString("CustomData");
                        if (!TextUtils.isEmpty(customData)) {
                            // The TypeToken keeps the element type, so Gson builds GameTopsBean
                            // objects rather than generic maps.
                            List<GameTopsBean> list = gson.fromJson(customData, new TypeToken<List<GameTopsBean>>() {
                            }.getType());
                            mGameView.setGameOver(list, isHost);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        initGame();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Maps the result of getAtInfoType to a banner: 1, 2 and 3 show the matching text, and 0 or
     * any other value hides the banner.
     */
    private void updateAtInfoLayout() {
        int atType = getAtInfoType(mChatInfo.getAtInfoList());
        switch (atType) {
            case 1:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(getString(R.string.ui_at_me));
                break;

            case 2:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(getString(R.string.ui_at_all));
                break;

            case 3:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(getString(R.string.ui_at_all_me));
                break;

            case 0:
            default:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Folds the list into two flags. At-type 1 sets atMe, 2 sets atAll, 3 sets both, and other
     * values are ignored. Example: types [1, 2] give 3, [2] gives 2, and a null or empty list
     * gives 0.
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> atInfoList) {
        if (atInfoList == null || atInfoList.isEmpty()) {
            return 0;
        }

        boolean atMe = false;
        boolean atAll = false;

        for (V2TIMGroupAtInfo atInfo : atInfoList) {
            if (atInfo.getAtType() == 1) {
                atMe = true;
            } else if (atInfo.getAtType() == 2) {
                atAll = true;
            } else if (atInfo.getAtType() == 3) {
                atMe = true;
                atAll = true;
            }
        }

        int type;
        if (atAll && atMe) {
            type = 3;
        } else if (atAll) {
            type = 2;
        } else if (atMe) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 from the mention picker with result code 3 is handled. The picked name
        // card and user id are inserted into the input.
        if (requestCode == 1 && resultCode == 3) {
            String result_id = data.getStringExtra("user_id_select");
            String result_name = data.getStringExtra("user_namecard_select");
            mChatLayout.getInputLayout().updateInputText(result_name, result_id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;


    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        // Pausing also stops the game view's video playback.
        mGameView.stopVideo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            // Null-checked because the bound view may already have been cleared.
            mChatLayout.exitChat();
        }
    }

    @OnClick({R.id.tv_back, R.id.iv_game, R.id.iv_setting, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_game:
                //是否正在游戏
                if (mGameView.isGaming) {
                    new MaterialDialog.Builder(mContext)
                            .title(R.string.tips)
                            .content("游戏进行中,您确认停止游戏？")
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    stopGame();
                                }
                            })
                            .show();
                    return;
                }

                // Toggles the selector. Hiding it leaves the game view hidden as well, and showing
                // it hides the game view.
                if (mGameSelect.getVisibility() == View.VISIBLE) {
                    mGameSelect.setVisibility(View.GONE);
                } else {
                    mGameSelect.setVisibility(View.VISIBLE);
                    mGameView.setVisibility(View.GONE);
                }


                break;
            case R.id.iv_setting:
                Bundle bundle = new Bundle();
                bundle.putString("key_id", mChatInfo.getId());
                // A group chat opens group settings with the type loaded from group data. A
                // one-to-one chat opens the friend's profile. Any other type does nothing.
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    bundle.putInt("key_type", type);
                    startNewActivity(GroupInfoActivity.class, bundle);
                } else if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                    startNewActivity(FriendInfoActivity.class, bundle);
                }
                break;
            case R.id.iv_share:
                // Shares the game view's title and URL. The other two arguments are empty strings.
                mShareDialog.initData(mGameView.getShareTitle(), "", mGameView.shareUrl, "");
                mShareDialog.show();
                break;
        }
    }


    /**
     * gameOperator: 1-开始游戏 2-初始化游戏 3-停止游戏 4-游戏答题
     */
    private void stopGame() {
        // Operator 3 carries the current game type. All four requests build a string map, so
        // numbers are sent as strings, for example "gameType":"2".
        HashMap<String, String> map = new HashMap<>();
        map.put("gameOperator", "3");
        map.put("gameType", mGameView.type + "");
        map.put("groupId", mChatInfo.getId());
        map.put("operatorAid", UserInfoUtils.getUserId());
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.playGame(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void onSuccess(Object object) {


                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());

                    }


                });
    }

    /**
     * Operator 2 carries no game type. Both callbacks are empty, so a failed init is silent.
     */
    private void initGame() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gameOperator", "2");
        map.put("groupId", mChatInfo.getId());
        map.put("operatorAid", UserInfoUtils.getUserId());
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.playGame(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void onSuccess(Object object) {


                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {


                    }


                });
    }

    /**
     * Operator 1 with the chosen type. A successful response changes nothing locally.
     */
    private void startGame(int gameType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("gameOperator", "1");
        map.put("gameType", gameType + "");
        map.put("groupId", mChatInfo.getId());
        map.put("operatorAid", UserInfoUtils.getUserId());
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.playGame(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void onSuccess(Object object) {


                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());

                    }


                });
    }

    /**
     * Operator 4 also carries currentSize and the answer text. Example body: gameOperator "4",
     * gameType "2", currentSize "5", msgData "A", together with the group and user ids.
     */
    private void sendAnswer(String msgData, int gameType, int currentSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("gameOperator", "4");
        map.put("gameType", gameType + "");
        map.put("groupId", mChatInfo.getId());
        map.put("operatorAid", UserInfoUtils.getUserId());
        map.put("currentSize", currentSize + "");
        map.put("msgData", msgData);
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.playGame(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void onSuccess(Object object) {


                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());

                    }


                });

    }
}
