/*
 * Customizes the IM chat screen and picks which custom messages are drawn through
 * CustomHelloTIMUIController. customizeChatLayout is applied to a ChatLayout and changes its title
 * bar, message font sizes, group live-message clicks and input actions. CustomMessageDraw is the
 * listener for custom message rendering. It parses each custom element's JSON payload into
 * CustomHelloMessage and passes matching ones to CustomHelloTIMUIController.
 */
package com.ixvalio.eg.ui.helper;

import android.content.Context;
import android.view.View;

import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IGroupMessageClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    private Context mContext;
    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(ChatLayout layout) {
        TitleBarLayout titleBar = layout.getTitleBar();
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftIcon(R.mipmap.icon_back);
        // The title bar is hidden after styling, so the white background and back icon only show
        // if something later makes it visible.
        titleBar.setVisibility(View.GONE);

        MessageLayout messageLayout = layout.getMessageLayout();
        messageLayout.setNameFontSize(12);
        messageLayout.setChatContextFontSize(14);

        messageLayout.setIGroupMessageClickListener(new IGroupMessageClickListener() {
            @Override
            public boolean handleLiveMessage(LiveMessageInfo info, String groupid) {
                // Tapping a live message in a group only shows its group ID in a short toast, and
                // the handler returns false.
                ToastUtils.showShort(groupid);
                return false;
            }
        });

        layout.getInputLayout().disableSendFileAction(true);
    }

    /**
     * 自定义消息渲染时，可以参考这个类中的实现，针对不同的业务要求定制不同的UI界面。
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            // 只处理自定义消息（元素类型 2）
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            CustomHelloMessage data = null;
            try {
                // The payload bytes are decoded with the platform default charset and parsed by
                // Gson. Any parse failure is swallowed and leaves data null, so the message is not
                // drawn. Fields missing from the JSON keep CustomHelloMessage's defaults, so a
                // payload without a version reads as 0.
                data = new Gson().fromJson(new String(customElem.getData()), CustomHelloMessage.class);
            } catch (Exception e) {

            }
            if (data == null) {
                return;
            }

            // Only version 1 (with any businessID) and version 4 with businessID "text_link" are
            // drawn. For example, {"version":4,"businessID":"other"} or a payload with no version
            // falls through, and nothing is drawn.
            if (data.version == 1) {
                // 第一个版本的自定义消息使用的是 CustomHelloTIMUIController 样式
                CustomHelloTIMUIController.onDraw(parent, data);
            } else if (data.version == 4 && data.businessID.equals("text_link")) {
                // 版本 4 的自定义消息，businessID 为 "text_link" 时同样使用 CustomHelloTIMUIController 样式
                CustomHelloTIMUIController.onDraw(parent, data);
            }
        }
    }
}
