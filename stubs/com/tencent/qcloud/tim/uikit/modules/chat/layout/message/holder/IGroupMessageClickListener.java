// Stands in for Tencent TUIKit: click on a group-live message.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageInfo;

public interface IGroupMessageClickListener {
    boolean handleLiveMessage(LiveMessageInfo info, String groupId);
}
