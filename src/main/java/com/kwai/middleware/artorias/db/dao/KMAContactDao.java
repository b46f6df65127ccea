/*
 * Maps ContactEntity objects to rows of kma_contact for greenDAO. createTable defines the columns,
 * both bindValues overloads write an entity into an insert or update statement, and readEntity
 * fills an entity from a cursor. The Properties ordinals 0 to 4, the bind positions 1 to 5 and the
 * cursor offsets offset to offset+4 must all follow the same column order.
 */
package com.kwai.middleware.artorias.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kwai.middleware.artorias.db.entity.ContactEntity;
import com.kwai.middleware.azeroth.util.JsonUtils;
import com.kwai.middleware.contact.model.ProfileInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for ContactEntity rows in the kma_contact table, keyed by _id; the profile is kept as JSON.
 */
public class KMAContactDao extends AbstractDao<ContactEntity, Long> {

    public static final String TABLENAME = "kma_contact";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary key flag and column name; only ID
         * is the key.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property TARGET_ID = new Property(1, String.class, "targetId", false, "targetId");
        public final static Property TYPE = new Property(2, int.class, "type", false, "type");
        public final static Property RELATION = new Property(3, int.class, "relation", false, "relation");
        public final static Property PROFILE = new Property(4, String.class, "profile", false, "profile");
    }

    public KMAContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // targetId is UNIQUE, so a second row with the same targetId is refused, and
        // ArtoriasClient.find can expect at most one match; an insert with no bound _id gets the
        // next autoincrement value.
        db.execSQL("CREATE TABLE \"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"targetId\" TEXT UNIQUE ,\"type\" INTEGER NOT NULL ,\"relation\" INTEGER NOT NULL ,\"profile\" TEXT);");
    }

    public static void dropTable(Database db) {
        // IF EXISTS lets this run even when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS \"" + TABLENAME + "\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        // Clearing first matters because the statement is reused: a null id, targetId or profile
        // skips its bind and must stay NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.targetId != null) {
            stmt.bindString(2, entity.targetId);
        }
        stmt.bindLong(3, entity.type);
        stmt.bindLong(4, entity.relation);
        if (entity.profile != null) {
            // Gson writes any non-null profile as JSON, so a ProfileInfo with no fields set is
            // stored as an empty object, not NULL.
            stmt.bindString(5, JsonUtils.GSON.toJson(entity.profile));
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ContactEntity entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's Database wrapper; a change
        // to one must go into both.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.targetId != null) {
            stmt.bindString(2, entity.targetId);
        }
        stmt.bindLong(3, entity.type);
        stmt.bindLong(4, entity.relation);
        if (entity.profile != null) {
            stmt.bindString(5, JsonUtils.GSON.toJson(entity.profile));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset; NULL gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        ContactEntity entity = new ContactEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // type and relation are NOT NULL columns, so they are read without a null check.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.targetId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        entity.relation = cursor.getInt(offset + 3);
        // The stored JSON text is parsed back into a ProfileInfo; a NULL column leaves profile
        // null.
        entity.profile = cursor.isNull(offset + 4) ? null
                : JsonUtils.GSON.fromJson(cursor.getString(offset + 4), ProfileInfo.class);
    }

    @Override
    protected Long updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // Gives the entity the row id SQLite assigned, so a later update or delete finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ContactEntity entity) {
        // greenDAO's save inserts an entity whose key is null and updates one that has a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
