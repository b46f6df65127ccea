/*
 * Item context carrying the message that MessageBinder exposes under "message".
 */
package com.kwai.dracarys.message.inbox;

import com.velbeno.gifshow.recycler.PresenterViewHolder;

public class MessageModel extends PresenterViewHolder.ItemContext {
    public MessageItem message;
}
