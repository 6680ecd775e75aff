/*
 * Runs the application's session timer task once by hand for a freshly signed-up user. It then
 * checks on the server that the task stored a last-seen date no earlier than the test's start, and
 * the age computed from the birthday.
 */
package com.galtevio.fameapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtevio.fameapp.Backend;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void sessionTimerSavesLastSeenAndAge() throws Exception {
        Application application = (Application) RuntimeEnvironment.getApplication();
        UserProfile user = Backend.signUp("lastseen", "secret");
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        // Going one day past thirty years means this year's birthday has already passed, so the
        // age is 30 on whatever day the test runs.
        birthday.add(Calendar.DAY_OF_YEAR, -1);
        user.put("birthday", birthday.getTime());
        user.save();
        // Taken a second before the run, to leave a second of slack in the comparison below.
        Date start = new Date(System.currentTimeMillis() - 1000);

        new Application.SessionTimerTask(application).run();

        // A one-element array lets the lambda hand the fetched user out; lookup errors count as
        // not yet saved.
        UserProfile[] saved = new UserProfile[1];
        Backend.waitFor("the last-seen date on the server", () -> {
            try {
                saved[0] = ParseQuery.getQuery(UserProfile.class).get(user.getObjectId());
                return saved[0].getDate("lastSeen") != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(!saved[0].getDate("lastSeen").before(start));
        assertEquals(30, saved[0].getInt("age"));
    }
}
