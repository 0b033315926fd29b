/*
 * Holds one static FileBean shared across screens, plus a private preferences file with a single
 * flag. The flag reads true until setFirstTip stores false. apply writes the change
 * asynchronously.
 */
package com.cyvidor.xycworkfile.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvidor.xycworkfile.Bean.SQL.FileBean;

/**
 * 全局数据与本地设置
 */
public class DataUtil {
    private static final String SP_NAME = "DataUtil";
    private static final String FIRST_TIP = "FisrtTip";

    /** 共享市场中当前打开的文件 */
    public static FileBean mFileBean;

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 是否仍需显示协议弹窗（首次启动） */
    public static boolean getFirstTip(Context context) {
        return getSp(context).getBoolean(FIRST_TIP, true);
    }

    public static void setFirstTip(Context context, boolean firstTip) {
        getSp(context).edit().putBoolean(FIRST_TIP, firstTip).apply();
    }
}
