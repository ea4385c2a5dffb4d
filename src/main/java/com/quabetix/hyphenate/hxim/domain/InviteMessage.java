/*
 * Holds one invitation record as seven mutable fields behind plain getters and setters that store
 * and return values without any check or conversion. Nothing links the fields to each other: a new
 * instance starts with id 0, time 0 and every reference field null, and the setters may be called
 * in any order or more than once.
 */
package com.quabetix.hyphenate.hxim.domain;

/**
 * A friend or group invitation kept by InviteMessageDao. content holds the reason sent with it.
 */
public class InviteMessage {

    public enum InviteMessageStatus {
        BEINVITEED, BEAPPLYED, GROUPINVITATION, AGREED, REFUSED
    }

    private int id;
    private String from;
    private long time;
    private String content;
    /**
     * Stays null until setStatus is called, since the enum has no default member.
     */
    private InviteMessageStatus status;
    private String groupId;
    private String groupInviter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }
}
