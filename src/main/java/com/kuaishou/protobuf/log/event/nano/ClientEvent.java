/*
 * Defines the protocol buffer nano message classes for client event logging, each able to encode
 * itself, report its encoded size and decode itself from a coded input stream. EventPackage
 * carries one ShowEvent and one TaskEvent as nested messages, while RawEventPackage uses the same
 * field numbers but keeps both payloads as undecoded byte arrays. ShowEvent and TaskEvent each
 * point to UrlPackage and ElementPackage children for the current and the referring page or
 * element. Encoding walks writeTo down the tree and sizing walks computeSerializedSize the same
 * way. Decoding loops over tags in mergeFrom, creating children on demand and silently dropping
 * enum values outside each listed range.
 */
package com.kuaishou.protobuf.log.event.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Acts only as a namespace: member classes of an interface are implicitly public and static, so
 * each message is created without any enclosing instance.
 */
public interface ClientEvent {

  /**
   * Holds up to two nested messages as fields 1 and 2, and a null reference means the field is
   * absent and nothing is encoded for it.
   */
  final class EventPackage extends MessageNano {
    /**
     * Volatile so that a thread reading it outside the lock sees either null or a fully built
     * array, never a half-published one.
     */
    private static volatile EventPackage[] _emptyArray;
    public ShowEvent showEvent;
    public TaskEvent taskEvent;

    /**
     * Double-checked locking on the library-wide lazy-init lock creates one shared zero-length
     * array, so every caller gets the same instance.
     */
    public static EventPackage[] emptyArray() {
      if (EventPackage._emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (EventPackage._emptyArray == null) {
            EventPackage._emptyArray = new EventPackage[0];
          }
        }
      }
      return EventPackage._emptyArray;
    }

    /**
     * Calling clear here keeps the default values in a single place, shared by construction and by
     * reuse of an instance.
     */
    public EventPackage() {
      this.clear();
    }

