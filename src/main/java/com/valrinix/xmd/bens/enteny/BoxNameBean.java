package com.valrinix.xmd.bens.enteny;

/**
 * A box two users share (api/friend/commonBox).
 */
public class BoxNameBean {

    /**
     * Gson fills it by field name. Renaming the field breaks parsing.
     */
    private String name;

    public String getName() {
        return name;
    }
}
