/*
 * Realm-persisted text part of a chat message, holding the message string.
 */
package com.ixvalio.eg.bean;

import io.realm.RealmObject;

public class TextMsgBody extends RealmObject {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
