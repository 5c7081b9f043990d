package com.ixvalio.eg.emoji;

/**
 * One key of the emoji panel: id 0 is the delete key, the others carry an emoji code point.
 */
public class EmojiBean {

    private int id;
    private int unicodeInt;

    public EmojiBean(int id, int unicodeInt) {
        this.id = id;
        this.unicodeInt = unicodeInt;
    }

    public int getId() {
        return id;
    }

    /**
     * The emoji as text.
     */
    public String getUnicodeInt() {
        return new String(Character.toChars(unicodeInt));
    }
}
