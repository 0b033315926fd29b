// Stand-in for the okhttputils library's RequestCall, written for this project on top of OkHttp 3.12.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request mRequest;
    private final Exception mBuildError;

    /** request is null when building it failed; buildError then says why. */
    public RequestCall(Request request, Exception buildError) {
        mRequest = request;
        mBuildError = buildError;
    }

    public <T> void execute(final Callback<T> callback) {
        // A null callback is not swapped for a default here, and no onBefore or onAfter hooks run
        // around the call, unlike okhttputils.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (mRequest == null) {
            postError(handler, callback, null, mBuildError);
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(handler, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    postError(handler, callback, call, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        });
    }

    private static <T> void postError(Handler handler, final Callback<T> callback, final Call call, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
