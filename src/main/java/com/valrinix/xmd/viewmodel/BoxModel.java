/*
 * Wraps the box-related server calls for a user: remaining quota, the user's box list, joining a
 * box, and the topBox and quitBox actions. Each method fires an asynchronous request and, on code
 * 20000, reports through the single MyBoxListener set by setMyBoxListener. Other codes show the
 * server message as a toast. Callers pass values such as a list position or beans, which the
 * callbacks hand back unchanged so the caller can tell which item a reply belongs to.
 */
package com.valrinix.xmd.viewmodel;

import android.app.AlertDialog;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.JionBoxBean;
import com.valrinix.xmd.bens.enteny.MyBoxBean;
import com.valrinix.xmd.bens.enteny.SearchBoxBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.MyBoxListener;

import java.util.List;

public class BoxModel extends ViewModel {

    private MyBoxListener myBoxListener;
    public void setMyBoxListener(MyBoxListener listener){
        this.myBoxListener = listener;
    }

    /**
     * postion, bean and myBoxBean are not sent to the server; they are only carried through to
     * onRemainQuota alongside the returned count.
     */
    public void getRemainQuota(int userid, int postion, SearchBoxBean bean,MyBoxBean myBoxBean){

        HttpClient.Builder()
                .url("api/match/getRemainQuota")
                .params("userid", userid)
                .build()
                .get().request(new ISuccess<Result<Integer>>() {
            @Override
            public void success(Result<Integer> response) {
                if (response.getCode() == 20000) {
                    Integer count = response.getData();
                    if (myBoxListener != null)
                        myBoxListener.onRemainQuota(count,postion,bean,myBoxBean);
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });

    }

    public void getMyBox(int userid, int postion){

        // Requests a single page of size 100, so one call lists at most 100 boxes.
        HttpClient.Builder()
                .url("api/match/myBox")
                .params("userid", userid)
                .params("pageNum", 1)
                .params("pageSize", 100)
                .build()
                .get().request(new ISuccess<Result<List<MyBoxBean>>>() {
            @Override
            public void success(Result<List<MyBoxBean>> response) {
                // Both branches pass the response data to onMyBoxSuccess; only the non-20000
                // branch also shows the server message.
                if (response.getCode() == 20000) {
                    if (myBoxListener != null)
                    myBoxListener.onMyBoxSuccess(response.getData());
                } else {
                    myBoxListener.onMyBoxSuccess(response.getData());
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });


    }

    /**
     * The dialog is closed only when the join returns 20000 and a listener is set; on any other
     * code it stays open and the message is shown.
     */
    public void jionBox(int boxid,String code,AlertDialog dialog){

        HttpClient.Builder()
                .url("api/match/joinBox")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("boxid", boxid)
                .params("code", code)
                .build()
                .get().request(new ISuccess<Result<JionBoxBean>>() {
            @Override
            public void success(Result<JionBoxBean> response) {
                if (response.getCode() == 20000) {
                    if (myBoxListener != null) {
                        dialog.dismiss();
                        myBoxListener.onJionBox();
                    }
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * As in quitBox, the server's Integer result is ignored, and only the caller's position is
     * handed to the listener.
     */
    public void topBox(int boxid, int postion){

        HttpClient.Builder()
                .url("api/match/topBox")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("boxid", boxid)
                .build()
                .get().request(new ISuccess<Result<Integer>>() {
            @Override
            public void success(Result<Integer> response) {
                if (response.getCode() == 20000) {
                    if (myBoxListener != null)
                        myBoxListener.onTopBox(postion);
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Sends the signed-in user's id from UserManager, so an account must be loaded first.
     */
    public void quitBox(int boxid, int postion){

        HttpClient.Builder()
                .url("api/match/quitBox")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("boxid", boxid)
                .build()
                .get().request(new ISuccess<Result<Integer>>() {
            @Override
            public void success(Result<Integer> response) {
                if (response.getCode() == 20000) {
                    if (myBoxListener != null)
                        myBoxListener.onQuitBox(postion);
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });
    }
}
