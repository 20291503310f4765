package com.valrinix.xmd.bens.enteny;

/**
 * api/user/get_user data; only type is read (2 marks an agent), other keys are ignored by Gson.
 */
public class UserInfoBean {

    /**
     * Stays 0 when the key is absent, so such users do not count as agents.
     */
    private int type;

    public int getType() {
        return type;
    }
}
