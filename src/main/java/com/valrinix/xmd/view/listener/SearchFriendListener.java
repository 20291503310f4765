/*
 * Friend callbacks: the SearchFriendBean from a search, and an AddFriendBean once adding a friend
 * succeeds.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.AddFriendBean;
import com.valrinix.xmd.bens.enteny.SearchFriendBean;

public interface SearchFriendListener {
    void onSuccessSearchFriend(SearchFriendBean searchFriendBean);

    void addFriendSuccess(AddFriendBean addFriendBean);

}
