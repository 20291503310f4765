package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.MatchListBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.MatchListener;

import java.util.List;

/**
 * Asks the server for match candidates in a box for the signed-in user, and reports either the
 * list or a failure to a MatchListener.
 */
public class MatchModel extends ViewModel {

    private MatchListener matchListener;
    public void setMatchListener(MatchListener listener){
        this.matchListener = listener;
    }

    /**
     * number is not sent to the server; it comes back unchanged in onMatch or onFailMatch. For
     * example, getMatch(7, 3) ends in onMatch(list, 3) or onFailMatch(3).
     */
    public void getMatch(int boxid,int number){
        HttpClient.Builder()
                .url("api/match/match")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("boxid", boxid)
                .build()
                .get().request(new ISuccess<Result<List<MatchListBean>>>() {
            @Override
            public void success(Result<List<MatchListBean>> response) {
                if(response != null){
                    if(response.getCode() == 20000){
                        if(matchListener != null)
                        matchListener.onMatch(response.getData(),number);
                    }else if(response.getCode() == 50003){
                        ToastUtil.showToast("该暂时未匹配到用户，请选择其他交友圈或下次再试！");
                        if(matchListener != null)
                            matchListener.onFailMatch(number);
                    }
                    else
                    {
                        if(matchListener != null)
                            matchListener.onFailMatch(number);
                        ToastUtil.showToast(response.getMsg());
                    }
                } else {
                    if(matchListener != null)
                        matchListener.onFailMatch(number);
                    ToastUtil.showToast("匹配失败");
                }
            }
        });

    }

}
