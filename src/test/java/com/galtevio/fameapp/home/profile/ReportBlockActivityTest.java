/*
 * Robolectric tests that drive the report-and-block screen through clicks and then check what the
 * backend holds. A chosen reason saves exactly one report, and a repeat report adds none. Blocking
 * puts the reported user in blockedUsers without a report, and submitting with neither choice
 * leaves the screen open. Each test signs up the reported user first and the acting user second,
 * then opens the screen with the reported id as its "userId" extra. Each waits for the screen to
 * finish or its loading dialog to close before it queries the backend.
 */
package com.galtevio.fameapp.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.data.model.UserProfile;
import app.data.parse.ProfileReport;

@RunWith(RobolectricTestRunner.class)
public class ReportBlockActivityTest {

    /**
     * setup() runs create, start and resume, so the screen's views and click listeners exist
     * before any performClick.
     */
    private static ReportBlockActivity open(String reportedId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportBlockActivity.class)
                .putExtra("userId", reportedId);
        return Robolectric.buildActivity(ReportBlockActivity.class, intent).setup().get();
    }

    /**
     * Both pointers must match; the reported side is an id-only pointer from createWithoutData, so
     * that user is not fetched. find() blocks the calling thread until the query returns.
     */
    private static List<ProfileReport> reports(UserProfile from, String toId) throws Exception {
        return new ParseQuery<>(ProfileReport.class)
                .whereEqualTo("from_author", from)
                .whereEqualTo("to_author", ParseObject.createWithoutData(UserProfile.class, toId))
                .find();
    }

    private static String otherUser() throws Exception {
        return Backend.signUp("reported", "pw").getObjectId();
    }

    @Test
    public void reportIsSavedOnceWithItsReason() throws Exception {
        String reported = otherUser();
        UserProfile me = Backend.signUp("reporter", "pw");
        ReportBlockActivity activity = open(reported);
        activity.findViewById(R.id.reason_spam).performClick();
        activity.findViewById(R.id.report_submit).performClick();
        // The report is saved asynchronously, and the screen finishing is the only signal the test
        // waits on before it queries.
        Backend.waitFor("report sent", activity::isFinishing);
        List<ProfileReport> saved = reports(me, reported);
        assertEquals(1, saved.size());
        assertEquals("SPAM", saved.get(0).getString("reason"));

        // A second report of the same user finds the first one and adds none.
        ReportBlockActivity again = open(reported);
        again.findViewById(R.id.reason_scam).performClick();
        again.findViewById(R.id.report_submit).performClick();
        // On a repeat report the screen is expected to stay open, so the test waits for its
        // loading dialog instead; the count staying at 1 shows no second report, whatever reason
        // was picked.
        Backend.waitFor("look-up done", () -> loadingGone(again));
        assertFalse(again.isFinishing());
        assertEquals(1, reports(me, reported).size());
    }

    private static boolean loadingGone(ReportBlockActivity activity) {
        // getLatestDialog gives null when no dialog has been shown yet, which this check counts as
        // loading done.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest == null || !latest.isShowing();
    }

    @Test
    public void blockOnlyAddsToBlockedUsersWithoutAReport() throws Exception {
        String reported = otherUser();
        UserProfile me = Backend.signUp("blocker", "pw");
        ReportBlockActivity activity = open(reported);
        activity.findViewById(R.id.block_row).performClick();
        assertTrue(activity.blockCheckBox.isChecked());
        activity.findViewById(R.id.report_submit).performClick();
        Backend.waitFor("blocked", activity::isFinishing);
        ParseUser fresh = ParseQuery.getQuery(ParseUser.class).get(me.getObjectId());
        assertEquals(reported, ((ParseObject) fresh.getList("blockedUsers").get(0)).getObjectId());
        assertTrue(reports(me, reported).isEmpty());
    }

    @Test
    public void neitherReasonNorBlockAsksForAChoice() throws Exception {
        String reported = otherUser();
        UserProfile me = Backend.signUp("undecided", "pw");
        ReportBlockActivity activity = open(reported);
        activity.findViewById(R.id.block_row).performClick();
        // Two taps turn the block on and back off, so the submit runs with no reason picked and no
        // block.
        activity.findViewById(R.id.block_row).performClick();
        assertFalse(activity.blockCheckBox.isChecked());
        activity.findViewById(R.id.report_submit).performClick();
        // Idling the main looper runs every task already posted, so anything the submit queued has
        // run before the asserts; the test expects that to include no save and no finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // "no_report" is the value the test expects reportReason to keep when no reason was
        // tapped.
        assertEquals("no_report", activity.reportReason);
        assertTrue(reports(me, reported).isEmpty());
    }
}
