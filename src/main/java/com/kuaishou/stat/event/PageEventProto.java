/*
 * Defines protobuf-nano messages for page and user-action statistics and encodes their wire format
 * by hand. EventPack wraps an optional UserAction and an optional OperationEvent. Both of those
 * embed PageInfo and ElementInfo for the current and the referring page and element. RawPayload
 * carries two opaque byte arrays. In every class, writeTo emits only fields that differ from their
 * defaults, in ascending field-number order, and computeSerializedSize adds the same bytes under
 * the same conditions. parseFields loops over tags until the input ends, and range-checked int
 * fields keep a value only when it falls in the accepted span.
 */
package com.kuaishou.stat.event;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Has no members except nested classes, which are implicitly public and static, so callers reach
 * them as PageEventProto.EventPack and so on.
 */
public interface PageEventProto {
  /**
   * Top-level envelope. Either sub-message, both or neither may be set, and a null field is simply
   * absent on the wire.
   */
  public static final class EventPack extends MessageNano {
    public UserAction userAction = null;

    public OperationEvent operation = null;

    /**
     * Holds a shared zero-length array created on first use. It is volatile so the double-checked
     * initialisation below publishes a fully built array to other threads.
     */
    private static volatile EventPack[] _emptyArray;

    private static EventPack[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked again under the lock because another thread may have created the array between
          // the first check and taking the lock. Without this check, two instances could be
          // created.
          if (_emptyArray == null) {
            _emptyArray = new EventPack[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * A value of -1 marks the size cache as empty, so the first getSerializedSize call runs
     * computeSerializedSize instead of returning a stale number.
     */
    public EventPack() {
      this.cachedSize = -1;
    }

    /**
     * Returns every field to its default and empties the size cache, so one instance can be reused
     * for another parse. It returns this so calls can be chained.
     */
    private EventPack clearFields() {
      this.userAction = null;
      this.operation = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (userAction != null) {
        output.writeMessage(1, userAction);
      }
      if (operation != null) {
        output.writeMessage(2, operation);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (userAction != null) {
        // Besides returning the size, computeMessageSize refreshes the child's cached size, which
        // writeTo later reads for the length prefix.
        size += CodedOutputByteBufferNano.computeMessageSize(1, userAction);
      }
      if (operation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, operation);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // Delegates to parseFields so the public merge entry point and the private parseFrom helpers
      // share one loop.
      return parseFields(input);
    }

    /**
     * Reads tags until readTag returns 0 at the end of input. Each tag is (field << 3) | wireType,
     * so 10 is field 1 and 18 is field 2, both length-delimited (wire type 2).
     */
    private EventPack parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default: {
          // Skips any tag this class does not know. parseUnknownField returns false on an
          // end-group tag, which ends this message. Skipped fields are not stored, so
          // re-serializing does not reproduce them.
          if (!WireFormatNano.parseUnknownField(input, tag)) 
          { return this; };
          break;
        }
        case 10: {
          // Reuses an existing child, so a second occurrence of field 1 merges into it instead of
          // replacing it, following protobuf merge rules.
          if (userAction == null) {
            userAction = new UserAction();
          }
          input.readMessage(userAction);
          break;
        }
        case 18: {
          if (operation == null) {
            operation = new OperationEvent();
          }
          input.readMessage(operation);
          break;
        }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh instance. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    private static EventPack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventPack(), data);
    }

    /**
     * Reads from a stream that is already positioned, stopping at a zero tag or an end-group tag,
     * and starts from a fresh instance.
     */
    private static EventPack parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new EventPack().parseFields(input);
    }
  }

