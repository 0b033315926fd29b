// Stand-in for the okhttputils library's Callback, written for this project on top of OkHttp 3.12.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on the OkHttp thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Runs on the main thread. */
    public abstract void onError(Call call, Exception e);

    /** Runs on the main thread. */
    public abstract void onResponse(T response);

    /** Runs on the main thread. */
    public void inProgress(float progress, long total) {
    }
}
