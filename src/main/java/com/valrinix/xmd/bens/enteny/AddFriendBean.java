package com.valrinix.xmd.bens.enteny;

/**
 * api/friend/request data: the user the request went to.
 */
public class AddFriendBean {

    /**
     * Gson fills it from the JSON key of the same name.
     */
    private int peerid;
}
