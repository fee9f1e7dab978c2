// Stand-in for the Hyphenate IM SDK (see EMClient): the result callback of
// EMClient.login/logout, as the app implements it.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
