/*
 * Holds a chat contact's username with its optional display data; getInitialLetter returns "#"
 * until a letter is set.
 */
package com.quabetix.hyphenate.easeui.domain;

/**
 * A chat contact. The nick falls back to the username; the initial letter is set by EaseUserUtils.
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick == null || nick.length() == 0 ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter == null ? "#" : initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode go by username alone, whatever the nicks or avatars, so a map or
        // set keeps one entry per username.
        return o instanceof EaseUser && username != null && username.equals(((EaseUser) o).username);
    }

    @Override
    public int hashCode() {
        return username == null ? 0 : username.hashCode();
    }
}
