/*
 * Receives WeChat SDK callbacks for login authorization and message sharing. A successful
 * authorization passes the returned code to LoginActivity under the extra key_code, and every
 * other result is dropped. Each response ends by finishing the activity, so it stays open only for
 * one callback.
 */
package com.ixvalio.eg.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.eg.ui.activity.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // Dispatches the launching intent to onReq or onResp, with this activity as the handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one, then dispatches it
        // the same way onCreate does.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH://api.sendReq(req)方法请求微信
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK://同意授权
                        // The cast holds because COMMAND_SENDAUTH responses are SendAuth.Resp.
                        SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        String code = authResp.code;
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("key_code", code);
                        startActivity(intent);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝授权
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL://取消授权
                        break;
                    default:
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://api.sendReq(req)方法请求微信
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK://发送成功

                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝授权
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                        break;
                    default:
                }
                break;
        }
        // Runs for every response type, unmatched ones included, so the activity closes after any
        // reply.
        finish();
    }
}
