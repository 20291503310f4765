package com.valrinix.xmd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valrinix.xmd.utils.wx.PaySuccessEvent;
import com.valrinix.xmd.utils.wx.WXService;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's pay result (the SDK starts this class by its fixed name). A successful payment
 * is announced with PaySuccessEvent; the screen has no layout and closes right away.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see this result, not the one the
        // screen was created with.
        setIntent(intent);
        handle(intent);
    }

    /**
     * The SDK calls onReq/onResp from handleIntent; an intent it does not recognise closes the
     * screen at once.
     */
    private void handle(Intent intent) {
        IWXAPI api = WXService.getInstance().getApi();
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful pay response posts the event. A cancelled, failed or other response
        // just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new PaySuccessEvent());
        }
        finish();
    }
}
