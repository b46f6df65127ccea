/*
 * Defines protocol buffer messages for client context (identifiers, application details, device,
 * network, location and experiment name/value pairs) and CommonPackage, which nests one of each
 * plus a list of experiments and two strings. Each message follows one pattern: clear sets proto
 * defaults and marks the cached size stale, writeTo emits only non-default fields in field-number
 * order, and computeSerializedSize counts exactly those bytes. mergeFrom reads tags until the
 * input ends and skips unknown ones. CommonPackage writes and reads its nested messages through
 * writeMessage and readMessage, so those messages' own methods produce the bytes inside it.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ClientBase {
  /**
   * A name/value string pair sent as fields 1 and 2, both length-delimited. CommonPackage keeps a
   * list of these as its field 6.
   */
  final class Experiment extends MessageNano {
    private static volatile Experiment[] _emptyArray;
    public String name;
    public String value;

    public static Experiment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Experiment[0];
          }
        }
      }
      return _emptyArray;
    }

    public Experiment() {
      clear();
    }

    public final Experiment clear() {
      name = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // The equals("") tests need non-null strings. clear starts both at "", and a null assigned
      // by a caller makes this call throw NullPointerException. Empty strings are not written at
      // all.
      if (!this.name.equals("")) {
        output.writeString(1, this.name);
      }
      if (!this.value.equals("")) {
        output.writeString(2, this.value);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Mirrors writeTo's conditions. For name "ab" and value "" it adds 1 tag byte, 1 length byte
      // and 2 bytes of text, 4 in all.
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }
      if (!this.value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
      }
      return size;
    }

    @Override
    public final Experiment mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 with wire type 2 (length-delimited), and tag 18 below is field 2 the
          // same way. If a field appears twice in the input, the later string overwrites the
          // earlier one.
          case 10: {
            this.name = input.readString();
            break;
          }
          case 18: {
            this.value = input.readString();
            break;
          }
          // Any other tag goes to parseUnknownField. A false result stops the merge.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    /**
     * Merges the whole array into a fresh Experiment; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static Experiment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Experiment(), data);
    }

    /**
     * Reads from the stream's current position until readTag returns 0 or parseUnknownField
     * returns false.
     */
    public static Experiment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Experiment().mergeFrom(input);
    }
  }

  /**
   * Ten scalar fields, numbered 1 to 10 in declaration order. writeTo, computeSerializedSize and
   * mergeFrom each handle them in that order.
   */
  final class ApplicationPackage extends MessageNano {
    private static volatile ApplicationPackage[] _emptyArray;
    public String packageName;
    public String name;
    public String versionName;
    public int versionCode;
    /**
     * whether the app is a pre-build system app
     */
    public boolean system;
    public String channel;
    public String language;
    public int platform;
    public int product;
    public String productName;

    public static ApplicationPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ApplicationPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ApplicationPackage() {
      clear();
    }

    /**
     * Sets all ten fields to their proto defaults (empty strings, zeros and false), none of which
     * writeTo emits.
     */
    public final ApplicationPackage clear() {
      packageName = "";
      name = "";
      versionName = "";
      versionCode = 0;
      system = false;
      channel = "";
      language = "";
      platform = 0;
      product = 0;
      productName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.packageName.equals("")) {
        output.writeString(1, this.packageName);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.versionName.equals("")) {
        output.writeString(3, this.versionName);
      }
      // int32 values are varints: a version code of 300 takes two bytes after the tag, and a
      // negative one is sign-extended to ten bytes.
      if (this.versionCode != 0) {
        output.writeInt32(4, this.versionCode);
      }
      // Only true is written; false is the default and costs nothing.
      if (this.system != false) {
        output.writeBool(5, this.system);
      }
      if (!this.channel.equals("")) {
        output.writeString(6, this.channel);
      }
      if (!this.language.equals("")) {
        output.writeString(7, this.language);
      }
      if (this.platform != 0) {
        output.writeInt32(8, this.platform);
      }
      if (this.product != 0) {
        output.writeInt32(9, this.product);
      }
      if (!this.productName.equals("")) {
        output.writeString(10, this.productName);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.packageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (!this.versionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.versionName);
      }
      if (this.versionCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.versionCode);
      }
      if (this.system != false) {
        // A bool is a one-byte varint, so the size is the tag plus 1 rather than a computed value.
        size += CodedOutputByteBufferNano.computeTagSize(5) + 1;
      }
      if (!this.channel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.channel);
      }
      if (!this.language.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.language);
      }
      if (this.platform != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.platform);
      }
      if (this.product != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.product);
      }
      if (!this.productName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.productName);
      }
      return size;
    }

    @Override
    public final ApplicationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.packageName = input.readString();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 26: {
            this.versionName = input.readString();
            break;
          }
          // Tag 32 is field 4 as a varint and 40 is field 5. Tags 64 and 72 are fields 8 and 9.
          // Unlike NetworkPackage.type, versionCode, platform and product keep any int32 that is
          // read.
          case 32: {
            this.versionCode = input.readInt32();
            break;
          }
          case 40: {
            // readBool turns any nonzero varint into true.
            this.system = input.readBool();
            break;
          }
          case 50: {
            this.channel = input.readString();
            break;
          }
          case 58: {
            this.language = input.readString();
            break;
          }
          case 64: {
            this.platform = input.readInt32();
            break;
          }
          case 72: {
            this.product = input.readInt32();
            break;
          }
          case 82: {
            this.productName = input.readString();
            break;
          }
          // Tags not listed, including any field numbered above 10, go to parseUnknownField, which
          // skips them by wire type; a false return stops the merge.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    public static ApplicationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ApplicationPackage(), data);
    }

    public static ApplicationPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ApplicationPackage().mergeFrom(input);
    }
  }

  /**
   * Five address strings as fields 1 to 5, and latitude and longitude as fields 6 and 7 in fixed
   * 64-bit form.
   */
  final class LocationPackage extends MessageNano {
    private static volatile LocationPackage[] _emptyArray;
    public String country;
    public String province;
    public String city;
    public String county;
    public String street;
    public double latitude;
    public double longitude;

    public static LocationPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LocationPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public LocationPackage() {
      clear();
    }

    public final LocationPackage clear() {
      country = "";
      province = "";
      city = "";
      county = "";
      street = "";
      // Both coordinates start at 0.0, which writeTo treats as unset. A position at exactly 0.0 is
      // therefore not sent, yet it reads back the same.
      latitude = 0.0D;
      longitude = 0.0D;
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.country.equals("")) {
        output.writeString(1, this.country);
      }
      if (!this.province.equals("")) {
        output.writeString(2, this.province);
      }
      if (!this.city.equals("")) {
        output.writeString(3, this.city);
      }
      if (!this.county.equals("")) {
        output.writeString(4, this.county);
      }
      if (!this.street.equals("")) {
        output.writeString(5, this.street);
      }
      // Compares bit patterns, not values. 0.0 is skipped, but -0.0 has its sign bit set and is
      // written. A NaN is also written, since its bits differ from those of 0.0.
      if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0D)) {
        output.writeDouble(6, this.latitude);
      }
      if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0D)) {
        output.writeDouble(7, this.longitude);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.country.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.country);
      }
      if (!this.province.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.province);
      }
      if (!this.city.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.city);
      }
      if (!this.county.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.county);
      }
      if (!this.street.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.street);
      }
      if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0D)) {
        // A double is a fixed 64-bit field: always 8 bytes after the tag, whatever its value.
        size += CodedOutputByteBufferNano.computeTagSize(6) + 8;
      }
      if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeTagSize(7) + 8;
      }
      return size;
    }

    @Override
    public final LocationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.country = input.readString();
            break;
          }
          case 18: {
            this.province = input.readString();
            break;
          }
          case 26: {
            this.city = input.readString();
            break;
          }
          case 34: {
            this.county = input.readString();
            break;
          }
          case 42: {
            this.street = input.readString();
            break;
          }
          // Tag 49 is field 6 with wire type 1 (64-bit): 6 << 3 | 1. The eight bytes are read
          // little-endian and turned back into a double, the reverse of writeDouble. Tag 57
          // handles field 7 the same way.
          case 49: {
            this.latitude = Double.longBitsToDouble(input.readRawLittleEndian64());
            break;
          }
          case 57: {
            this.longitude = Double.longBitsToDouble(input.readRawLittleEndian64());
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    public static LocationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LocationPackage(), data);
    }

    public static LocationPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LocationPackage().mergeFrom(input);
    }
  }

  /**
   * Network kind as an enum field 1, plus two strings as fields 2 and 3.
   */
  final class NetworkPackage extends MessageNano {
    private static volatile NetworkPackage[] _emptyArray;
    public int type;
    public String isp;
    /**
     * 运行应用程序的客户端的IP地址
     */
    public String ip;

    public static NetworkPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NetworkPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public NetworkPackage() {
      clear();
    }

    public final NetworkPackage clear() {
      type = 0;
      isp = "";
      ip = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (!this.isp.equals("")) {
        output.writeString(2, this.isp);
      }
      if (!this.ip.equals("")) {
        output.writeString(3, this.ip);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // For example, type 3 adds 2 bytes, and an 11-character ASCII ip adds 1 + 1 + 11 = 13.
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (!this.isp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.isp);
      }
      if (!this.ip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.ip);
      }
      return size;
    }

    @Override
    public final NetworkPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Only 0 to 6, the range of Type, is kept. Anything else, such as 7, is read and
          // discarded, and type keeps its earlier value. The inner break leaves only the inner
          // switch, and both paths then continue the read loop.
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
                this.type = value;
                break;
              default:
                continue;
            }
            continue;
          }
          case 18: {
            this.isp = input.readString();
            break;
          }
          case 26: {
            this.ip = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    public static NetworkPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NetworkPackage(), data);
    }

    public static NetworkPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new NetworkPackage().mergeFrom(input);
    }

    /**
     * Values for NetworkPackage.type; 0 is the default and writeTo never writes it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      int UNKNOWN_NETWORK = 0;
      int NOT_CONNECTED = 1;
      int WIFI = 2;
      int MOBILE_4G = 3;
      int MOBILE_3G = 4;
      int MOBILE_2G = 5;
      int MOBILE_UNKNOWN = 6;
    }

  }

  /**
   * Two strings, OS version as field 1 and model as field 2. When both are empty, nothing is
   * written.
   */
  final class DevicePackage extends MessageNano {
    private static volatile DevicePackage[] _emptyArray;
    public String osVersion;
    public String model;

    public static DevicePackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DevicePackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public DevicePackage() {
      clear();
    }

    public final DevicePackage clear() {
      osVersion = "";
      model = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.osVersion.equals("")) {
        output.writeString(1, this.osVersion);
      }
      if (!this.model.equals("")) {
        output.writeString(2, this.model);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.osVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.osVersion);
      }
      if (!this.model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
      }
      return size;
    }

    @Override
    public final DevicePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.osVersion = input.readString();
            break;
          }
          case 18: {
            this.model = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    public static DevicePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DevicePackage(), data);
    }

    public static DevicePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new DevicePackage().mergeFrom(input);
    }
  }

  /**
   * Four string identifiers, fields 1 to 4, each skipped on write when empty.
   */
  final class IdentityPackage extends MessageNano {
    private static volatile IdentityPackage[] _emptyArray;
    public String deviceId;
    public String userId;
    public String iuId;
    public String globalId;

    public static IdentityPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new IdentityPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public IdentityPackage() {
      clear();
    }

    public final IdentityPackage clear() {
      deviceId = "";
      userId = "";
      iuId = "";
      globalId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.deviceId.equals("")) {
        output.writeString(1, this.deviceId);
      }
      if (!this.userId.equals("")) {
        output.writeString(2, this.userId);
      }
      if (!this.iuId.equals("")) {
        output.writeString(3, this.iuId);
      }
      if (!this.globalId.equals("")) {
        output.writeString(4, this.globalId);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
      }
      if (!this.userId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.userId);
      }
      if (!this.iuId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.iuId);
      }
      if (!this.globalId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.globalId);
      }
      return size;
    }

    @Override
    public final IdentityPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.deviceId = input.readString();
            break;
          }
          case 18: {
            this.userId = input.readString();
            break;
          }
          case 26: {
            this.iuId = input.readString();
            break;
          }
          case 34: {
            this.globalId = input.readString();
            break;
          }
          default: {
            // Any other tag goes to parseUnknownField. A false result ends the merge with the identifiers read
            // so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    public static IdentityPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new IdentityPackage(), data);
    }

    public static IdentityPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new IdentityPackage().mergeFrom(input);
    }
  }

  /**
   * The packages shared by every reported event: who (1), which app (2), device (3), network (4),
   * location (5), experiments (6), then the SDK version (7) and the safety id (8).
   */
  final class CommonPackage extends MessageNano {
    /**
     * Each nested package is null until set or read, and a null one is left out of the output. A
     * non-null but empty package still costs 2 bytes: its tag and a zero length byte.
     */
    public IdentityPackage userPackage;
    public ApplicationPackage appPackage;
    public DevicePackage devicePackage;
    public NetworkPackage networkPackage;
    public LocationPackage locationPackage;
    /**
     * Starts as the shared zero-length array from Experiment.emptyArray. mergeFrom replaces it
     * with a new array rather than writing into it, so the shared instance is never changed.
     */
    public Experiment[] abTestPackages;
    public String sdkVersion;
    public String safetyId;

    public CommonPackage() {
      clear();
    }

    public final CommonPackage clear() {
      // The nested packages are dropped, not cleared in place, so any other holder of the old
      // objects keeps their data.
      userPackage = null;
      appPackage = null;
      devicePackage = null;
      networkPackage = null;
      locationPackage = null;
      abTestPackages = Experiment.emptyArray();
      sdkVersion = "";
      safetyId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.userPackage != null) {
        output.writeMessage(1, this.userPackage);
      }
      if (this.appPackage != null) {
        output.writeMessage(2, this.appPackage);
      }
      if (this.devicePackage != null) {
        output.writeMessage(3, this.devicePackage);
      }
      if (this.networkPackage != null) {
        output.writeMessage(4, this.networkPackage);
      }
      if (this.locationPackage != null) {
        output.writeMessage(5, this.locationPackage);
      }
      // Writes one field-6 entry per non-null element, each a length-prefixed message. Null slots
      // are skipped here and in computeSerializedSize alike, so an array of three with one null
      // writes two entries.
      for (Experiment experiment : this.abTestPackages) {
        if (experiment != null) {
          output.writeMessage(6, experiment);
        }
      }
      if (!this.sdkVersion.equals("")) {
        output.writeString(7, this.sdkVersion);
      }
      if (!this.safetyId.equals("")) {
        output.writeString(8, this.safetyId);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // A list of n non-null experiments adds n separate field-6 sizes, each with its own tag and
      // length.
      int size = super.computeSerializedSize();
      if (this.userPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.userPackage);
      }
      if (this.appPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.appPackage);
      }
      if (this.devicePackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.devicePackage);
      }
      if (this.networkPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.networkPackage);
      }
      if (this.locationPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.locationPackage);
      }
      for (Experiment experiment : this.abTestPackages) {
        if (experiment != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, experiment);
        }
      }
      if (!this.sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.sdkVersion);
      }
      if (!this.safetyId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.safetyId);
      }
      return size;
    }

    /**
     * Merges into the current state: fields the input does not carry stay as they were, so call
     * clear first when reusing an object.
     */
    @Override
    public final CommonPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Nested messages merge. If userPackage already exists, readMessage fills that object,
          // so a second field-1 entry updates only the fields it carries instead of replacing the
          // whole package. Tag 10 is field 1, length-delimited.
          case 10: {
            if (this.userPackage == null) {
              this.userPackage = new IdentityPackage();
            }
            input.readMessage(this.userPackage);
            break;
          }
          case 18: {
            if (this.appPackage == null) {
              this.appPackage = new ApplicationPackage();
            }
            input.readMessage(this.appPackage);
            break;
          }
          case 26: {
            if (this.devicePackage == null) {
              this.devicePackage = new DevicePackage();
            }
            input.readMessage(this.devicePackage);
            break;
          }
          case 34: {
            if (this.networkPackage == null) {
              this.networkPackage = new NetworkPackage();
            }
            input.readMessage(this.networkPackage);
            break;
          }
          case 42: {
            if (this.locationPackage == null) {
              this.locationPackage = new LocationPackage();
            }
            input.readMessage(this.locationPackage);
            break;
          }
          case 50: {
            // Each field-6 entry grows the array by one. With two experiments held, a three-slot
            // array is made, the two are copied across and the new Experiment is parsed into slot
            // 2. Wire order is kept, at the cost of one copy per entry.
            int length = this.abTestPackages.length;
            Experiment[] grown = new Experiment[length + 1];
            System.arraycopy(this.abTestPackages, 0, grown, 0, length);
            grown[length] = new Experiment();
            // The new array is assigned only after readMessage returns, so if reading throws,
            // abTestPackages still holds the entries read before it.
            input.readMessage(grown[length]);
            this.abTestPackages = grown;
            break;
          }
          case 58: {
            this.sdkVersion = input.readString();
            break;
          }
          case 66: {
            this.safetyId = input.readString();
            break;
          }
          // Unknown tags, such as a field 9, are skipped through parseUnknownField. Their bytes
          // are not stored anywhere in this message, so writing it again leaves them out.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }
  }

  /**
   * Source-only int constants from 0 to 22, with 0 as the unknown value. As with the other
   * annotations here, SOURCE retention leaves nothing in the class file.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface ThirdPartyPlatform {
    int UNKNOWN_THIRD_PARTY = 0;
    int EMAIL = 1;
    int PHONE = 2;
    int WECHAT_TIMELINE = 3;
    int QQ_ZONE = 4;
    int WECHAT = 5;
    int QQ = 6;
    int SINA_WEIBO = 7;
    int FACEBOOK = 8;
    int TWITTER = 9;
    int WHATS_APP = 10;
    int MESSENGER = 11;
    int YOUTUBE = 12;
    int PINTEREST = 13;
    int KAKAOTALK = 14;
    int KIK = 15;
    int INSTAGRAM = 16;
    int VK = 17;
    int VIBER = 18;
    int LINE = 19;
    int BBM = 20;
    int GOOGLE = 21;
    int NAVER = 22;
  }

}
