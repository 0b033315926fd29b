// Stand-in for the okhttputils library's GetBuilder, written for this project on top of OkHttp 3.12.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {
    private String mUrl;
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        mParams.put(key, val);
        return this;
    }

    public RequestCall build() {
        HttpUrl url = mUrl == null ? null : HttpUrl.parse(mUrl);
        // A null or unparseable URL reaches the caller later through onError, whereas okhttputils
        // throws from build().
        if (url == null) {
            return new RequestCall(null, new IllegalArgumentException("无效的URL：" + mUrl));
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(urlBuilder.build()).get().build(), null);
    }
}
