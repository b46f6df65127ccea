/*
 * Defines protobuf-nano messages for client statistics: launch, app-usage, exception, custom,
 * Wi-Fi scan and cell-tower records, plus the containers StatPackage, RawStatPackage and
 * WifiStatEvent that hold them. Every class follows the same cycle. The constructor calls clear()
 * to set defaults and mark the size unknown. computeSerializedSize and writeTo emit only fields
 * that differ from those defaults, in ascending field order. mergeFrom reads tags until tag 0 and
 * hands unrecognised tags to WireFormatNano.parseUnknownField. Nested messages are written with a
 * length prefix taken from the child's cached size, so each class's two output methods must test
 * exactly the same conditions.
 */
package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Declares no methods and serves only as a namespace. Nested classes of an interface are
 * implicitly static, so callers name them as ClientStat.LaunchEvent and so on.
 */
public interface ClientStat {
    /**
     * Carries the launch, app-usage and exception events as undecoded byte strings under tags 10,
     * 18 and 26, the same tags StatPackage uses for its first three message fields. Bytes and
     * nested messages share the length-delimited wire type, so a StatPackage encoding parses here
     * with each event left encoded. StatPackage's field 4 (tag 34) is skipped as unknown.
     */
    public final static class RawStatPackage extends
            MessageNano {

        private static volatile RawStatPackage[] _emptyArray;
        /**
         * Double-checked locking: the volatile field lets other threads see the array once it is
         * set, and the second null test inside the lock keeps two racing threads from each
         * creating one. The lock object InternalNano.LAZY_INIT_LOCK is shared by every emptyArray method in this file.
         */
        public static RawStatPackage[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RawStatPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * An empty value means absent. writeTo compares contents with Arrays.equals, so any
         * zero-length array is omitted, not only the shared EMPTY_BYTES instance.
         */
        public byte[] launchEvent;

        public byte[] appUsageStatEvent;

        public byte[] exceptionEvent;

        /**
         * Runs clear() so that a new instance starts with non-null empty byte arrays and an
         * invalid size cache.
         */
        public RawStatPackage() {
            clear();
        }

        public RawStatPackage clear() {
            // EMPTY_BYTES is one zero-length array shared by all instances. mergeFrom assigns a
            // freshly read array instead of filling the existing one, so the shared array is never
            // the target of a read.
            launchEvent = WireFormatNano.EMPTY_BYTES;
            appUsageStatEvent = WireFormatNano.EMPTY_BYTES;
            exceptionEvent = WireFormatNano.EMPTY_BYTES;
            // -1 tells MessageNano that no size has been computed yet, so the next size query runs
            // computeSerializedSize again instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty field as a length-delimited record: tag, varint length, then the
         * data. For example, a 3-byte launchEvent becomes tag 10, length 3 and the 3 bytes, 5
         * bytes in all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!Arrays.equals(launchEvent, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, launchEvent);
            }
            if (!Arrays.equals(appUsageStatEvent, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, appUsageStatEvent);
            }
            if (!Arrays.equals(exceptionEvent, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, exceptionEvent);
            }
            // Appends whatever the base class emits after the declared fields;
            // computeSerializedSize adds the matching base size first.
            super.writeTo(output);
        }

        /**
         * Must test the same emptiness conditions as writeTo, or parent messages would write a
         * wrong length prefix. computeBytesSize counts tag, length varint and data, so the 3-byte
         * example adds 1 + 1 + 3 = 5.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(launchEvent, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, launchEvent);
            }
            if (!Arrays.equals(appUsageStatEvent, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, appUsageStatEvent);
            }
            if (!Arrays.equals(exceptionEvent, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, exceptionEvent);
            }
            return size;
        }

        @Override
        public RawStatPackage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input or the current limit, which is how the
                // loop ends on a complete buffer. A tag is the field number shifted left three
                // bits, ORed with the wire type, so 10, 18 and 26 are fields 1, 2 and 3 with wire
                // type 2.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Java selects default only when no case label matches, so placing it before
                    // the numbered cases does not shadow them. Unknown fields are skipped rather
                    // than stored, so re-serializing this object drops them.
                    default: {
                        // Any other tag is handed to parseUnknownField; a false result stops the merge and
                        // returns what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated occurrence replaces the earlier bytes instead of appending,
                        // so the last one in the input wins.
                        launchEvent = input.readBytes();
                        break;
                    }
                    case 18: {
                        appUsageStatEvent = input.readBytes();
                        break;
                    }
                    case 26: {
                        exceptionEvent = input.readBytes();
                        break;
                    }
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the array in a CodedInputByteBufferNano, runs mergeFrom and
         * reports malformed input as InvalidProtocolBufferNanoException. Input whose loop stops
         * before tag 0, such as at an end-group tag, is rejected too. An empty array yields an
         * instance with every field at its clear() default.
         */
        public static RawStatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RawStatPackage(), data);
        }

        public static RawStatPackage parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads until tag 0 or a stop from parseUnknownField. Fields not present keep the defaults set by
            // clear().
            return new RawStatPackage().mergeFrom(input);
        }
    }

    /**
     * Holds each event as a decoded nested message under field numbers 1 to 4. A null field is
     * omitted on write, so a StatPackage with nothing set contributes no bytes of its own.
     */
    public final static class StatPackage extends
            MessageNano {

        private static volatile StatPackage[] _emptyArray;
        /**
         * Follows the same double-checked pattern as RawStatPackage.emptyArray; every caller
         * receives the same zero-length array.
         */
        public static StatPackage[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent. There is no presence flag, so an attached but empty LaunchEvent is
         * still written as a zero-length record.
         */
        public LaunchEvent launchEvent;

        public AppUsageStatEvent appUsageStatEvent;

        public ExceptionEvent exceptionEvent;

        public BaseStationStatEvent baseStationStatEvent;

        public StatPackage() {
            clear();
        }

        public StatPackage clear() {
            // Drops the references instead of clearing the children, so a child object still held
            // elsewhere keeps its contents.
            launchEvent = null;
            appUsageStatEvent = null;
            exceptionEvent = null;
            baseStationStatEvent = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each present child is written as tag, length and the child's own fields, in field order
         * 1 to 4.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (launchEvent != null) {
                // writeMessage takes the length prefix from the child's cached size. That cache is
                // filled when computeSerializedSize runs on this message, so the size pass must
                // come before the write pass.
                output.writeMessage(1, launchEvent);
            }
            if (appUsageStatEvent != null) {
                output.writeMessage(2, appUsageStatEvent);
            }
            if (exceptionEvent != null) {
                output.writeMessage(3, exceptionEvent);
            }
            if (baseStationStatEvent != null) {
                output.writeMessage(4, baseStationStatEvent);
            }
            super.writeTo(output);
        }

        /**
         * Sums the same four optional children that writeTo emits, using the same null checks.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (launchEvent != null) {
                // computeMessageSize asks the child for its serialized size, which also stores it
                // in the child's cache. For example, a LaunchEvent with only source = 1 is 2
                // bytes, so this adds 1 tag byte + 1 length byte + 2 = 4.
                size += CodedOutputByteBufferNano.computeMessageSize(1, launchEvent);
            }
            if (appUsageStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, appUsageStatEvent);
            }
            if (exceptionEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, exceptionEvent);
            }
            if (baseStationStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, baseStationStatEvent);
            }
            return size;
        }

        @Override
        public StatPackage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        // An existing child is reused. A second occurrence of field 1 therefore
                        // merges its fields into the first instead of replacing it, and mergeFrom
                        // on a populated StatPackage updates its children in place.
                        if (launchEvent == null) {
                            launchEvent = new LaunchEvent();
                        }
                        // readMessage reads a varint length, limits the input to that many bytes
                        // and runs the child's mergeFrom, so the child's tag 0 is the end of its
                        // own slice.
                        input.readMessage(launchEvent);
                        break;
                    }
                    case 18: {
                        if (appUsageStatEvent == null) {
                            appUsageStatEvent = new AppUsageStatEvent();
                        }
                        input.readMessage(appUsageStatEvent);
                        break;
                    }
                    case 26: {
                        if (exceptionEvent == null) {
                            exceptionEvent = new ExceptionEvent();
                        }
                        input.readMessage(exceptionEvent);
                        break;
                    }
                    case 34: {
                        if (baseStationStatEvent == null) {
                            baseStationStatEvent = new BaseStationStatEvent();
                        }
                        input.readMessage(baseStationStatEvent);
                        break;
                    }
                }
            }
        }

        public static StatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StatPackage(), data);
        }

        /**
         * Reads until the stream's end or its current limit. A caller parsing one message out of a
         * larger stream has to bound it first.
         */
        public static StatPackage parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StatPackage().mergeFrom(input);
        }
    }

    /**
     * Describes one client failure as a type code from Type, a message text and an optional
     * ClientEvent.UrlPackage, written under fields 1, 2 and 3.
     */
    public final static class ExceptionEvent extends
            MessageNano {

        /**
         * The annotation has source retention and disappears after compilation; its int constants
         * are the accepted type codes. mergeFrom keeps a wire value only when it equals one of
         * them.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            /* Unknow type */
            int UNKNOWN_TYPE = 0;

            /* 客户端 Crash */
            int CRASH = 1;

            /* 客户端 Exception */
            int EXCEPTION = 2;

            /* 客户端 ANR */
            int ANR = 3;

            /* 客户端 Native Crash */
            int NATIVE_CRASH = 4;
        }
        private static volatile ExceptionEvent[] _emptyArray;
        public static ExceptionEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExceptionEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Holds one of the Type codes. 0 is both UNKNOWN_TYPE and the default, so an event of
         * unknown type never writes field 1.
         */
        public int type;

        /**
         * Must stay non-null, because writeTo and computeSerializedSize call equals on it. The
         * empty string counts as absent.
         */
        public String message;

        public ClientEvent.UrlPackage urlPackage;

        public ExceptionEvent() {
            clear();
        }

        /**
         * Restores the defaults that writeTo treats as absent: 0, the empty string and null.
         */
        public ExceptionEvent clear() {
            type = 0;
            message = "";
            urlPackage = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes type as an int32 varint, message as a length-prefixed UTF-8 string and urlPackage
         * as a nested message, each only when set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (urlPackage != null) {
                output.writeMessage(3, urlPackage);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo's three conditions. For example, type = 2 with message "oops" gives 2
         * bytes for field 1 plus 1 tag + 1 length + 4 = 6 for field 2, 8 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, urlPackage);
            }
            return size;
        }

        @Override
        public ExceptionEvent mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 8 is field 1 as a varint. A value outside the five Type codes, for
                    // example 7, matches no inner case and is dropped, which leaves type at its
                    // previous value instead of storing an unknown code.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case Type.UNKNOWN_TYPE:
                            case Type.CRASH:
                            case Type.EXCEPTION:
                            case Type.ANR:
                            case Type.NATIVE_CRASH:
                                type = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        // readString decodes a length-prefixed UTF-8 string. A later occurrence
                        // overwrites the earlier one.
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // As with the other nested fields, an existing urlPackage is reused, so
                        // repeated occurrences merge.
                        if (urlPackage == null) {
                            urlPackage = new ClientEvent.UrlPackage();
                        }
                        input.readMessage(urlPackage);
                        break;
                    }
                }
            }
        }

        public static ExceptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExceptionEvent(), data);
        }

        public static ExceptionEvent parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ExceptionEvent().mergeFrom(input);
        }
    }

    /**
     * Records app usage as a duration, two scroll counts and the last ClientEvent.UrlPackage. Each
     * is omitted on write while it sits at its zero or null default.
     */
    public final static class AppUsageStatEvent extends
            MessageNano {

        private static volatile AppUsageStatEvent[] _emptyArray;
        public static AppUsageStatEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUsageStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appUseDuration;

        /**
         * Written as an unsigned varint and read back with readInt32. Both work on the same raw
         * 32-bit varint, so a value written here reads back unchanged.
         */
        public int itemCountScrolled;

        public int screenCountScrolled;

        public ClientEvent.UrlPackage lastUrlPackage;

        public AppUsageStatEvent() {
            clear();
        }

        public AppUsageStatEvent clear() {
            appUseDuration = 0L;
            itemCountScrolled = 0;
            screenCountScrolled = 0;
            lastUrlPackage = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (appUseDuration != 0L) {
                output.writeInt64(1, appUseDuration);
            }
            // Counts use uint32 encoding. Its varint never sign-extends, so even a negative int
            // costs at most 5 data bytes.
            if (itemCountScrolled != 0) {
                output.writeUInt32(2, itemCountScrolled);
            }
            if (screenCountScrolled != 0) {
                output.writeUInt32(3, screenCountScrolled);
            }
            if (lastUrlPackage != null) {
                output.writeMessage(4, lastUrlPackage);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, appUseDuration = 300 needs two varint bytes (300 has 9 significant
            // bits), so this adds 1 tag byte + 2 = 3.
            if (appUseDuration != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, appUseDuration);
            }
            // Values up to 127 take one varint byte and 128 takes two, so a count of 128 adds 1 +
            // 2 = 3.
            if (itemCountScrolled != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(2, itemCountScrolled);
            }
            if (screenCountScrolled != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(3, screenCountScrolled);
            }
            if (lastUrlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, lastUrlPackage);
            }
            return size;
        }

        @Override
        public AppUsageStatEvent mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    case 8: {
                        appUseDuration = input.readInt64();
                        break;
                    }
                    case 16: {
                        // Tags 16 and 24 are fields 2 and 3 as varints. The last occurrence of
                        // each wins.
                        itemCountScrolled = input.readInt32();
                        break;
                    }
                    case 24: {
                        screenCountScrolled = input.readInt32();
                        break;
                    }
                    case 34: {
                        // Tag 34 is field 4, length-delimited. An existing lastUrlPackage is
                        // merged into rather than replaced.
                        if (lastUrlPackage == null) {
                            lastUrlPackage = new ClientEvent.UrlPackage();
                        }
                        input.readMessage(lastUrlPackage);
                        break;
                    }
                }
            }
        }

        public static AppUsageStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppUsageStatEvent(), data);
        }

        public static AppUsageStatEvent parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new AppUsageStatEvent().mergeFrom(input);
        }
    }

    /**
     * Times an app launch: where it came from (Source), how it started (Mode and the separate cold
     * flag), several long cost values, an element count, detail and target strings, and a useCache
     * flag. Its eleven fields use field numbers 1 to 11 in declaration order.
     */
    public final static class LaunchEvent extends
            MessageNano {

        /**
         * Accepted source codes, as source-retention int constants. 0 is the default and is never
         * written.
         */
        @Retention(RetentionPolicy.SOURCE)

        public @interface Source {
            /* Unknow source */
            int UNKNOWN_SOURCE = 0;

            int LAUNCHER = 1;

            /* 通知栏 */
            int NOTIFICATION_BAR = 2;

            int WEB_VIEW = 3;

            int URI = 4;

            int APP = 5;

            /* Push */
            int PUSH = 6;
        }
        /**
         * Accepted mode codes, checked in mergeFrom the same way as Source.
         */
        @Retention(RetentionPolicy.SOURCE)

        public @interface Mode {
            /* Unknow mode */
            int UNKNOWN_MODE = 0;

            /* 冷启动 */
            int COLD = 1;

            /* 热启动 */
            int HOT = 2;

            /* 从后台回到应用 */
            int RESUME = 3;
        }
        private static volatile LaunchEvent[] _emptyArray;
        public static LaunchEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LaunchEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int source;

        /**
         * Independent of mode: nothing in this class derives one from the other, so both are read
         * and written separately.
         */
        public boolean cold;

        public long timeCost;

        public String detail;

        public String target;

        public long frameworkCost;

        public long fetchDataCost;

        public long allVisibleCost;

        public long elementCount;

        public boolean useCache;

        public int mode;

        public LaunchEvent() {
            clear();
        }

        /**
         * Resets every field to the value writeTo treats as absent: zero, false or the empty
         * string. detail and target become non-null strings, which writeTo's equals calls need.
         */
        public LaunchEvent clear() {
            source = 0;
            cold = false;
            timeCost = 0L;
            detail = "";
            target = "";
            frameworkCost = 0L;
            fetchDataCost = 0L;
            allVisibleCost = 0L;
            elementCount = 0L;
            useCache = false;
            mode = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in field-number order 1 to 11. For example, source = 2 and timeCost =
         * 1500 write 2 bytes for source (tag 8, value 2) and 3 for timeCost (tag 24, two varint
         * bytes, since 1500 has 11 significant bits).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (source != 0) {
                output.writeInt32(1, source);
            }
            // writeBool emits a single data byte of 1, and only true values reach this call.
            if (cold != false) {
                output.writeBool(2, cold);
            }
            if (timeCost != 0L) {
                output.writeInt64(3, timeCost);
            }
            if (!detail.equals("")) {
                output.writeString(4, detail);
            }
            if (!target.equals("")) {
                output.writeString(5, target);
            }
            if (frameworkCost != 0L) {
                output.writeInt64(6, frameworkCost);
            }
            if (fetchDataCost != 0L) {
                output.writeInt64(7, fetchDataCost);
            }
            if (allVisibleCost != 0L) {
                output.writeInt64(8, allVisibleCost);
            }
            if (elementCount != 0L) {
                output.writeInt64(9, elementCount);
            }
            if (useCache != false) {
                output.writeBool(10, useCache);
            }
            if (mode != 0) {
                output.writeInt32(11, mode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, source);
            }
            // A true bool always takes one data byte, so its size is the tag size plus 1. Field
            // 2's tag fits in one byte, which gives 2.
            if (cold != false) {
                size += CodedOutputByteBufferNano.computeTagSize(2) + 1;
            }
            if (timeCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, timeCost);
            }
            if (!detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, detail);
            }
            if (!target.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, target);
            }
            if (frameworkCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, frameworkCost);
            }
            if (fetchDataCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, fetchDataCost);
            }
            if (allVisibleCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, allVisibleCost);
            }
            if (elementCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, elementCount);
            }
            // Tag 80 for field 10 is still below 128, so it fits in one byte and this also adds 2.
            if (useCache != false) {
                size += CodedOutputByteBufferNano.computeTagSize(10) + 1;
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, mode);
            }
            return size;
        }

        @Override
        public LaunchEvent mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 8 is field 1. A source value outside the seven Source codes, for example
                    // 9, is dropped and source keeps its previous value.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case Source.UNKNOWN_SOURCE:
                            case Source.LAUNCHER:
                            case Source.NOTIFICATION_BAR:
                            case Source.WEB_VIEW:
                            case Source.URI:
                            case Source.APP:
                            case Source.PUSH:
                                source = value;
                                break;
                        }
                        break;
                    }
                    // readBool treats any nonzero varint as true. A later occurrence of the field
                    // overwrites the earlier one.
                    case 16: {
                        cold = input.readBool();
                        break;
                    }
                    // Tags 24 and 48 to 72 are fields 3 and 6 to 9 as varints, each read as int64.
                    // Tags 34 and 42 are the two length-delimited strings.
                    case 24: {
                        timeCost = input.readInt64();
                        break;
                    }
                    case 34: {
                        detail = input.readString();
                        break;
                    }
                    case 42: {
                        target = input.readString();
                        break;
                    }
                    case 48: {
                        frameworkCost = input.readInt64();
                        break;
                    }
                    case 56: {
                        fetchDataCost = input.readInt64();
                        break;
                    }
                    case 64: {
                        allVisibleCost = input.readInt64();
                        break;
                    }
                    case 72: {
                        elementCount = input.readInt64();
                        break;
                    }
                    case 80: {
                        useCache = input.readBool();
                        break;
                    }
                    // Tag 88 is field 11. Only the four Mode codes are stored; any other value,
                    // for example 5, leaves mode unchanged.
                    case 88: {
                        int value = input.readInt32();
                        switch (value) {
                            case Mode.UNKNOWN_MODE:
                            case Mode.COLD:
                            case Mode.HOT:
                            case Mode.RESUME:
                                mode = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static LaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LaunchEvent(), data);
        }

        public static LaunchEvent parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new LaunchEvent().mergeFrom(input);
        }
    }

    /**
     * The stat package of one reported event: app usage (1), a Wi-Fi scan (2), a launch (3), an
     * exception (4) or a custom stat (5). Usually only one of them is set.
     */
    public final static class WifiStatEvent extends MessageNano {
        private static volatile WifiStatEvent[] _emptyArray;
        /**
         * The field numbers differ from StatPackage's. Here app usage is 1, Wi-Fi 2, launch 3 and
         * exception 4, while StatPackage has launch 1, app usage 2 and exception 3, so the two
         * encodings cannot be read as each other.
         */
        public AppUsageStatEvent appUsagePackage;
        public WifiInfoSet wifiInfoSet;
        public LaunchEvent launchEvent;
        public ExceptionEvent exceptionEvent;
        public CustomStatEvent customStatEvent;

        public static WifiStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WifiStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WifiStatEvent() {
            clear();
        }

        /**
         * Sets all five children to null. A cleared instance therefore writes none of its own
         * fields.
         */
        public final WifiStatEvent clear() {
            appUsagePackage = null;
            wifiInfoSet = null;
            launchEvent = null;
            exceptionEvent = null;
            customStatEvent = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each present child as a length-prefixed record under fields 1 to 5, in that
         * order. The prefixes come from the children's cached sizes, which computeSerializedSize
         * fills.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appUsagePackage != null) {
                output.writeMessage(1, this.appUsagePackage);
            }
            if (this.wifiInfoSet != null) {
                output.writeMessage(2, this.wifiInfoSet);
            }
            if (this.launchEvent != null) {
                output.writeMessage(3, this.launchEvent);
            }
            if (this.exceptionEvent != null) {
                output.writeMessage(4, this.exceptionEvent);
            }
            if (this.customStatEvent != null) {
                output.writeMessage(5, this.customStatEvent);
            }
            super.writeTo(output);
        }

        /**
         * Must check the same five references as writeTo. Each present child adds its tag, its
         * length varint and its own serialized size.
         */
        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appUsagePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.appUsagePackage);
            }
            if (this.wifiInfoSet != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.wifiInfoSet);
            }
            if (this.launchEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.launchEvent);
            }
            if (this.exceptionEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.exceptionEvent);
            }
            if (this.customStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.customStatEvent);
            }
            return size;
        }

        @Override
        public final WifiStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 to 42 are fields 1 to 5, all length-delimited. An existing child is
                    // reused, so repeated occurrences merge into one object.
                    case 10: {
                        if (this.appUsagePackage == null) {
                            this.appUsagePackage = new AppUsageStatEvent();
                        }
                        input.readMessage(this.appUsagePackage);
                        break;
                    }
                    case 18: {
                        if (this.wifiInfoSet == null) {
                            this.wifiInfoSet = new WifiInfoSet();
                        }
                        input.readMessage(this.wifiInfoSet);
                        break;
                    }
                    case 26: {
                        if (this.launchEvent == null) {
                            this.launchEvent = new LaunchEvent();
                        }
                        input.readMessage(this.launchEvent);
                        break;
                    }
                    case 34: {
                        if (this.exceptionEvent == null) {
                            this.exceptionEvent = new ExceptionEvent();
                        }
                        input.readMessage(this.exceptionEvent);
                        break;
                    }
                    case 42: {
                        if (this.customStatEvent == null) {
                            this.customStatEvent = new CustomStatEvent();
                        }
                        input.readMessage(this.customStatEvent);
                        break;
                    }
                    // Placing default last instead of first makes no difference to which case
                    // runs.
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
         * To parse from a CodedInputByteBufferNano, call mergeFrom on a new instance, as the
         * stream overloads of the earlier classes do.
         */
        public static WifiStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WifiStatEvent(), data);
        }
    }

    /**
     * An event the app names itself: a key with a text value, or with raw proto bytes.
     */
    public final static class CustomStatEvent extends MessageNano {
        private static volatile CustomStatEvent[] _emptyArray;
        /**
         * key, value and payload are independent. writeTo emits each one that is non-empty, so all
         * three may appear together.
         */
        public String key;
        public String value;
        public byte[] payload;

        public static CustomStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomStatEvent() {
            clear();
        }

        public final CustomStatEvent clear() {
            key = "";
            value = "";
            payload = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            // For a non-null array, the length test is equivalent to the Arrays.equals check used
            // in RawStatPackage.
            if (this.payload.length != 0) {
                output.writeBytes(3, this.payload);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            if (this.payload.length != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.payload);
            }
            return size;
        }

        @Override
        public final CustomStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1 to 3, all length-delimited. The last
                    // occurrence of each replaces any earlier one.
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                    case 26: {
                        this.payload = input.readBytes();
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

        public static CustomStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomStatEvent(), data);
        }
    }

    /**
     * Wraps a repeated list of WifiInfoEntry under field 1. Each entry is written as its own
     * tag-10 record, the usual protobuf encoding of a repeated message.
     */
    public final static class WifiInfoSet extends MessageNano {
        private static volatile WifiInfoSet[] _emptyArray;
        /**
         * Starts as the shared zero-length array from WifiInfoEntry.emptyArray(). mergeFrom always
         * allocates a new array before adding an entry, so the shared one is never written into.
         */
        public WifiInfoEntry[] entries;

        public static WifiInfoSet[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WifiInfoSet[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WifiInfoSet() {
            clear();
        }

        public final WifiInfoSet clear() {
            entries = WifiInfoEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null elements are skipped here and in computeSerializedSize alike, so the two passes
            // agree. Entry order on the wire follows array order.
            for (WifiInfoEntry element : this.entries) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (WifiInfoEntry element : this.entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return size;
        }

        @Override
        public final WifiInfoSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each occurrence copies the array into one a slot longer and parses the entry
                    // into the new last slot. For example, three entries produce arrays of length
                    // 1, 2 and 3 in turn, and input order is kept.
                    case 10: {
                        int length = this.entries.length;
                        WifiInfoEntry[] grown = new WifiInfoEntry[length + 1];
                        System.arraycopy(this.entries, 0, grown, 0, length);
                        grown[length] = new WifiInfoEntry();
                        // The new entry is parsed before the grown array is assigned. If
                        // readMessage throws, entries still holds the previous array.
                        input.readMessage(grown[length]);
                        this.entries = grown;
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

        public static WifiInfoSet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WifiInfoSet(), data);
        }
    }

    /**
     * One access point of a scan; connected marks the one the device is on.
     */
    public final static class WifiInfoEntry extends MessageNano {
        private static volatile WifiInfoEntry[] _emptyArray;
        /**
         * bssid, ssid and capabilities are non-null strings after clear(); the empty string counts
         * as absent.
         */
        public String bssid;
        public String ssid;
        public String capabilities;
        public int frequency;
        /**
         * Zero is the only value omitted on write, so a level of 0 cannot be told apart from an
         * unset one.
         */
        public int level;
        public boolean connected;
        public long timestamp;

        public static WifiInfoEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WifiInfoEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WifiInfoEntry() {
            clear();
        }

        public final WifiInfoEntry clear() {
            bssid = "";
            ssid = "";
            capabilities = "";
            frequency = 0;
            level = 0;
            connected = false;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.bssid.equals("")) {
                output.writeString(1, this.bssid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            if (!this.capabilities.equals("")) {
                output.writeString(3, this.capabilities);
            }
            if (this.frequency != 0) {
                output.writeInt32(4, this.frequency);
            }
            // A negative level is written as a sign-extended int32 varint of ten data bytes. With
            // the tag, -60 therefore costs 11 bytes while 60 costs 2.
            if (this.level != 0) {
                output.writeInt32(5, this.level);
            }
            // Only true is written. false is the default and produces no bytes.
            if (this.connected) {
                output.writeBool(6, this.connected);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(7, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.bssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.bssid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
            }
            if (!this.capabilities.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.capabilities);
            }
            if (this.frequency != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.frequency);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
            }
            // computeBoolSize counts the tag plus one data byte, so a true connected adds 2.
            if (this.connected) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.connected);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
            }
            return size;
        }

        @Override
        public final WifiInfoEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are the three strings (fields 1 to 3). Tags 32 to 56 are
                    // fields 4 to 7 as varints, with timestamp read as int64.
                    case 10: {
                        this.bssid = input.readString();
                        break;
                    }
                    case 18: {
                        this.ssid = input.readString();
                        break;
                    }
                    case 26: {
                        this.capabilities = input.readString();
                        break;
                    }
                    case 32: {
                        this.frequency = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.level = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.connected = input.readBool();
                        break;
                    }
                    case 56: {
                        this.timestamp = input.readInt64();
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

        public static WifiInfoEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WifiInfoEntry(), data);
        }
    }

    /**
     * The cells the phone sees: the serving one (connected) and its neighbours.
     */
    public final static class BaseStationStatEvent extends MessageNano {
        private static volatile BaseStationStatEvent[] _emptyArray;
        /**
         * Repeated field 1. Like WifiInfoSet.entries, it starts as the shared empty array and is
         * replaced, never written into, when cells are read.
         */
        public BaseStationPackage[] baseStation;

        public static BaseStationStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BaseStationStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BaseStationStatEvent() {
            clear();
        }

        /**
         * Resets the list to the shared empty array from BaseStationPackage.emptyArray(), so a
         * cleared instance writes no cells.
         */
        public final BaseStationStatEvent clear() {
            baseStation = BaseStationPackage.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null cell becomes its own tag-10 record; null slots are skipped here and in
            // the size pass.
            for (BaseStationPackage element : this.baseStation) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (BaseStationPackage element : this.baseStation) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return size;
        }

        @Override
        public final BaseStationStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The array grows by one slot per record. For example, two cells on the
                        // wire give arrays of length 1 and then 2, with the cells in input order.
                        int length = this.baseStation.length;
                        BaseStationPackage[] grown = new BaseStationPackage[length + 1];
                        System.arraycopy(this.baseStation, 0, grown, 0, length);
                        grown[length] = new BaseStationPackage();
                        input.readMessage(grown[length]);
                        this.baseStation = grown;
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

        public static BaseStationStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BaseStationStatEvent(), data);
        }
    }

    /**
     * One cell with four int32 identifiers, a connected flag and a signal strength under fields 1
     * to 6, all varints (tags 8, 16, 24, 32, 40, 48).
     */
    public final static class BaseStationPackage extends MessageNano {
        private static volatile BaseStationPackage[] _emptyArray;
        public int cellId;
        public int locationAreaCode;
        public int mobileCountryCode;
        public int mobileNetworkCode;
        public boolean connected;
        /**
         * Zero is the default and is not written. A negative value costs ten varint bytes plus the
         * tag.
         */
        public int signalStrength;

        public static BaseStationPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BaseStationPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BaseStationPackage() {
            clear();
        }

        public final BaseStationPackage clear() {
            cellId = 0;
            locationAreaCode = 0;
            mobileCountryCode = 0;
            mobileNetworkCode = 0;
            connected = false;
            signalStrength = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cellId != 0) {
                output.writeInt32(1, this.cellId);
            }
            if (this.locationAreaCode != 0) {
                output.writeInt32(2, this.locationAreaCode);
            }
            if (this.mobileCountryCode != 0) {
                output.writeInt32(3, this.mobileCountryCode);
            }
            if (this.mobileNetworkCode != 0) {
                output.writeInt32(4, this.mobileNetworkCode);
            }
            if (this.connected) {
                output.writeBool(5, this.connected);
            }
            // Written as int32, so a negative strength, for example -90, adds 11 bytes where 90
            // would add 2.
            if (this.signalStrength != 0) {
                output.writeInt32(6, this.signalStrength);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cellId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.cellId);
            }
            if (this.locationAreaCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.locationAreaCode);
            }
            if (this.mobileCountryCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mobileCountryCode);
            }
            if (this.mobileNetworkCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.mobileNetworkCode);
            }
            // A true connected adds its tag byte plus one data byte; false adds nothing.
            if (this.connected) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.connected);
            }
            if (this.signalStrength != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.signalStrength);
            }
            return size;
        }

        @Override
        public final BaseStationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each varint field is read as int32, and a later occurrence overwrites an
                    // earlier one. readBool for tag 40 treats any nonzero value as true.
                    case 8: {
                        this.cellId = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.locationAreaCode = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.mobileCountryCode = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.mobileNetworkCode = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.connected = input.readBool();
                        break;
                    }
                    case 48: {
                        this.signalStrength = input.readInt32();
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

        public static BaseStationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BaseStationPackage(), data);
        }
    }
}
