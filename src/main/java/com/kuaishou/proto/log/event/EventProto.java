/*
 * Nano protobuf messages for the event log: Event holds one event's row id, timestamp, session,
 * time zone and up to three nested packages, and Request holds a repeated list of Events. In each
 * class, writeTo and computeSerializedSize must skip exactly the same default-valued fields, so
 * the size cached by the base class matches the bytes actually written. mergeFrom reads tags in a
 * loop and routes each to its field until input ends. emptyArray hands out one shared zero-length
 * array, so an empty Request needs no new allocation.
 */
package com.kuaishou.proto.log.event;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kuaishou.stat.event.PageEventProto;

import java.io.IOException;

/**
 * One reported event as the app builds it, the log service stores it and the uploader sends it,
 * and the batch the uploader posts.
 */
public interface EventProto {
  /**
   * eventId is the row id of the stored event (0 until stored); clientTimestamp is when it was
   * stored. An event carries a page or task event (eventPackage) or a stat (statPackage).
   */
  public final static class Event extends MessageNano {
    /**
     * Shared zero-length array, created on first use; volatile so the double-checked init in
     * emptyArray publishes it to other threads.
     */
    private static volatile Event[] _emptyArray;
    public long eventId;
    public long clientTimestamp;
    public String sessionId;
    public String timeZone;
    public ClientBase.CommonPackage commonPackage;
    public PageEventProto.EventPack eventPackage;
    public ClientStat.WifiStatEvent statPackage;

    /**
     * Double-checked locking on the library's lazy-init lock: the unlocked check avoids locking
     * once the array exists, and the locked re-check stops two threads from each creating one.
     */
    public static Event[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Event[0];
          }
        }
      }
      return _emptyArray;
    }

    public Event() {
      clear();
    }

    /**
     * Resets every field to its proto3 default and sets cachedSize to -1, so the size is
     * recomputed before the next serialization instead of reusing a stale one.
     */
    public final Event clear() {
      eventId = 0L;
      clientTimestamp = 0L;
      sessionId = "";
      timeZone = "";
      commonPackage = null;
      eventPackage = null;
      statPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Default values (0, "", null) are not written, so a freshly cleared Event contributes no
      // field bytes of its own.
      if (this.eventId != 0L) {
        output.writeInt64(1, this.eventId);
      }
      if (this.clientTimestamp != 0L) {
        output.writeInt64(2, this.clientTimestamp);
      }
      if (!this.sessionId.equals("")) {
        output.writeString(3, this.sessionId);
      }
      if (!this.timeZone.equals("")) {
        output.writeString(4, this.timeZone);
      }
      if (this.commonPackage != null) {
        output.writeMessage(5, this.commonPackage);
      }
      if (this.eventPackage != null) {
        output.writeMessage(6, this.eventPackage);
      }
      if (this.statPackage != null) {
        output.writeMessage(7, this.statPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Each condition mirrors writeTo; a field counted here but not written, or the reverse,
      // would make the length prefix an enclosing Request writes disagree with the bytes that
      // follow.
      int size = super.computeSerializedSize();
      if (this.eventId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.eventId);
      }
      if (this.clientTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.clientTimestamp);
      }
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionId);
      }
      if (!this.timeZone.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.timeZone);
      }
      if (this.commonPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.commonPackage);
      }
      if (this.eventPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.eventPackage);
      }
      if (this.statPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.statPackage);
      }
      return size;
    }

    @Override
    public final Event mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is field number shifted left 3, OR wire type: 8 is field 1 as a varint (1<<3|0),
        // 26 is field 3 length-delimited (3<<3|2), 42 is field 5 length-delimited (5<<3|2); 0
        // means the input is exhausted.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.eventId = input.readInt64();
            break;
          }
          case 16: {
            this.clientTimestamp = input.readInt64();
            break;
          }
          case 26: {
            this.sessionId = input.readString();
            break;
          }
          case 34: {
            this.timeZone = input.readString();
            break;
          }
          case 42: {
            // An existing nested message is reused, so a second field 5 in the input merges into
            // the first rather than replacing it, as protobuf merge rules require.
            if (this.commonPackage == null) {
              this.commonPackage = new ClientBase.CommonPackage();
            }
            input.readMessage(this.commonPackage);
            break;
          }
          case 50: {
            if (this.eventPackage == null) {
              this.eventPackage = new PageEventProto.EventPack();
            }
            input.readMessage(this.eventPackage);
            break;
          }
          case 58: {
            if (this.statPackage == null) {
              this.statPackage = new ClientStat.WifiStatEvent();
            }
            input.readMessage(this.statPackage);
            break;
          }
          default: {
            // Unknown tags are skipped; parseUnknownField returns false on an end-group tag, which
            // ends this message's parse.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new Event; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static Event parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Event(), data);
    }
  }

  /**
   * One upload batch.
   */
  public final static class Request extends MessageNano {
    private static volatile Request[] _emptyArray;
    public Event[] events;

    public static Request[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Request[0];
          }
        }
      }
      return _emptyArray;
    }

    public Request() {
      clear();
    }

    public final Request clear() {
      // events is set to the shared empty array rather than null, so writeTo,
      // computeSerializedSize and mergeFrom can read it and its length directly.
      events = Event.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null slots are skipped, and computeSerializedSize skips them the same way, so size and
      // output stay in step.
      for (Event element : this.events) {
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      for (Event element : this.events) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
      return size;
    }

    @Override
    public final Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Each tag 10 (field 1, length-delimited, 1<<3|2) appends one Event by copying into an
          // array one longer; reading three events goes through lengths 0, 1, 2, 3. The shared
          // empty array is only ever copied from, never written into.
          case 10: {
            int length = this.events.length;
            Event[] grown = new Event[length + 1];
            System.arraycopy(this.events, 0, grown, 0, length);
            grown[length] = new Event();
            input.readMessage(grown[length]);
            this.events = grown;
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static Request parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Request(), data);
    }
  }
}
