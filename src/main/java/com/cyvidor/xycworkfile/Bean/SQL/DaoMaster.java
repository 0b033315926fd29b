/*
 * Sets up the greenDAO database for four entity DAOs. The constructor registers each DAO class,
 * which fills the shared config map. newSession passes that map to a DaoSession. The nested
 * helpers create all tables when the database file is first created, and the dev variant drops and
 * recreates them whenever the schema version changes. newDevSession chains these steps in order:
 * helper, writable database, master, session.
 */
package com.cyvidor.xycworkfile.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the helpers and to the base class; raising it makes DevOpenHelper drop and
     * recreate every table on the next open, so stored rows are lost.
     */
    public static final int SCHEMA_VERSION = 40;

    /**
     * Creates underlying database table using DAOs.
     * 创建所有表
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every DAO gets the same flag, so all four tables are created in one mode; the order here
        // has to track the DAOs registered in the constructor.
        FileBeanDao.createTable(db, ifNotExists);
        SaveBeanDao.createTable(db, ifNotExists);
        SearchBeanDao.createTable(db, ifNotExists);
        ShareBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     * 删除所有表
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        FileBeanDao.dropTable(db, ifExists);
        SaveBeanDao.dropTable(db, ifExists);
        SearchBeanDao.dropTable(db, ifExists);
        ShareBeanDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a fresh helper and DaoMaster, and the session it returns uses the default
     * Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        //创建一个帮助类实例
        OpenHelper helper = new DevOpenHelper(context, name);
        //获取可写的数据库
        Database db = helper.getWritableDb();
        //返回DaoSession实例
        return new DaoMaster(db).newSession();
    }

    /**
     * Wraps the platform database in StandardDatabase so both constructors share one setup path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which DaoSession reads by DAO class; a DAO left out
        // here would make get(...) return null there and the clone call fail.
        registerDaoClass(com.cyvidor.xycworkfile.Bean.SQL.FileBeanDao.class);
        registerDaoClass(com.cyvidor.xycworkfile.Bean.SQL.SaveBeanDao.class);
        registerDaoClass(com.cyvidor.xycworkfile.Bean.SQL.SearchBeanDao.class);
        registerDaoClass(com.cyvidor.xycworkfile.Bean.SQL.ShareBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps loaded entities cached per session, so repeated loads of one key
        // within it return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    //创建所有表
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        //创建所有表
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False because onCreate runs only for a new database, where no table exists yet.
            createAllTables(db, false);
        }
    }
    //删除所有表
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        //升级时删除所有表
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // No migration is attempted: every row in the four tables is discarded before onCreate
            // rebuilds the empty schema.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
