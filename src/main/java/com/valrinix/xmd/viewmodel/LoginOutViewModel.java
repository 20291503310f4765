/*
 * Handles logout, account revocation and a quota lookup for the signed-in user, each reporting to
 * a LoginOutListener. Logout and revoke are POSTs whose reply is parsed as LoginBens and judged
 * only by being non-null. The quota call is a GET that is checked against code 20000.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.LoginOutListener;

public class LoginOutViewModel extends ViewModel {

    private LoginOutListener loginOutListener;
    public void setLoginOutListener(LoginOutListener listener){
        this.loginOutListener = listener;
    }

    /**
     * Only the token is sent; no user id goes with this request.
     */
    public void LoginOutLogin(String token){
        HttpClient.Builder()
                .url("api/user/logout")
                .params("token", token)
                .build()
                .post().request(new ISuccess<LoginBens>() {
            @Override
            public void success(LoginBens response) {
                // No status code is read here, so any reply that parses to a LoginBens counts as a
                // successful logout; a null reply shows a toast.
                if (response != null) {
                    if (loginOutListener != null)
                        loginOutListener.onLoginOutSuccess();
                } else {
                    ToastUtil.showToast("退出失败");
                }
            }
        });
    }

    public void UserLogOut(String token){

        // Unlike logout, revoke also sends the user id from UserManager, so an account must be
        // loaded when this is called.
        HttpClient.Builder()
                .url("api/user/revoke")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("token", token)
                .build()
                .post().request(new ISuccess<LoginBens>() {
            @Override
            public void success(LoginBens response) {
                if (response != null) {
                    if (loginOutListener != null)
                       loginOutListener.onUserLogoutSuccess();
                } else {
                    ToastUtil.showToast("用户注销失败失败");
                }
            }
        });
    }

    /**
     * Makes the same request as BoxModel.getRemainQuota, but passes on only the count, with no
     * position or beans.
     */
    public void getRemainQuota(int userid){

        HttpClient.Builder()
                .url("api/match/getRemainQuota")
                .params("userid", userid)
                .build()
                .get().request(new ISuccess<Result<Integer>>() {
            @Override
            public void success(Result<Integer> response) {
                if (response.getCode() == 20000) {
                    Integer count = response.getData();
                    if (loginOutListener != null)
                        loginOutListener.onRemainQuota(count);
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });

    }

}
