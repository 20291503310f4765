/*
 * Sends profile edits, avatar changes and logout requests for the signed-in account, and reports
 * some outcomes to a PersonEditUserListener set through setUserInfoListener. The edit and avatar
 * calls follow one pattern: send the request, and only when the result code is 20000 copy the same
 * values onto the account held by UserManager and save it back. Any other code shows the server's
 * message as a toast. The listener is optional: the avatar and logout callbacks check it for null,
 * and EditUserInfo never calls it.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.utils.ObjectUtils;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.PersonEditUserListener;

public class PersonEditUserModel extends ViewModel {
    /**
     * Receives avatar and logout successes; if it stays null, those successes give no signal.
     */
    private PersonEditUserListener userInfoListener;

    public void setUserInfoListener(PersonEditUserListener userInfoListener) {
        this.userInfoListener = userInfoListener;
    }
    /**
     * 修改用户的信息
     *
     * @param nikename     昵称
     * @param sex          性别
     * @param city         城市
     * @param birthday     生日
     * @param password     密码
     */
    public void EditUserInfo(String nikename, int sex, String city, String birthday,String password){
        // The body starts with only the current account id. Each other field is set only when the
        // caller supplied a non-empty value, so an empty string counts as not supplied.
        final LoginBens bens=new LoginBens();
        bens.setId(UserManager.get().getAccountInfo().getId());
        if(!StringUtils.isEmpty(nikename)){
            bens.setNickname(nikename);
        }
        if(!ObjectUtils.isEmpty(sex)){
            bens.setSex(sex);
        }
        if(!StringUtils.isEmpty(city)){
            bens.setCity(city);
        }
        if(!StringUtils.isEmpty(birthday)){
            bens.setBirthday(birthday);
        }
        if(!StringUtils.isEmpty(password)){
            // The password is sent only after MD5Utils.digest, and the same digest is stored
            // locally on success.
            bens.setPassword(MD5Utils.digest(password));
        }
        // The method returns before the response arrives; all handling happens in the callback
        // below.
        HttpClient.Builder()
                .url("api/user/edit_user")
                .requestBody(bens)
                .build()
                //创建POST请求对象
                .post()
                //最后请求的执行  result即为请求结果
                .request(new ISuccess<Result>() {
                    @Override
                    public void success(Result result) {
                        if (result.getCode() == 20000) {
                            // The cached account is changed only after the server accepts the
                            // edit, using the same emptiness checks as the request so both stay in
                            // step. For example, a call with nickname "Bo" and an empty city
                            // changes only the cached nickname.
                            LoginBens infoBens =  UserManager.get().getAccountInfo();
                            if(!StringUtils.isEmpty(nikename)){
                                infoBens.setNickname(nikename);
                            }
                            if(!StringUtils.isEmpty(city)){
                                infoBens.setCity(city);
                            }
                            if(!StringUtils.isEmpty(birthday)){
                                infoBens.setBirthday(birthday);
                            }
                            if(!ObjectUtils.isEmpty(sex)){
                                infoBens.setSex(sex);
                            }
                            if(!StringUtils.isEmpty(password)){
                                infoBens.setPassword(MD5Utils.digest(password));
                            }
                            // The updated account is written back, so later reads through
                            // UserManager see the new values.
                            UserManager.get().saveAccountInfo(infoBens);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }


    public void EditUserImageInfo(int userid, String filename){
        // Sends the user id and filename as parameters. On success the filename is stored as the
        // cached avatar unless it is empty, and the account is saved before the listener is
        // notified, so the listener sees the saved state.
        HttpClient.Builder()
                .url("api/user/edit_avatar")
                .params("userid",userid)
                .params("filename",filename)
                .build()
                //创建POST请求对象
                .post()
                //最后请求的执行  result即为请求结果
                .request(new ISuccess<Result>() {
                    @Override
                    public void success(Result result) {
                        if (result.getCode() == 20000) {
                            LoginBens infoBens =  UserManager.get().getAccountInfo();
                            if(!StringUtils.isEmpty(filename)){
                                infoBens.setAvatar(filename);
                            }
                            UserManager.get().saveAccountInfo(infoBens);
                            if(userInfoListener!=null){
                                userInfoListener.onSuccessAvatar();
                            }

                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }
    /**
     *  退出登录
     *
     */
    public void LoginOutLogin(String token){
        // The callback is typed on LoginBens rather than Result, so success here means only that a
        // non-null body came back. No code is checked, and a null body shows a fixed failure
        // toast.
        HttpClient
                .Builder()
                .url("api/user/logout")
                .params("token",token)
                .build()
                .post()
                .request(new ISuccess<LoginBens>() {
                    @Override
                    public void success(LoginBens response) {
                        if(response!=null){
                            if(userInfoListener!=null){
                                userInfoListener.onLoginOutSuccess();
                            }
                        }else{
                            ToastUtil.showToast("退出失败");
                        }
                    }
                });
    }
}
