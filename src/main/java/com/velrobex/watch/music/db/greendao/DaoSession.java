/*
 * Gives one database session access to TMusic records. The constructor copies the shared TMusicDao
 * config, gives the copy its own identity scope of the requested type, builds the single TMusicDao
 * on it and registers that DAO under TMusic. clear() later empties that scope.
 */
package com.velrobex.watch.music.db.greendao;

import com.velrobex.watch.music.db.table.TMusic;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tMusicDaoConfig;
    private final TMusicDao tMusicDao;

    public DaoSession(Database database, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(database);
        // The config is cloned so that starting an identity scope here leaves the entry in the
        // shared map untouched for other sessions.
        tMusicDaoConfig = daoConfigMap.get(TMusicDao.class).clone();
        tMusicDaoConfig.initIdentityScope(type);
        tMusicDao = new TMusicDao(tMusicDaoConfig, this);
        // Registering under TMusic.class lets the session's generic entity methods route TMusic
        // objects to this DAO.
        registerDao(TMusic.class, tMusicDao);
    }

    /**
     * Drops cached entities, so later reads build fresh objects from the database.
     */
    public void clear() {
        tMusicDaoConfig.clearIdentityScope();
    }

    public TMusicDao getTMusicDao() {
        return tMusicDao;
    }

}
