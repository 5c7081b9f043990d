/*
 * Signs a user in by one of four routes (phone number plus SMS code, WeChat, QQ or Alipay), then
 * logs the same user into the TUIKit IM service before leaving the screen. Each route ends in a
 * server call (login, wxlogin or login3). Its success handler saves the user via UserInfoUtils,
 * sets isNew and calls loginIM. loginIM's success waits for the loading dialog's finish animation
 * before loginSuccess picks the next screen. The shared bundle collects avatar and nickname for
 * the profile-edit screen, and the WeChat code arrives only as the key_code extra, at creation or
 * through onNewIntent.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.AppManager;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.AuthResult;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.UserBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.CountDownTimerUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    /**
     * Message.what codes for mHandler; both fall into the same Alipay authorization branch, and
     * only SDK_AUTH_FLAG is ever sent here.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Holds the QQ access token and openid set by loginQQ's listener; getQQInfo reads the token
     * and passes the openid to login3.
     */
    private Tencent mTencent;
    private IWXAPI api;
    /**
     * Set when the server's user info reports isNew as "0"; loginSuccess then opens
     * AccountInfoEditActivity instead of MainActivity.
     */
    private boolean isNew =false;
    /**
     * Each request that shows a dialog creates a fresh one and overwrites this field, so later
     * callbacks close whichever dialog was created last.
     */
    private LoadingDialog loadingDialog;
    /**
     * Carries key_image and key_name to AccountInfoEditActivity; nothing here clears it, so values
     * from an earlier attempt stay until overwritten.
     */
    private Bundle bundle=new Bundle();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The SDK clients are created before any click can reach loginQQ or loginWX, which use
        // them without null checks; registerApp must precede sendReq.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppUtils.getContext());
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        initSpan();
        // A non-empty key_code extra goes straight to the server WeChat login; an absent or empty
        // one leaves the screen idle.
        String code = getIntent().getStringExtra("key_code");
        if (!TextUtils.isEmpty(code)) {
            wxLogin(code);
        }
    }

    /**
     * Makes two ranges of the agreement text clickable, each opening WebActivity with a page and a
     * title. The offsets are character indexes into the layout's string, so rewording that string
     * means moving them.
     */
    private void initSpan() {
        SpannableStringBuilder sp = new SpannableStringBuilder(mTvUserAgreement.getText());

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                WebActivity.startAction(mContext, "http://web.app.example/file/useragreement.html", "用户协议");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips the default link styling, so the span gets the accent
                // colour and no underline.
                ds.setColor(AppUtils.getColor(R.color.colorAccent));
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.startAction(mContext, "http://web.app.example/file/privacypolicy.html", "隐私政策");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppUtils.getColor(R.color.colorAccent));

            }
        };

        // End indexes are exclusive: 11 to 15 covers four characters, and 16 to 20 the next four
        // after one separating character.
        sp.setSpan(clickableSpan, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击的位置
        sp.setSpan(clickableSpan2, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击的位置
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpans.
        mTvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUserAgreement.setText(sp);
    }

    /**
     * Exchanges a WeChat code at the server. On success it stores the user, copies any non-empty
     * avatar and name into bundle and goes on to loginIM, which keeps the dialog open. On failure
     * it closes the dialog and shows the server's message.
     */
    private void wxLogin(String code) {
        loadingDialog=new LoadingDialog(mContext);
        loadingDialog.show();
        ApiManager.getInstance().mApiServer
                .wxlogin(code)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<UserBean>() {

                    @Override
                    protected void onSuccess(UserBean userBean) {
                        UserInfoUtils.saveUserInfo(userBean);
                        String headImg = userBean.getUserInfo().getHeadImg();
                        if(!TextUtils.isEmpty(headImg)){
                            bundle.putString("key_image", userBean.getUserInfo().getHeadImg());
                        }
                        String name = userBean.getUserInfo().getName();
                        if (!TextUtils.isEmpty(name)) {
                            bundle.putString("key_name", name);
                        }
                        isNew = TextUtils.equals(userBean.getUserInfo().getIsNew(), "0");
                        loginIM();
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }


    /**
     * Handles a code delivered when this activity is reused rather than recreated, the same way
     * initView does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String code = intent.getStringExtra("key_code");
        if (!TextUtils.isEmpty(code)) {
            wxLogin(code);
        }
    }

    /**
     * Only starts the WeChat authorization; nothing in this class receives the reply, and the only
     * way into wxLogin is the key_code extra.
     */
    private void loginWX() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端！");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "eg_app";
        api.sendReq(req);
    }

    /**
     * Kept in a field because onActivityResult must hand this same listener to
     * Tencent.onActivityResultData.
     */
    private IUiListener listener;

    /**
     * The listener reads access_token, expires_in and openid with getString, which throws when a
     * key is missing; the catch then only prints, and the flow stops with no message. Errors show
     * a toast; cancel and warning do nothing.
     */
    private void loginQQ() {
        //all为登录之后能得到的权限列表
        listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String token = jsonObject.getString("access_token");
                    String expires = jsonObject.getString("expires_in");
                    String openId = jsonObject.getString("openid");
                    mTencent.setAccessToken(token, expires);
                    mTencent.setOpenId(openId);
                    //获取QQ用户信息
                    getQQInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showShort(uiError.errorMessage);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        };
        mTencent.login(this, "all", listener);
    }

    /**
     * Asks for nickname and QQ avatar using the token stored on mTencent. optString yields an
     * empty string for a missing key, so bundle may hold empty values, which login3 replaces only
     * with non-empty server values. It then calls login3 with type "1"; errors and cancel are
     * ignored.
     */
    private void getQQInfo() {
        QQToken qqToken = mTencent.getQQToken();
        UserInfo info = new UserInfo(this, qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String image = jsonObject.optString("figureurl_qq");
                    String name = jsonObject.optString("nickname");

                    bundle.putString("key_image", image);
                    bundle.putString("key_name", name);
                    login3(mTencent.getOpenId(), "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    /**
     * Only request code 11101 is routed to the QQ listener; super still runs for every code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // QQ登录的请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick({R.id.tv_wx_login, R.id.btn, R.id.tv_get_code, R.id.tv_ali_login, R.id.tv_qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wx_login:
                loginWX();
                break;
            case R.id.btn:
                login();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_ali_login:
                getAuth();
                break;
            case R.id.tv_qq_login:
                loginQQ();
                break;
        }
    }

    /**
     * Checks only that both fields are non-empty, then sends them as JSON with keys phone and
     * code. Unlike the other routes, success adds nothing to bundle, so a new phone user reaches
     * AccountInfoEditActivity with whatever bundle already holds, possibly nothing.
     */
    private void login() {
        String tel = mEtTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("验证码不能为空");
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", tel);
        map.put("code", code);
        String json = new Gson().toJson(map);
        RequestBody body = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer
                .login(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<UserBean>() {

                    @Override
                    protected void onSuccess(UserBean userBean) {
                        UserInfoUtils.saveUserInfo(userBean);
                        isNew = TextUtils.equals(userBean.getUserInfo().getIsNew(), "0");
                        loginIM();
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    /**
     * Uses the id and signature that saveUserInfo has just stored, so it must run after that call.
     * On success the dialog plays its success state and loginSuccess runs only when that finishes;
     * on error the dialog closes and the screen stays.
     */
    private void loginIM() {
        TUIKit.login(UserInfoUtils.getUserId(), UserInfoUtils.getUserSig(), new IUIKitCallBack() {

            @Override
            public void onError(String module, final int code, final String desc) {
                loadingDialog.close();
                ToastUtil.toastLongMessage("登录失败, errCode = " + code + ", errInfo = " + desc);
            }

            @Override
            public void onSuccess(Object data) {
                loadingDialog.loadSuccess();
                loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                    @Override
                    public void onFinish() {
                        loginSuccess();
                    }
                });
            }
        });
    }

    /**
     * Shared third-party login: type "1" carries a QQ openid and "2" an Alipay user_id. It creates
     * its own dialog, because the QQ and Alipay paths show none before this point.
     */
    private void login3(String openid, String type) {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("type", type);
        String json = new Gson().toJson(map);
        RequestBody body = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer
                .login3(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<UserBean>() {

                    @Override
                    protected void onSuccess(UserBean userBean) {
                        UserInfoUtils.saveUserInfo(userBean);
                        String headImg = userBean.getUserInfo().getHeadImg();
                        if(!TextUtils.isEmpty(headImg)){
                            bundle.putString("key_image", userBean.getUserInfo().getHeadImg());
                        }
                        String name = userBean.getUserInfo().getName();
                        if (!TextUtils.isEmpty(name)) {
                            bundle.putString("key_name", name);
                        }
                        isNew = TextUtils.equals(userBean.getUserInfo().getIsNew(), "0");
                        loginIM();
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    /**
     * finish removes the login screen after either start, so Back from the next screen does not
     * return here.
     */
    private void loginSuccess() {
        if (isNew) {
            startNewActivity(AccountInfoEditActivity.class, bundle);
        } else {

            startNewActivity(MainActivity.class);

        }
        finish();
    }

    /**
     * Checks only that the phone is non-empty. Success starts a 60-second countdown on mTvGetCode;
     * failure leaves the button untouched.
     */
    private void getCode() {
        String tel = mEtTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ApiManager.getInstance().mApiServer
                .getCode(tel)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {

                    @Override
                    protected void onSuccess(String string) {
                        loadingDialog.close();
                        CountDownTimerUtils.downTime(mTvGetCode, 60);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    /**
     * Fetches the auth string from the server and passes it to authV2; no loading dialog is shown
     * for this step.
     */
    private void getAuth() {
        ApiManager.getInstance().mApiServer
                .alipayAuth()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        authV2(s);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    /**
     * 支付宝授权登录
     */
    public void authV2(final String authInfo) {
        // AuthTask.authV2 blocks until the user finishes, so it runs on a new thread and posts its
        // result map to mHandler.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(LoginActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and login3 can show a dialog.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG:
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The result is a list of key=value pairs joined by "&". For example,
                        // "success=true&user_id=123&auth_code=x" splits into three parts, and the
                        // one containing user_id becomes "123" once "user_id=" is removed.
                        String[] split = authResult.getResult().split("&");
                        for (String s : split) {
                            if (s.contains("user_id")) {
                                String userId = s.replaceAll("user_id=", "");
                                login3(userId, "2");
                            }
                        }
                    } else {
                        // 其他状态值则为授权失败
                        Log.e("handleMessage: ", authResult.getResult());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Back exits the whole app through AppManager instead of returning to a previous screen.
     */
    @Override
    public void onBackPressed() {
        AppManager.getAppManager().AppExit(mContext,true);
    }
}
