/*
 * Singleton wrapper over the SaveBean DAO, kept in its own database file. initDbHelp must be
 * called first, because the DAO is null until then. add removes any row that shares the file_id
 * before inserting the new one.
 */
package com.cyvidor.xycworkfile.Bean.SQL;

import android.content.Context;

import java.util.List;

/**
 * 已保存文件数据库工具
 */
public class SaveBeanSqlUtil {
    private static final SaveBeanSqlUtil ourInstance = new SaveBeanSqlUtil();
    private SaveBeanDao mSaveBeanDao;

    public static SaveBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private SaveBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        mSaveBeanDao = DaoMaster.newDevSession(context, "SaveBean.db").getSaveBeanDao();
    }

    /**
     * 添加，同一个file_id只保留最新的一条
     */
    public void add(SaveBean saveBean) {
        delByID(saveBean.getFile_id());
        mSaveBeanDao.insert(saveBean);
    }

    /**
     * 查询全部，最新的在前
     */
    public List<SaveBean> searchAll() {
        // Sorting by the autoincrement id in descending order puts the most recently inserted row
        // first. A re-added file gets a new, higher id, so it jumps to the top.
        return mSaveBeanDao.queryBuilder()
                .orderDesc(SaveBeanDao.Properties.Id)
                .list();
    }

    /**
     * 根据file_id删除
     */
    public void delByID(String file_id) {
        // deleteInTx also removes the entities from the session cache
        mSaveBeanDao.deleteInTx(mSaveBeanDao.queryBuilder()
                .where(SaveBeanDao.Properties.File_id.eq(file_id))
                .list());
    }
}
