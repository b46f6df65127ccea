/*
 * Holds one DAO per entity for a single session. The constructor clones each DAO's config from the
 * master's shared map and applies the requested identity scope, then builds the DAOs. It registers
 * them by entity class, so AbstractDaoSession's generic methods route ContactEntity and
 * AliasEntity to the matching DAO. clear() empties both entity caches.
 */
package com.kwai.middleware.artorias.db.dao;

import java.util.Map;

import com.kwai.middleware.artorias.db.entity.AliasEntity;
import com.kwai.middleware.artorias.db.entity.ContactEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession extends AbstractDaoSession {

    private final DaoConfig contactDaoConfig;

    public final KMAContactDao contactDao;

    private final DaoConfig aliasDaoConfig;
    public final KMAliasDao aliasDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the master's shared config, so sessions
        // do not share cached entities.
        contactDaoConfig = daoConfigMap.get(KMAContactDao.class).clone();
        // The scope type decides caching: Session keeps loaded entities by key, None turns the
        // cache off.
        contactDaoConfig.initIdentityScope(type);

        aliasDaoConfig = daoConfigMap.get(KMAliasDao.class).clone();
        aliasDaoConfig.initIdentityScope(type);

        contactDao = new KMAContactDao(contactDaoConfig, this);
        aliasDao = new KMAliasDao(aliasDaoConfig, this);

        registerDao(ContactEntity.class, contactDao);
        registerDao(AliasEntity.class, aliasDao);
    }
    
    /**
     * Dropping cached entities forces later loads to re-read rows, which matters after rows change
     * outside this session.
     */
    private void clear() {
        contactDaoConfig.clearIdentityScope();
        aliasDaoConfig.clearIdentityScope();
    }

    private KMAContactDao getContactDao() {
        return contactDao;
    }

    private KMAliasDao getAliasDao() {
        return aliasDao;
    }

}
