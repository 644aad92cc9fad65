package com.szxsx.aiscaner.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.telratro.scanbox.events.WXLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The WeChat SDK's callback screen: WeChat starts it with its answer to a request, and the SDK's
 * handleIntent hands that answer to onResp. The answer to a login request is posted as a
 * WXLoginEvent with its error and code, which WechatLoginActivity completes on the server.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
        // The screen shows nothing of its own and closes right after handing the answer on.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only login answers are posted; other answer types are dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // An answer of type COMMAND_SENDAUTH is a SendAuth.Resp, so the cast holds.
            EventBus.getDefault().post(new WXLoginEvent(resp.errCode, ((SendAuth.Resp) resp).code));
        }
    }
}
