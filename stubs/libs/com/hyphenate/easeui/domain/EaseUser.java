// Stand-in for EaseUI's com.hyphenate.easeui.domain.EaseUser (not served by any registry): the
// profile (nick, avatar URL) the app's provider gives for a chat user id.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
