/*
 * Defines the protobuf nano messages that describe story content for client logs. ContentPackage
 * is the root and holds up to five optional sub-messages under field numbers 1 to 5.
 * StoryPlayPackage nests a repeated list of PagePlayPackage entries. Every message follows the
 * same cycle: the constructor calls clear() to set defaults, and writeTo() emits only fields that
 * differ from those defaults. computeSerializedSize() must count exactly the same fields, and
 * mergeFrom() reads tags until end of input. Two int fields, ThirdPartyPackage.platform and
 * PagePlayPackage.type, keep a parsed value only when it is in a fixed accepted range.
 */
package com.kuaishou.protobuf.log.cosmicvideo.content.nano;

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
 * The interface only groups the message classes; classes nested in an interface are implicitly
 * public and static, so callers write ClientContent.StoryPackage and so on.
 */
public interface ClientContent {
  /**
   * Root message: a null sub-message reference means the field is absent, so writeTo and
   * computeSerializedSize skip it and mergeFrom creates it on first sight.
   */
  final class ContentPackage extends MessageNano {
    /**
     * Shared zero-length array; volatile so that an array assigned inside the lock below is seen
     * by threads that read the field without taking the lock.
     */
    private static volatile ContentPackage[] _emptyArray;
    public StoryPackage storyPackage;
    public ThirdPartyPackage thirdPartyPackage;
    public StoryPlayPackage storyPlayPackage;
    public UserPackage userPackage;
    public TabDetailPackage tabDetailPackage;

