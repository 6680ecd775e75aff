/*
 * Runs after a like is saved. On success it notifies the matched user with a crush or liked-you
 * notification, chosen by the fragment's sendingCrush flag, then shows the like-saved dialog. A
 * crush paid for by an ad also updates the current user's daily ad-crush counter and saves the
 * user, with FragmentSaveCallback reporting errors. A save error does nothing here.
 */
package app.encounters.ui;

import android.text.format.DateUtils;

import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.Date;

import app.data.model.UserProfile;
import app.utils.DialogUtils;
import notifications.NotificationSender;

public final class CrushSaveCallback implements SaveCallback {
    public final EncountersFragment fragment;
    public final UserProfile match;

    public CrushSaveCallback(EncountersFragment encountersFragment, UserProfile userProfile) {
        fragment = encountersFragment;
        match = userProfile;
    }

    @Override
    public final void done(ParseException error) {
        if (error == null) {
            if (this.fragment.sendingCrush) {
                NotificationSender.send(this.fragment.currentUser, this.match, "CRUSH", null);
                if (this.fragment.crushFromAd) {
                    // The ad crush counter starts again on a new day.
                    if (this.fragment.currentUser.getCrushAdsDate() != null
                            && DateUtils.isToday(this.fragment.currentUser.getCrushAdsDate().getTime())) {
                        // Example: a second ad crush on the same day raises the counter from 1 to
                        // 2.
                        this.fragment.currentUser.increment("crush_ads_counter", 1);
                    } else {
                        // A null date, or one from an earlier day, restarts the count at 1 with
                        // today's date.
                        this.fragment.currentUser.put("crush_ads_date", new Date());
                        this.fragment.currentUser.put("crush_ads_counter", 1);
                    }
                    this.fragment.currentUser.saveInBackground(new FragmentSaveCallback(this.fragment));
                }
            } else {
                NotificationSender.send(this.fragment.currentUser, this.match, "LIKED_YOU", null);
            }
            DialogUtils.onLikeSaved(this.match, this.fragment.getActivity());
        }
    }
}
