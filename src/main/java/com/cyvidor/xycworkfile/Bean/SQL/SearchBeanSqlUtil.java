/*
 * Singleton that opens its own database file in initDbHelp and keeps the resulting DAO; it
 * provides no query methods.
 */
package com.cyvidor.xycworkfile.Bean.SQL;

import android.content.Context;

/**
 * 搜索记录数据库工具
 */
public class SearchBeanSqlUtil {
    private static final SearchBeanSqlUtil ourInstance = new SearchBeanSqlUtil();
    private SearchBeanDao mSearchBeanDao;

    public static SearchBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private SearchBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        mSearchBeanDao = DaoMaster.newDevSession(context, "SearchBean.db").getSearchBeanDao();
    }
}
