/*
 * Base observer for ResultBean responses; subclasses implement only onSuccess and onFailed. onNext
 * sends code "200" to onSuccess with the data. Code "90009" clears the stored user, opens
 * LoginActivity, then calls onFailed. Any other code is parsed to an int for onFailed. onError
 * turns an HTTP error body's JSON into an ErrorBean, and anything else into code -1.
 */
package com.ixvalio.eg.net;

import android.content.Intent;

import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.ResultBean;
import com.ixvalio.eg.ui.activity.LoginActivity;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class RxSubscribe<T> implements Observer<ResultBean<T>> {
    protected abstract void onSuccess(T data);       // 预留成功方法，子类复写；

    protected abstract void onFailed(ErrorBean errorBean);       // 预留失败方法，子类复写；

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultBean<T> mResultBean) {

        if ("200".equals(mResultBean.getCode())) {
            onSuccess(mResultBean.getData());
        } else if (mResultBean.getCode().equals("90009")) {
            ToastUtils.showShort("登录超时,请重新登录");
            UserInfoUtils.clearUserInfo();
            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
            // The context from AppUtils may not be an Activity, and starting an activity from a
            // non-Activity context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.getContext().startActivity(intent);
            onFailed(new ErrorBean(90009, mResultBean.getMessage(), ""));
        } else {
            // The code string must be numeric: "10001" becomes ErrorBean code 10001.
            ErrorBean mErrorBean = new ErrorBean(Integer.parseInt(mResultBean.getCode()), mResultBean.getMessage(), "");
            onFailed(mErrorBean);
        }
    }

    @Override
    public void onError(Throwable e) {

        ErrorBean mErrorBean;
        if (e instanceof HttpException) {
            // The error body is expected to hold JSON with error_code, message and request_url.
            // Any read or parse failure falls back to -1.
            ResponseBody body = ((HttpException) e).response().errorBody();
            try {
                JSONObject jsonObject = new JSONObject(body.string());
                // A missing key makes getInt or getString throw JSONException, which lands in the
                // fallback below.
                mErrorBean = new ErrorBean(jsonObject.getInt("error_code"), jsonObject.getString("message"), jsonObject.getString("request_url"));
            } catch (JSONException | IOException e1) {
                e1.printStackTrace();
                mErrorBean = new ErrorBean(-1, "网络错误", "");
            }
        } else {
            // Any other throwable gets the same generic network-error bean.
            mErrorBean = new ErrorBean(-1, "网络错误", "");
        }

        // As in onNext, 90009 reaches onFailed; here it only shows a toast first.
        if (mErrorBean.getCode() == 90009) {
            ToastUtils.showShort("登录超时");
        }
        onFailed(mErrorBean);

    }

    @Override
    public void onComplete() {

    }

}
