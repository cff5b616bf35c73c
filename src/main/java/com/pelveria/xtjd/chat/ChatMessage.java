/*
 * Holds one chat message: its id, text, avatar drawable resource ids, timestamp, direction and
 * delivery state. The five-argument constructor always marks the message as sent by the local
 * user, while the six-argument one takes the direction as given. The delivery state starts as
 * MESSAGE_STATE_NONE and changes only through setSendState; MessageAdapter reads it to pick the
 * status icon.
 */
package com.pelveria.xtjd.chat;

public class ChatMessage {
    //发送状态
    public static final int MESSAGE_STATE_SENDING = 0;
    public static final int MESSAGE_STATE_SUCCESS = 1;
    public static final int MESSAGE_STATE_FAILED = 2;
    public static final int MESSAGE_STATE_NONE = -1;
    private long msgId;

    private String content;
    // 使用图片的 resId 表明表示用户头像
    private int senderAvatar;
    private int receiverAvatar;

    private long msgTime;
    private int messageState = MESSAGE_STATE_NONE;

    /**
     * Decides the row layout in MessageAdapter.getItemViewType: true gives the sent layout, false
     * the received one.
     */
    private boolean isSender;

    /**
     * 自己发送的消息
     */
    public ChatMessage(long msgId, String content, int senderAvatar, int receiverAvatar, long msgTime) {
        this.msgId = msgId;
        this.content = content;
        this.senderAvatar = senderAvatar;
        this.receiverAvatar = receiverAvatar;
        this.msgTime = msgTime;
        isSender = true;
    }

    /**
     * 别人收到的消息
     */
    public ChatMessage(long msgId, String content, int senderAvatar, int receiverAvatar, long msgTime, boolean isSender) {
        this.msgId = msgId;
        this.content = content;
        this.senderAvatar = senderAvatar;
        this.receiverAvatar = receiverAvatar;
        this.msgTime = msgTime;
        this.isSender = isSender;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }

    public int getSenderAvatar() {
        return senderAvatar;
    }

    public int getReceiverAvatar() {
        return receiverAvatar;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isSender() {
        return isSender;
    }

    /**
     * Takes one of the MESSAGE_STATE constants; only those four are handled when the adapter binds
     * the row.
     */
    public void setSendState(int state) {
        this.messageState = state;
    }

    public int getMsgState() {
        return messageState;
    }
}
