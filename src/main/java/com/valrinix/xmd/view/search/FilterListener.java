/*
 * Callback through which MyAdapter reports the search-result row whose join view was tapped.
 */
package com.valrinix.xmd.view.search;

import com.valrinix.xmd.bens.enteny.SearchBoxBean;

public interface FilterListener {

	public void onClickData(SearchBoxBean bean);
}
