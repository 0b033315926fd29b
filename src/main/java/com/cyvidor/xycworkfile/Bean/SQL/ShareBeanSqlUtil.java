/*
 * Singleton that opens its own database file in initDbHelp and keeps the resulting DAO; it
 * provides no query methods.
 */
package com.cyvidor.xycworkfile.Bean.SQL;

import android.content.Context;

/**
 * 分享记录数据库工具
 */
public class ShareBeanSqlUtil {
    private static final ShareBeanSqlUtil ourInstance = new ShareBeanSqlUtil();
    private ShareBeanDao mShareBeanDao;

    public static ShareBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ShareBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        mShareBeanDao = DaoMaster.newDevSession(context, "ShareBean.db").getShareBeanDao();
    }
}
