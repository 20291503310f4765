/*
 * Holds a parsed search reply as two lists of one nested record type, each record carrying an int
 * id and three strings, all read through getters with no setters.
 */
package com.valrinix.xmd.bens.enteny;

import java.util.List;

/**
 * api/user/searchUser: users with the phone who are already friends, and the others.
 */
public class SearchFriendBean {

    /**
     * Nothing in the class assigns this, so it stays null unless a deserializer fills it; callers
     * should expect null as well as an empty list.
     */
    private List<FriendBean> friend;
    private List<FriendBean> user;

    public List<FriendBean> getFriend() {
        return friend;
    }

    public List<FriendBean> getUser() {
        return user;
    }

    public static class FriendBean {

        private int id;
        private String nickname;
        private String phone;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