    public static ContentPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Second null check inside the lock: two threads that both saw null outside it would
          // otherwise each create an array, and callers comparing by identity could see different
          // instances.
          if (_emptyArray == null) {
            _emptyArray = new ContentPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ContentPackage() {
      clear();
    }

    /**
     * Resets every sub-message to absent and returns this so calls can be chained. The constructor
     * relies on it for initial state.
     */
    public ContentPackage clear() {
      storyPackage = null;
      thirdPartyPackage = null;
      storyPlayPackage = null;
      userPackage = null;
      tabDetailPackage = null;
      // -1 marks the cached size as unknown, so the next size query runs computeSerializedSize
      // again instead of reusing a size from before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields are written in ascending field-number order, and each nested message is framed by a
      // tag and a length prefix.
      if (this.storyPackage != null) {
        output.writeMessage(1, this.storyPackage);
      }
      if (this.thirdPartyPackage != null) {
        output.writeMessage(2, this.thirdPartyPackage);
      }
      if (this.storyPlayPackage != null) {
        output.writeMessage(3, this.storyPlayPackage);
      }
      if (this.userPackage != null) {
        output.writeMessage(4, this.userPackage);
      }
      if (this.tabDetailPackage != null) {
        output.writeMessage(5, this.tabDetailPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.storyPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.storyPackage);
      }
      if (this.thirdPartyPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.thirdPartyPackage);
      }
      if (this.storyPlayPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.storyPlayPackage);
      }
      if (this.userPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.userPackage);
      }
      if (this.tabDetailPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.tabDetailPackage);
      }
      return size;
    }

    @Override
    public ContentPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // Reads one tag per pass until end of input or an end-group tag; fields may arrive in any
      // order and may repeat.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag yields 0 once the buffer is exhausted, which ends the message normally.
          case 0:
            return this;
          default: {
            // Unrecognised fields are skipped over; parseUnknownField returns false on an
            // end-group tag, which closes this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (1 * 8 + 2). Reading into an existing instance
          // merges, so a second field-1 entry combines with the first instead of replacing it.
          case 10: {
            if (this.storyPackage == null) {
              this.storyPackage = new StoryPackage();
            }
            input.readMessage(this.storyPackage);
            break;
          }
          // 18 = field 2 * 8 + 2; the later cases follow the same rule: 26 for field 3, 34 for
          // field 4, 42 for field 5.
          case 18: {
            if (this.thirdPartyPackage == null) {
              this.thirdPartyPackage = new ThirdPartyPackage();
            }
            input.readMessage(this.thirdPartyPackage);
            break;
          }
          case 26: {
            if (this.storyPlayPackage == null) {
              this.storyPlayPackage = new StoryPlayPackage();
            }
            input.readMessage(this.storyPlayPackage);
            break;
          }
          case 34: {
            if (this.userPackage == null) {
              this.userPackage = new UserPackage();
            }
            input.readMessage(this.userPackage);
            break;
          }
          case 42: {
            if (this.tabDetailPackage == null) {
              this.tabDetailPackage = new TabDetailPackage();
            }
            input.readMessage(this.tabDetailPackage);
            break;
          }
        }
      }
    }

    /**
     * Creates a fresh instance and merges the whole array into it; bytes that cannot be parsed
     * raise InvalidProtocolBufferNanoException.
     */
    public static ContentPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ContentPackage(), data);
    }

    /**
     * Reads from the stream's current position until end of input or an end-group tag, so the
     * caller must bound the stream to this message.
     */
    public static ContentPackage parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new ContentPackage().mergeFrom(input);
    }
  }

  /**
   * Tab detail: two strings and a 64-bit stayLength, each omitted from output when it holds its
   * default.
   */
  final class TabDetailPackage extends MessageNano {
    private static volatile TabDetailPackage[] _emptyArray;
    public String identity;
    public String name;
    public long stayLength;

    public static TabDetailPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TabDetailPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public TabDetailPackage() {
      clear();
    }

    public TabDetailPackage clear() {
      identity = "";
      name = "";
      stayLength = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // identity must not be null here, since equals is called on it. An empty string is never
      // written, so "" and an unset field look the same on the wire.
      if (!this.identity.equals("")) {
        output.writeString(1, this.identity);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      // A zero stayLength is left out. A negative value is encoded as a 10-byte varint, because
      // int64 does not use zig-zag encoding.
      if (this.stayLength != 0L) {
        output.writeInt64(3, this.stayLength);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.identity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.identity);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (this.stayLength != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.stayLength);
      }
      return size;
    }

    @Override
    public TabDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Later occurrences of a string or scalar field overwrite earlier ones, so the last
          // value on the wire wins.
          case 10: {
            this.identity = input.readString();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          // Tag 24 is field 3 with wire type 0, a varint (3 * 8 + 0).
          case 24: {
            this.stayLength = input.readInt64();
            break;
          }
        }
      }
    }

    public static TabDetailPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TabDetailPackage(), data);
    }

    public static TabDetailPackage parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new TabDetailPackage().mergeFrom(input);
    }
  }

  /**
   * User entry: string identity, int index and boolean author flag.
   */
  final class UserPackage extends MessageNano {
    private static volatile UserPackage[] _emptyArray;
    public String identity;
    public int index;
    public boolean author;

    public static UserPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserPackage() {
      clear();
    }

    public UserPackage clear() {
      identity = "";
      index = 0;
      author = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.identity.equals("")) {
        output.writeString(1, this.identity);
      }
      if (this.index != 0) {
        // index is written as an unsigned 32-bit varint, but mergeFrom reads it back with
        // readInt32. Both are plain varints on the wire, so the stored bits come back unchanged.
        output.writeUInt32(2, this.index);
      }
      // false is the default and is omitted, so only true is ever written.
      if (this.author != false) {
        output.writeBool(3, this.author);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.identity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.identity);
      }
      if (this.index != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.index);
      }
      if (this.author != false) {
        // A bool always takes one payload byte, so the size is the tag size plus 1; for field 3
        // that is 1 + 1 = 2 bytes.
        size += CodedOutputByteBufferNano.computeTagSize(3) + 1;
      }
      return size;
    }

    @Override
    public UserPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.identity = input.readString();
            break;
          }
          // Tag 16 is field 2 as a varint (2 * 8 + 0); tag 24 below is field 3.
          case 16: {
            this.index = input.readInt32();
            break;
          }
          case 24: {
            this.author = input.readBool();
            break;
          }
        }
      }
    }

    public static UserPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserPackage(), data);
    }

    public static UserPackage parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new UserPackage().mergeFrom(input);
    }
  }

  /**
   * Holds a single platform code, stored as an int and written as int32.
   */
  final class ThirdPartyPackage extends MessageNano {
    private static volatile ThirdPartyPackage[] _emptyArray;
    public int platform;

    public static ThirdPartyPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ThirdPartyPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ThirdPartyPackage() {
      clear();
    }

    /**
     * platform 0 is both the default and an accepted parsed value, so it is never written.
     */
    public ThirdPartyPackage clear() {
      platform = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.platform != 0) {
        output.writeInt32(1, this.platform);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.platform != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.platform);
      }
      return size;
    }

    @Override
    public ThirdPartyPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint. The value is consumed in every case, but it is stored
          // only when it lies in 0 to 22. Example: in a fresh message a parsed 5 sets platform to
          // 5, while a parsed 30 is dropped and platform stays 0.
          case 8: {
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
              case 19:
              case 20:
              case 21:
              case 22:
                this.platform = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static ThirdPartyPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ThirdPartyPackage(), data);
    }

    public static ThirdPartyPackage parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new ThirdPartyPackage().mergeFrom(input);
    }
  }

  /**
   * Story play summary: identity, three counters, and a repeated list of per-page play records
   * under field 5.
   */
  final class StoryPlayPackage extends MessageNano {
    private static volatile StoryPlayPackage[] _emptyArray;
    public String identity;
    public int pageCount;
    public int playPageCount;
    public int playCount;
    /**
     * Never null after clear(); elements may be null and are skipped when writing and sizing.
     */
    public PagePlayPackage[] pagePlayPackage;

    public static StoryPlayPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StoryPlayPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public StoryPlayPackage() {
      clear();
    }

    public StoryPlayPackage clear() {
      identity = "";
      pageCount = 0;
      playPageCount = 0;
      playCount = 0;
      // Points at the array shared by all instances, which has length 0, so adding entries means
      // assigning a new array rather than filling this one.
      pagePlayPackage = PagePlayPackage.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.identity.equals("")) {
        output.writeString(1, this.identity);
      }
      // Each counter is written as an unsigned 32-bit varint and read back with readInt32, which
      // uses the same varint encoding.
      if (this.pageCount != 0) {
        output.writeUInt32(2, this.pageCount);
      }
      if (this.playPageCount != 0) {
        output.writeUInt32(3, this.playPageCount);
      }
      if (this.playCount != 0) {
        output.writeUInt32(4, this.playCount);
      }
      // Each non-null element becomes its own field-5 entry with its own tag and length prefix;
      // the list is not packed into a single field.
      if (this.pagePlayPackage != null && this.pagePlayPackage.length > 0) {
        for (int i = 0; i < this.pagePlayPackage.length; i++) {
          PagePlayPackage element = this.pagePlayPackage[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.identity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.identity);
      }
      if (this.pageCount != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.pageCount);
      }
      if (this.playPageCount != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, this.playPageCount);
      }
      if (this.playCount != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(4, this.playCount);
      }
      // Mirrors the loop in writeTo: only non-null elements are counted, so the size matches the
      // bytes actually written.
      if (this.pagePlayPackage != null && this.pagePlayPackage.length > 0) {
        for (int i = 0; i < this.pagePlayPackage.length; i++) {
          PagePlayPackage element = this.pagePlayPackage[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      return size;
    }

    @Override
    public StoryPlayPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.identity = input.readString();
            break;
          }
          case 16: {
            this.pageCount = input.readInt32();
            break;
          }
          case 24: {
            this.playPageCount = input.readInt32();
            break;
          }
          case 32: {
            this.playCount = input.readInt32();
            break;
          }
          case 42: {
            // 42 is field 5 with wire type 2. The library counts this entry plus each directly
            // following entry with the same tag, then returns the input to its current position so
            // the elements can be read in order.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            // New elements are appended after any already present, so merging twice accumulates
            // entries instead of replacing them.
            int i = this.pagePlayPackage == null ? 0 : this.pagePlayPackage.length;
            PagePlayPackage[] newArray = new PagePlayPackage[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pagePlayPackage, 0, newArray, 0, i);
            }
            // Example: 2 existing elements and 3 consecutive entries give a new array of 5.
            // Indexes 0 and 1 are copied, indexes 2 and 3 are read here, and index 4 is read after
            // the loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PagePlayPackage();
              input.readMessage(newArray[i]);
              // Consumes the tag of the following element, which the earlier count guarantees is
              // another tag 42.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new PagePlayPackage();
            // The outer loop's readTag will read whatever tag follows the final element, so
            // reading it here would lose that field.
            input.readMessage(newArray[i]);
            this.pagePlayPackage = newArray;
            break;
          }
        }
      }
    }

    public static StoryPlayPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StoryPlayPackage(), data);
    }

    public static StoryPlayPackage parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new StoryPlayPackage().mergeFrom(input);
    }
  }

  /**
   * Per-page play record: a content type, an id, two 64-bit durations and an index.
   */
  final class PagePlayPackage extends MessageNano {
    private static volatile PagePlayPackage[] _emptyArray;
    public int type;
    public String id;
    public long duration;
    public long playedDuration;
    public int index;

    /**
     * Source-only constants naming the four type values that mergeFrom keeps; the field itself is
     * a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      int UNKNOWN1 = 0;
      int VIDEO = 1;
      int PICTURE = 2;
      int TEXT = 3;
    }

    public static PagePlayPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PagePlayPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public PagePlayPackage() {
      clear();
    }

    public PagePlayPackage clear() {
      // type 0 (UNKNOWN1) is the default and is never written.
      type = 0;
      id = "";
      duration = 0L;
      playedDuration = 0L;
      index = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (!this.id.equals("")) {
        output.writeString(2, this.id);
      }
      if (this.duration != 0L) {
        output.writeInt64(3, this.duration);
      }
      // Both durations are left out when zero and written as int64 varints otherwise, so negative
      // values take 10 bytes.
      if (this.playedDuration != 0L) {
        output.writeInt64(4, this.playedDuration);
      }
      if (this.index != 0) {
        // index is written as unsigned 32-bit and read back with readInt32, under tag 40, which is
        // field 5 as a varint.
        output.writeUInt32(5, this.index);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.id);
      }
      if (this.duration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.duration);
      }
      if (this.playedDuration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.playedDuration);
      }
      if (this.index != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, this.index);
      }
      return size;
    }

    @Override
    public PagePlayPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint. Only 0 to 3 (UNKNOWN1, VIDEO, PICTURE, TEXT) are stored;
          // any other value is read and dropped, leaving type unchanged.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.type = value;
                break;
            }
            break;
          }
          case 18: {
            this.id = input.readString();
            break;
          }
          case 24: {
            this.duration = input.readInt64();
            break;
          }
          case 32: {
            this.playedDuration = input.readInt64();
            break;
          }
          case 40: {
            this.index = input.readInt32();
            break;
          }
        }
      }
    }

    public static PagePlayPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PagePlayPackage(), data);
    }

    public static PagePlayPackage parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PagePlayPackage().mergeFrom(input);
    }
  }

  /**
   * Story identity record: four strings and a 64-bit index, each omitted on output when it holds
   * its default.
   */
  final class StoryPackage extends MessageNano {
    private static volatile StoryPackage[] _emptyArray;
    public String identity;
    public String expTag;
    public long index;
    public String llsid;
    public String authorId;

    public static StoryPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StoryPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public StoryPackage() {
      clear();
    }

    /**
     * Every string is reset to "" rather than null, because writeTo and computeSerializedSize call
     * equals on each one.
     */
    public StoryPackage clear() {
      identity = "";
      expTag = "";
      index = 0L;
      llsid = "";
      authorId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.identity.equals("")) {
        output.writeString(1, this.identity);
      }
      if (!this.expTag.equals("")) {
        output.writeString(2, this.expTag);
      }
      // The index is written as an int64 varint; a zero index is not written, so zero and unset
      // look the same to a reader.
      if (this.index != 0L) {
        output.writeInt64(3, this.index);
      }
      if (!this.llsid.equals("")) {
        output.writeString(4, this.llsid);
      }
      if (!this.authorId.equals("")) {
        output.writeString(5, this.authorId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.identity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.identity);
      }
      if (!this.expTag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.expTag);
      }
      if (this.index != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.index);
      }
      if (!this.llsid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.llsid);
      }
      if (!this.authorId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.authorId);
      }
      return size;
    }

    @Override
    public StoryPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.identity = input.readString();
            break;
          }
          case 18: {
            this.expTag = input.readString();
            break;
          }
          case 24: {
            this.index = input.readInt64();
            break;
          }
          // Tag 34 is field 4 with wire type 2, and tag 42 below is field 5; both hold strings,
          // and a repeated entry replaces the earlier value.
          case 34: {
            this.llsid = input.readString();
            break;
          }
          case 42: {
            this.authorId = input.readString();
            break;
          }
        }
      }
    }

    public static StoryPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StoryPackage(), data);
    }

    public static StoryPackage parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new StoryPackage().mergeFrom(input);
    }
  }
}
