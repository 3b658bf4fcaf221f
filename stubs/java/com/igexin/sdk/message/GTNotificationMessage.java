/* Stand-in for the Getui push SDK (com.igexin.sdk), written from the app's own calls: no push service is reached, so nothing is ever delivered; the app's services and callbacks stay joined. */
package com.igexin.sdk.message;

/** A notification shown by the push service: its title and content. */
public class GTNotificationMessage {
    private String title;
    private String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
