package com.kwai.dracarys.message.inbox;

import com.velbeno.gifshow.recycler.context.RecyclerContext;

public class MessageModel extends RecyclerContext {
    public MessageItem message;
}
