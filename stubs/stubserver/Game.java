// Part of the stand-in for the app's server (see StubServer): a plain stand-in for its game server. It posts the
// custom IM messages the chat reads (CustomType 3 countdown, 1 round, 2 hint, 4 tops) and counts right answers.
package stubserver;

import com.tencent.imsdk.v2.ImStore;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class Game {
    /** Milliseconds in one game second (tests shorten it). */
    public static long second = 1000;
    static final String[] NAMES = {"", "猜歌", "猜图", "猜成语", "成语接龙", "猜谜语", "猜电影", "趣味问答", "猜王者"};
    static final int COUNT_DOWN = 3, LIMIT = 30, TIPS = 10;
    /**
     * Per game type: question|answer|tips|singer|choice. Types 1 and 8 play the question as a melody (numbered notes),
     * types 2, 3 and 6 show it drawn on a picture; type 0 holds the preset room icons.
     */
    static final String[][] BANK = {
            {"GAME", "FUN", "QUIZ"},
            {"1155665 4433221|小星星|小*星|儿歌", "1231 1231 345 345|两只老虎|两只**|儿歌", "3345 5432 1123 322|欢乐颂|欢**|贝多芬"},
            {"APPLE|苹果|一种水果", "PANDA|熊猫|国宝动物", "MOON|月亮|夜空里的"},
            {"7↑ 8↓|七上八下|心神不定", "1 3 5 7 9|无独有偶|没有偶数", "9×9 → 1|九九归一|数字"},
            {"一心一意|意气风发", "马到成功|功成名就", "画蛇添足|足智多谋"},
            {"有面没有口，有脚没有手，虽有四只脚，自己不会走（打一家具）|桌子", "千条线，万条线，掉到水里看不见（打一自然现象）|雨",
                    "小小诸葛亮，独坐中军帐，摆下八卦阵，专捉飞来将（打一动物）|蜘蛛"},
            {"TITANIC|泰坦尼克号|1997年的爱情电影", "AVATAR|阿凡达|潘多拉星球", "FROZEN|冰雪奇缘|迪士尼动画"},
            {"一年有几个季节？|C|||两个#三个#四个#五个", "太阳从哪边升起？|A|||东边#西边#南边#北边", "熊猫最爱吃什么？|A|||竹子#鱼#苹果#胡萝卜"},
            {"5316|亚瑟", "35653|妲己", "11556|鲁班七号"}};

    final Map<String, Object> g;
    final String gid, gameId = StubServer.next();
    final int type;
    final List<Integer> qs = new ArrayList<>();
    final Map<String, Integer> counts = new HashMap<>();
    final Set<String> answered = new HashSet<>();
    int round;
    TimerTask task;

    Game(Map<String, Object> g, int type) {
        this.g = g;
        this.gid = (String) g.get("id");
        this.type = type;
        for (int i = 0; i < BANK[type].length; i++) qs.add(i);
        Collections.shuffle(qs);
    }

    void start() {
        ImStore.registerUser("admin", "系统消息", "", "admin");
        post(3, StubServer.row("countDown", COUNT_DOWN, "gameName", NAMES[type], "questionNum", "" + qs.size(), "questionTime", "" + LIMIT));
        later(COUNT_DOWN, this::next);
    }

    void next() {
        if (++round > qs.size()) {
            over();
            return;
        }
        answered.clear();
        repost();
        record("第" + round + "题：" + (type == 4 || type == 5 || type == 7 ? q(0) : NAMES[type]));
        later(LIMIT, () -> {
            hint("时间到，答案是：" + reveal());
            next();
        });
    }

    void repost() {
        if (round > 0 && round <= qs.size()) post(1, StubServer.row("gameId", gameId, "currentSize", round, "gameType", type,
                "question", ext() == null ? q(0) : StubServer.BASE + "game/" + type + "-" + qs.get(round - 1) + ext(),
                "size", qs.size(), "timeLimit", LIMIT, "tips", type == 4 ? "请接以「" + last() + "」开头的成语" : q(2),
                "tipsTime", TIPS, "singer", q(3), "choice", q(4), "gameTops", tops(false)));
    }

    void answer(String aid, String text, int size) {
        if (size != round || round == 0) throw new StubServer.Err("400", "本题已结束");
        if (type == 7 && !answered.add(aid)) throw new StubServer.Err("400", "每题只能回答一次");
        text = text.replaceAll("\\s", "");
        if (type == 4 ? text.length() != 4 || !text.startsWith(last()) : !text.equalsIgnoreCase(q(1)))
            throw new StubServer.Err("400", "答错了");
        counts.merge(aid, 1, Integer::sum);
        String name = (String) StubServer.accounts.get(aid).get("name");
        hint((name.isEmpty() ? aid : name) + "答对了！答案是：" + (type == 4 ? text : reveal()));
        next();
    }

    void over() {
        if (task != null) task.cancel();
        StubServer.games.remove(gid);
        post(4, tops(true));
        record(NAMES[type] + "游戏结束");
    }

    /** Players by right answers; the final list gives the first three an exchange code. */
    List<Map<String, Object>> tops(boolean last) {
        List<Map<String, Object>> l = counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .map(e -> StubServer.row("name", StubServer.accounts.get(e.getKey()).get("name"), "aid", e.getKey(), "count", e.getValue()))
                .collect(Collectors.toList());
        for (int i = 0; last && i < Math.min(3, l.size()); i++) l.get(i).put("exchangeCode", Long.toString(StubServer.RND.nextLong() & 0xffffffffffL, 36).toUpperCase());
        return last ? l : l.subList(0, Math.min(3, l.size()));
    }

    String q(int i) {
        String[] f = BANK[type][qs.get(round - 1)].split("\\|", -1);
        return i < f.length ? f[i] : "";
    }

    String last() {
        return q(0).substring(q(0).length() - 1);
    }

    String ext() {
        return type == 1 || type == 8 ? ".wav" : type == 2 || type == 3 || type == 6 ? ".png" : null;
    }

    String reveal() {
        return type == 7 ? q(1) + "." + q(4).split("#")["ABCD".indexOf(q(1))] : q(1);
    }

    void hint(String msg) {
        post(2, StubServer.row("message", msg));
        record(msg);
    }

    @SuppressWarnings("unchecked")
    void record(String text) {
        LinkedList<String> l = (LinkedList<String>) g.get("records");
        l.addFirst(text);
        if (l.size() > 5) l.removeLast();
    }

    void post(int customType, Object data) {
        ImStore.sendGroupCustom(gid, "admin", StubServer.GSON.toJson(StubServer.row("CustomType", customType, "CustomData", data))
                .getBytes(StandardCharsets.UTF_8));
    }

    void later(int seconds, Runnable r) {
        if (task != null) task.cancel();
        task = new TimerTask() {
            @Override
            public void run() {
                synchronized (StubServer.class) {
                    if (task == this && StubServer.games.get(gid) == Game.this) try {
                        r.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        StubServer.timer.schedule(task, seconds * second);
    }

    /** The question media: "type-index.png" draws the question, "type-index.wav" plays its notes. */
    static byte[] media(String name) throws IOException {
        if (!name.matches("[0-8]-\\d+\\.(png|wav)") || Integer.parseInt(name.substring(2, name.indexOf('.'))) >= BANK[name.charAt(0) - '0'].length) return null;
        int t = name.charAt(0) - '0', i = Integer.parseInt(name.substring(2, name.indexOf('.')));
        String q = BANK[t][i].split("\\|")[0];
        if (name.endsWith(".wav")) {
            int rate = 8000, len = rate * 3 / 10, n = q.length() * len;
            int[] hz = {0, 262, 294, 330, 349, 392, 440, 494, 523, 587};
            ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
            for (char c : q.toCharArray()) for (int k = 0; k < len; k++)
                b.put((byte) (128 + (c == ' ' ? 0 : (int) (60 * Math.sin(2 * Math.PI * hz[c - '0'] * k / rate)))));
            return b.array();
        }
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = img.createGraphics();
        gr.setColor(Color.getHSBColor((t * 3 + i) / 27f, 0.5f, 0.85f));
        gr.fillRect(0, 0, 320, 200);
        gr.setColor(Color.WHITE);
        gr.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        gr.drawString(q, (320 - gr.getFontMetrics().stringWidth(q)) / 2, 115);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
