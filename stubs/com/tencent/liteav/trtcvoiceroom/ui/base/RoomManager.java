// Stand-in for the TRTC voice-room demo's RoomManager (the room-list service): an in-process list of room ids per
// app id and room type.
package com.tencent.liteav.trtcvoiceroom.ui.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomManager {
    private static final RoomManager INSTANCE = new RoomManager();
    private final Map<String, Set<Integer>> rooms = new HashMap<>();
    private int sdkAppId;

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: forget every room id. */
    public synchronized void reset() {
        rooms.clear();
    }

    public void initSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    private synchronized Set<Integer> list(String type) {
        return rooms.computeIfAbsent(sdkAppId + "_" + type, k -> new LinkedHashSet<>());
    }

    /**
     * Unlike the demo's server-backed service, the callback runs at once on the caller's thread,
     * and ids live only in this process, keyed by the app id set at call time.
     */
    public void createRoom(int roomId, String type, ActionCallback callback) {
        if (list(type).add(roomId)) callback.onSuccess();
        else callback.onFailed(-1301, "room already exists");
    }

    public void destroyRoom(int roomId, String type, ActionCallback callback) {
        if (list(type).remove(roomId)) callback.onSuccess();
        else callback.onFailed(-1, "room does not exist");
    }

    public void getRoomList(String type, GetRoomListCallback callback) {
        List<String> ids = new ArrayList<>();
        for (Integer id : list(type)) ids.add(String.valueOf(id));
        callback.onSuccess(ids);
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public interface GetRoomListCallback {
        void onSuccess(List<String> roomIdList);

        void onFailed(int code, String msg);
    }
}
