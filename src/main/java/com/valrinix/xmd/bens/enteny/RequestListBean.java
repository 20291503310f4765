/*
 * Read-only holder Gson fills by field name, so the peer_ fields mirror the JSON keys for the
 * requester's avatar and name.
 */
package com.valrinix.xmd.bens.enteny;

/**
 * An incoming friend request (api/friend/requestlist).
 */
public class RequestListBean {

    private int peerid;
    private String peer_avatar;
    private String peer_name;

    public int getPeerid() {
        return peerid;
    }

    public String getPeer_avatar() {
        return peer_avatar;
    }

    public String getPeer_name() {
        return peer_name;
    }
}
