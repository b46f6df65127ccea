package com.velbeno.gifshow.log.db.greendao;

/**
 * One stored log event (table LOG_RECORD): its serialized bytes and its upload status, 0 waiting,
 * 1 being uploaded.
 */
public class LogRecord {
    private Long id;
    private byte[] data;
    private int status;

    public LogRecord() {
    }

    public LogRecord(Long id, byte[] data, int status) {
        this.id = id;
        this.data = data;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
