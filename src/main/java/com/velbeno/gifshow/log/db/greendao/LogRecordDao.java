/*
 * greenDAO mapping between LogRecord and table LOG_RECORD. The columns _id, DATA and STATUS keep
 * one order everywhere: Properties ordinals 0 to 2, statement bind indexes 1 to 3, and cursor
 * positions offset to offset + 2. Changing one of these means changing the others with it.
 */
package com.velbeno.gifshow.log.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_RECORD".
 */
public class LogRecordDao extends AbstractDao<LogRecord, Long> {

    public static final String TABLENAME = "LOG_RECORD";

    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor position offset; true marks it as the primary
         * key column _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Data = new Property(1, byte[].class, "data", false, "DATA");
        public static final Property Status = new Property(2, int.class, "status", false, "STATUS");
    }

    public LogRecordDao(DaoConfig config) {
        super(config);
    }

    public LogRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT has SQLite hand out ever-increasing ids and never reuse those of deleted
        // rows; IF NOT EXISTS makes repeated creation harmless.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_RECORD\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"DATA\" BLOB,"
                + "\"STATUS\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogRecord entity) {
        // The statement is reused between rows, so clearBindings stops a null id or null data from
        // keeping the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound and is inserted as NULL, so SQLite picks the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(2, data);
        }
        // STATUS is NOT NULL, so it is always bound.
        stmt.bindLong(3, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogRecord entity) {
        // Same binding as above, for the platform's SQLiteStatement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(2, data);
        }
        stmt.bindLong(3, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor row.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LogRecord readEntity(Cursor cursor, int offset) {
        // A NULL DATA column is read back as null data; STATUS is NOT NULL and is read directly.
        return new LogRecord(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1),
                cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, LogRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LogRecord entity, long rowId) {
        // Writes the new rowid back into the entity, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogRecord entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LogRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update stored rows, for example a record's status.
        return true;
    }
}
