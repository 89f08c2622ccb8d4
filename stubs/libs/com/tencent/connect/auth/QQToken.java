// Stand-in for the QQ service's token.
package com.tencent.connect.auth;

public class QQToken {
    public String openId, accessToken;
}
