/*
 * Saves a shared-market record as a local favourite. A Gson round trip copies the record, leaving
 * the original unchanged. The copy's primary key is cleared so the database assigns a new one. Its
 * file_id is cut to the part after "_share", and FileBeanSqlUtil then replaces any earlier
 * favourite with that ID.
 */
package com.cyvidor.xycworkfile.ShareAuto;

import android.content.Context;

import com.google.gson.Gson;
import com.cyvidor.xycworkfile.AD.OnBasicListener;
import com.cyvidor.xycworkfile.Bean.SQL.FileBean;
import com.cyvidor.xycworkfile.Bean.SQL.FileBeanSqlUtil;

/**
 * 共享文件的收藏
 */
public class ShareUtils {
    private static final ShareUtils ourInstance = new ShareUtils();

    public static ShareUtils getInstance() {
        return ourInstance;
    }

    private ShareUtils() {
    }

    /**
     * 把共享市场的记录复制一份存到本地收藏，ID 取 file_id 中 "_share" 之后的部分
     */
    public void downShareFile(Context context, FileBean fileBean, OnBasicListener onBasicListener) {
        // The ID must split into exactly two parts. "u1_share77" gives ["u1","77"], but "u1_share"
        // gives one part, because trailing empty strings are dropped, and that case is reported as
        // a failure.
        String[] split = fileBean.getFile_id().split("_share");
        if (split.length != 2) {
            onBasicListener.result(false, "文件ID有误，收藏失败！");
            return;
        }
        Gson gson = new Gson();
        FileBean copy = gson.fromJson(gson.toJson(fileBean), FileBean.class);
        copy.setId(null);
        copy.setFile_id(split[1]);
        FileBeanSqlUtil.getInstance().add(copy);
        onBasicListener.result(true, split[1]);
    }
}
