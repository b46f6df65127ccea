/*
 * Maps AliasEntity to the kma_alias table, whose columns are _id, targetId and alias. greenDAO
 * calls bindValues to write an entity into a statement and readEntity to rebuild one from a cursor
 * row. It calls updateKeyAfterInsert to hand the new row id back. The column order must match in
 * four places: Properties, the CREATE TABLE text, the bind indexes and the cursor offsets.
 */
package com.kwai.middleware.artorias.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kwai.middleware.artorias.db.entity.AliasEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class KMAliasDao extends AbstractDao<AliasEntity, Long> {

    public static final String TABLENAME = "kma_alias";

    /**
     * Properties of entity AliasEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the column positions in CREATE TABLE and the bind index minus one;
         * ID is flagged as primary key and mapped to column _id.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property TARGET_ID = new Property(1, String.class, "targetId", false, "targetId");
        public final static Property ALIAS = new Property(2, String.class, "alias", false, "alias");
    }

    private KMAliasDao(DaoConfig config) {
        super(config);
    }
    
    public KMAliasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // Builds CREATE TABLE "kma_alias" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT ,"targetId"
        // TEXT UNIQUE ,"alias" TEXT); since constraint is empty it adds nothing. With no IF NOT
        // EXISTS, running it on a database that already has the table raises an SQL error.
        StringBuilder stringBuilder = new StringBuilder("CREATE TABLE ");
        StringBuilder constraint = new StringBuilder("");
        stringBuilder.append(constraint)
                .append("\"").append(TABLENAME).append("\" (")
                .append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"targetId\" TEXT UNIQUE ,")
                .append("\"alias\" TEXT);");
        db.execSQL(stringBuilder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS turns the drop into a no-op on a database that lacks the table, so onUpgrade
        // can call it unconditionally.
        StringBuilder stringBuilder = new StringBuilder("DROP TABLE IF EXISTS ");
        stringBuilder.append("\"").append(TABLENAME).append("\"");
        db.execSQL(stringBuilder.toString());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AliasEntity entity) {
        // Compiled statements are reused across entities and null fields are skipped below.
        // Clearing first makes a skipped position bind NULL instead of keeping the previous
        // entity's value. Example: an entity with null id binds NULL to _id, and SQLite assigns a
        // fresh rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AliasEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose entity columns do not start at index
        // 0, such as a joined query; _id is ordinal 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AliasEntity readEntity(Cursor cursor, int offset) {
        // Produces a new instance per call, turning SQL NULL columns into null fields.
        AliasEntity entity = new AliasEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // alias
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AliasEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.targetId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.alias = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }

    @Override
    protected Long updateKeyAfterInsert(AliasEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AliasEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AliasEntity entity) {
        // Requires a non-null entity; an entity counts as persisted once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to run update and refresh operations on this entity type.
        return true;
    }
    
}
