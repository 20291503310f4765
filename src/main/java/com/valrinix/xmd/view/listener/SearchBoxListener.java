/*
 * Search callbacks returning either a SearchBoxBean list for boxes or a SearchNickNameBean list
 * for nickname matches.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.SearchBoxBean;
import com.valrinix.xmd.bens.enteny.SearchNickNameBean;

import java.util.List;

public interface SearchBoxListener {
    void onSuccessSearBox(List<SearchBoxBean> list);

    void onSuccessSearNickName(List<SearchNickNameBean> list);

}
