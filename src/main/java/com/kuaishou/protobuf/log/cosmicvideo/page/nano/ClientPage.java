/*
 * Holds one page code as a one-field protocol buffer message. writeTo produces the bytes and
 * computeSerializedSize counts the same bytes. mergeFrom, reached from both parseFrom methods,
 * reads them back. The PageType constants define the values that mergeFrom keeps.
 */
package com.kuaishou.protobuf.log.cosmicvideo.page.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ClientPage {
  final class UrlPage extends MessageNano {
    private static volatile UrlPage[] _emptyArray;
    public int page;

    public static UrlPage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UrlPage[0];
          }
        }
      }
      return _emptyArray;
    }

    public UrlPage() {
      clear();
    }

    /**
     * Runs from the constructor, so a new UrlPage starts at page 0 with its size cache marked
     * stale by the -1.
     */
    public final UrlPage clear() {
      page = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.page != 0) {
        output.writeInt32(1, this.page);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Counts only what writeTo writes: page 0 adds nothing, and page 11 adds 2 bytes, one for
      // tag 8 and one for the varint.
      int size = super.computeSerializedSize();
      if (this.page != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.page);
      }
      return size;
    }

    @Override
    public final UrlPage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            int value = input.readInt32();
            // Keeps values 0 to 11, the PageType range. Any other number, say 12, is consumed and
            // ignored: the default branch's continue restarts the read loop with page unchanged. A
            // PageType constant added past 11 needs a matching case here.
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
                this.page = value;
                break;
              default:
                continue;
            }
            continue;
          }
          // Any other tag goes to parseUnknownField. A false result ends the merge with the fields read so far.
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
     * Merges the whole array into a fresh UrlPage; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static UrlPage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UrlPage(), data);
    }

    public static UrlPage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UrlPage().mergeFrom(input);
    }

    /**
     * Compile-time constants for the page field, with 0 as the default that writeTo leaves out.
     * SOURCE retention keeps the annotation itself out of the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
      int UNKNOWN_PAGE = 0;
      /**
       * 热度页
       */
      int HOT = 1;
      /**
       * 推荐页
       */
      int HOME = 2;
      /**
       * 短视频播放页
       */
      int STORY_PLAY = 3;
      /**
       * 用户设置页
       */
      int SETTINGS = 4;
      /**
       * 登陆首页
       */
      int LOGIN_HOME = 5;
      /**
       * 注册/登陆验证页
       */
      int SIGNUP_VERIFICATION = 6;
      /**
       * 点赞列表
       */
      int LIKE = 7;
      /**
       * 故事在H5的分享页
       */
      int STORY_SHARE_H5 = 8;
      /**
       * 故事在APP内的分享页
       */
      int STORY_SHARE = 9;
      /**
       * cosmic的资料页
       */
      int PROFILE = 10;
      /**
       * 用户个人H5主页
       */
      int PROFILE_H5 = 11;
    }

  }
}
