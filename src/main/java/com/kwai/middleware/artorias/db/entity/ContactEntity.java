/*
 * Plain holder for a contact row. KMAContactDao reads and writes it straight through its public
 * fields; only id is private behind accessors. readEntity uses the no-argument constructor and
 * then fills the fields. type holds the TYPE_FOLLOWING and TYPE_FAN bits of ArtoriasClient, and
 * Artorias.query sets relation to 0 for a user who is not stored. profile has no accessor.
 */
package com.kwai.middleware.artorias.db.entity;

import com.kwai.middleware.contact.model.ProfileInfo;

/**
 * A row of kma_contact: another user, the relation to them (follow flags) and their profile.
 */
public class ContactEntity {
    private Long id;
    public String targetId;
    public int type;
    public int relation;
    public ProfileInfo profile;

    public ContactEntity() {
    }

    public ContactEntity(Long id, String targetId, int type, int relation, ProfileInfo profile) {
        this.id = id;
        this.targetId = targetId;
        this.type = type;
        this.relation = relation;
        this.profile = profile;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
