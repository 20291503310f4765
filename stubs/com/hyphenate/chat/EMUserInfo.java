// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMUserInfo (a chat user's public profile).
package com.hyphenate.chat;

public class EMUserInfo {
    private final String nickName;

    EMUserInfo(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public enum EMUserInfoType {
        NICKNAME,
        AVATAR_URL
    }
}
