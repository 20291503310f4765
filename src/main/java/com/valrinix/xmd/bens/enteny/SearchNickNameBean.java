/*
 * A read-only record of an int id and two strings, filled from outside because the class has no
 * setters and no constructor.
 */
package com.valrinix.xmd.bens.enteny;

/**
 * A friend found by nickname (api/friend/searchFriendLike).
 */
public class SearchNickNameBean {

    private int id;
    private String nickname;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
