/*
 * Box callbacks: the loaded MyBoxBean list, quit or top actions on a list position, join, and a
 * remaining-quota check that carries a type, a position and both box bean kinds.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.MyBoxBean;
import com.valrinix.xmd.bens.enteny.SearchBoxBean;

import java.util.List;

public interface MyBoxListener {
    void onMyBoxSuccess(List<MyBoxBean> list);

    void onQuitBox(int position);

    void onTopBox(int position);

    void onJionBox();

    void onRemainQuota(int type, int position, SearchBoxBean searchBoxBean, MyBoxBean myBoxBean);

}
