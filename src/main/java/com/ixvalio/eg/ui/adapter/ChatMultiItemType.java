/*
 * Chooses a layout for each chat message based on its direction and type. A message counts as sent
 * when its sender id equals the current user id, and every other message counts as received.
 * getItemViewType returns the layout resource id itself as the view type, and getLayoutId hands
 * that value back unchanged. As a result, each of the ten layouts forms its own view type. The
 * TYPE_ constants are also the codes that ChatAdapter switches on when it binds content.
 */
package com.ixvalio.eg.ui.adapter;

import android.text.TextUtils;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.Message;
import com.ixvalio.eg.utils.UserInfoUtils;

public class ChatMultiItemType implements MultiItemTypeSupport<Message> {
    /*-------------------消息类型--------------*/
    //文字
    public static final int TYPE_TEXT = 0;
    //图片
    public static final int TYPE_IMAGE = 1;
    //视频
    public static final int TYPE_VIDEO = 2;
    //文件
    public static final int TYPE_FILE = 3;
    //音频
    public static final int TYPE_AUDIO = 4;

    /*-------------------item布局id--------------*/
    //发送文字消息布局
    private static final int SEND_TEXT = R.layout.item_text_send;
    //发送图片消息布局
    private static final int SEND_IMAGE = R.layout.item_image_send;
    //发送视频消息布局
    private static final int SEND_VIDEO = R.layout.item_video_send;
    //发送文件消息布局
    private static final int SEND_FILE = R.layout.item_file_send;
    //发送音频消息布局
    private static final int SEND_AUDIO = R.layout.item_audio_send;

    //接收文字消息布局
    private static final int RECEIVE_TEXT = R.layout.item_text_receive;
    //接收图片消息布局
    private static final int RECEIVE_IMAGE = R.layout.item_image_receive;
    //接收视频消息布局
    private static final int RECEIVE_VIDEO = R.layout.item_video_receive;
    //接收文件消息布局
    private static final int RECEIVE_FILE = R.layout.item_file_receive;
    //接收音频消息布局
    private static final int RECEIVE_AUDIO = R.layout.item_audio_receive;

    /**
     * 根据消息类型和方向，获取布局id
     *
     * @param position 位置
     * @param message  消息
     * @return int
     */
    @Override
    public int getItemViewType(int position, Message message) {
        // A type code that is none of the five constants shows as text.
        int layoutId = 0;
        //消息类型
        int type = message.getMsgType();
        //消息方向
        String senderId = message.getSenderId();
        // TextUtils.equals treats two nulls as equal. A message with a null sender is therefore
        // shown as sent only when the current user id is also null; otherwise it is shown as
        // received.
        if (TextUtils.equals(senderId, UserInfoUtils.getUserId())) {
            //发送的消息
            switch (type) {
                // The default case shares the text layout, so an unknown type still gets a layout
                // and a non-zero id.
                case TYPE_TEXT:
                default:
                    layoutId = SEND_TEXT;
                    break;

                case TYPE_IMAGE:
                    layoutId = SEND_IMAGE;
                    break;

                case TYPE_VIDEO:
                    layoutId = SEND_VIDEO;
                    break;

                case TYPE_FILE:
                    layoutId = SEND_FILE;
                    break;

                case TYPE_AUDIO:
                    layoutId = SEND_AUDIO;
                    break;
            }
        } else {
            //接收的消息
            switch (type) {
                case TYPE_TEXT:
                default:
                    layoutId = RECEIVE_TEXT;
                    break;

                case TYPE_IMAGE:
                    layoutId = RECEIVE_IMAGE;
                    break;

                case TYPE_VIDEO:
                    layoutId = RECEIVE_VIDEO;
                    break;

                case TYPE_FILE:
                    layoutId = RECEIVE_FILE;
                    break;

                case TYPE_AUDIO:
                    layoutId = RECEIVE_AUDIO;
                    break;
            }
        }
        // Every path through both switches assigns a layout, so the initial value of 0 is never
        // returned.
        return layoutId;
    }

    @Override
    public int getLayoutId(int itemType) {
        // The view type already is the layout id, so it is returned as it is.
        return itemType;
    }
}
