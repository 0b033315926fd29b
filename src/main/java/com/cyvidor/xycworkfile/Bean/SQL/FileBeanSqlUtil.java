/*
 * Singleton wrapper over the greenDAO DAO for FileBean, kept in its own database file. initDbHelp
 * must run before any other method, because the DAO field stays null until then. add deletes every
 * row with the same file_id before inserting, so after each add that file_id has one row.
 */
package com.cyvidor.xycworkfile.Bean.SQL;

import android.content.Context;

import java.util.List;

/**
 * 本地收藏（市场文件）数据库工具
 */
public class FileBeanSqlUtil {
    private static final FileBeanSqlUtil ourInstance = new FileBeanSqlUtil();
    private FileBeanDao mFileBeanDao;

    public static FileBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private FileBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        mFileBeanDao = DaoMaster.newDevSession(context, "FileBean.db").getFileBeanDao();
    }

    /**
     * 添加收藏，同一个file_id只保留最新的一条
     */
    public void add(FileBean fileBean) {
        // Delete and insert run as two separate steps. When no earlier row exists, the delete
        // removes nothing.
        delByID(fileBean.getFile_id());
        mFileBeanDao.insert(fileBean);
    }

    /**
     * 根据file_id查询，没有则返回null
     */
    public FileBean searchByID(String file_id) {
        // limit(1) caps the query at one row; an empty result maps to null.
        List<FileBean> list = mFileBeanDao.queryBuilder()
                .where(FileBeanDao.Properties.File_id.eq(file_id))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 根据file_id删除
     */
    public void delByID(String file_id) {
        // deleteInTx also removes the entities from the session cache
        mFileBeanDao.deleteInTx(mFileBeanDao.queryBuilder()
                .where(FileBeanDao.Properties.File_id.eq(file_id))
                .list());
    }
}
