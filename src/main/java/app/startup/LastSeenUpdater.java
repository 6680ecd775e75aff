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
        Application.SessionTimerTask timerTask = this.timerTask;
        UserProfile userProfile = this.user;
        Application application = timerTask.application;
        if (userProfile != null) {
            userProfile.setLastSeen(Calendar.getInstance().getTime());
            if (userProfile.getBirthday() != null) {
                userProfile.setAge(AppUtils.calculateAge(userProfile.getBirthday()));
            }
            userProfile.saveInBackground(SaveErrorLogger.instance);
            application.getUserSession().setUserId(String.valueOf(userProfile.getUid()));
        }
    }

    public LastSeenUpdater(Application.SessionTimerTask sessionTimerTask, UserProfile userProfile) {
        this.timerTask = sessionTimerTask;
        this.user = userProfile;
    }
}
