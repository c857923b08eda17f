/*
 * Holds one notification row as it is read from or written back to MyNotificationDataBase.
 */
package vwi.phonepaymoney.com.activity;

/**
 * One stored notification: its id, message and whether it was read.
 */
public class Notification {

    private String id;
    private String message;
    /**
     * Mirrors the table's is_read column, where 1 means read and 0 means unread.
     */
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
