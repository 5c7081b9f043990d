// Stand-in for the QQ Open SDK's com.tencent.tauth.IUiListener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
