package com.ixvalio.eg.db;

import com.ixvalio.eg.bean.Message;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ChatRealmDao {
    private static ChatRealmDao chatRealmDao;

    /**
     * One shared instance, created lazily on first call.
     */
    public static ChatRealmDao getInstance() {
        if (chatRealmDao == null) {
            synchronized (ChatRealmDao.class) {
                if (chatRealmDao == null) {
                    chatRealmDao = new ChatRealmDao();
                }
            }
        }

        return chatRealmDao;
    }


    /**
     * Replaces a stored message with the same primary key instead of adding a second one.
     */
    public void addData(Realm realm, Message message) {
        realm.beginTransaction();
        realm.insertOrUpdate(message);
        realm.commitTransaction();
    }

    /**
     * Results run oldest to newest by time, and pages count back from the newest end. Example: 50 messages, limit 20,
     * positionStart 0: page 0 gives 30 to 50, page 2 gives -10 clamped to 0, up to 10.
     * positionStart moves the window back by messages already shown.
     */
    public List<Message> getList(Realm realm, String userId, String friendId, final int page, final int limit, int positionStart) {
        RealmResults<Message> realmResults = realm.where(Message.class).equalTo("senderId", userId).equalTo("targetId", friendId).or().equalTo("targetId", userId).equalTo("senderId", friendId).sort("time", Sort.ASCENDING).findAll();
        //开始位置
        int start = realmResults.size() - page * limit - limit - positionStart;
        //结束位置
        int end = realmResults.size() - page * limit - positionStart;
        //开始位置不小于0
        start = start < 0 ? 0 : start;
        //已经结束了
        if (end < 0) return new ArrayList<>();
        //先copy下
        List<Message> messages = realm.copyFromRealm(realmResults.subList(start, end));
        return messages;
    }

    /**
     * Newest message of the conversation by time, or null if none.
     */
    public Message getFirst(Realm realm, String userId, String friendId) {
        Message message = realm.where(Message.class).equalTo("senderId", userId).equalTo("targetId", friendId).or().equalTo("targetId", userId).equalTo("senderId", friendId).sort("time", Sort.DESCENDING).findFirst();
        return message;
    }
}
