/*
 * Runs one chat with a friend: messages stored in Realm are read page by page through ChatRealmDao
 * and put above what is shown in a ChatAdapter, while each new text, image, video or audio message
 * is appended to the adapter and written to Realm at once. Text is also posted to the server, and
 * a successful reply becomes a received message. RxBus events with code 1 add incoming text from
 * the same friend while the screen is open. The Realm instance opened in initView is shared by all
 * these paths and closed in onDestroy, and the counter ext, raised when text is sent or a message
 * is received, is passed to every page query.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.AudioMsgBody;
import com.ixvalio.eg.bean.ChatDetailsBean;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.ImageMsgBody;
import com.ixvalio.eg.bean.Message;
import com.ixvalio.eg.bean.TextMsgBody;
import com.ixvalio.eg.bean.VideoMsgBody;
import com.ixvalio.eg.db.ChatRealmDao;
import com.ixvalio.eg.db.RealmConfig;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.rxbus.RxBus;
import com.ixvalio.eg.rxbus.Subscribe;
import com.ixvalio.eg.ui.adapter.ChatAdapter;
import com.ixvalio.eg.ui.adapter.ChatMultiItemType;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.RecordButton;
import com.ixvalio.eg.utils.ChatUiHelper;
import com.ixvalio.eg.utils.PictureFileUtil;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import id.zelory.compressor.Compressor;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.RequestBody;

/**
 * Im screen
 */
public class ChatOldActivity extends BaseActivity {

