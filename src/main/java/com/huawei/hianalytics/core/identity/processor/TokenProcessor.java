/*
 * Holds the latest token string obtained from the AGConnect credentials provider so that other
 * code can read it. syncToken requests tokens asynchronously, and its success listener replaces
 * the shared token field only with a non-empty string. getToken returns that field, which is empty
 * until a request succeeds. A lock covers only the start of the request, while the field itself is
 * written later by the listener.
 */
package com.huawei.hianalytics.core.identity.processor;

import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.hianalytics.core.common.log.LogUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TokenProcessor {
    /**
     * Created eagerly when the class loads, so getInstance needs no synchronization.
     */
    private static TokenProcessor instance = new TokenProcessor();
    private String token = "";
    private final Lock lock = new ReentrantLock();

    public static TokenProcessor getInstance() {
        return instance;
    }

    public String getToken() {
        try {
            // Waits at most one second for syncToken to release the lock, then returns the current
            // field either way.
            if (lock.tryLock(1000, TimeUnit.MILLISECONDS)) {
                LogUtil.info("TokenProcessor", "get token");
            }
        } catch (InterruptedException e) {
            LogUtil.warn("TokenProcessor", "ReentrantLock interrupted exception");
        } finally {
            // unlock is attempted even when the lock was not acquired; the resulting error is only logged
            try {
                lock.unlock();
            } catch (Exception e) {
                LogUtil.warn("TokenProcessor", "unlock error");
            }
        }
        return token;
    }

    static class TokenFailureListener implements OnFailureListener {
        @Override
        public void onFailure(Exception e) {
            LogUtil.error("AGCToken", "failed: " + e.getMessage());
        }
    }

    public void syncToken() {
        try {
            lock.lock();
            // The provider is looked up from the AGConnect instance; if the AGConnect classes are
            // absent, this fails with NoClassDefFoundError, which is caught below.
            CredentialsProvider credentialsProvider = AGConnectInstance.getInstance().getService(CredentialsProvider.class);

            Task<Token> tokenTask = credentialsProvider.getTokens();

            tokenTask.addOnSuccessListener(new OnSuccessListener<Token>() {
                @Override
                public void onSuccess(Token token) {
                    handleToken(token);
                }

                public void handleToken(Token token) {
                    String tokenString = token.getTokenString();

                    // An empty token string leaves the previous token in place; for example, a
                    // token stored earlier survives a later success that carries an empty string.
                    if (!TextUtils.isEmpty(tokenString)) {
                        TokenProcessor.this.token = tokenString;
                    } else {
                        LogUtil.info("AGCToken", "token is empty");
                    }

                    // The expiration is read only for the debug log and is not stored.
                    long expiration = token.getExpiration();
                    LogUtil.debug("AGCToken", "success: " + expiration);
                }
            }).addOnFailureListener(new TokenFailureListener());
        } catch (NoClassDefFoundError e) {
            LogUtil.error("TokenProcessor", "syncToken(): agc class not found");
        } catch (Exception e) {
            LogUtil.error("TokenProcessor", "syncToken(): unknown exception on the HMS SDK.");
        } finally {
            try {
                lock.unlock();
            } catch (Exception e) {
                LogUtil.warn("TokenProcessor", "unlock error");
            }
        }
    }
}
