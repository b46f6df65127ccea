/*
 * Sets up the greenDAO schema for the contact and alias tables. createAllTables and dropAllTables
 * run each DAO's own DDL. The constructor registers both DAO classes so their configs land in
 * daoConfigMap, and every session built here receives that map. OpenHelper creates the tables on
 * first open, while DevOpenHelper answers any schema version change by dropping and recreating all
 * tables. createWritableSession chains the steps: helper, then writable database, then master,
 * then session.
 */
package com.kwai.middleware.artorias.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to both AbstractDaoMaster and DatabaseOpenHelper; raising it makes an existing
     * database go through onUpgrade, which under DevOpenHelper discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db) {
        KMAContactDao.createTable(db);
        KMAliasDao.createTable(db);
    }

    public static void dropAllTables(Database db) {
        KMAContactDao.dropTable(db);
        KMAliasDao.dropTable(db);
    }

    private static DaoSession createWritableSession(Context context, String dbName) {
        DatabaseOpenHelper helper = new DevOpenHelper(context, dbName);
        Database db = helper.getWritableDb();
        return new DaoMaster(db).createSession();
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's Database abstraction so the rest of the
     * stack works against one interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registration must cover every DAO that DaoSession looks up. A class missing here leaves a
     * null map entry, and the session constructor then fails when it clones that config.
     */
    private DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(KMAContactDao.class);
        registerDaoClass(KMAliasDao.class);
    }

    @Override
    public final DaoSession newSession() {
        return createSession();
    }

    /**
     * Session scope caches loaded entities per session, so two loads of the same key in one
     * session return the same object.
     */
    public final DaoSession createSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    private DaoSession createSessionWithScope(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    @Override
    public final DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


    public static final class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        private DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Handles every oldVersion/newVersion pair the same way: drop both tables, then onCreate
         * recreates them empty.
         */
        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            StringBuilder stringBuilder = new StringBuilder("Upgrading schema from version ");
            stringBuilder.append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            dropAllTables(db);
            onCreate(db);
        }
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database file is created, not on later opens of an existing file.
         */
        @Override
        public void onCreate(Database db) {
            createAllTables(db);
        }
    }
}
