package com.solrabex.cn;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Answers a Flutter reply with data. Flutter throws on a second reply to one message, and some
 * BraceletClass paths answer twice, so that failure is logged instead of thrown.
 */
public class TryReply {
    public TryReply(Object data, BasicMessageChannel.Reply<Object> reply) {
        try {
            reply.reply(data);
        } catch (Exception e) {
            Log.d("TryReply", "回复失败: " + e.getMessage());
        }
    }
}
