/* Stand-in for the Getui push SDK (com.igexin.sdk), written from the app's own calls: no push service is reached, so nothing is ever delivered; the app's services and callbacks stay joined. */
package com.igexin.sdk.message;

/** A pass-through message: ids plus the payload bytes. */
public class GTTransmitMessage {
    private String taskId;
    private String messageId;
    private String payloadId;
    private String clientId;
    private String appid;
    private byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String payloadId, String clientId,
                             String appid, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payloadId = payloadId;
        this.clientId = clientId;
        this.appid = appid;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppid() {
        return appid;
    }

    public byte[] getPayload() {
        return payload;
    }
}
