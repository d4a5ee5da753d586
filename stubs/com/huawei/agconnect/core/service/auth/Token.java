// Stand-in for the sign-in service: an access token and when it expires.
package com.huawei.agconnect.core.service.auth;

public interface Token {
    String getTokenString();

    long getExpiration();
}