    /**
     * Setting cachedSize to -1 marks the cached encoded size as stale, so the next size query
     * recomputes it instead of returning a figure from before the reset.
     */
    public final EventPackage clear() {
      this.showEvent = null;
      this.taskEvent = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // writeMessage emits the tag, then a length prefix taken from the child's encoded size, then
      // the child's bytes.
      if (this.showEvent != null) {
        output.writeMessage(1, this.showEvent);
      }
      if (this.taskEvent != null) {
        output.writeMessage(2, this.taskEvent);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Must test exactly the same fields under exactly the same conditions as writeTo, because an
      // enclosing message uses this figure as the length prefix. For example, a showEvent that
      // encodes to 5 bytes adds 1 tag byte, 1 length byte and 5 payload bytes, 7 in all.
      int size = super.computeSerializedSize();
      if (this.showEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.showEvent);
      }
      if (this.taskEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.taskEvent);
      }
      return size;
    }

    @Override
    public final EventPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // Each tag packs the field number and the wire type as (field << 3) | wireType, and a tag
        // of 0 signals the end of the input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 10 is (1 << 3) | 2, field 1 sent length-delimited. An existing child is merged into
          // rather than replaced, so two occurrences of field 1 combine their contents.
          case 10: {
            if (this.showEvent == null) {
              this.showEvent = new ShowEvent();
            }
            input.readMessage(this.showEvent);
            break;
          }
          // 18 is (2 << 3) | 2, field 2 sent length-delimited, handled like field 1.
          case 18: {
            if (this.taskEvent == null) {
              this.taskEvent = new TaskEvent();
            }
            input.readMessage(this.taskEvent);
            break;
          }
          default: {
            // Any other tag is passed to parseUnknownField along with the input. When that returns false,
            // parsing stops and the partly filled message is returned as it stands.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Decodes into a fresh instance, so no earlier state leaks in, and reports malformed data as
     * InvalidProtocolBufferNanoException.
     */
    public static EventPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventPackage(), data);
    }

    /**
     * Reads from the stream's current position until a zero tag or until parseUnknownField returns
     * false.
     */
    public static EventPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new EventPackage().mergeFrom(input);
    }
  }

  /**
   * Uses the same field numbers and wire type as EventPackage but stores each payload as raw
   * bytes. Bytes written by one class can therefore be read by the other, and this class never
   * decodes the events themselves.
   */
  final class RawEventPackage extends MessageNano {
    private static volatile RawEventPackage[] _emptyArray;
    /**
     * An empty array means absent, and clear resets both fields to the library's shared empty
     * array.
     */
    public byte[] showEvent;
    public byte[] taskEvent;

    public static RawEventPackage[] emptyArray() {
      if (RawEventPackage._emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (RawEventPackage._emptyArray == null) {
            RawEventPackage._emptyArray = new RawEventPackage[0];
          }
        }
      }
      return RawEventPackage._emptyArray;
    }

    public RawEventPackage() {
      this.clear();
    }

    public final RawEventPackage clear() {
      this.showEvent = WireFormatNano.EMPTY_BYTES;
      this.taskEvent = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Arrays.equals compares contents, so any zero-length array counts as absent and is skipped,
      // not only the shared constant.
      if (!Arrays.equals(this.showEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.showEvent);
      }
      if (!Arrays.equals(this.taskEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.taskEvent);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!Arrays.equals(this.showEvent, WireFormatNano.EMPTY_BYTES)) {
        // computeBytesSize counts the tag, a varint length and the payload: a 200-byte payload
        // costs 1 + 2 + 200 = 203 bytes, since 200 needs two varint bytes.
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.showEvent);
      }
      if (!Arrays.equals(this.taskEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.taskEvent);
      }
      return size;
    }

    @Override
    public final RawEventPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // readBytes replaces the field, so when field 1 occurs twice only the last payload is
            // kept, unlike EventPackage, which merges repeated children.
            this.showEvent = input.readBytes();
            break;
          }
          case 18: {
            this.taskEvent = input.readBytes();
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

    /**
     * Decodes from a fresh instance, with malformed input reported as
     * InvalidProtocolBufferNanoException.
     */
    public static RawEventPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RawEventPackage(), data);
    }

    public static RawEventPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RawEventPackage().mergeFrom(input);
    }
  }

  /**
   * Describes one display event with four enum-like ints, two long counters, a free-form string
   * and four child messages for the current and referring page and element.
   */
  final class ShowEvent extends MessageNano {
    private static volatile ShowEvent[] _emptyArray;
    public ElementPackage elementPackage;
    /**
     * On decoding, only the values listed in Action (0 to 3) are stored, and type, status and
     * actionType are filtered the same way against their own constants.
     */
    public int action;
    public ElementPackage referElementPackage;
    public UrlPackage urlPackage;
    public int type;
    public UrlPackage referUrlPackage;
    /**
     * Encoded as int64 varints, so a negative value always takes 10 bytes on the wire.
     */
    public long timeCost;
    public long stayLength;
    public int status;
    public int actionType;
    /**
     * Must never be null, because writeTo and computeSerializedSize call equals on it, and the
     * empty string stands for absent.
     */
    public String contentPackage;

    public static ShowEvent[] emptyArray() {
      if (ShowEvent._emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (ShowEvent._emptyArray == null) {
            ShowEvent._emptyArray = new ShowEvent[0];
          }
        }
      }
      return ShowEvent._emptyArray;
    }

    public ShowEvent() {
      this.clear();
    }

    /**
     * Drops child references rather than clearing the children, so a child object held elsewhere
     * keeps its own contents.
     */
    public final ShowEvent clear() {
      this.action = 0;
      this.type = 0;
      this.status = 0;
      this.actionType = 0;
      this.timeCost = 0L;
      this.stayLength = 0L;
      this.urlPackage = null;
      this.elementPackage = null;
      this.referUrlPackage = null;
      this.referElementPackage = null;
      this.contentPackage = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each scalar is written only when non-zero, so a field explicitly set to 0 cannot be told
      // apart from an unset one after a round trip.
      if (this.action != 0) {
        output.writeInt32(1, this.action);
      }
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      if (this.status != 0) {
        output.writeInt32(3, this.status);
      }
      if (this.actionType != 0) {
        output.writeInt32(4, this.actionType);
      }
      if (this.timeCost != 0L) {
        output.writeInt64(5, this.timeCost);
      }
      if (this.stayLength != 0L) {
        output.writeInt64(6, this.stayLength);
      }
      // Fields are emitted in ascending field number, 1 to 11, which differs from the order of the
      // declarations above.
      if (this.urlPackage != null) {
        output.writeMessage(7, this.urlPackage);
      }
      if (this.elementPackage != null) {
        output.writeMessage(8, this.elementPackage);
      }
      if (this.referUrlPackage != null) {
        output.writeMessage(9, this.referUrlPackage);
      }
      if (this.referElementPackage != null) {
        output.writeMessage(10, this.referElementPackage);
      }
      // The empty string is treated as absent, the same rule clear and mergeFrom rely on.
      if (!this.contentPackage.equals("")) {
        output.writeString(11, this.contentPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A small value needs one varint byte: computeInt32Size(1, 3) gives 1 tag byte plus 1 value
      // byte, 2 bytes.
      if (this.action != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
      }
      if (this.actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.actionType);
      }
      if (this.timeCost != 0L) {
        // A value of 300 needs two varint bytes, so computeInt64Size(5, 300) gives 1 + 2 = 3.
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.timeCost);
      }
      if (this.stayLength != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.stayLength);
      }
      if (this.urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.urlPackage);
      }
      if (this.elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.elementPackage);
      }
      if (this.referUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.referUrlPackage);
      }
      if (this.referElementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.referElementPackage);
      }
      // computeStringSize counts the tag, a varint length and the UTF-8 bytes: "abc" at field 11
      // costs 1 + 1 + 3 = 5 bytes.
      if (!this.contentPackage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.contentPackage);
      }
      return size;
    }

    @Override
    public final ShowEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 is (1 << 3) | 0, field 1 as a varint. A value outside 0 to 3 is read and discarded,
          // so action keeps its earlier value: a 7 on a fresh instance leaves action at 0.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3: {
                this.action = value;
                break;
              }
            }
            break;
          }
          // 16 is field 2, and only 0 to 9, the values listed in Type, are kept.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9: {
                this.type = value;
                break;
              }
            }
            break;
          }
          // 24 is field 3, and only the three Status values 0 to 2 are kept.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2: {
                this.status = value;
                break;
              }
            }
            break;
          }
          // 32 is field 4, and only the ActionType values 0 to 3 are kept.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3: {
                this.actionType = value;
                break;
              }
            }
            break;
          }
          // 40 is (5 << 3) | 0, field 5 as a varint. Unlike the enum fields, any long value is
          // accepted.
          case 40: {
            this.timeCost = input.readInt64();
            break;
          }
          case 48: {
            this.stayLength = input.readInt64();
            break;
          }
          // 58 is (7 << 3) | 2. Field 9 at tag 74 holds the same child type and differs only in
          // its field number.
          case 58: {
            if (this.urlPackage == null) {
              this.urlPackage = new UrlPackage();
            }
            input.readMessage(this.urlPackage);
            break;
          }
          case 66: {
            if (this.elementPackage == null) {
              this.elementPackage = new ElementPackage();
            }
            input.readMessage(this.elementPackage);
            break;
          }
          case 74: {
            if (this.referUrlPackage == null) {
              this.referUrlPackage = new UrlPackage();
            }
            input.readMessage(this.referUrlPackage);
            break;
          }
          // 82 is (10 << 3) | 2, the referring element, merged into an existing child when one is
          // present.
          case 82: {
            if (this.referElementPackage == null) {
              this.referElementPackage = new ElementPackage();
            }
            input.readMessage(this.referElementPackage);
            break;
          }
          // 90 is (11 << 3) | 2, and readString decodes the length-prefixed bytes as UTF-8,
          // replacing any earlier value.
          case 90: {
            this.contentPackage = input.readString();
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

    public static ShowEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShowEvent(), data);
    }

    public static ShowEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ShowEvent().mergeFrom(input);
    }

    /**
     * Source retention leaves the annotation out of the class file, while its int members are
     * compile-time constants inlined where used. These values match the ones mergeFrom accepts for
     * field 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      int UNKNOWN_TYPE = 0;
      int PAGE = 1;
      int ITEM = 2;
      int DIALOG = 3;
      int BANNER = 4;
      int BUTTON = 5;
      int BUBBLE = 6;
      int VIDEO = 7;
      int LIVE = 8;
      int POPUP_WINDOW = 9;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
      int UNKNOWN_STATUS = 0;
      int SUCCESS = 1;
      int FAIL = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
      int UNKNOWN_ACTION = 0;
      int ENTER = 1;
      int LEAVE = 2;
      int RESUME = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
      int UNKNOWN_ACTION_TYPE = 0;
      int CLICK = 1;
      int LEFT_PULL = 2;
      int RIGHT_PULL = 3;
    }
  }

  /**
   * Shares the child layout of ShowEvent for fields 7 to 11, but fields 1 to 6 carry five
   * enum-like ints and a session string instead of counters.
   */
  final class TaskEvent extends MessageNano {
    private static volatile TaskEvent[] _emptyArray;
    public ElementPackage elementPackage;
    public UrlPackage referUrlPackage;
    /**
     * Must never be null, for the same reason as contentPackage, and the empty string means
     * absent.
     */
    public String sessionId;
    public int type;
    public ElementPackage referElementPackage;
    public UrlPackage urlPackage;
    public int status;
    public int elementType;
    public int operationDirection;
    public int operationType;
    public String contentPackage;

    public static TaskEvent[] emptyArray() {
      if (TaskEvent._emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (TaskEvent._emptyArray == null) {
            TaskEvent._emptyArray = new TaskEvent[0];
          }
        }
      }
      return TaskEvent._emptyArray;
    }

    public TaskEvent() {
      this.clear();
    }

    public final TaskEvent clear() {
      this.type = 0;
      this.elementType = 0;
      this.status = 0;
      this.operationType = 0;
      this.operationDirection = 0;
      this.sessionId = "";
      this.urlPackage = null;
      this.elementPackage = null;
      this.referUrlPackage = null;
      this.referElementPackage = null;
      this.contentPackage = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // As in ShowEvent, fields go out in field-number order: type, elementType, status,
      // operationType, operationDirection, then sessionId.
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (this.elementType != 0) {
        output.writeInt32(2, this.elementType);
      }
      if (this.status != 0) {
        output.writeInt32(3, this.status);
      }
      if (this.operationType != 0) {
        output.writeInt32(4, this.operationType);
      }
      if (this.operationDirection != 0) {
        output.writeInt32(5, this.operationDirection);
      }
      // Field 6 as a string. Its tag, 50, is matched in mergeFrom.
      if (!this.sessionId.equals("")) {
        output.writeString(6, this.sessionId);
      }
      if (this.urlPackage != null) {
        output.writeMessage(7, this.urlPackage);
      }
      if (this.elementPackage != null) {
        output.writeMessage(8, this.elementPackage);
      }
      if (this.referUrlPackage != null) {
        output.writeMessage(9, this.referUrlPackage);
      }
      if (this.referElementPackage != null) {
        output.writeMessage(10, this.referElementPackage);
      }
      if (!this.contentPackage.equals("")) {
        output.writeString(11, this.contentPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (this.elementType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.elementType);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
      }
      if (this.operationType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.operationType);
      }
      if (this.operationDirection != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.operationDirection);
      }
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.sessionId);
      }
      if (this.urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.urlPackage);
      }
      if (this.elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.elementPackage);
      }
      if (this.referUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.referUrlPackage);
      }
      if (this.referElementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.referElementPackage);
      }
      if (!this.contentPackage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.contentPackage);
      }
      return size;
    }

    @Override
    public final TaskEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Only the three Type values 0 to 2 are kept, and anything else leaves type unchanged.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2: {
                this.type = value;
                break;
              }
            }
            break;
          }
          // Accepts the 19 ElementType values 0 to 18, so a 19 is read and then dropped.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 10:
              case 11:
              case 12:
              case 13:
              case 14:
              case 15:
              case 16:
              case 17:
              case 18: {
                this.elementType = value;
                break;
              }
            }
            break;
          }
          // Accepts the Status values 0 to 10. These differ from ShowEvent's, where status stops
          // at 2.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 10: {
                this.status = value;
                break;
              }
            }
            break;
          }
          // Accepts the OperationType values 0 to 9.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9: {
                this.operationType = value;
                break;
              }
            }
            break;
          }
          // The same tag, 40, means operationDirection here but timeCost in ShowEvent, since tags
          // only have meaning within their own message. Only 0 to 4 are kept.
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4: {
                this.operationDirection = value;
                break;
              }
            }
            break;
          }
          // 50 is (6 << 3) | 2, the session string, replaced by each occurrence.
          case 50: {
            this.sessionId = input.readString();
            break;
          }
          case 58: {
            if (this.urlPackage == null) {
              this.urlPackage = new UrlPackage();
            }
            input.readMessage(this.urlPackage);
            break;
          }
          case 66: {
            if (this.elementPackage == null) {
              this.elementPackage = new ElementPackage();
            }
            input.readMessage(this.elementPackage);
            break;
          }
          case 74: {
            if (this.referUrlPackage == null) {
              this.referUrlPackage = new UrlPackage();
            }
            input.readMessage(this.referUrlPackage);
            break;
          }
          case 82: {
            if (this.referElementPackage == null) {
              this.referElementPackage = new ElementPackage();
            }
            input.readMessage(this.referElementPackage);
            break;
          }
          case 90: {
            this.contentPackage = input.readString();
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

    public static TaskEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TaskEvent(), data);
    }

    public static TaskEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TaskEvent().mergeFrom(input);
    }

    /**
     * Values kept by mergeFrom for field 1, and any other number is dropped on decoding.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      int UNKNOWN_TYPE = 0;
      int USER_OPERATION = 1;
      int STAY_LENGTH_STAT_EVENT = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ElementType {
      int UNKNOWN_ELEMENT_TYPE = 0;
      int BUTTON = 1;
      int LABEL = 2;
      int ICON = 3;
      int IMAGE = 4;
      int MENU = 5;
      int LINK = 6;
      int TAB = 7;
      int INPUT_BOX = 8;
      int OPTION_BOX = 9;
      int NOTIFICATION = 10;
      int CARD = 11;
      int VIEW = 12;
      int PAGE = 13;
      int VIDEO = 14;
      int CELL = 15;
      int BANNER = 16;
      int BUBBLE = 17;
      int POPUP_WINDOW = 18;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
      int UNKNOWN_STATUS = 0;
      int START = 1;
      int RETRY = 2;
      int PAUSE = 3;
      int RESUME = 4;
      int PENDING = 5;
      int PROCESSING = 6;
      int SUCCESS = 7;
      int FAIL = 8;
      int CANCEL = 9;
      int FINISH = 10;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {
      int UNKNOWN_OPERATION = 0;
      int CLICK = 1;
      int DOUBLE_CLICK = 2;
      int TRIPLE_CLICK = 3;
      int LONG_PRESS = 4;
      int PULL = 5;
      int DRAG = 6;
      int SCALE = 7;
      int PULL_DOWN = 8;
      int PULL_UP = 9;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationDirection {
      int UNKNOWN_OPERATION_DIRECTION = 0;
      int UP = 1;
      int DOWN = 2;
      int LEFT = 3;
      int RIGHT = 4;
    }
  }

  /**
   * Describes a page with three strings and an enum-like page type, each omitted from the encoding
   * when empty or zero.
   */
  final class UrlPackage extends MessageNano {
    private static volatile UrlPackage[] _emptyArray;
    public String page;
    public String identity;
    public String params;
    public int pageType;

    public static UrlPackage[] emptyArray() {
      if (UrlPackage._emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (UrlPackage._emptyArray == null) {
            UrlPackage._emptyArray = new UrlPackage[0];
          }
        }
      }
      return UrlPackage._emptyArray;
    }

    public UrlPackage() {
      this.clear();
    }

    /**
     * Starting every string at "" keeps the equals checks in writeTo and computeSerializedSize
     * from meeting null.
     */
    public final UrlPackage clear() {
      this.page = "";
      this.params = "";
      this.identity = "";
      this.pageType = 0;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.page.equals("")) {
        output.writeString(1, this.page);
      }
      // params is field 2 and identity field 3, so on the wire the order is page, params,
      // identity, pageType.
      if (!this.params.equals("")) {
        output.writeString(2, this.params);
      }
      if (!this.identity.equals("")) {
        output.writeString(3, this.identity);
      }
      if (this.pageType != 0) {
        output.writeInt32(4, this.pageType);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.page.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.page);
      }
      if (!this.params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.params);
      }
      if (!this.identity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.identity);
      }
      if (this.pageType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageType);
      }
      return size;
    }

    @Override
    public final UrlPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.page = input.readString();
            break;
          }
          case 18: {
            this.params = input.readString();
            break;
          }
          case 26: {
            this.identity = input.readString();
            break;
          }
          // 32 is field 4 as a varint, and only the PageType values 0 to 2 are kept.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2: {
                this.pageType = value;
                break;
              }
            }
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

    public static UrlPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UrlPackage(), data);
    }

    public static UrlPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UrlPackage().mergeFrom(input);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
      int UNKNOWN_PAGE_TYPE = 0;
      int NATIVE = 1;
      int H5 = 2;
    }
  }

  /**
   * Describes an element with a free-form string, a double, an index and a checked state.
   */
  final class ElementPackage extends MessageNano {
    private static volatile ElementPackage[] _emptyArray;
    public String action;
    /**
     * Always encoded as 8 fixed bytes, whatever its value.
     */
    public double value;
    public int index;
    public int status;

    public static ElementPackage[] emptyArray() {
      if (ElementPackage._emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (ElementPackage._emptyArray == null) {
            ElementPackage._emptyArray = new ElementPackage[0];
          }
        }
      }
      return ElementPackage._emptyArray;
    }

    public ElementPackage() {
      this.clear();
    }

    public final ElementPackage clear() {
      this.index = 0;
      this.value = 0.0;
      this.status = 0;
      this.action = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.index != 0) {
        output.writeUInt32(1, this.index);
      }
      // Comparing bit patterns rather than using != means -0.0, whose bits differ from 0.0's, is
      // still written, and NaN is written too.
      if (Double.doubleToLongBits(this.value) != Double.doubleToLongBits(0.0)) {
        output.writeDouble(2, this.value);
      }
      if (this.status != 0) {
        output.writeInt32(3, this.status);
      }
      if (!this.action.equals("")) {
        output.writeString(4, this.action);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.index != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.index);
      }
      if (Double.doubleToLongBits(this.value) != Double.doubleToLongBits(0.0)) {
        // A double's size does not depend on its value, so field 2 always costs 1 tag byte plus 8,
        // 9 bytes.
        size += CodedOutputByteBufferNano.computeTagSize(2) + 8;
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
      }
      if (!this.action.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.action);
      }
      return size;
    }

    @Override
    public final ElementPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Field 1 as a varint, stored without any range filter.
          case 8: {
            this.index = input.readInt32();
            break;
          }
          // 17 is (2 << 3) | 1, wire type 1 being a 64-bit fixed value. The eight little-endian
          // bytes are reinterpreted as a double bit for bit.
          case 17: {
            this.value = Double.longBitsToDouble(input.readRawLittleEndian64());
            break;
          }
          // 24 is field 3, and only the Status values 0 to 2 are kept.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2: {
                this.status = value;
                break;
              }
            }
            break;
          }
          // 34 is (4 << 3) | 2, the action string, replaced by each occurrence.
          case 34: {
            this.action = input.readString();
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

    public static ElementPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ElementPackage(), data);
    }

    public static ElementPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ElementPackage().mergeFrom(input);
    }

    /**
     * Values kept by mergeFrom for field 3, with 0 standing for the default, absent state.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
      int UNKNOWN_STATUS = 0;
      int CHECKED = 1;
      int UNCHECKED = 2;
    }
  }
}
