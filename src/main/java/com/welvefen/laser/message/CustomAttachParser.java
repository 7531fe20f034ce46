package com.welvefen.laser.message;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器: keeps the attachment's JSON, which the attachment gives back.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(final String json) {
        return new MsgAttachment() {
            @Override
            public String toJson(boolean send) {
                return json;
            }
        };
    }
}
