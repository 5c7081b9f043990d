// Stands in for the Tencent IM service: one in-process store (users, friends, groups, conversations, messages)
// behind the V2TIM and TUIKit stand-ins; the stub server fills it through the same JVM.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImStore {
    /** Told of each new message, on the main thread. */
    public interface Listener {
        void onNewMessage(V2TIMMessage msg);
    }

    static class User {
        String id, nick, face, sig;
        int unreadApps;
        final Set<String> friends = new LinkedHashSet<>(), black = new LinkedHashSet<>(), pinned = new HashSet<>();
        final List<V2TIMFriendApplication> apps = new ArrayList<>();
        final Map<String, V2TIMConversation> convs = new HashMap<>();
    }

    static class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
    }

    /**
     * All users, groups and messages live only in these static fields of one process, so reset()
     * or a new process starts from nothing, while the IM service keeps this data on its servers.
     */
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Group> groups = new HashMap<>();
    private static final List<V2TIMMessage> messages = new ArrayList<>();
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static String loginUser;
    private static long seq;

    public static synchronized void reset() {
        users.clear();
        groups.clear();
        messages.clear();
        listeners.clear();
        loginUser = null;
    }

    public static synchronized void registerUser(String userId, String nickName, String faceUrl, String userSig) {
        User u = user(userId);
        u.nick = nickName;
        u.face = faceUrl;
        u.sig = userSig;
    }

    public static synchronized void addFriend(String userA, String userB) {
        user(userA).friends.add(userB);
        user(userB).friends.add(userA);
        user(userA).apps.removeIf(a -> userB.equals(a.userID));
        user(userB).apps.removeIf(a -> userA.equals(a.userID));
    }

    public static synchronized void addFriendApplication(String fromUser, String toUser, String wording) {
        V2TIMFriendApplication a = new V2TIMFriendApplication();
        a.userID = fromUser;
        a.nickname = user(fromUser).nick;
        a.faceUrl = user(fromUser).face;
        a.addWording = wording;
        User to = user(toUser);
        to.apps.add(a);
        to.unreadApps++;
    }

    public static synchronized void createGroup(String groupId, String name, String faceUrl, String ownerId, String groupType) {
        Group g = new Group();
        g.info.groupID = groupId;
        g.info.groupName = name;
        g.info.faceUrl = faceUrl;
        g.info.owner = ownerId;
        g.info.groupType = groupType;
        g.info.groupAddOpt = 2;
        groups.put(groupId, g);
        join(g, ownerId);
    }

    public static synchronized void addGroupMember(String groupId, String userId) {
        Group g = groups.get(groupId);
        if (g != null && !g.members.containsKey(userId)) join(g, userId);
    }

    public static synchronized void dismissGroup(String groupId) {
        Group g = groups.remove(groupId);
        if (g != null) for (String uid : g.members.keySet()) user(uid).convs.remove("group_" + groupId);
    }

    public static synchronized void setGroupOwner(String groupId, String userId) {
        Group g = groups.get(groupId);
        if (g == null) return;
        g.info.owner = userId;
        addGroupMember(groupId, userId);
        for (V2TIMGroupMemberFullInfo m : g.members.values()) m.role = m.userID.equals(userId) ? 400 : 200;
    }

    public static V2TIMMessage sendGroupText(String groupId, String senderId, String text) {
        return send(groupId, null, senderId, text, null);
    }

    public static V2TIMMessage sendGroupCustom(String groupId, String senderId, byte[] data) {
        return send(groupId, null, senderId, null, data);
    }

    public static V2TIMMessage sendC2CText(String fromUser, String toUser, String text) {
        return send(null, toUser, fromUser, text, null);
    }

    /** The userSig registered for the user, or null. */
    public static synchronized String sig(String userId) {
        User u = users.get(userId);
        return u == null ? null : u.sig;
    }

    /** Member user ids in join order; null if there is no such group. */
    public static synchronized List<String> getGroupMembers(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : new ArrayList<>(g.members.keySet());
    }

    public static synchronized String getGroupName(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.info.groupName;
    }

    public static synchronized String getGroupFaceUrl(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.info.faceUrl;
    }

    // ---- used by the V2TIM and TUIKit stand-ins (the logged-in user's side) ----

    public static synchronized boolean login(String userId, String userSig) {
        User u = users.get(userId);
        // Login succeeds only when the given userSig equals the registered one as a plain string;
        // the IM service instead verifies the signature the userSig carries against the app's key.
        if (u == null || u.sig == null || !u.sig.equals(userSig)) return false;
        loginUser = userId;
        return true;
    }

    public static synchronized String loginUser() {
        return loginUser;
    }

    public static synchronized String nick(String userId) {
        User u = user(userId);
        return u.nick == null || u.nick.isEmpty() ? userId : u.nick;
    }

    public static synchronized String face(String userId) {
        return user(userId).face;
    }

    /** The logged-in user's friends, black-listed ones left out. */
    public static synchronized List<String> friends() {
        List<String> r = new ArrayList<>(me().friends);
        r.removeAll(me().black);
        return r;
    }

    /** Ends the friendship both ways. */
    public static synchronized void removeFriend(String userId) {
        me().friends.remove(userId);
        user(userId).friends.remove(loginUser);
    }

    public static synchronized List<String> blackList() {
        return new ArrayList<>(me().black);
    }

    public static synchronized boolean isBlack(String userId) {
        return me().black.contains(userId);
    }

    /**
     * Blacklisting here keeps the friendship and only hides the user in friends(), so clearing the
     * flag brings the friend back. The IM service ends a friendship when that friend is
     * blacklisted. send() also delivers a blacklisted user's messages as usual.
     */
    public static synchronized void setBlack(String userId, boolean black) {
        if (black) me().black.add(userId);
        else me().black.remove(userId);
    }

    public static synchronized V2TIMFriendApplicationResult applications() {
        V2TIMFriendApplicationResult r = new V2TIMFriendApplicationResult();
        r.list = new ArrayList<>(me().apps);
        r.unreadCount = me().unreadApps;
        return r;
    }

    public static synchronized void applicationsRead() {
        me().unreadApps = 0;
    }

    /** Accepting makes both friends and drops the application. */
    public static synchronized void accept(String fromUser) {
        addFriend(loginUser, fromUser);
    }

    /** -1 no such group, 0 the logged-in user is no member, else the member's role (200 member, 400 owner). */
    public static synchronized int role(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) return -1;
        V2TIMGroupMemberFullInfo m = g.members.get(loginUser);
        return m == null ? 0 : m.role;
    }

    /** The group's info (member count filled), or null. */
    public static synchronized V2TIMGroupInfo group(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) return null;
        g.info.memberCount = g.members.size();
        return g.info;
    }

    public static synchronized List<V2TIMGroupMemberFullInfo> members(String groupId) {
        List<V2TIMGroupMemberFullInfo> r = new ArrayList<>();
        Group g = groups.get(groupId);
        if (g != null) for (String uid : g.members.keySet()) r.add(member(groupId, uid));
        return r;
    }

    public static synchronized V2TIMGroupMemberFullInfo member(String groupId, String userId) {
        Group g = groups.get(groupId);
        V2TIMGroupMemberFullInfo m = g == null ? null : g.members.get(userId);
        if (m != null) {
            m.nickName = user(userId).nick;
            m.faceUrl = user(userId).face;
        }
        return m;
    }

    public static synchronized boolean removeMember(String groupId, String userId) {
        Group g = groups.get(groupId);
        return g != null && g.members.remove(userId) != null;
    }

    /** Applies the fields set in info; 0, or the IM error code. */
    public static synchronized int setGroupInfo(V2TIMGroupInfo info) {
        int r = role(info.groupID);
        if (r < 300) return r < 0 ? 10010 : 10007;
        V2TIMGroupInfo g = groups.get(info.groupID).info;
        if (info.groupName != null) g.groupName = info.groupName;
        if (info.notification != null) g.notification = info.notification;
        if (info.faceUrl != null) g.faceUrl = info.faceUrl;
        if (info.groupAddOpt >= 0) g.groupAddOpt = info.groupAddOpt;
        return 0;
    }

    public static synchronized int setNameCard(String groupId, String nameCard) {
        if (role(groupId) <= 0) return 10007;
        groups.get(groupId).members.get(loginUser).nameCard = nameCard;
        return 0;
    }

    /** The logged-in user's conversations: pinned first, then the newest. */
    public static synchronized List<V2TIMConversation> conversations() {
        List<V2TIMConversation> r = new ArrayList<>();
        for (V2TIMConversation c : me().convs.values()) {
            boolean group = c.type == V2TIMConversation.V2TIM_GROUP;
            Group g = group ? groups.get(c.groupID) : null;
            c.pinned = me().pinned.contains(group ? c.groupID : c.userID);
            c.showName = g != null ? g.info.groupName : group ? c.groupID : nick(c.userID);
            c.faceUrl = g != null ? g.info.faceUrl : group ? null : face(c.userID);
            r.add(c);
        }
        r.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.order, a.order));
        return r;
    }

    /** Pin flags are kept by peer id (user or group), with or without a conversation. */
    public static synchronized void setPinned(String peerId, boolean top) {
        if (top) me().pinned.add(peerId);
        else me().pinned.remove(peerId);
    }

    public static synchronized boolean isPinned(String peerId) {
        return me().pinned.contains(peerId);
    }

    public static synchronized void deleteConversation(boolean group, String peerId) {
        me().convs.remove((group ? "group_" : "c2c_") + peerId);
    }

    public static synchronized void clearUnread(boolean group, String peerId) {
        V2TIMConversation c = me().convs.get((group ? "group_" : "c2c_") + peerId);
        if (c != null) c.unreadCount = 0;
    }

    /** The messages of the logged-in user's chat with a group or a user, oldest first. */
    public static synchronized List<V2TIMMessage> history(boolean group, String peerId) {
        List<V2TIMMessage> r = new ArrayList<>();
        for (V2TIMMessage m : messages) if (inChat(m, group, peerId)) r.add(m);
        return r;
    }

    public static synchronized boolean inChat(V2TIMMessage m, boolean group, String peerId) {
        if (group) return peerId.equals(m.groupID);
        return m.groupID == null && (peerId.equals(m.sender) && Objects.equals(loginUser, m.userID)
                || peerId.equals(m.userID) && Objects.equals(loginUser, m.sender));
    }

    public static void addListener(Listener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public static void removeListener(Listener l) {
        listeners.remove(l);
    }

    /** Runs r on the main thread later, as the IM SDK answers. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers cb (may be null): success for code 0, else the error. */
    public static void done(V2TIMCallback cb, int code) {
        if (cb == null) return;
        post(() -> {
            if (code == 0) cb.onSuccess();
            else cb.onError(code, desc(code));
        });
    }

    public static String desc(int code) {
        switch (code) {
            case 6014: return "not logged in";
            case 10007: return "no permission";
            case 10009: return "the owner can not quit";
            case 10010: return "group not found";
            case 10013: return "already a group member";
            default: return "error";
        }
    }

    /**
     * Any id gets a User on first use, even one never registered, so lookups here never fail.
     * nick() then falls back to the id itself and face() gives null. The IM service only knows
     * accounts that were imported into it.
     */
    private static User user(String id) {
        User u = users.get(id);
        if (u == null) {
            u = new User();
            u.id = id;
            users.put(id, u);
        }
        return u;
    }

    /** The logged-in user (an empty one when nobody is logged in). */
    private static User me() {
        // With nobody logged in, the user's side reads and writes a fresh User that is then
        // dropped. Those calls give empty results or have no effect, where the IM SDK would fail
        // them with code 6014.
        return loginUser == null ? new User() : user(loginUser);
    }

    private static void join(Group g, String userId) {
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = userId;
        m.role = userId.equals(g.info.owner) ? 400 : 200;
        g.members.put(userId, m);
        conv(user(userId), true, g.info.groupID);
    }

    private static V2TIMConversation conv(User u, boolean group, String peerId) {
        String key = (group ? "group_" : "c2c_") + peerId;
        V2TIMConversation c = u.convs.get(key);
        if (c == null) {
            c = new V2TIMConversation();
            c.type = group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
            if (group) c.groupID = peerId;
            else c.userID = peerId;
            c.order = ++seq;
            u.convs.put(key, c);
        }
        return c;
    }

    private static V2TIMMessage send(String groupId, String toUser, String senderId, String text, byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        synchronized (ImStore.class) {
            Group g = groupId == null ? null : groups.get(groupId);
            if (groupId != null && g == null) return null;
            m.sender = senderId;
            m.groupID = groupId;
            m.userID = toUser;
            m.timestamp = System.currentTimeMillis() / 1000;
            if (data != null) {
                m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
                m.customElem = new V2TIMCustomElem();
                m.customElem.data = data;
            } else {
                m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
                m.textElem = new V2TIMTextElem();
                m.textElem.text = text;
            }
            messages.add(m);
            if (g != null) {
                for (String uid : g.members.keySet()) touch(user(uid), true, groupId, m);
            } else {
                touch(user(senderId), false, toUser, m);
                touch(user(toUser), false, senderId, m);
            }
        }
        // Every listener hears every stored message: ones the logged-in user sent, and ones in
        // chats that user is not part of. The IM SDK only reports messages that the logged-in user
        // receives.
        for (Listener l : listeners) post(() -> l.onNewMessage(m));
        return m;
    }

    private static void touch(User u, boolean group, String peerId, V2TIMMessage m) {
        V2TIMConversation c = conv(u, group, peerId);
        c.lastMessage = m;
        c.order = ++seq;
        if (!u.id.equals(m.sender)) c.unreadCount++;
    }
}
