/*
 * Runs for a session timer task, and does nothing when the user is null. For a user it stamps the
 * current time as last seen and recomputes age only when a birthday is set. It then starts a
 * background save whose errors are logged, and records the user's uid in the application's user
 * session.
 */
package app.startup;

import com.galtevio.fameapp.app.Application;

import app.data.model.UserProfile;
import app.utils.AppUtils;

import java.util.Calendar;

public final class LastSeenUpdater implements Runnable {
    public final Application.SessionTimerTask timerTask;
    public final UserProfile user;

    @Override
    public final void run() {
        Application application = timerTask.application;
        if (user != null) {
            user.setLastSeen(Calendar.getInstance().getTime());
            if (user.getBirthday() != null) {
                user.setAge(AppUtils.calculateAge(user.getBirthday()));
            }
            user.saveInBackground(SaveErrorLogger.instance);
            application.getUserSession().setUserId(String.valueOf(user.getUid()));
        }
    }

    public LastSeenUpdater(Application.SessionTimerTask sessionTimerTask, UserProfile user) {
        this.timerTask = sessionTimerTask;
        this.user = user;
    }
}
