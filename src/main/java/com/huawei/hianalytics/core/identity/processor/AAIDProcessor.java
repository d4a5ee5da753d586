/*
 * Keeps a process-wide copy of the AAID fetched from the HMS instance-ID service and exposes the
 * pending fetch as a task with String results. syncAAID starts the asynchronous request and
 * registers a listener that later writes the id into the shared aaid field. getAAID returns
 * whatever that field holds at the time, which is empty until a fetch succeeds. getTask wraps the
 * most recently started request so callers see the id string instead of an AAIDResult. deleteAAID
 * removes the id on a background thread, then posts syncAAID to the main thread so a fresh id is
 * requested.
 */
package com.huawei.hianalytics.core.identity.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hianalytics.core.common.log.LogUtil;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AAIDProcessor {
    private static AAIDProcessor instance;
    /**
     * A single worker thread, so deletions queued by deleteAAID run one after another in the order
     * they were submitted.
     */
    private ExecutorService workExecutor = Executors.newFixedThreadPool(1);
    /**
     * Used by deleteAAID to hand the follow-up sync back to the main thread.
     */
    private final Executor mainExecutor = new MainThreadExecutor();

    /**
     * Starts empty and is overwritten only by a successful fetch; readers never see null because
     * saveAAID turns a null or empty id into empty.
     */
    private String aaid = "";

    /**
     * Holds the most recently started fetch; it stays null until syncAAID has run, and that is
     * what makes getTask return null.
     */
    private Task<AAIDResult> aaidTask;

    /**
     * Shared by getAAID and syncAAID; syncAAID holds it only while it starts the request and
     * registers listeners, not until the result arrives.
     */
    private final Lock lock = new ReentrantLock();

    public static AAIDProcessor getInstance() {

        // The unsynchronized check skips locking once the instance exists; createInstance rechecks
        // under the class lock so that concurrent first callers still get a single object.
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AAIDProcessor();
        }
    }

    public String getAAID() {
        try {
            // Waits at most one second for a running syncAAID to finish registering its request;
            // the field is returned whether or not the lock was obtained.
            if (lock.tryLock(1000, TimeUnit.MILLISECONDS)) {
                LogUtil.info("AAIDProcessor", "read lock");
            }
        } catch (InterruptedException e) {
            LogUtil.warn("AAIDProcessor", "ReentrantLock interrupted exception");
        } finally {
            // unlock is attempted even when the lock was not acquired; the resulting error is only logged
            try {
                lock.unlock();
            } catch (Exception e) {
                LogUtil.warn("AAIDProcessor", "unlock error");
            }
        }

        return aaid;
    }

    static class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // A new Handler bound to the main looper is created on each call, so the command is
            // queued to run later on the main thread rather than on the caller's thread.
            new Handler(Looper.getMainLooper()).post(command);
        }

        private MainThreadExecutor() {
        }
    }

    /**
     * Failures are only logged, so aaid keeps its previous value, which is empty if no fetch has
     * ever succeeded.
     */
    static class LogFailureListener implements OnFailureListener {
        @Override
        public void onFailure(Exception e) {
            LogUtil.warn("AAIDProcessor", "get aaid failed");
        }
    }

    public void syncAAID(Context context) {
        try {
            LogUtil.info("AAIDProcessor", "syncAAID()");
            lock.lock();

            // Each call replaces aaidTask with a new request, so a later getTask wraps this
            // request rather than an earlier one.
            aaidTask = HmsInstanceId.getInstance(context).getAAID();

            aaidTask.addOnSuccessListener(new OnSuccessListener<AAIDResult>() {
                @Override
                public void onSuccess(AAIDResult aaidResult) {
                    saveAAID(aaidResult);
                }
                public void saveAAID(AAIDResult aaidResult) {
                    aaid = aaidResult.getId();
                    // For example, a null or empty id in the result is stored as empty, which
                    // keeps getAAID's result non-null.
                    if (TextUtils.isEmpty(aaid)) {
                        aaid = "";
                    }
                    LogUtil.info("AAIDProcessor", "get aaid success");
                }
            }).addOnFailureListener(new LogFailureListener());
        } catch (NoClassDefFoundError e) {
            LogUtil.error("AAIDProcessor", "Please upgrade the hms version,get aaid failed");
        } catch (Exception e) {
            LogUtil.error("AAIDProcessor", "syncAAID(): unknown exception on the HMS SDK.");
        } finally {
            try {
                lock.unlock();
            } catch (Exception e) {
                LogUtil.warn("AAIDProcessor", "unlock error");
            }
        }
    }

    public Task<String> getTask() {
        // Before the first syncAAID there is no request to wrap.
        if (aaidTask == null) {
            return null;
        }
        try {
            return new AAIDTaskWrapper(aaidTask);
        } catch (NoClassDefFoundError error) {
            LogUtil.error("AAIDProcessor", "getAppInstanceId failed," +
                    "Please upgrade the hms version");
        } catch (Exception error) {
            LogUtil.error("AAIDProcessor", "getTask(): unknown exception on the HMS SDK.");
        }
        return null;
    }

    // Exposes the AAID task as a task that yields the AAID string
    static class AAIDTaskWrapper extends Task<String> {
        Task<AAIDResult> aaidTask;

        AAIDTaskWrapper(Task<AAIDResult> t) {
            aaidTask = t;
        }

        @Override
        public boolean isComplete() {
            return aaidTask.isComplete();
        }

        @Override
        public boolean isSuccessful() {
            return aaidTask.isSuccessful();
        }

        @Override
        public boolean isCanceled() {
            return aaidTask.isCanceled();
        }

        @Override
        public String getResult() {
            return getAAIDOrEmpty();
        }

        /**
         * Returns the id from the inner result; if the inner task's getResult returns null, it
         * logs a warning and returns empty instead.
         */
        public String getAAIDOrEmpty() {
            if (aaidTask.getResult() != null) {
                return aaidTask.getResult().getId();
            }
            LogUtil.warn("AAIDProcessor", "result is null");
            return "";
        }

        /**
         * Applies the same mapping for the typed overload, and any exception of type E thrown by
         * the inner getResult propagates unchanged.
         */
        public <E extends Throwable> String getAAIDOrEmpty(Class<E> eClass) throws E {
            if (aaidTask.getResult(eClass) != null) {
                return aaidTask.getResult(eClass).getId();
            }
            LogUtil.warn("AAIDProcessor", "result(aClass) is null");
            return "";
        }

        @Override
        public <X extends Throwable> String getResult(Class<X> aClass) throws X {
            return getAAIDOrEmpty(aClass);
        }

        @Override
        public Exception getException() {
            return aaidTask.getException();
        }

        @Override
        public Task<String> addOnSuccessListener(OnSuccessListener<String> onSuccessListener) {
            // The caller's String listener is adapted so that it receives only the id of the
            // AAIDResult.
            aaidTask.addOnSuccessListener(new SuccessListenerWrapper(onSuccessListener));
            return this;
        }

        @Override
        public Task<String> addOnSuccessListener(Executor executor, OnSuccessListener<String> onSuccessListener) {
            aaidTask.addOnSuccessListener(executor, new SuccessListenerWrapper(onSuccessListener));
            return this;
        }

        /**
         * Bridges a String listener onto the AAIDResult task by passing on getId of each
         * successful result.
         */
        static class SuccessListenerWrapper implements OnSuccessListener<AAIDResult> {
            OnSuccessListener<String> listener;

            SuccessListenerWrapper(OnSuccessListener<String> listener) {
                this.listener = listener;
            }

            @Override
            public void onSuccess(AAIDResult aaidResult) {
                handleResult(aaidResult);
            }

            public void handleResult(AAIDResult aaidResult) {
                listener.onSuccess(aaidResult.getId());
            }
        }

        @Override
        public Task<String> addOnFailureListener(OnFailureListener onFailureListener) {
            // Failure listeners take no result type, so they are registered on the inner task
            // unchanged.
            aaidTask.addOnFailureListener(onFailureListener);
            return this;
        }

        @Override
        public Task<String> addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
            aaidTask.addOnFailureListener(executor, onFailureListener);
            return this;
        }

        // The complete listener is called with this wrapper once the AAID task completes
        @Override
        public Task<String> addOnCompleteListener(OnCompleteListener<String> onCompleteListener) {
            aaidTask.addOnCompleteListener(task -> onCompleteListener.onComplete(this));
            return this;
        }

        @Override
        public Task<String> addOnCompleteListener(Executor executor, OnCompleteListener<String> onCompleteListener) {
            aaidTask.addOnCompleteListener(executor, task -> onCompleteListener.onComplete(this));
            return this;
        }
    }

    public void deleteAAID(Context context) {
        // The delete runs on the single worker thread instead of the calling thread.
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    HmsInstanceId.getInstance(context).deleteAAID();
                } catch (Exception e) {
                    LogUtil.warn("AAIDProcessor", e.getMessage());
                } catch (NoClassDefFoundError e) {
                    LogUtil.error("AAIDProcessor", "delete aaid failed," +
                            "Please upgrade the hms version");
                }

                // Runs after the delete attempt whether it succeeded or failed with one of the
                // caught errors, so a new fetch is requested, with syncAAID called on the main
                // thread.
                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        syncAAID(context);
                    }
                });
            }
        });
    }
}
