package com.valrinix.xmd.bens.enteny;

/**
 * A box the user has joined (api/match/myBox).
 */
public class MyBoxBean {

    private int id;
    private String name;
    private String avatar;
    /**
     * 1 pinned, 0 not.
     */
    private int top;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getTop() {
        return top;
    }
}
