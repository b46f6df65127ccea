/*
 * Holds one client action code as a one-field protocol buffer message and moves it to and from the
 * wire format. writeTo emits the bytes and computeSerializedSize counts exactly the same bytes.
 * mergeFrom reads them back and is reached from both parseFrom methods. The ActionType constants
 * set the range of values that mergeFrom keeps for the action field.
 */
package com.kuaishou.protobuf.log.cosmicvideo.element.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ClientElement {
  final class ElementAction extends MessageNano {
    private static volatile ElementAction[] _emptyArray;
    public int action;

    /**
     * Double-checked locking: the unlocked read skips the lock once the array exists, and the
     * second check under the lock stops two threads from each creating one. The volatile field
     * makes the finished array visible to other threads. Every call after the first returns the
     * same instance, which is harmless because a zero-length array has no slots to change.
     */
    public static ElementAction[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ElementAction[0];
          }
        }
      }
      return _emptyArray;
    }

    public ElementAction() {
      clear();
    }

    public final ElementAction clear() {
      action = 0;
      // -1 marks the cached byte count as stale, so the next size request recomputes it instead of
      // reusing a count from before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.action != 0) {
        output.writeInt32(1, this.action);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Must test the same condition as writeTo, because the count sizes the output and the two
      // must agree. For action 5 the field adds 2 bytes: one for tag 8 and one for the varint 5.
      int size = super.computeSerializedSize();
      if (this.action != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
      }
      return size;
    }

    @Override
    public final ElementAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag packs the field number and wire type as (field << 3) | type, so 8 is field 1 as a
        // varint. readTag gives 0 at the end of the input, which ends the loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            int value = input.readInt32();
            // Only values 0 to 27, the ActionType range, are stored. A value such as 30 or -1
            // falls to default, whose continue restarts the read loop, so the number is consumed
            // and action keeps its earlier value. A new ActionType constant needs its own case
            // here or it is dropped on read.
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
              case 23:
              case 24:
              case 25:
              case 26:
              case 27:
                this.action = value;
                break;
              default:
                continue;
            }
            continue;
          }
          // Any other tag goes to parseUnknownField. A false result ends the merge and keeps what was read so
          // far.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    public static ElementAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ElementAction(), data);
    }

    public static ElementAction parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ElementAction().mergeFrom(input);
    }

    /**
     * SOURCE retention keeps the annotation out of the class file. The int constants stay usable
     * as plain compile-time values for the action field.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
      int UNKNOWN_ACTION = 0;
      /**
       * 拉取新获得的消息
       */
      int LOAD_STORY = 1;
      /**
       * 用户播放短视频故事时
       */
      int PLAY_STORY = 2;
      /**
       * 用户在点击加载更多故事按钮时
       */
      int LOAD_MORE = 3;
      /**
       * 进入用户设置
       */
      int ENTER_SETTINGS = 4;
      /**
       * 对短视频故事点赞
       */
      int LIKE_STORY = 5;
      /**
       * 查看自己点过的赞
       */
      int ENTER_LIKED_LIST = 6;
      /**
       * 用户点击登录时
       */
      int CLICK_LOGIN = 7;
      /**
       * 用户输入手机号
       */
      int INPUT_PHONE_NUMBER = 8;
      /**
       * 点击绑定时
       */
      int CLICK_BIND = 9;
      /**
       * 点击获得获得验证码时
       */
      int GET_SMS_AUTHENTICATION_CODE = 10;
      /**
       * 重新获得验证码
       */
      int REGAIN_SMS_AUTHENTICATION_CODE = 11;
      /**
       * 用户在快手内部播放故事时
       */
      int PLAY_STORY_IN_APP = 12;
      /**
       * 分享短视频故事
       */
      int SHARE_STORY = 13;
      /**
       * 展示短视频故事
       */
      int SHOW_STORY = 14;
      /**
       * 取消对作者的点赞
       */
      int CANCEL_LIKE_AUTHOR = 15;
      /**
       * 点击作者的点赞列表
       */
      int CLICK_AUTHOR_LIST = 16;
      /**
       * 点击头像
       */
      int CLICK_HEAD = 17;
      /**
       * 点击昵称
       */
      int CLICK_NICKNAME = 18;
      /**
       * 拖拽进度条
       */
      int DRAG_SEEK_BAR = 19;
      /**
       * 为作者点赞
       */
      int LIKE_AUTHOR = 20;
      /**
       * 暂停进度条
       */
      int PAUSE_SEEK_BAR = 21;
      /**
       * 唤醒进度条
       */
      int REGAIN_SEEK_BAR = 22;
      /**
       * 分享作者的主页
       */
      int SHARE_PROFILE = 23;
      /**
       * tab切换
       */
      int SWITCH_TAB = 24;
      /**
       * tab停留时长
       */
      int TAB_STAY_LENGTH = 25;
      /**
       * 展示头像、头像作者昵称、头像作者签名
       */
      int SHOW_AUTHOR = 26;
      /**
       * 展示进度条
       */
      int SHOW_SEEK_BAR = 27;
    }

  }
}