  /**
   * Describes one operation on a page or element. The referring page and element use the same
   * types as the current ones but have their own field numbers.
   */
  public static final class OperationEvent extends MessageNano {
    /**
     * With SOURCE retention the annotation disappears after compilation. Its int constants are
     * compile-time constants, so callers receive them inlined as literals.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface OperationTypeDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int START = 1;

      public static final int PROGRESS = 2;

      public static final int PAUSE = 3;

      public static final int RESUME = 4;

      public static final int STOP = 5;

      public static final int ERROR = 6;

      public static final int SUCCESS = 7;

      public static final int FAIL = 8;

      public static final int CANCEL = 9;

      public static final int FINISH = 10;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface DirectionDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int UP = 1;

      public static final int DOWN = 2;

      public static final int LEFT = 3;

      public static final int RIGHT = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface ElementTypeDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int BUTTON = 1;

      public static final int LABEL = 2;

      public static final int TAB = 3;

      public static final int IMAGE = 4;

      public static final int ICON = 5;

      public static final int LINK = 6;

      public static final int TITLE = 7;

      public static final int TEXT = 8;

      public static final int INPUT = 9;

      public static final int SWITCH = 10;

      public static final int CARD = 11;

      public static final int LIST = 12;

      public static final int GRID = 13;

      public static final int VIDEO = 14;

      public static final int AVATAR = 15;

      public static final int BANNER = 16;

      public static final int TOAST = 17;

      public static final int DIALOG = 18;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface ClickTypeDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int CLICK = 1;

      public static final int DOUBLE_CLICK = 2;

      public static final int TRIPLE_CLICK = 3;

      public static final int LONG_PRESS = 4;

      public static final int SWIPE = 5;

      public static final int PINCH = 6;

      public static final int ROTATE = 7;

      public static final int ZOOM = 8;

      public static final int DRAG = 9;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface SourceTypeDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int PAGE = 1;

      public static final int ELEMENT = 2;

      public static final int SYSTEM = 3;
    }

    /**
     * Zero is the unset value for every int field here. An explicit 0 is never written, and an
     * absent field reads back as the same 0.
     */
    public int type = 0;

    public int stage = 0;

    public int status = 0;

    public int operationType = 0;

    public int operationDirection = 0;

    /**
     * An empty string is the default. The equals checks in writeTo and computeSerializedSize call
     * a method on this field, so it must stay non-null.
     */
    public String sessionId = "";

    public PageInfo pageInfo = null;

    public ElementInfo elementInfo = null;

    public PageInfo referrerPage = null;

    public ElementInfo referrerElement = null;

    public String extraInfo = "";

    /**
     * Holds the same lazily created shared empty array as in EventPack, guarded by the library's
     * common initialisation lock.
     */
    private static volatile OperationEvent[] _emptyArray;

    private static OperationEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new OperationEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public OperationEvent() {
      // Marks the size cache as empty so the first size query computes it fresh.
      this.cachedSize = -1;
    }

