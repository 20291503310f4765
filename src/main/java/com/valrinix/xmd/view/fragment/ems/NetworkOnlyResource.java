package com.valrinix.xmd.view.fragment.ems;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * A request answered only by the server. Creating it starts the call at once (on the UI thread):
 * the result is LOADING, then SUCCESS with the value of the LiveData handed to onSuccess, or
 * ERROR with the code and message handed to onError.
 */
public abstract class NetworkOnlyResource<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();

    public NetworkOnlyResource() {
        // On the main thread, createCall runs inside this constructor, before the subclass's own
        // field initializers. It must not rely on them.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // LOADING is set before the call, so a call that answers at once cannot be
                // overtaken by it.
                result.setValue(Resource.<T>loading(null));
                fetchFromNetwork();
            }
        });
    }

    private void fetchFromNetwork() {
        createCall(new ResultCallBack<LiveData<T>>() {
            @Override
            public void onSuccess(LiveData<T> response) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null LiveData counts as success with no data.
                        if (response == null) {
                            result.setValue(Resource.<T>success(null));
                            return;
                        }
                        // Only the first value of response is used.
                        result.addSource(response, data -> {
                            // Removed before setting, so later values of response cannot overwrite
                            // the SUCCESS.
                            result.removeSource(response);
                            result.setValue(Resource.success(data));
                        });
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        result.setValue(Resource.<T>error(error, errorMsg, null));
                    }
                });
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Posted, so the state changes in order on the main thread.
            mainHandler.post(runnable);
        }
    }

    /**
     * Starts the request and reports its outcome to the given callback.
     */
    protected abstract void createCall(@NonNull ResultCallBack<LiveData<T>> callBack);

    /**
     * MediatorLiveData follows its sources only while it has an active observer. Without one, the
     * SUCCESS from onSuccess never arrives.
     */
    public LiveData<Resource<T>> asLiveData() {
        return result;
    }
}
