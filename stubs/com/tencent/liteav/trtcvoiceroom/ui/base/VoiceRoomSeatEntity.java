// Stand-in for the TRTC voice-room module's VoiceRoomSeatEntity (one seat as the seat list shows it).
package com.tencent.liteav.trtcvoiceroom.ui.base;

public class VoiceRoomSeatEntity {
    public String userId;
    public String userName;
    public String userAvatar;
    public boolean isUsed;
    public boolean isMute;
}
