/*
 * Holds one instance of each of the four DAOs for a single session. Each DAO receives its own
 * clone of the master's config, so its identity scope (entity cache) belongs to this session
 * alone. registerDao maps each entity class to its DAO, letting the base class's generic entity
 * methods find the right one. clear empties those caches without touching the database.
 */
package com.cyvidor.xycworkfile.Bean.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fileBeanDaoConfig;
    private final DaoConfig saveBeanDaoConfig;
    private final DaoConfig searchBeanDaoConfig;
    private final DaoConfig shareBeanDaoConfig;

    private final FileBeanDao fileBeanDao;
    private final SaveBeanDao saveBeanDao;
    private final SearchBeanDao searchBeanDao;
    private final ShareBeanDao shareBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's cache apart from other sessions built from the same map;
        // initIdentityScope then sets the cache kind chosen by type.
        fileBeanDaoConfig = daoConfigMap.get(FileBeanDao.class).clone();
        fileBeanDaoConfig.initIdentityScope(type);

        saveBeanDaoConfig = daoConfigMap.get(SaveBeanDao.class).clone();
        saveBeanDaoConfig.initIdentityScope(type);

        searchBeanDaoConfig = daoConfigMap.get(SearchBeanDao.class).clone();
        searchBeanDaoConfig.initIdentityScope(type);

        shareBeanDaoConfig = daoConfigMap.get(ShareBeanDao.class).clone();
        shareBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, since each DAO takes
        // the scope from its config when constructed.
        fileBeanDao = new FileBeanDao(fileBeanDaoConfig, this);
        saveBeanDao = new SaveBeanDao(saveBeanDaoConfig, this);
        searchBeanDao = new SearchBeanDao(searchBeanDaoConfig, this);
        shareBeanDao = new ShareBeanDao(shareBeanDaoConfig, this);

        // Lets the base class route entity-typed calls, such as inserting a FileBean, to the
        // matching DAO.
        registerDao(FileBean.class, fileBeanDao);
        registerDao(SaveBean.class, saveBeanDao);
        registerDao(SearchBean.class, searchBeanDao);
        registerDao(ShareBean.class, shareBeanDao);
    }

    /**
     * Only the cached entities are dropped; rows stay in the database, and later loads read them
     * again.
     */
    public void clear() {
        fileBeanDaoConfig.clearIdentityScope();
        saveBeanDaoConfig.clearIdentityScope();
        searchBeanDaoConfig.clearIdentityScope();
        shareBeanDaoConfig.clearIdentityScope();
    }

    public FileBeanDao getFileBeanDao() {
        return fileBeanDao;
    }

    public SaveBeanDao getSaveBeanDao() {
        return saveBeanDao;
    }

    public SearchBeanDao getSearchBeanDao() {
        return searchBeanDao;
    }

    public ShareBeanDao getShareBeanDao() {
        return shareBeanDao;
    }
}
