/*
 * Plain holder for an alias row. The no-argument constructor leaves every field null for a DAO to
 * fill, and the full constructor sets all three. The id is private; the other fields are public
 * and also have matching accessors.
 */
package com.kwai.middleware.artorias.db.entity;

/**
 * A row of kma_alias: the alias the user gave another user.
 */
public class AliasEntity {
    private Long id;
    public String targetId;
    public String alias;

    public AliasEntity() {
    }

    public AliasEntity(Long id, String targetId, String alias) {
        this.id = id;
        this.targetId = targetId;
        this.alias = alias;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
