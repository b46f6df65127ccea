package com.velbeno.gifshow.log;

import android.content.Context;

import com.velbeno.gifshow.log.db.greendao.LogRecord;

import java.util.List;

/**
 * Keeps the logs LogManager makes until they are uploaded, oldest first. All calls come from
 * LogManager's one worker thread.
 */
public interface LogHandler {
    void open(Context context, String databaseName);

    void save(byte[] log);

    List<LogRecord> load(int count);

    void delete(List<LogRecord> records);
}
