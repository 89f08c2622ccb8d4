// Stand-in for the QQ share service (not rebuilt): takes the share request and keeps what was sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static Bundle lastQQShare, lastQzoneShare;
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Nothing is sent and the listener is never called back, while the real SDK reports the result
     * through onComplete, onError or onCancel.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastQQShare = params;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastQzoneShare = params;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    /**
     * expiresIn is ignored; only the token string is kept.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public QQToken getQQToken() {
        return token;
    }
}
