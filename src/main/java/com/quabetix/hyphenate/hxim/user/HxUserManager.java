package com.quabetix.hyphenate.hxim.user;

import com.hyphenate.chat.EMClient;

/**
 * Profile of the app user for chat: uid, nickname and avatar. A new nickname also becomes the
 * chat nick when a chat user is logged in.
 */
public class HxUserManager {
    private static HxUserManager instance;

    private String uid;
    private String nickname;
    private String avatar;

    private HxUserManager() {
    }

    public static synchronized HxUserManager getInstance() {
        if (instance == null) {
            instance = new HxUserManager();
        }
        return instance;
    }

    public synchronized String getUid() {
        return uid;
    }

    public synchronized void setUid(String uid) {
        this.uid = uid;
    }

    public synchronized String getNickname() {
        return nickname;
    }

    public synchronized void setNickname(String nickname) {
        this.nickname = nickname;
        if (nickname != null && EMClient.getInstance().getCurrentUser() != null) {
            EMClient.getInstance().updateCurrentUserNick(nickname.trim());
        }
    }

    public synchronized String getAvatar() {
        return avatar;
    }

    public synchronized void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public synchronized void clear() {
        uid = null;
        nickname = null;
        avatar = null;
    }
}
