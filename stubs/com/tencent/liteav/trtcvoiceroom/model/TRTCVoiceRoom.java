// Stand-in for the TRTC voice-room module's TRTCVoiceRoom: an in-process registry of rooms (info, members, seats,
// text messages). Every client in a room is told of changes through its TRTCVoiceRoomDelegate, posted to the main
// looper; results come the same way. Users' names and avatars are their IM profiles. No audio: that is a device.
package com.tencent.liteav.trtcvoiceroom.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.liteav.audio.TXAudioEffectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCVoiceRoom {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Room> ROOMS = new HashMap<>();
    private static TRTCVoiceRoom sInstance;

    private static class Room {
        final TRTCVoiceRoomDef.RoomInfo info = new TRTCVoiceRoomDef.RoomInfo();
        final List<TRTCVoiceRoomDef.SeatInfo> seats = new ArrayList<>();
        final List<TRTCVoiceRoom> members = new ArrayList<>();
    }

    private interface Event {
        void on(TRTCVoiceRoomDelegate delegate);
    }

    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCVoiceRoomDelegate delegate;
    private String userId;
    private Room room;

    private TRTCVoiceRoom() {
    }

    /**
     * The context is ignored in this stub, unlike the module, which builds its shared instance
     * around it.
     */
    public static synchronized TRTCVoiceRoom sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCVoiceRoom();
        return sInstance;
    }

    /** Test hook: forget every room and the shared client. */
    public static synchronized void reset() {
        ROOMS.clear();
        sInstance = null;
    }

    /** Test hook: a client for another user in the same registry; login it, then enterRoom/enterSeat/sendRoomTextMsg. */
    public static TRTCVoiceRoom newInstance() {
        return new TRTCVoiceRoom();
    }

    public void setDelegate(TRTCVoiceRoomDelegate delegate) {
        this.delegate = delegate;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    /**
     * sdkAppId and userSig are ignored in this stub: any non-empty userId logs in at once, whereas
     * the module signs in to IM with them and can fail on a bad signature.
     */
    public void login(int sdkAppId, String userId, String userSig, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            done(callback, -1, "userId is empty");
            return;
        }
        this.userId = userId;
        done(callback, 0, "login success");
    }

    public void createRoom(int roomId, TRTCVoiceRoomDef.RoomParam param, TRTCVoiceRoomCallback.ActionCallback callback) {
        Room r = ROOMS.get(roomId);
        if (userId == null || (r != null && !userId.equals(r.info.ownerId))) {
            done(callback, -1, userId == null ? "not logged in" : "room id is in use");
            return;
        }
        if (r == null) ROOMS.put(roomId, r = new Room());
        r.info.roomId = roomId;
        r.info.roomName = param.roomName;
        r.info.coverUrl = param.coverUrl;
        r.info.ownerId = userId;
        r.seats.clear();
        for (int i = 0; i < param.seatCount; i++) r.seats.add(new TRTCVoiceRoomDef.SeatInfo());
        join(r);
        done(callback, 0, "create room success");
    }

    public void enterRoom(int roomId, TRTCVoiceRoomCallback.ActionCallback callback) {
        Room r = ROOMS.get(roomId);
        if (userId == null || r == null) {
            done(callback, -1, userId == null ? "not logged in" : "room does not exist");
            return;
        }
        join(r);
        done(callback, 0, "enter room success");
    }

    public void exitRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        if (room == null) {
            done(callback, -1, "not in a room");
            return;
        }
        Room r = room;
        int seat = seatOf(r, userId);
        if (seat >= 0) freeSeat(r, seat);
        room = null;
        r.members.remove(this);
        TRTCVoiceRoomDef.UserInfo me = user(userId);
        emit(r, null, d -> d.onAudienceExit(me));
        done(callback, 0, "exit room success");
    }

    public void destroyRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        Room r = room;
        if (r == null || !userId.equals(r.info.ownerId)) {
            done(callback, -1, "only the owner can destroy the room");
            return;
        }
        ROOMS.remove(r.info.roomId);
        for (TRTCVoiceRoom m : r.members) m.room = null;
        String id = String.valueOf(r.info.roomId);
        emit(r, this, d -> d.onRoomDestroy(id));
        r.members.clear();
        done(callback, 0, "destroy room success");
    }

    public void enterSeat(int index, TRTCVoiceRoomCallback.ActionCallback callback) {
        Room r = room;
        String error = r == null ? "not in a room" : index < 0 || index >= r.seats.size() ? "no such seat"
                : r.seats.get(index).userId != null ? "the seat is taken" : seatOf(r, userId) >= 0 ? "already on a seat" : null;
        if (error != null) {
            done(callback, -1, error);
            return;
        }
        r.seats.get(index).userId = userId;
        TRTCVoiceRoomDef.UserInfo me = user(userId);
        emit(r, null, seatList(r));
        emit(r, null, d -> d.onAnchorEnterSeat(index, me));
        done(callback, 0, "enter seat success");
    }

    public void leaveSeat(TRTCVoiceRoomCallback.ActionCallback callback) {
        int seat = room == null ? -1 : seatOf(room, userId);
        if (seat < 0) {
            done(callback, -1, "not on a seat");
            return;
        }
        freeSeat(room, seat);
        done(callback, 0, "leave seat success");
    }

    public void muteSeat(int index, boolean isMute, TRTCVoiceRoomCallback.ActionCallback callback) {
        Room r = room;
        if (r == null || !userId.equals(r.info.ownerId) || index < 0 || index >= r.seats.size()) {
            done(callback, -1, "only the owner can mute a seat of the room");
            return;
        }
        r.seats.get(index).mute = isMute;
        emit(r, null, seatList(r));
        emit(r, null, d -> d.onSeatMute(index, isMute));
        done(callback, 0, "mute seat success");
    }

    public void sendRoomTextMsg(String message, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (room == null) {
            done(callback, -1, "not in a room");
            return;
        }
        TRTCVoiceRoomDef.UserInfo me = user(userId);
        emit(room, this, d -> d.onRecvRoomTextMsg(message, me));
        done(callback, 0, "send success");
    }

    public void getRoomInfoList(List<Integer> roomIds, TRTCVoiceRoomCallback.RoomInfoCallback callback) {
        List<TRTCVoiceRoomDef.RoomInfo> list = new ArrayList<>();
        for (Integer id : roomIds) {
            if (ROOMS.containsKey(id)) list.add(info(ROOMS.get(id)));
        }
        MAIN.post(() -> callback.onCallback(0, "success", list));
    }

    public void getUserInfoList(List<String> userIds, TRTCVoiceRoomCallback.UserListCallback callback) {
        List<TRTCVoiceRoomDef.UserInfo> list = new ArrayList<>();
        for (String id : userIds) {
            if (!TextUtils.isEmpty(id)) list.add(user(id));
        }
        MAIN.post(() -> callback.onCallback(0, "success", list));
    }

    /** No audio device here: the audio calls change nothing. */
    public void muteAllRemoteAudio(boolean mute) {
    }

    public void startMicrophone() {
    }

    public void stopMicrophone() {
    }

    private void join(Room r) {
        if (room != r) {
            if (room != null) exitRoom(null);
            room = r;
            r.members.add(this);
            TRTCVoiceRoomDef.UserInfo me = user(userId);
            emit(r, this, d -> d.onAudienceEnter(me));
        }
        TRTCVoiceRoomDef.RoomInfo info = info(r);
        Event seats = seatList(r);
        tell(this, d -> {
            d.onRoomInfoChange(info);
            seats.on(d);
        });
    }

    private void freeSeat(Room r, int index) {
        r.seats.get(index).userId = null;
        TRTCVoiceRoomDef.UserInfo me = user(userId);
        emit(r, null, seatList(r));
        emit(r, null, d -> d.onAnchorLeaveSeat(index, me));
    }

    private static int seatOf(Room r, String userId) {
        for (int i = 0; i < r.seats.size(); i++) {
            if (TextUtils.equals(r.seats.get(i).userId, userId)) return i;
        }
        return -1;
    }

    private static TRTCVoiceRoomDef.UserInfo user(String id) {
        TRTCVoiceRoomDef.UserInfo u = new TRTCVoiceRoomDef.UserInfo();
        u.userId = id;
        u.userName = ImStore.nick(id);
        u.userAvatar = ImStore.face(id);
        return u;
    }

    private static TRTCVoiceRoomDef.RoomInfo info(Room r) {
        TRTCVoiceRoomDef.RoomInfo i = new TRTCVoiceRoomDef.RoomInfo();
        i.roomId = r.info.roomId;
        i.roomName = r.info.roomName;
        i.coverUrl = r.info.coverUrl;
        i.ownerId = r.info.ownerId;
        i.memberCount = r.members.size();
        return i;
    }

    private static Event seatList(Room r) {
        List<TRTCVoiceRoomDef.SeatInfo> list = new ArrayList<>();
        for (TRTCVoiceRoomDef.SeatInfo s : r.seats) {
            TRTCVoiceRoomDef.SeatInfo copy = new TRTCVoiceRoomDef.SeatInfo();
            copy.userId = s.userId;
            copy.mute = s.mute;
            list.add(copy);
        }
        return d -> d.onSeatListChange(list);
    }

    private static void emit(Room r, TRTCVoiceRoom except, Event event) {
        for (TRTCVoiceRoom m : new ArrayList<>(r.members)) {
            if (m != except) tell(m, event);
        }
    }

    /** The delegate is read when the event is delivered, so a client that has dropped its delegate hears nothing. */
    private static void tell(TRTCVoiceRoom m, Event event) {
        MAIN.post(() -> {
            if (m.delegate != null) event.on(m.delegate);
        });
    }

    private static void done(TRTCVoiceRoomCallback.ActionCallback callback, int code, String msg) {
        if (callback != null) MAIN.post(() -> callback.onCallback(code, msg));
    }
}
