package com.valrinix.xmd.bens.enteny;

/**
 * api/friend/accept data: the user whose request was accepted.
 */
public class AcceptBean {

    /**
     * Gson fills it from the JSON key of the same name, so no setter is needed.
     */
    private int peerid;

    public int getPeerid() {
        return peerid;
    }
}
