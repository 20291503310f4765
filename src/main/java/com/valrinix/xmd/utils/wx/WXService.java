/*
 * Lazily created singleton around the WeChat SDK's IWXAPI, used for login, launching a mini
 * program and starting a payment. regToWx has to run first, because api stays null until then.
 * Until it does, each send method falls through to the "not installed" toast. Each send method
 * checks api and whether WeChat is installed, copies its arguments into an SDK request object, and
 * hands it to sendReq.
 */
package com.valrinix.xmd.utils.wx;

import android.content.Context;

import com.valrinix.xmd.R;
import com.valrinix.xmd.utils.AppGlobals;
import com.valrinix.xmd.utils.ObjectUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXService {
    private int THUMB_SIZE = 120;
    private static WXService instance;

    public IWXAPI api;

    private WXService() {
    }

    /**
     * synchronized so that two threads calling at once for the first time still share one
     * instance.
     */
    public static synchronized WXService getInstance() {
        if (instance == null) {
            instance = new WXService();
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void regToWx(Context context) {
        // Creates the API object and registers the app id with WeChat; calling this again replaces
        // api with a new object.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    //微信登录
    public void loginWx(WeixinLoginReqBean reqBean) {

        if (api != null && api.isWXAppInstalled()) {
            // Either an empty scope or an empty state stops the login with an error toast, and no
            // request is sent.
            if (ObjectUtils.isEmpty(reqBean.getScope()) || ObjectUtils.isEmpty(reqBean.getState())) {
                ToastUtil.showToast(AppGlobals.getApplication().getString(R.string.str_wx_login_error));
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = reqBean.getScope();
            req.state = reqBean.getState();
            api.sendReq(req);
        } else {
            // This branch covers both a null api, when regToWx was never called, and WeChat not
            // being installed; both show the same toast.
            ToastUtil.showToast(AppGlobals.getApplication().getString(R.string.str_no_install_wx));
        }
    }

    //打开小程序
    public void openWxMini(String user_name) {
        //判断是否安装微信
        if (api != null && api.isWXAppInstalled()) {
            //创建请求对象
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            //要传入需要拉起的小程序的原始ID
            req.userName = user_name;
            //正式版:0，测试版:1，体验版:2
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

            //发送请求
            api.sendReq(req);
        } else {
            // Same fallback as in loginWx: no api or no WeChat both end here.
            ToastUtil.showToast(AppGlobals.getApplication().getString(R.string.str_no_install_wx));
        }
    }

    /**
     * 调起微信支付
     *
     */
    public void startWxPay(PayParameterBean parameterBean) {
        // A null bean returns silently, with no toast.
        if (parameterBean == null) {
            return;
        }
        if (api != null && api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = parameterBean.getPartnerid();
            request.prepayId = parameterBean.getPrepayid();
            // A fixed package string; the other fields come from the bean, and sign is passed
            // through unchanged.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = parameterBean.getNoncestr();
            request.timeStamp = parameterBean.getTimestamp();
            request.sign = parameterBean.getSign();
            api.sendReq(request);
        } else {
            ToastUtil.showToast(AppGlobals.getApplication().getString(R.string.str_no_install_wx));
        }
    }


}
