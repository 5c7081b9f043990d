// Stand-in for the TRTC voice-room module's MsgEntity (one line of the room's chat; this variant carries userAvatar).
package com.tencent.liteav.trtcvoiceroom.ui.widget.msg;

public class MsgEntity {
    public String userId;
    public String userName;
    public String userAvatar;
    public String content;
    public int type;
}
