/*
 * Match callback where both success and failure pass the same int type.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.MatchListBean;

import java.util.List;

public interface MatchListener {
    void onMatch(List<MatchListBean> list, int type);

    void onFailMatch(int type);

}
