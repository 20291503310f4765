/*
 * Runs server searches and friend requests and forwards the results to two listeners. Box and
 * nickname searches go to SearchBoxListener; phone lookup and friend requests go to
 * SearchFriendListener. Every call except SearchBox reads the signed-in account from UserManager
 * to send the caller's id. Results arrive asynchronously in callbacks: the two list searches take
 * a bare list with no result code, while addFriends checks for code 20000.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.AddFriendBean;
import com.valrinix.xmd.bens.enteny.SearchBoxBean;
import com.valrinix.xmd.bens.enteny.SearchFriendBean;
import com.valrinix.xmd.bens.enteny.SearchNickNameBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.SearchBoxListener;
import com.valrinix.xmd.view.listener.SearchFriendListener;

import java.util.List;

public class SearchBoxModel extends ViewModel {

    private SearchBoxListener searchBoxListener;

    private SearchFriendListener searchFriendListener;

    public void setSearchBoxListener(SearchBoxListener searchBoxListener) {
        this.searchBoxListener = searchBoxListener;
    }

    public void setSearchFriendListener(SearchFriendListener searchFriendListener) {
        this.searchFriendListener = searchFriendListener;
    }


    public void SearchBox(String name){
        // Matches boxes by name. The list is forwarded as received, whatever its size, and the
        // listener call is skipped if none is set.
        HttpClient.Builder()
                .url("api/match/searchBoxLike")
                .params("name",name)
                .build()
                .get()
                .request(new ISuccess<List<SearchBoxBean>>() {
                    @Override
                    public void success(List<SearchBoxBean> boxes) {
                        if(searchBoxListener!=null){
                            searchBoxListener.onSuccessSearBox(boxes);
                        }
                    }
                });
    }

    /**
     * 查询朋友
     * @param keyword
     */
    public void SearchFriendsBox(String keyword){
        // Asks only for the first page, with a page size of 100, so matches beyond that are not
        // fetched by one call. The results go to the box listener, not the friend listener.
        HttpClient.Builder()
                .url("api/friend/searchFriendLike")
                .params("userid",UserManager.get().getAccountInfo().getId())
                .params("keyword",keyword)
                .params("pageNum",1)
                .params("pageSize",100)
                .build()
                .get()
                .request(new ISuccess<List<SearchNickNameBean>>() {
                    @Override
                    public void success(List<SearchNickNameBean> friends) {
                        if(searchBoxListener!=null){
                            searchBoxListener.onSuccessSearNickName(friends);
                        }
                    }
                });
    }

    /**
     *手机号查找朋友
     * @param phone
     */
    public void SearchFriend(String phone){

        // Looks up one user by phone. A null body is taken to mean no such user and shows a toast
        // instead of calling the listener.
        HttpClient.Builder()
                .url("api/user/searchUser")
                .params("userid",UserManager.get().getAccountInfo().getId())
                .params("phone",phone)
                .build()
                .get()
                .request(new ISuccess<SearchFriendBean>() {
                    @Override
                    public void success(SearchFriendBean searchFriendBens) {
                        if(searchFriendBens==null){
                            ToastUtil.showToast("没有该用户");
                        }else{
                            searchFriendListener.onSuccessSearchFriend(searchFriendBens);
                        }
                    }
                });
    }

    public void addFriends(int peerid,String content){
        // Sends a friend request to peerid with the message and the sender's id, nickname and
        // avatar. All three sender values are read from the cached account at call time.
        HttpClient.Builder()
                .url("api/friend/request")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("peerid",peerid)
                .params("content",content)
                .params("user_name",UserManager.get().getAccountInfo().getNickname())
                .params("user_avatar",UserManager.get().getAccountInfo().getAvatar())
                .build()
                .get()
                .request(new ISuccess<Result<AddFriendBean>>() {
                    @Override
                    public void success(Result<AddFriendBean> result) {
                        // On code 20000 the returned AddFriendBean goes to the listener; otherwise
                        // the server's message is shown.
                        if(result.getCode()== 20000){
                            searchFriendListener.addFriendSuccess(result.getData());
                        }else{
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

}
