/*
 * Binds chat messages into a list that uses a different layout for each kind of message.
 * ChatMultiItemType picks the layout for each item; convert then fills that layout according to
 * the message type, sets the peer avatar and decides whether a time header is shown. Tapping an
 * image opens a full-screen browser that loads the image with Glide. Tapping a video starts
 * VideoPlayActivity with the video's local path. The time header compares each message with the
 * item before it in mDatas, so the list is expected to be in chronological order.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.AudioMsgBody;
import com.ixvalio.eg.bean.ImageMsgBody;
import com.ixvalio.eg.bean.Message;
import com.ixvalio.eg.bean.VideoMsgBody;
import com.ixvalio.eg.ui.activity.VideoPlayActivity;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.TimeUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

public class ChatAdapter extends MultiItemRecycleViewAdapter<Message> {
    /**
     * Avatar URL shown for every message not sent by the current user; it is set once in the
     * constructor.
     */
    private String headImg = null;

    public ChatAdapter(Context context, MultiItemTypeSupport<Message> itemTypeSupport, String headImg) {
        super(context, itemTypeSupport);
        this.headImg = headImg;
    }

    @Override
    public void convert(ViewHolderHelper helper, Message item, int position) {
        // 消息类型
        int type = item.getMsgType();
        // The view ids used in each case exist only in the layout ChatMultiItemType chose for that
        // type, so these cases must stay in step with its type-to-layout mapping.
        switch (type) {
            case ChatMultiItemType.TYPE_TEXT:
                // 文字消息
                helper.setText(R.id.chat_item_content_text, item.getBody().getTextMsgBody().getMessage());
                break;

            case ChatMultiItemType.TYPE_IMAGE:
                // 图片消息
                ImageView bivPic = helper.getView(R.id.bivPic);
                // Rows are recycled, so the placeholder is set first; otherwise the previous
                // message's picture could stay visible until the new load finishes.
                bivPic.setImageResource(R.mipmap.default_img);
                ImageMsgBody imageMsgBody = item.getBody().getImageMsgBody();

                // The remote thumbnail URL is preferred; when it is empty, the local thumbnail
                // path is loaded and browsed instead.
                String imageUrl = imageMsgBody.getThumbUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = imageMsgBody.getThumbPath();
                }
                ImageLoadUtils.loadChatImage(mContext, imageUrl, bivPic);
                // A final copy is needed because imageUrl may be reassigned above, so the
                // anonymous listener cannot capture it.
                final String browseUrl = imageUrl;
                helper.setOnClickListener(R.id.bivPic, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a portrait browser for just this one image, using the same URL or
                        // path that the row displays.
                        MNImageBrowser.with(mContext)
                                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                                .setImageEngine(new ImageEngine() {
                                    @Override
                                    public void loadImage(Context context, String url, ImageView imageView, View progressView, View customImageView) {
                                        Glide.with(context).load(url).into(imageView);

                                    }
                                })
                                .setImageUrl(browseUrl)
                                .show(view);
                    }
                });
                break;

            case ChatMultiItemType.TYPE_VIDEO:
                // 视频消息
                VideoMsgBody videoMsgBody = item.getBody().getVideoMsgBody();
                // The row shows the preview from getImagePath. A tap passes getLocalPath under the
                // extra key "key_path", which the player has to read under the same key.
                ImageLoadUtils.loadChatImage(mContext, videoMsgBody.getImagePath(), helper.getView(R.id.bivPic));
                helper.setOnClickListener(R.id.bivPic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("key_path", videoMsgBody.getLocalPath());
                        mContext.startActivity(intent);
                    }
                });
                break;

            case ChatMultiItemType.TYPE_FILE:
                // 文件消息
                break;

            case ChatMultiItemType.TYPE_AUDIO:
                // 语音消息
                AudioMsgBody audioMsgBody = item.getBody().getAudioMsgBody();
                // A double-quote mark is appended to the duration, so a duration of 12 displays as
                // 12".
                helper.setText(R.id.tvDuration, audioMsgBody.getDuration() + "\"");
                break;
        }

        //头像
        if (!TextUtils.equals(item.getSenderId(), UserInfoUtils.getUserId())) {
            ImageView iv = helper.getView(R.id.chat_item_header);
            //显示头像
            ImageLoadUtils.display(mContext, iv, headImg);
        }

        setTime(helper, item, position);
    }

    /**
     * Shows a formatted timestamp above the first item, and above any item more than five minutes
     * after the one before it; otherwise the timestamp is hidden. Every branch sets visibility
     * explicitly because a recycled row may carry the opposite state.
     */
    private void setTime(ViewHolderHelper helper, Message item, int position) {
        TextView chatItemTime = helper.getView(R.id.item_tv_time);
        long currentTime = item.getTime();
        if (position > 0) {
            Message lastMessage = mDatas.get(position - 1);
            long lastTime = lastMessage.getTime();

            long between = currentTime - lastTime;
            // 5 * 60 * 1000 = 300000, so times are treated as milliseconds. For example, 10:00:00
            // followed by 10:06:00 gives 360000 and shows the time. A gap of exactly 300000, or a
            // negative gap from out-of-order items, hides it.
            if (between > 5 * 60 * 1000) {
                chatItemTime.setVisibility(View.VISIBLE);
                chatItemTime.setText(TimeUtils.formatTimeStamp(item.getTime()));
            } else {
                chatItemTime.setVisibility(View.GONE);
            }
        } else {
            chatItemTime.setVisibility(View.VISIBLE);
            chatItemTime.setText(TimeUtils.formatTimeStamp(item.getTime()));
        }
    }

    private void setStatus(ViewHolderHelper helper, Message item) {
        // 消息状态
        int status = item.getSentStatus();
        // 消息类型
        int type = item.getMsgType();
        if (type == ChatMultiItemType.TYPE_IMAGE) {
            if (status == 1) {
                helper.setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, false);
            } else if (status == 2) {
                helper.setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, true);
            } else {
                helper.setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, false);
            }
        } else {
            if (status == 1) {
                helper.setVisible(R.id.chat_item_progress, true)
                        .setVisible(R.id.chat_item_fail, false);
            } else if (status == 2) {
                helper.setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, true);
            } else {
                helper.setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, false);
            }
        }
    }

}
