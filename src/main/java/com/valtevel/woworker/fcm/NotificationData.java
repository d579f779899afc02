/*
 * Holds the fields of one received message. showNotification creates it, Gson saves it in the
 * pending list, and ResponseParser.parseFcmMessages reads it back before the stack is re-posted.
 */
package com.valtevel.woworker.fcm;

public class NotificationData {

    private String key;
    private String title;
    private String message;
    private String id;
    private String url;
    private final String userId;
    /**
     * The 0 or 1 value from onMessageReceived (1 only for key 8). When it is 1, buildPendingIntent
     * adds the flag extra.
     */
    private int flag;
    private String type;
    private String extra;

    /**
     * Every field is set only here, since the class has no setters.
     */
    public NotificationData(String key, String title, String message, String id, String url, String userId, String role, int flag, String type, String extra) {
        this.key = key;
        this.title = title;
        this.message = message;
        this.id = id;
        this.url = url;
        this.userId = userId;
        this.flag = flag;
        this.type = type;
        this.extra = extra;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getFlag() {
        return flag;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
