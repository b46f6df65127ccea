package com.kwai.kanas.storage;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.proto.log.event.EventProto;
import com.velbeno.gifshow.log.db.greendao.DaoMaster;
import com.velbeno.gifshow.log.db.greendao.LogRecord;
import com.velbeno.gifshow.log.db.greendao.LogRecordDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.List;

/**
 * The log service's store (greenDAO, table LOG_RECORD). Each row holds one serialized event and
 * its status: 0 waiting for the timer's batch, 1 being uploaded. Loaded events carry their row id
 * as eventId.
 */
public class LogDatabase {
  private Database db;
  private LogRecordDao dao;

  public LogDatabase(Context context, String name) {
    try {
      db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
      dao = new DaoMaster(db).newSession(IdentityScopeType.None).getLogRecordDao();
    } catch (RuntimeException e) {
      dao = null;
    }
  }

  public boolean isAvailable() {
    return dao != null;
  }

  public void execSQL(String sql) {
    db.execSQL(sql);
  }

  /**
   * Returns the row id, or -1 when the event could not be stored.
   */
  public long insert(EventProto.Event event, int status) {
    if (!isAvailable()) {
      return -1;
    }
    try {
      return dao.insert(new LogRecord(null, MessageNano.toByteArray(event), status));
    } catch (RuntimeException e) {
      return -1;
    }
  }

  /**
   * The oldest waiting events, at most limit of them. A row that no longer parses is dropped.
   */
  public EventProto.Event[] loadEvents(int limit) {
    List<EventProto.Event> events = new ArrayList<>();
    if (isAvailable()) {
      for (LogRecord record : dao.queryBuilder().where(LogRecordDao.Properties.Status.eq(0))
          .orderAsc(LogRecordDao.Properties.Id).limit(limit).list()) {
        try {
          EventProto.Event event = MessageNano.mergeFrom(new EventProto.Event(), record.getData());
          event.eventId = record.getId();
          events.add(event);
        } catch (InvalidProtocolBufferNanoException | NullPointerException e) {
          dao.deleteByKey(record.getId());
        }
      }
    }
    return events.toArray(new EventProto.Event[0]);
  }

  public void markUploading(EventProto.Event[] events) {
    db.beginTransaction();
    try {
      for (EventProto.Event event : events) {
        db.execSQL("UPDATE LOG_RECORD SET STATUS = 1 WHERE _id = ?", new Object[] {event.eventId});
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  public void delete(EventProto.Event[] events) {
    List<Long> ids = new ArrayList<>();
    for (EventProto.Event event : events) {
      ids.add(event.eventId);
    }
    dao.deleteByKeyInTx(ids);
  }

  public void removeById(long id) {
    dao.deleteByKey(id);
  }
}