    /**
     * Resets the scalars to 0, the strings to "" and the children to null, matching the field
     * initialisers, so a cleared instance serializes to zero bytes.
     */
    private OperationEvent clearFields() {
      this.type = 0;
      this.stage = 0;
      this.status = 0;
      this.operationType = 0;
      this.operationDirection = 0;
      this.sessionId = "";
      this.pageInfo = null;
      this.elementInfo = null;
      this.referrerPage = null;
      this.referrerElement = null;
      this.extraInfo = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Int fields are written as int32 varints. A value of 5 takes one byte after its one-byte
      // tag, while a negative value is sign-extended and takes ten bytes.
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (stage != 0) {
        output.writeInt32(2, stage);
      }
      if (status != 0) {
        output.writeInt32(3, status);
      }
      if (operationType != 0) {
        output.writeInt32(4, operationType);
      }
      if (operationDirection != 0) {
        output.writeInt32(5, operationDirection);
      }
      // A string is skipped only when it is exactly empty; a single space is still written, with
      // its length prefix.
      if (!this.sessionId.equals("")) {
        output.writeString(6, sessionId);
      }
      // Fields 7 to 10 hold two PageInfo and two ElementInfo children. Each is written only when
      // non-null, even if the child itself would serialize to zero bytes.
      if (pageInfo != null) {
        output.writeMessage(7, pageInfo);
      }
      if (elementInfo != null) {
        output.writeMessage(8, elementInfo);
      }
      if (referrerPage != null) {
        output.writeMessage(9, referrerPage);
      }
      if (referrerElement != null) {
        output.writeMessage(10, referrerElement);
      }
      if (!this.extraInfo.equals("")) {
        output.writeString(11, extraInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Mirrors writeTo field for field. For example, with only type = 2 and sessionId = "ab", the
      // size is 2 + (1 + 1 + 2) = 6 bytes.
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (stage != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, stage);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      if (operationType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, operationType);
      }
      if (operationDirection != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, operationDirection);
      }
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, sessionId);
      }
      if (pageInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, pageInfo);
      }
      if (elementInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, elementInfo);
      }
      if (referrerPage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, referrerPage);
      }
      if (referrerElement != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, referrerElement);
      }
      if (!this.extraInfo.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, extraInfo);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return parseFields(input);
    }

    /**
     * Reads the same tag layout that writeTo produces. Int tags use wire type 0, so field n has
     * tag n * 8; string and message tags use wire type 2, so field n has tag n * 8 + 2.
     */
    private OperationEvent parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) 
          { return this; };
          break;
        }
        // Tag 8 is field 1 as a varint. Values 0 to 3 are stored; any other value is read and
        // discarded, and type keeps what it held before, 0 on a fresh instance.
        case 8: {
          int value = input.readInt32();
          switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
            type = value;
            break;
          }
          break;
        }
        // Tag 16 is field 2. The stage field keeps 0 through 18, so a value of 19 is consumed but
        // ignored.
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
          case 18:
            stage = value;
            break;
          }
          break;
        }
        // Tag 24 is field 3. The status field keeps 0 through 10.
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
          case 10:
            status = value;
            break;
          }
          break;
        }
        // Tag 32 is field 4. The operationType field keeps 0 through 9.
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
          case 9:
            operationType = value;
            break;
          }
          break;
        }
        // Tag 40 is field 5. The operationDirection field keeps 0 through 4.
        case 40: {
          int value = input.readInt32();
          switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
            operationDirection = value;
            break;
          }
          break;
        }
        // Tag 50 is field 6, length-delimited. A later occurrence overwrites an earlier one
        // instead of concatenating.
        case 50: {
          this.sessionId = input.readString();
          break;
        }
        // Tags 58, 66, 74 and 82 are fields 7 to 10. Each one creates its child when needed and
        // merges into it, so the same field sent twice combines both parts.
        case 58: {
          if (pageInfo == null) {
            pageInfo = new PageInfo();
          }
          input.readMessage(pageInfo);
          break;
        }
        case 66: {
          if (elementInfo == null) {
            elementInfo = new ElementInfo();
          }
          input.readMessage(elementInfo);
          break;
        }
        case 74: {
          if (referrerPage == null) {
            referrerPage = new PageInfo();
          }
          input.readMessage(referrerPage);
          break;
        }
        case 82: {
          if (referrerElement == null) {
            referrerElement = new ElementInfo();
          }
          input.readMessage(referrerElement);
          break;
        }
        // Tag 90 is field 11, length-delimited; the last occurrence wins.
        case 90: {
          this.extraInfo = input.readString();
          break;
        }
        }
      }
    }

    /**
     * Decodes a whole byte array into a new OperationEvent through the library's array entry
     * point.
     */
    private static OperationEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new OperationEvent(), data);
    }

    /**
     * Parses from an open stream into a new instance, sharing the loop above.
     */
    private static OperationEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new OperationEvent().parseFields(input);
    }
  }

  /**
   * Records a user action with its start and end times, the pages and elements involved, cancelled
   * and completed flags, and a network code.
   */
  public static final class UserAction extends MessageNano {
    @Retention(RetentionPolicy.SOURCE)
    public static @interface PhaseDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int BEGIN = 1;

      public static final int MIDDLE = 2;

      public static final int RESUME = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface ActionStatusDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int STARTED = 1;

      public static final int RUNNING = 2;

      public static final int PAUSED = 3;

      public static final int DONE = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface ClickSourceDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int CLICK = 1;

      public static final int MENU = 2;

      public static final int SCROLL = 3;

      public static final int KEYBOARD = 4;

      public static final int OTHER = 5;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface ResultDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int SUCCESS = 1;

      public static final int FAIL = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface ContentTypeDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int TEXT = 1;

      public static final int AUDIO = 2;

      public static final int ARTICLE = 3;

      public static final int IMAGE = 4;

      public static final int ICON = 5;

      public static final int LINK = 6;

      public static final int VIDEO = 7;

      public static final int LIVE = 8;

      public static final int FEED = 9;

      public static final int PHOTO = 10;

      public static final int COMMENT = 11;

      public static final int MUSIC = 12;
    }

    public int action = 0;

    public int type = 0;

    public int status = 0;

    public int actionType = 0;

    /**
     * Start and end times are signed longs in Java but travel as unsigned 64-bit varints. This
     * code does not fix their unit.
     */
    public long startTime = 0L;

    public long endTime = 0L;

    public PageInfo pageInfo = null;

    public ElementInfo elementInfo = null;

    public PageInfo referrerPage = null;

    public ElementInfo referrerElement = null;

    public String extraInfo = "";

    /**
     * Booleans default to false, and false is never written, so an absent flag and an explicit
     * false cannot be told apart after parsing.
     */
    public boolean cancelled = false;

    public boolean completed = false;

    public int networkType = 0;

    /**
     * Holds the lazily created shared empty array, using the same double-checked pattern as the
     * other classes.
     */
    private static volatile UserAction[] _emptyArray;

    private static UserAction[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserAction[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserAction() {
      this.cachedSize = -1;
    }

    /**
     * Restores every field to the value given by its initialiser and empties the size cache.
     */
    private UserAction clearFields() {
      this.action = 0;
      this.type = 0;
      this.status = 0;
      this.actionType = 0;
      this.startTime = 0L;
      this.endTime = 0L;
      this.pageInfo = null;
      this.elementInfo = null;
      this.referrerPage = null;
      this.referrerElement = null;
      this.extraInfo = "";
      this.cancelled = false;
      this.completed = false;
      this.networkType = 0;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each condition repeats the default from the field initialisers. Changing a default
      // requires changing this check, the matching check in computeSerializedSize and clearFields
      // together.
      if (action != 0) {
        output.writeInt32(1, action);
      }
      if (type != 0) {
        output.writeInt32(2, type);
      }
      if (status != 0) {
        output.writeInt32(3, status);
      }
      if (actionType != 0) {
        output.writeInt32(4, actionType);
      }
      // A negative time, read as unsigned, takes the full ten varint bytes.
      if (startTime != 0L) {
        output.writeUInt64(5, startTime);
      }
      if (endTime != 0L) {
        output.writeUInt64(6, endTime);
      }
      if (pageInfo != null) {
        output.writeMessage(7, pageInfo);
      }
      if (elementInfo != null) {
        output.writeMessage(8, elementInfo);
      }
      if (referrerPage != null) {
        output.writeMessage(9, referrerPage);
      }
      if (referrerElement != null) {
        output.writeMessage(10, referrerElement);
      }
      if (!this.extraInfo.equals("")) {
        output.writeString(11, extraInfo);
      }
      // A boolean is written only when true, as a one-byte varint 1 after its one-byte tag.
      if (cancelled != false) {
        output.writeBool(12, cancelled);
      }
      if (completed != false) {
        output.writeBool(13, completed);
      }
      if (networkType != 0) {
        output.writeInt32(14, networkType);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Follows writeTo exactly. For example, cancelled = true alone costs 1 tag byte plus 1 value
      // byte, 2 in total.
      int size = super.computeSerializedSize();
      if (action != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, action);
      }
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      if (actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, actionType);
      }
      if (startTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, startTime);
      }
      if (endTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, endTime);
      }
      if (pageInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, pageInfo);
      }
      if (elementInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, elementInfo);
      }
      if (referrerPage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, referrerPage);
      }
      if (referrerElement != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, referrerElement);
      }
      if (!this.extraInfo.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, extraInfo);
      }
      if (cancelled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, cancelled);
      }
      if (completed != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, completed);
      }
      if (networkType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, networkType);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return parseFields(input);
    }

    /**
     * Field numbers 1 to 14 map to tags 8 through 112, and the wire type depends on the kind of
     * field. Int, long and boolean fields use wire type 0, while strings and messages use wire
     * type 2.
     */
    private UserAction parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) 
          { return this; };
          break;
        }
        // Field 1 (action) keeps 0 to 3; other values are read and dropped.
        case 8: {
          int value = input.readInt32();
          switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
            action = value;
            break;
          }
          break;
        }
        // Field 2 (type) keeps 0 to 12.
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
            type = value;
            break;
          }
          break;
        }
        // Field 3 (status) keeps 0 to 2.
        case 24: {
          int value = input.readInt32();
          switch (value) {
          case 0:
          case 1:
          case 2:
            status = value;
            break;
          }
          break;
        }
        // Field 4 (actionType) keeps 0 to 5.
        case 32: {
          int value = input.readInt32();
          switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
            actionType = value;
            break;
          }
          break;
        }
        // Tags 40 and 48 are fields 5 and 6 as varints, read without any range check.
        case 40: {
          this.startTime = input.readUInt64();
          break;
        }
        case 48: {
          this.endTime = input.readUInt64();
          break;
        }
        // Fields 7 to 10 create their child when needed and merge into it, as in OperationEvent.
        case 58: {
          if (pageInfo == null) {
            pageInfo = new PageInfo();
          }
          input.readMessage(pageInfo);
          break;
        }
        case 66: {
          if (elementInfo == null) {
            elementInfo = new ElementInfo();
          }
          input.readMessage(elementInfo);
          break;
        }
        case 74: {
          if (referrerPage == null) {
            referrerPage = new PageInfo();
          }
          input.readMessage(referrerPage);
          break;
        }
        case 82: {
          if (referrerElement == null) {
            referrerElement = new ElementInfo();
          }
          input.readMessage(referrerElement);
          break;
        }
        case 90: {
          this.extraInfo = input.readString();
          break;
        }
        // Tags 96 and 104 are fields 12 and 13. readBool treats any nonzero varint as true.
        case 96: {
          this.cancelled = input.readBool();
          break;
        }
        case 104: {
          this.completed = input.readBool();
          break;
        }
        // Tag 112 is field 14 (14 << 3 = 112, wire type 0). The networkType field keeps 0 to 4.
        case 112: {
          int value = input.readInt32();
          switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
            networkType = value;
            break;
          }
          break;
        }
        }
      }
    }

    /**
     * Decodes a whole byte array into a new UserAction.
     */
    private static UserAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserAction(), data);
    }

    /**
     * Parses from a positioned stream into a new instance.
     */
    private static UserAction parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UserAction().parseFields(input);
    }
  }

  /**
   * Identifies a page by name, URL and referrer strings plus a numeric kind.
   */
  public static final class PageInfo extends MessageNano {
    @Retention(RetentionPolicy.SOURCE)
    public static @interface PageKindDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int NATIVE = 1;

      public static final int H5 = 2;

      public static final int WEBVIEW = 3;
    }

    public String page = "";

    public String pageUrl = "";

    public String referrer = "";

    /**
     * Kept by parsing only within 0 to 3, the same span as the PageKindDef constants.
     */
    public int pageType = 0;

    private static volatile PageInfo[] _emptyArray;

    /**
     * Creates the shared zero-length array lazily, with the same locking as the other classes.
     */
    private static PageInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PageInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public PageInfo() {
      this.cachedSize = -1;
    }

    /**
     * Returns the three strings to "" and pageType to 0 so the instance encodes as empty.
     */
    private PageInfo clearFields() {
      this.page = "";
      this.pageUrl = "";
      this.referrer = "";
      this.pageType = 0;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Strings are written in field order 1 to 3, and each is skipped when empty.
      if (!this.page.equals("")) {
        output.writeString(1, page);
      }
      if (!this.pageUrl.equals("")) {
        output.writeString(2, pageUrl);
      }
      if (!this.referrer.equals("")) {
        output.writeString(3, referrer);
      }
      if (pageType != 0) {
        output.writeInt32(4, pageType);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // For example, page = "home" alone costs 1 tag byte + 1 length byte + 4 data bytes = 6.
      int size = super.computeSerializedSize();
      if (!this.page.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, page);
      }
      if (!this.pageUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, pageUrl);
      }
      if (!this.referrer.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, referrer);
      }
      if (pageType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, pageType);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return parseFields(input);
    }

    /**
     * Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings, and tag 32 is field 4 as a
     * varint.
     */
    private PageInfo parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) 
          { return this; };
          break;
        }
        case 10: {
          this.page = input.readString();
          break;
        }
        case 18: {
          this.pageUrl = input.readString();
          break;
        }
        case 26: {
          this.referrer = input.readString();
          break;
        }
        // Values of pageType outside 0 to 3 are consumed and ignored.
        case 32: {
          int value = input.readInt32();
          switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
            pageType = value;
            break;
          }
          break;
        }
        }
      }
    }

    /**
     * Decodes a whole byte array into a new PageInfo.
     */
    private static PageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PageInfo(), data);
    }

    /**
     * Parses from a positioned stream into a new instance.
     */
    private static PageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PageInfo().parseFields(input);
    }
  }

  /**
   * Describes a page element by position, a numeric value, a status code and two strings.
   */
  public static final class ElementInfo extends MessageNano {
    @Retention(RetentionPolicy.SOURCE)
    public static @interface ValueKindDef {
      public static final int UNKNOWN_TYPE = 0;

      public static final int INT = 1;

      public static final int STRING = 2;
    }

    /**
     * Signed in Java but encoded as uint32, so a negative index is written as its unsigned 32-bit
     * bit pattern.
     */
    public int index = 0;

    /**
     * Stored as a double and written in the fixed 64-bit wire form.
     */
    public double value = 0.0D;

    public int status = 0;

    public String action = "";

    public String elementName = "";

    private static volatile ElementInfo[] _emptyArray;

    /**
     * Creates the shared empty array on first use, under the library's common lock.
     */
    private static ElementInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ElementInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public ElementInfo() {
      this.cachedSize = -1;
    }

    /**
     * Resets every field to its initialiser value and empties the size cache.
     */
    private ElementInfo clearFields() {
      this.index = 0;
      this.value = 0.0D;
      this.status = 0;
      this.action = "";
      this.elementName = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (index != 0) {
        // As a uint32 varint, index 5 takes one byte, while a negative index takes five.
        output.writeUInt32(1, index);
      }
      // Compares raw bits rather than using ==, so -0.0 counts as set and is written, while 0.0 is
      // omitted. NaN, whose bits never equal those of 0.0, is written too.
      if (Double.doubleToLongBits(this.value)
            != Double.doubleToLongBits(0.0D)) {
        output.writeDouble(2, value);
      }
      if (status != 0) {
        output.writeInt32(3, status);
      }
      if (!this.action.equals("")) {
        output.writeString(4, action);
      }
      if (!this.elementName.equals("")) {
        output.writeString(5, elementName);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (index != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, index);
      }
      if (Double.doubleToLongBits(this.value)
            != Double.doubleToLongBits(0.0D)) {
        // A double always costs nine bytes: one tag byte and eight fixed bytes.
        size += CodedOutputByteBufferNano.computeDoubleSize(2, value);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      if (!this.action.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, action);
      }
      if (!this.elementName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, elementName);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return parseFields(input);
    }

    /**
     * Field 2 uses wire type 1, so its tag is 17 rather than 16. The other fields use wire type 0
     * or 2.
     */
    private ElementInfo parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) 
          { return this; };
          break;
        }
        case 8: {
          // Reads the uint32 varint back into a signed int, so large unsigned values come back
          // negative.
          this.index = input.readUInt32();
          break;
        }
        case 17: {
          this.value = input.readDouble();
          break;
        }
        // Tag 24 is field 3. The status field keeps 0 to 2.
        case 24: {
          int value = input.readInt32();
          switch (value) {
          case 0:
          case 1:
          case 2:
            status = value;
            break;
          }
          break;
        }
        // Tags 34 and 42 are fields 4 and 5 as length-delimited strings; the last occurrence wins.
        case 34: {
          this.action = input.readString();
          break;
        }
        case 42: {
          this.elementName = input.readString();
          break;
        }
        }
      }
    }

    /**
     * Decodes a whole byte array into a new ElementInfo.
     */
    private static ElementInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ElementInfo(), data);
    }

    /**
     * Parses from a positioned stream into a new instance.
     */
    private static ElementInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ElementInfo().parseFields(input);
    }
  }

  /**
   * Carries two opaque byte arrays as fields 1 and 2 without interpreting their contents.
   */
  public static final class RawPayload extends MessageNano {
    /**
     * Both defaults share the library's empty-bytes array instead of each allocating one.
     */
    public byte[] headerBytes = WireFormatNano.EMPTY_BYTES;

    public byte[] bodyBytes = WireFormatNano.EMPTY_BYTES;

    private static volatile RawPayload[] _emptyArray;

    /**
     * Lazily creates the shared zero-length array, using the same double-checked pattern as above.
     */
    private static RawPayload[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RawPayload[0];
          }
        }
      }
      return _emptyArray;
    }

    public RawPayload() {
      this.cachedSize = -1;
    }

    /**
     * Points both arrays back at the shared empty array and empties the size cache.
     */
    private RawPayload clearFields() {
      this.headerBytes = WireFormatNano.EMPTY_BYTES;
      this.bodyBytes = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Arrays.equals compares contents, so any zero-length array counts as unset and is omitted,
      // not only the shared instance.
      if (!java.util.Arrays.equals(this.headerBytes, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, headerBytes);
      }
      if (!java.util.Arrays.equals(this.bodyBytes, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, bodyBytes);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!java.util.Arrays.equals(this.headerBytes, WireFormatNano.EMPTY_BYTES)) {
        // Bytes cost tag, length varint and data. For example, a 300-byte body takes 1 + 2 + 300 =
        // 303 bytes, since 300 needs a two-byte varint.
        size += CodedOutputByteBufferNano.computeBytesSize(1, headerBytes);
      }
      if (!java.util.Arrays.equals(this.bodyBytes, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, bodyBytes);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return parseFields(input);
    }

    /**
     * Tags 10 and 18 are fields 1 and 2, length-delimited. All other tags are skipped.
     */
    private RawPayload parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) 
          { return this; };
          break;
        }
        case 10: {
          // Each occurrence assigns the field, so when field 1 appears twice the last array wins
          // and nothing is appended.
          this.headerBytes = input.readBytes();
          break;
        }
        case 18: {
          this.bodyBytes = input.readBytes();
          break;
        }
        }
      }
    }

    /**
     * Decodes a whole byte array into a new RawPayload.
     */
    private static RawPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RawPayload(), data);
    }

    /**
     * Parses from a positioned stream into a new instance.
     */
    private static RawPayload parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RawPayload().parseFields(input);
    }
  }
}
