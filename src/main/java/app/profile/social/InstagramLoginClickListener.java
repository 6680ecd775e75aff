/*
 * Click handler that starts Instagram login. It stores a new Session, holding the requested scopes
 * and an InstagramAuthListener, in the shared SessionHolder, then launches InstagramAuthActivity.
 * The session is set before the activity starts, so it is already in the holder when that activity
 * runs.
 */
package app.profile.social;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galtevio.fameapp.app.Application;
import com.galtevio.fameapp.modules.instagram.InstagramAuthActivity;

import app.instagram.auth.Session;
import app.instagram.auth.SessionHolder;

import java.util.ArrayList;

public final class InstagramLoginClickListener implements View.OnClickListener {
    public final InstagramFragment instagramFragment;

    public InstagramLoginClickListener(final InstagramFragment instagramFragment) {
        this.instagramFragment = instagramFragment;
    }

    @Override
    public void onClick(final View v) {
        final ArrayList<String> permissions = new ArrayList<>();
        permissions.add("user_profile");
        permissions.add("user_media");
        final InstagramAuthListener listener = new InstagramAuthListener(this.instagramFragment);
        // Replaces any session left from an earlier attempt.
        SessionHolder.INSTANCE.session = new Session(permissions, listener);
        final Context context = Application.getContext();
        final Intent activityIntent = new Intent(context, InstagramAuthActivity.class);
        // The application context is not an Activity, and starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);
    }
}
