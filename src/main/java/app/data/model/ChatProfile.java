/*
 * A Parse object whose accessors read and write fields by name: owner, fromUser, toUser, senderId,
 * senderName, text, type, read and an image file. isImage is derived from type, and isDownloaded
 * from the image file.
 */
package app.data.model;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * A single message of a chat: text or an image, from one user to another.
 */
@ParseClassName("ChatProfile")
public class ChatProfile extends ParseObject {

    public UserProfile getOwner() {
        return (UserProfile) getParseUser("owner");
    }

    public UserProfile getFromUser() {
        return (UserProfile) getParseUser("fromUser");
    }

    public UserProfile getToUser() {
        return (UserProfile) getParseUser("toUser");
    }

    public String getSenderId() {
        String senderId = getString("senderId");
        // A missing senderId becomes an empty string, so callers can call equals on the result
        // without a null check.
        return senderId != null ? senderId : "";
    }

    public String getSenderName() {
        return getString("senderName");
    }

    public String getText() {
        return getString("text");
    }

    public String getType() {
        return getString("type");
    }

    public boolean isRead() {
        // getBoolean gives false for an absent field, so a message never marked counts as unread.
        return getBoolean("read");
    }

    public void setRead(boolean read) {
        put("read", read);
    }

    public boolean isImage() {
        // Compared exactly with IMAGE, letter case included. A null type gives false.
        return "IMAGE".equals(getType());
    }

    /** Whether the image file is already on this device. */
    public boolean isDownloaded() {
        ParseFile file = getParseFile("image");
        // True only when an image file exists and its bytes are already held locally. A message
        // with no image gives false.
        return file != null && file.isDataAvailable();
    }
}
