// Stand-in for the sign-in service. Its one service, the CredentialsProvider, issues a new random
// token on each call, valid for an hour.
package com.huawei.agconnect;

import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.hmf.tasks.CompletedTask;

import java.util.UUID;

public class AGConnectInstance {
    private static final AGConnectInstance instance = new AGConnectInstance();
    private static final long TOKEN_LIFETIME = 60 * 60 * 1000L;

    private final CredentialsProvider credentialsProvider = () -> {
        String tokenString = UUID.randomUUID().toString();
        long expiration = System.currentTimeMillis() + TOKEN_LIFETIME;
        Token token = new Token() {
            @Override
            public String getTokenString() {
                return tokenString;
            }

            @Override
            public long getExpiration() {
                return expiration;
            }
        };
        return new CompletedTask<>(token);
    };

    public static AGConnectInstance getInstance() {
        return instance;
    }

    public <T> T getService(Class<T> type) {
        return type.isInstance(credentialsProvider) ? type.cast(credentialsProvider) : null;
    }
}
