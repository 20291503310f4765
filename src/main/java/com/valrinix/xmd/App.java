package com.valrinix.xmd;

import android.app.Application;

import com.valrinix.lib_network.config.NetworkLib;
import com.valrinix.xmd.network.intercept.HttpHeadIntercept;
import com.valrinix.xmd.network.intercept.ResponseIntercept;
import com.valrinix.xmd.utils.AppGlobals;
import com.valrinix.xmd.utils.wx.WXService;

/**
 * Sets the app's globals, network client and WeChat API going. The API host is BuildConfig.APP_URL unless
 * the system property "xmd.api.host" points it elsewhere (the backend stand-in on this machine).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        // onCreate runs once per process, before any activity, so the network client is configured
        // before the first request.
        super.onCreate();
        // Globals come first, ahead of the network and WeChat setup.
        AppGlobals.init(this);
        NetworkLib.init(this)
                .withApiHost(System.getProperty("xmd.api.host", BuildConfig.APP_URL))
                .withInterceptor(new HttpHeadIntercept())
                .withInterceptor(new ResponseIntercept())
                .configure();
        WXService.getInstance().regToWx(this);
    }
}
