/*
 * Read-only holder that Gson fills per match: the matched user's numeric id, avatar address and
 * nickname.
 */
package com.valrinix.xmd.bens.enteny;

/**
 * A user matched from a box (api/match/match).
 */
public class MatchListBean {

    private int userid;
    private String avatar;
    private String nickname;

    public int getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
