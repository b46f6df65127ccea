/*
 * Stores serialized log entries as rows through greenDAO. open must run first, because save, load
 * and delete all use the dao it sets.
 */
package com.kwai.cosmicvideo.log;

import android.content.Context;

import com.velbeno.gifshow.log.LogHandler;
import com.velbeno.gifshow.log.db.greendao.DaoMaster;
import com.velbeno.gifshow.log.db.greendao.LogRecord;
import com.velbeno.gifshow.log.db.greendao.LogRecordDao;

import java.util.List;

/** Keeps the program's logs in the log database (table LOG_RECORD) until they are uploaded. */
public class LogDbHandler implements LogHandler {
    private LogRecordDao dao;

    @Override
    public void open(Context context, String databaseName) {
        dao = DaoMaster.newDevSession(context, databaseName).getLogRecordDao();
    }

    @Override
    public void save(byte[] log) {
        // A null id lets the database assign the next row id.
        dao.insert(new LogRecord(null, log, 0));
    }

    @Override
    public List<LogRecord> load(int count) {
        // Ascending ids return the oldest entries first, at most count of them.
        return dao.queryBuilder().orderAsc(LogRecordDao.Properties.Id).limit(count).list();
    }

    @Override
    public void delete(List<LogRecord> records) {
        // Deletes the whole batch in one transaction, so a failure leaves every record stored.
        dao.deleteInTx(records);
    }
}
