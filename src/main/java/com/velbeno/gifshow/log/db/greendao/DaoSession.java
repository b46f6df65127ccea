/*
 * Gives per-session access to LogRecordDao with its own identity cache. The constructor clones the
 * shared config from DaoMaster, attaches a cache chosen by the scope type, and registers the
 * resulting DAO for this session. clear empties that cache.
 */
package com.velbeno.gifshow.log.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.identityscope.IdentityScopeLong;
import org.greenrobot.greendao.identityscope.IdentityScopeObject;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig logRecordDaoConfig;
    private final LogRecordDao logRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set below private to this session. If the map has no
        // LogRecordDao entry, get returns null and clone throws NullPointerException.
        this.logRecordDaoConfig = daoConfigMap.get(LogRecordDao.class).clone();
        // set up the identity scope for the requested type
        if (type == IdentityScopeType.None) {
            this.logRecordDaoConfig.setIdentityScope(null);
        } else if (type == IdentityScopeType.Session) {
            // Numeric keys get the long-keyed cache, and other key types get the object-keyed one.
            if (this.logRecordDaoConfig.keyIsNumeric) {
                this.logRecordDaoConfig.setIdentityScope(new IdentityScopeLong<>());
            } else {
                this.logRecordDaoConfig.setIdentityScope(new IdentityScopeObject<>());
            }
        } else {
            // Only None and Session are handled, so any other scope type, or null, ends here.
            throw new IllegalArgumentException("Unsupported type: " + type);
        }
        this.logRecordDao = new LogRecordDao(this.logRecordDaoConfig, this);
        registerDao(LogRecord.class, this.logRecordDao);
    }

    public void clear() {
        IdentityScope<?, ?> identityScope = this.logRecordDaoConfig.getIdentityScope();
        // With IdentityScopeType.None the scope is null, so clear does nothing.
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    public LogRecordDao getLogRecordDao() {
        return this.logRecordDao;
    }
}