    /**
     * Request codes handed to the gallery pickers in onViewClicked and matched again in
     * onActivityResult to tell an image pick from a video pick.
     */
    private static final int REQUEST_CODE_IMAGE = 1000;
    private static final int REQUEST_CODE_VIDEO = 1001;
    private static final int REQUEST_CODE_FILE = 1002;

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.swipe_target)
    RecyclerView mRv;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.ivAudio)
    ImageView mIvAudio;
    @BindView(R.id.btnAudio)
    RecordButton mBtnAudio;
    @BindView(R.id.ivEmo)
    ImageView mIvEmo;
    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.rlEmotion)
    LinearLayout mLlEmotion;
    @BindView(R.id.llAdd)
    LinearLayout mLlAdd;
    /**
     * Friend's id from the "key_id" extra: the target of sent messages, the sender of received
     * ones and the filter for RxBus events; it stays null if the extras are missing.
     */
    private String friendId;
    /**
     * Zero-based page index for ChatRealmDao.getList; each pull-to-refresh adds one, and
     * getChatData puts that batch above the rows already shown.
     */
    private int page = 0;
    /**
     * Batch size for each page; a batch smaller than this ends paging by disabling the swipe.
     */
    private int limit = 12;

    private Realm realm;
    private ChatAdapter mAdapter;
    /**
     * Messages added in this session, raised by sent text, server replies and RxBus text events,
     * and passed to getList together with page and limit.
     */
    private int ext = 0;
    /**
     * Avatar from the "key_image" extra, handed to the adapter.
     */
    private String headImg;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_old;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Extras may be absent, which leaves friendId, the title and headImg unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            friendId = bundle.getString("key_id");
            mNtb.setTitleText(bundle.getString("key_name"));
            headImg = bundle.getString("key_image");
        }
        // The adapter and the Realm must both exist before getChatData runs, since it fills the
        // adapter with rows read from that Realm.
        mAdapter = new ChatAdapter(mContext, new ChatMultiItemType(), headImg);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Opened here and closed in onDestroy; every read and write on this screen goes through
        // it.
        realm = Realm.getInstance(RealmConfig.getInstance());

        // First load, using page 0.
        getChatData();

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh moves to the next page; getChatData stops the spinner and turns
                // the swipe off once a batch comes back short.
                page++;
                getChatData();
            }
        });
        //跳转到聊天设置界面
        mNtb.setRightImagVisibility(true);
        mNtb.setRightImagSrc(R.mipmap.navibar_icon_setting);
        mNtb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调转到设置界面
                Bundle bundle = new Bundle();
                // The settings screen gets only the friend id, under the same "key_id" key this
                // screen reads.
                bundle.putString("key_id", friendId);
                startNewActivity(ChatSettingActivity.class, bundle);
            }
        });
        // Registration is undone in onDestroy; between the two, code-1 events reach rxBusEvent.
        initChatUi();
        //register event 注册事件
        RxBus.get().register(this);
    }

    private void initChatUi() {
        // Kept final so the touch listener below can hide the same panels and keyboard this helper
        // manages.
        final ChatUiHelper mUiHelper = ChatUiHelper.with(this);
        mUiHelper.bindContentLayout(mLlContent)
                .bindToSendButton(mBtnSend)
                .bindEditText(mEtContent)
                .bindBottomLayout(mRlBottomLayout)
                .bindEmojiLayout(mLlEmotion)
                .bindAddLayout(mLlAdd)
                .bindToAddButton(mIvAdd)
                .bindToEmojiButton(mIvEmo)
                .bindAudioBtn(mBtnAudio)
                .bindAudioIv(mIvAudio)
                .bindEmojiData();
        mRv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list's bottom moved up, as when the keyboard or a bottom panel opens; after
                // layout it scrolls to the last message so that message stays in view.
                if (bottom < oldBottom) {
                    mRv.post(new Runnable() {
                        @Override
                        public void run() {
                            // On an empty list the target position would be -1.
                            if (mAdapter.getItemCount() > 0) {
                                //if the itemcount>0 scroll to the last position
                                mRv.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });
        //点击空白处，
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the bottom panels and keyboard and resets the emoji
                // icon; returning false lets the list still scroll.
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                mEtContent.clearFocus();
                mIvEmo.setImageResource(R.mipmap.ic_emoji);
                return false;
            }
        });
        mBtnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                File file = new File(audioPath);
                // A recording whose file is missing sends nothing.
                if (file.exists()) {
                    sendAudioMessage(audioPath, time);
                }
            }
        });
    }

    private void getChatData() {
        // The batch for the current page, limit and ext; it is prepended, so each batch sits above
        // what is shown.
        final List<Message> list = ChatRealmDao.getInstance().getList(realm, UserInfoUtils.getUserId(), friendId, page, limit, ext);
        // Stops the refresh spinner whatever the query returned.
        mSwipe.setRefreshing(false);
        // An empty batch means no more history: the swipe is turned off and nothing is added or
        // scrolled.
        if (list.size() == 0) {
            mSwipe.setEnabled(false);
            return;
        }
        // Scrolling waits for the next layout, after addAllAt below has added the rows, and the
        // listener removes itself so it runs once.
        mRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example with limit 12: a first load of 12 leaves size 12, so it scrolls to the
                // newest row; a later batch of 5 lifts size to 17 and it scrolls to index 4, the
                // last row of that batch, with the rows already read just below.
                if (mAdapter.getSize() <= limit) {
                    mRv.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    mRv.smoothScrollToPosition(list.size() - 1);// 跳转到当前加载数据的最后一条
                }
                mRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mAdapter.addAllAt(0, list);
        // A short batch means the oldest messages are loaded, so pulling stops; with batches of 12
        // then 5 the swipe turns off after the second.
        if (list.size() < limit) {
            mSwipe.setEnabled(false);
        }
    }

    //receive message
    private void receiveMessage(ChatDetailsBean mChatDetailsBean) {
        // Builds an incoming message: random uuid, local time, sentStatus 1, sent from friendId to
        // the current user.
        Message mMessgae = new Message();
        mMessgae.setUuid("" + UUID.randomUUID());
        mMessgae.setTime(System.currentTimeMillis());
        mMessgae.setSentStatus(1);
        //接收到发送者的id
        mMessgae.setSenderId(friendId);
        mMessgae.setTargetId(UserInfoUtils.getUserId());
        // TEXT puts msgData in a text body and IMAGE puts it as the thumbnail URL; any other type
        // sets neither msgType nor a body, but the message is still shown and stored.
        int mMsgType = mChatDetailsBean.getMsgType();
        switch (mMsgType) {
            case ChatMultiItemType.TYPE_TEXT:
                mMessgae.setMsgType(ChatMultiItemType.TYPE_TEXT);
                TextMsgBody mTextMsgBody = new TextMsgBody();
                mTextMsgBody.setMessage(mChatDetailsBean.getMsgData());
                mMessgae.getBody().setTextMsgBody(mTextMsgBody);
                break;
            case ChatMultiItemType.TYPE_IMAGE:
                mMessgae.setMsgType(ChatMultiItemType.TYPE_IMAGE);
                ImageMsgBody mImageMsgBody = new ImageMsgBody();
                mImageMsgBody.setThumbUrl(mChatDetailsBean.getMsgData());
                mMessgae.getBody().setImageMsgBody(mImageMsgBody);
                break;
        }
        // Appended, scrolled to, saved to Realm, then counted in ext, in the same order as
        // saveSendTextMsg.
        mAdapter.add(mMessgae);
        mRv.scrollToPosition(mAdapter.getSize() - 1);
        ChatRealmDao.getInstance().addData(realm, mMessgae);
        ext++;
    }

    private Message getBaseSendMessage(int msgType) {
        // Common start of every outgoing message: random uuid, current time and type; callers add
        // sender, target and body, and no sent status is set.
        Message mMessgae = new Message();
        mMessgae.setUuid("" + UUID.randomUUID());
        mMessgae.setTime(System.currentTimeMillis());
        mMessgae.setMsgType(msgType);
        return mMessgae;
    }

    /**
     * fromId carries the friend's id and speakId the current user's; all values go as strings. A
     * successful reply is shown as a received message; one that comes after onDestroy closed the
     * Realm is still stored, through a Realm opened for it.
     */
    private void sendText2Web(String msg) {
        // Every field is a string, including the time in milliseconds, and the map is sent as JSON
        // built by Gson.
        HashMap<String, String> map = new HashMap<>();
        map.put("fromId", friendId);
        map.put("insertTime", "" + System.currentTimeMillis());
        map.put("msgData", msg);
        map.put("msgSrc", "0");
        map.put("msgType", "0");
        map.put("speakId", UserInfoUtils.getUserId());
        Gson gson = new Gson();
        String msgJson = gson.toJson(map);
        RequestBody requestBody = PostJsonBody.create(msgJson);
        ApiManager.getInstance().mApiServer.sendChat(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ChatDetailsBean>() {
                    @Override
                    protected void onSuccess(ChatDetailsBean mChatDetailsBean) {
                        // Reopens only when onDestroy already closed the shared instance and
                        // closes just that copy afterwards, so the instance the activity holds
                        // open is never closed here.
                        boolean closed = realm.isClosed();
                        if (closed) realm = Realm.getInstance(RealmConfig.getInstance());
                        receiveMessage(mChatDetailsBean);
                        if (closed) realm.close();

                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    @OnClick({R.id.btn_send, R.id.rlPhoto, R.id.rlVideo, R.id.rlLocation, R.id.rlFile})
    public void onViewClicked(View view) {
        // Send stores and shows the text before posting it; photo and video open pickers whose
        // results return through onActivityResult.
        switch (view.getId()) {
            case R.id.btn_send:
                //先把聊天内容存本地再发送给服务器
                sendText();
                break;
            case R.id.rlPhoto:
                PictureFileUtil.openGalleryPic(this, REQUEST_CODE_IMAGE);
                break;
            case R.id.rlVideo:
                PictureFileUtil.openGalleryVideo(this, REQUEST_CODE_VIDEO);
                break;
            case R.id.rlLocation:
                break;
            case R.id.rlFile:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and only the first chosen item is used.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String localPath = selectList.get(0).getRealPath();
                        sendImg(localPath);
                    }
                    break;
                case REQUEST_CODE_VIDEO:
                    List<LocalMedia> selectVedios = PictureSelector.obtainMultipleResult(data);
                    if (selectVedios != null && selectVedios.size() > 0) {
                        String localPath = selectVedios.get(0).getRealPath();
                        sendVideo(localPath);
                    }
                    break;
            }
        }
    }

    private void sendText() {
        // An empty field is refused with a toast, and nothing is stored or posted.
        String msgContent = mEtContent.getText().toString();
        if (TextUtils.isEmpty(msgContent)) {
            ToastUtils.showShort("不能发送空白信息");
            mEtContent.setText("");
            return;
        }
        // The local save comes first so the message shows at once; the server's reply is added
        // later as a separate received message, and the box is cleared after both calls.
        saveSendTextMsg(msgContent);
        sendText2Web(msgContent);
        mEtContent.setText("");
    }

    //send text
    private void saveSendTextMsg(String msgContent) {
        // Sent text goes from the current user to friendId.
        Message mMessgae = getBaseSendMessage(ChatMultiItemType.TYPE_TEXT);
        TextMsgBody mTextMsgBody = new TextMsgBody();
        mTextMsgBody.setMessage(msgContent);
        //设置发送者的id
        mMessgae.setSenderId(UserInfoUtils.getUserId());
        //接收者的id
        mMessgae.setTargetId(friendId);
        mMessgae.getBody().setTextMsgBody(mTextMsgBody);
        mAdapter.add(mMessgae);
        mRv.scrollToPosition(mAdapter.getSize() - 1);
        ChatRealmDao.getInstance().addData(realm, mMessgae);
        ext++;
    }

    private void sendImg(String localPath) {
        saveImageTextMsg(localPath);
    }

    /**
     * The compressed copy goes under files/image. On IOException a toast says so and nothing is
     * shown or stored.
     */
    private void saveImageTextMsg(String localPath) {
        File file = new File(localPath);
        // Destination folder is files/image inside app storage.
        String path = mContext.getFilesDir().getAbsolutePath() + File.separator + "image";
        try {
            File thumbFile = new Compressor(this)
                    .setDestinationDirectoryPath(path)
                    .compressToFile(file);
            // The message is built only after compression succeeds, so a failure adds nothing;
            // unlike text, ext is not raised.
            Message mMessgae = getBaseSendMessage(ChatMultiItemType.TYPE_IMAGE);
            ImageMsgBody mImageMsgBody = new ImageMsgBody();
            mImageMsgBody.setThumbPath(thumbFile.getPath());
            mMessgae.setSenderId(UserInfoUtils.getUserId());
            mMessgae.setTargetId(friendId);
            mMessgae.getBody().setImageMsgBody(mImageMsgBody);
            mAdapter.add(mMessgae);
            mRv.scrollToPosition(mAdapter.getSize() - 1);
            ChatRealmDao.getInstance().addData(realm, mMessgae);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("图片处理失败");
        }
    }

    private void sendVideo(String localPath) {
        saveVideo(localPath);
    }

    /**
     * Saves the video's first frame as a thumbnail and copies the video into app storage under
     * files/video, making that folder if needed. Any exception leaves the chat unchanged.
     */
    private void saveVideo(String localPath) {
        // The retriever reads the picked file and is released inside the try before any file is
        // written.
        MediaMetadataRetriever oMediaMetadataRetriever = new MediaMetadataRetriever();
        oMediaMetadataRetriever.setDataSource(localPath);
        Bitmap oBitmap = oMediaMetadataRetriever.getFrameAtTime();
        //创建图片的保存地址和视频的保存地址
        String saveDir = mContext.getFilesDir().getAbsolutePath() + File.separator + "video" + File.separator;
        // Each name takes its own currentTimeMillis call, so the .jpg and .mp4 names can differ;
        // the message stores both full paths, so they need not match.
        String imgSavePath = saveDir + System.currentTimeMillis() + ".jpg";
        String videoSavePath = saveDir + System.currentTimeMillis() + ".mp4";
        File f = new File(imgSavePath);
        try {
            oMediaMetadataRetriever.release();
            // The parent here is files/video, so the folder exists before the first write.
            f.getParentFile().mkdirs();
            // A file with the same name is removed before writing.
            if (f.exists()) {
                f.delete();
            }
            // 保存视频第一帧的图片
            try (FileOutputStream fos = new FileOutputStream(f)) {
                // Quality 100; the stream closes when the inner try ends.
                oBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            // The message points at this copy in app storage, not at the picked file.
            File videoLocal = new File(videoSavePath);
            PictureFileUtil.copyFile(new File(localPath), videoLocal, false);
            // Built only after both files are written; ext is not raised.
            Message mMessgae = getBaseSendMessage(ChatMultiItemType.TYPE_VIDEO);
            VideoMsgBody mVideoMsgBody = new VideoMsgBody();
            mVideoMsgBody.setImagePath(imgSavePath);
            mVideoMsgBody.setLocalPath(videoSavePath);
            mMessgae.setSenderId(UserInfoUtils.getUserId());
            mMessgae.setTargetId(friendId);
            mMessgae.getBody().setVideoMsgBody(mVideoMsgBody);
            mAdapter.add(mMessgae);
            mRv.scrollToPosition(mAdapter.getSize() - 1);
            ChatRealmDao.getInstance().addData(realm, mMessgae);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes from the current user to friendId with the recorder's path and duration as given; it is
     * shown and stored like the other media, and ext is not raised.
     */
    private void sendAudioMessage(String audioPath, int time) {
        Message mMessgae = getBaseSendMessage(ChatMultiItemType.TYPE_AUDIO);
        AudioMsgBody mAudioMsgBody = new AudioMsgBody();
        mAudioMsgBody.setDuration(time);
        mAudioMsgBody.setLocalPath(audioPath);
        mMessgae.setSenderId(UserInfoUtils.getUserId());
        mMessgae.setTargetId(friendId);
        mMessgae.getBody().setAudioMsgBody(mAudioMsgBody);
        mAdapter.add(mMessgae);
        mRv.scrollToPosition(mAdapter.getSize() - 1);
        ChatRealmDao.getInstance().addData(realm, mMessgae);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the Realm is closed here, the reply handler in sendText2Web checks isClosed
        // first.
        realm.close();
        // Unregistering stops code-1 events from reaching a destroyed screen.
        RxBus.get().unRegister(this);
    }


    /**
     * Only code-1 events arrive here. Messages from friendId to the current user pass the check;
     * of those, only text is appended and counted in ext, with no Realm write or scroll in this
     * method.
     */
    @Subscribe(code = 1)
    public void rxBusEvent(Message message) {
        //判断是适合自己的聊天信息 即作为接收者是否是自己
        if (TextUtils.equals(message.getSenderId(), friendId)
                && TextUtils.equals(message.getTargetId(), UserInfoUtils.getUserId())) {
            if (message.getMsgType() == ChatMultiItemType.TYPE_TEXT) {
                ext++;
                mAdapter.add(message);
            }
        }
    }


}
