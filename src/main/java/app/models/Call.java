package app.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import app.data.model.UserProfile;

/**
 * A voice ("112") or video ("113") call from one user to another on a channel; the conversation
 * row points at the last one ("call").
 */
@ParseClassName("Call")
public class Call extends ParseObject {
    public static final String VOICE = "112";
    public static final String VIDEO = "113";

    public static Call create(UserProfile from, UserProfile to, String type, String channel) {
        Call call = new Call();
        call.put("fromUser", from);
        call.put("toUser", to);
        call.put("type", type);
        call.put("channel", channel);
        call.put("answered", false);
        call.put("duration", "00:00");
        return call;
    }

    public String getChannel() {
        return getString("channel");
    }

    public boolean isVoice() {
        return VOICE.equals(getString("type"));
    }

    public boolean isAnswered() {
        return getBoolean("answered");
    }

    public void setAnswered(boolean answered) {
        put("answered", answered);
    }

    /** How long the call lasted, as mm:ss. */
    public String getDuration() {
        String duration = getString("duration");
        return duration != null ? duration : "00:00";
    }

    public void setDuration(long seconds) {
        put("duration", String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
