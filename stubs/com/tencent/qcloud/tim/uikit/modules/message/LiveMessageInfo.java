// Stands in for Tencent TUIKit: a group-live message (none are sent here; the type is a listener's argument).
package com.tencent.qcloud.tim.uikit.modules.message;

public class LiveMessageInfo {
}
