/*
 * Singleton client for the app's server at ADSDK.HOST, built on OkHttpUtils with asynchronous
 * callbacks. Each request reports through a listener. Transport errors map to a fixed
 * network-error message, and bodies are parsed with one shared Gson. For string responses, parse
 * errors map to a fixed parse-error message. The list calls return typed data, while delete and
 * comment posting share basicRequest, which reads only the success flag and the message.
 * ADSDK.HOST is read on every call, so changing it affects later requests.
 */
package com.cyvidor.xycworkfile.Util;

import android.content.Context;

import com.cyvidor.xycworkfile.AD.ADSDK;
import com.cyvidor.xycworkfile.AD.OnBasicListener;
import com.cyvidor.xycworkfile.Bean.SQL.FileBean;
import com.cyvidor.xycworkfile.Bean.XyProBean.Msg.SearchMsgListBeanRes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * 应用网页服务器（ADSDK.HOST）的接口
 */
public class HttpUtilXYPro {
    private static final String TAG = "HttpUtilXYPro";
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();
    private Gson mGson = new Gson();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    /**
     * 共享市场的文件列表
     */
    public void searchShareList(final OnShareListListener onShareListListener) {
        // Plain GET with no parameters. The body is expected to wrap the list in success, msg and
        // data fields.
        OkHttpUtils.get().url(ADSDK.HOST + "/share/list").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onShareListListener.result(false, "网络错误！", null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The anonymous TypeToken subclass keeps the generic List<FileBean> type, so
                    // Gson builds FileBean objects rather than maps. If the data field is absent,
                    // data stays null; MarketFragment checks for that.
                    BaseRes<List<FileBean>> res = mGson.fromJson(response, new TypeToken<BaseRes<List<FileBean>>>() {
                    }.getType());
                    onShareListListener.result(res.success, res.msg, res.data);
                } catch (Exception e) {
                    // Malformed JSON, or an empty body that leaves res null, lands here. The error
                    // is logged and reported as a failure.
                    LogUtil.d(TAG, "searchShareList:" + e.getMessage());
                    onShareListListener.result(false, "数据解析失败！", null);
                }
            }
        });
    }

    /**
     * 下载共享文件到缓存目录，成功时回调文件路径
     */
    public void downFileToTemp(Context context, String file_id, String file_name, final OnBasicListener onBasicListener) {
        // file_id is sent as a query parameter, and the response body is saved in the cache
        // directory under file_name.
        OkHttpUtils.get().url(ADSDK.HOST + "/share/down").addParams("file_id", file_id).build()
                .execute(new FileCallBack(context.getCacheDir().getAbsolutePath(), file_name) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Unlike the string-based calls, this passes on the exception's own
                        // message, which can be null.
                        onBasicListener.result(false, e.getMessage());
                    }

                    @Override
                    public void onResponse(File response) {
                        onBasicListener.result(true, response.getAbsolutePath());
                    }
                });
    }

    /**
     * 删除共享文件（仅作者本人）
     */
    public void delShareFile(String file_id, String dev_id, OnBasicListener onBasicListener) {
        basicRequest(OkHttpUtils.post().url(ADSDK.HOST + "/share/del")
                .addParams("file_id", file_id).addParams("dev_id", dev_id).build(), onBasicListener);
    }

    /**
     * 评论列表
     */
    public void searchMsgList(String file_id, final OnMsgListListener onMsgListListener) {
        // Gson parses straight into SearchMsgListBeanRes, since that type has no generic
        // parameter.
        OkHttpUtils.get().url(ADSDK.HOST + "/msg/list").addParams("file_id", file_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onMsgListListener.result(false, "网络错误！", null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    SearchMsgListBeanRes res = mGson.fromJson(response, SearchMsgListBeanRes.class);
                    onMsgListListener.result(res.isSuccess(), res.getMsg(), res.getData());
                } catch (Exception e) {
                    onMsgListListener.result(false, "数据解析失败！", null);
                }
            }
        });
    }

    /**
     * 发表评论
     */
    public void addMsg(Context context, String file_id, String content, int star, OnBasicListener onBasicListener) {
        // The value from PhoneUtil.getIMEI is sent as dev_id, and star is sent as a decimal
        // string.
        basicRequest(OkHttpUtils.post().url(ADSDK.HOST + "/msg/add")
                .addParams("file_id", file_id).addParams("dev_id", PhoneUtil.getIMEI(context))
                .addParams("content", content).addParams("star", String.valueOf(star)).build(), onBasicListener);
    }

    private void basicRequest(RequestCall requestCall, final OnBasicListener onBasicListener) {
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onBasicListener.result(false, "网络错误！");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The raw BaseRes class is used here; this works because only success and msg
                    // are read.
                    BaseRes<Object> res = mGson.fromJson(response, BaseRes.class);
                    onBasicListener.result(res.success, res.msg);
                } catch (Exception e) {
                    onBasicListener.result(false, "数据解析失败！");
                }
            }
        });
    }

    /**
     * Shared response envelope whose package-private fields are filled by Gson through reflection.
     * Fields missing from the JSON keep their defaults: false, null and null.
     */
    private static class BaseRes<T> {
        boolean success;
        String msg;
        T data;
    }

    public interface OnShareListListener {
        void result(boolean isSuccess, String msg, List<FileBean> list);
    }

    public interface OnMsgListListener {
        void result(boolean isSuccess, String msg, List<SearchMsgListBeanRes.DataBean> dataBeanList);
    }
}
