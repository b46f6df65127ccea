/*
 * Wires a one-entity greenDAO schema, the log record table, to a SQLite database. createAllTables
 * and dropAllTables delegate to LogRecordDao. The constructor registers that DAO class so
 * newSession can pass its config map to DaoSession, which builds the working DAO. OpenHelper
 * creates the tables on first open, and DevOpenHelper handles any version change by dropping and
 * recreating them, so newDevSession yields a session over a fresh or reset database.
 */
package com.velbeno.gifshow.log.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Schema version. The constructor and the helpers below pass the literal 2 instead of this
     * constant, so a schema change must update all of them together.
     */
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(Database db, boolean ifNotExists) {
        LogRecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LogRecordDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw Android database in greenDAO's Database interface and defers to the other
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, 2);
        // Registering here builds the DaoConfig that every session clones. Without it,
        // DaoSession's lookup of LogRecordDao in the config map finds nothing.
        registerDaoClass(LogRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    /**
     * Opens a writable database by the given name, creating or upgrading it through DevOpenHelper,
     * and returns a session with per-session identity caching.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 2);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, 2);
        }

        @Override
        public void onCreate(Database db) {
            // Plain creation is enough here, because onCreate runs only when the database has no
            // schema yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // the upgrade message is built but not logged
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // Any version change discards every stored log record, because the tables are dropped
            // before onCreate recreates them empty.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
