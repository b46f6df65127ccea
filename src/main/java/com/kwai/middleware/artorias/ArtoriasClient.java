package com.kwai.middleware.artorias;

import com.kwai.middleware.artorias.db.dao.DaoMaster;
import com.kwai.middleware.artorias.db.dao.DaoSession;
import com.kwai.middleware.artorias.db.dao.KMAContactDao;
import com.kwai.middleware.artorias.db.entity.ContactEntity;
import com.kwai.middleware.artorias.loader.PagedLoader;
import com.kwai.middleware.azeroth.Azeroth;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local store of the signed-in user's contacts (database "artorias&lt;name&gt;.db"), filled by
 * {@link Artorias#refresh()}. ContactEntity.type holds bits: {@link #TYPE_FOLLOWING} the user is
 * followed, {@link #TYPE_FAN} the user follows back.
 */
public final class ArtoriasClient {
    public static final int TYPE_FOLLOWING = 1;
    public static final int TYPE_FAN = 2;
    /** The list of {@link #getContactList} that holds the fans; any other gives the followed users. */
    public static final int LIST_FANS = 3;
    private static final Map<String, ArtoriasClient> INSTANCES = new HashMap<>();
    private final KMAContactDao contactDao;

    private ArtoriasClient(String name) {
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(Azeroth.get().getContext(),
                "artorias" + name + ".db").getWritableDatabase()).createSession();
        contactDao = session.contactDao;
    }

    public static synchronized ArtoriasClient getInstance(String name) {
        ArtoriasClient client = INSTANCES.get(name);
        if (client == null) {
            client = new ArtoriasClient(name);
            INSTANCES.put(name, client);
        }
        return client;
    }

    /** The contacts of one list (1 followed users, {@link #LIST_FANS} fans), in the server's order. */
    public PagedLoader<ContactEntity> getContactList(int type) {
        int bit = type == LIST_FANS ? TYPE_FAN : TYPE_FOLLOWING;
        return new PagedLoader<ContactEntity>() {
            @Override
            protected List<ContactEntity> load(int offset, int count) {
                return contactDao.queryBuilder()
                        .where(new WhereCondition.StringCondition("(T.\"type\" & ?) != 0", bit))
                        .orderAsc(KMAContactDao.Properties.ID).offset(offset).limit(count).list();
            }
        };
    }

    ContactEntity find(String targetId) {
        return contactDao.queryBuilder().where(KMAContactDao.Properties.TARGET_ID.eq(targetId)).unique();
    }

    synchronized void replaceContacts(List<ContactEntity> contacts) {
        Database db = contactDao.getDatabase();
        db.beginTransaction();
        try {
            contactDao.deleteAll();
            contactDao.insertInTx(contacts);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
