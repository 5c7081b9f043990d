/*
 * Checks how ChatRealmDao pages one two-party conversation and finds its newest message in the
 * in-memory Realm store. Before each test, fifty messages between the pair and two messages
 * involving a third id are written. The tests then read them back through getList and getFirst.
 * Paging runs from the newest end, while each page stays in ascending time order.
 */
package com.ixvalio.eg.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvalio.eg.bean.Message;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import io.realm.Realm;

public class ChatRealmDaoTest {
    // ids of this test only: the in-memory store is shared by the whole JVM
    private static final String ME = "dao-me", BOT = "dao-bot";
    private final ChatRealmDao dao = ChatRealmDao.getInstance();
    private Realm realm;

    /**
     * Sets only uuid, sender, target and time, which is all the paging and lookup tests need.
     */
    private void add(String uuid, String from, String to, long time) {
        Message m = new Message();
        m.setUuid(uuid);
        m.setSenderId(from);
        m.setTargetId(to);
        m.setTime(time);
        dao.addData(realm, m);
    }

    @Before
    public void fill() {
        realm = Realm.getInstance(RealmConfig.getInstance());
        // Even i goes from ME to BOT and odd i goes back, so both directions are mixed. Times run
        // 1000 to 1049, so time order matches the index, and each run rewrites the same uuids.
        for (int i = 0; i < 50; i++) add("dao" + i, i % 2 == 0 ? ME : BOT, i % 2 == 0 ? BOT : ME, 1000 + i);
        add("dao-x1", ME, "dao-other", 5000);
        add("dao-x2", "dao-other", BOT, 5001);
    }

    // the comment's example: 50 messages, limit 20
    @Test
    public void pagesFromNewestEnd() {
        // Fifty messages in pages of twenty from the newest end: page 0 is 1030 to 1049, page 1 is
        // 1010 to 1029, page 2 holds the last ten, and page 3 is empty.
        List<Message> p0 = dao.getList(realm, ME, BOT, 0, 20, 0);
        assertEquals(20, p0.size());
        assertEquals(1030, p0.get(0).getTime());
        assertEquals(1049, p0.get(19).getTime());
        List<Message> p1 = dao.getList(realm, ME, BOT, 1, 20, 0);
        assertEquals(1010, p1.get(0).getTime());
        assertEquals(1029, p1.get(19).getTime());
        List<Message> p2 = dao.getList(realm, ME, BOT, 2, 20, 0);
        assertEquals(10, p2.size());
        assertEquals(1000, p2.get(0).getTime());
        assertTrue(dao.getList(realm, ME, BOT, 3, 20, 0).isEmpty());
        // The last argument shifts the window three older, so page 0 becomes 1027 to 1046.
        assertEquals(1027, dao.getList(realm, ME, BOT, 0, 20, 3).get(0).getTime());
        assertEquals(50, dao.getList(realm, BOT, ME, 0, 100, 0).size());
    }

    // either direction counts; other chats don't; same uuid replaces; pages keep time order; results are copies
    @Test
    public void conversationRules() {
        assertEquals(1049, dao.getFirst(realm, BOT, ME).getTime());
        assertNull(dao.getFirst(realm, ME, "dao-nobody"));
        // Reusing uuid dao49 moves that message to time 900, so the newest is now 1048 and the
        // count stays fifty.
        add("dao49", BOT, ME, 900);
        assertEquals(1048, dao.getFirst(realm, ME, BOT).getTime());
        assertEquals(1048, dao.getList(realm, ME, BOT, 0, 20, 0).get(19).getTime());
        // Sorted times are now 900 and then 1000 to 1048, so the oldest page of ten starts at 900.
        assertEquals(900, dao.getList(realm, ME, BOT, 2, 20, 0).get(0).getTime());
        assertEquals(50, dao.getList(realm, ME, BOT, 0, 100, 0).size());
        List<Message> page = dao.getList(realm, ME, BOT, 0, 20, 0);
        page.get(0).setTime(-1);
        assertNotEquals(-1, dao.getList(realm, ME, BOT, 0, 20, 0).get(0).getTime());
    }
}
