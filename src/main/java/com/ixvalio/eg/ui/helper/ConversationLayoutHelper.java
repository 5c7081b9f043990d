/*
 * Restyles the conversation list of a ConversationLayout: item text sizes, avatar corner radius,
 * unread dots and background, and then hides the title bar. The method is static and keeps no
 * state, so it can be called with any layout.
 */
package com.ixvalio.eg.ui.helper;

import android.view.View;

import com.ixvalio.eg.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

/**
 * 会话列表自定义
 */

public class ConversationLayoutHelper {

    public static void customizeConversation(ConversationLayout layout) {
        ConversationListLayout listLayout = layout.getConversationList();
        listLayout.setItemTopTextSize(16); // 设置最上面一行字体大小
        listLayout.setItemBottomTextSize(14); // 设置最下面一行字体大小
        listLayout.setItemDateTextSize(13); // 设置时间文本大小
        listLayout.setItemAvatarRadius(5);// 设置头像圆角大小
        // Passing false keeps the unread dot enabled on each item.
        listLayout.disableItemUnreadDot(false);
        listLayout.setBackgroundResource(R.color.bg);
        TitleBarLayout titleBarLayout = layout.getTitleBar();
        titleBarLayout.setVisibility(View.GONE);
    }
}
