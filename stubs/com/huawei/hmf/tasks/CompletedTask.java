// Stand-in for the outside task library: a task that has already succeeded, as the stand-ins of
// the ID and sign-in services return. Listeners run at once, or on the executor given with them.
package com.huawei.hmf.tasks;

import java.util.concurrent.Executor;

public class CompletedTask<TResult> extends Task<TResult> {
    private final TResult result;

    public CompletedTask(TResult result) {
        this.result = result;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public TResult getResult() {
        return result;
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) {
        return result;
    }

    @Override
    public Exception getException() {
        return null;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        listener.onSuccess(result);
        return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return this;
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}
