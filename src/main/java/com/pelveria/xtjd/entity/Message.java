/*
 * ObjectBox entity for one stored message, holding two party strings, the text, a long timestamp
 * and two flags.
 */
package com.pelveria.xtjd.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 消息
 *
 */
@Entity
public class Message {
    @Id
    public long id;

    public String opposite;
    public String owner;
    public String content;
    public long timestamp;
    public boolean isSend;
    public boolean isReceived;
}
