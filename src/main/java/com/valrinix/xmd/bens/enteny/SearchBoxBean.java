/*
 * Read-only holder Gson fills for each search hit: box id, name and avatar address.
 */
package com.valrinix.xmd.bens.enteny;

/**
 * A box found by name (api/match/searchBoxLike).
 */
public class SearchBoxBean {

    private int id;
    private String name;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
