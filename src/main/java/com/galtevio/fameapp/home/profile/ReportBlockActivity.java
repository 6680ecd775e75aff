/*
 * Lets the user pick a reason for reporting another user and a block option, and can block that
 * user by saving the current profile. The reported user is a reference built from the "userId"
 * extra without fetching its data. Each reason row gets its own listener and the block row a
 * toggle listener. These listeners and the submit listener are given this activity, so its public
 * fields and the methods selectReason and blockUser are open to them. selectReason keeps
 * reportReason and the checked radio button in step.
 */
package com.galtevio.fameapp.home.profile;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.parse.ParseObject;

import app.data.model.UserProfile;
import app.profile.listeners.InappropriateReportListener;
import app.profile.listeners.NoReportListener;
import app.profile.listeners.ReportSubmitListener;
import app.profile.listeners.ReportToggleListener;
import app.profile.listeners.ScamReportListener;
import app.profile.listeners.SpamReportListener;
import app.profile.listeners.StolenPhotosReportListener;
import app.utils.AppUtils;

/**
 * Reports the user whose id comes as the "userId" extra, blocks him, or both.
 */
public class ReportBlockActivity extends AppCompatActivity {
    public UserProfile currentUser;
    public UserProfile reportedUser;
    /**
     * Starts as "no_report", which matches no case in selectReason, so the call at the end of
     * onCreate checks the no-reason button.
     */
    public String reportReason = "no_report";
    public CheckBox blockCheckBox;
    public boolean blockChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_block);
        currentUser = UserProfile.getCurrentUser();
        // Creates an object with only the id set; storing it in blockedUsers needs nothing more
        // than that reference.
        reportedUser = ParseObject.createWithoutData(UserProfile.class, getIntent().getStringExtra("userId"));
        blockCheckBox = findViewById(R.id.block_check);
        findViewById(R.id.report_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.reason_inappropriate).setOnClickListener(new InappropriateReportListener(this));
        findViewById(R.id.reason_scam).setOnClickListener(new ScamReportListener(this));
        findViewById(R.id.reason_spam).setOnClickListener(new SpamReportListener(this));
        findViewById(R.id.reason_stolen_photos).setOnClickListener(new StolenPhotosReportListener(this));
        findViewById(R.id.reason_none).setOnClickListener(new NoReportListener(this));
        findViewById(R.id.block_row).setOnClickListener(new ReportToggleListener(this));
        findViewById(R.id.report_submit).setOnClickListener(new ReportSubmitListener(this));
        selectReason(reportReason);
    }

    /** Keeps the reason and checks its button. */
    public void selectReason(String reason) {
        reportReason = reason;
        int id;
        // Any reason not listed, including "no_report", falls to the default and checks the
        // no-reason button, while the string itself is still stored unchanged in reportReason.
        // reason must not be null, since a switch on a null String throws.
        switch (reason) {
            case "INAPPROPRIATE_CONTENT":
                id = R.id.reason_inappropriate;
                break;
            case "SCAM":
                id = R.id.reason_scam;
                break;
            case "SPAM":
                id = R.id.reason_spam;
                break;
            case "STOLEN_PHOTOS":
                id = R.id.reason_stolen_photos;
                break;
            default:
                id = R.id.reason_none;
                break;
        }
        ((RadioButton) findViewById(id)).setChecked(true);
    }

    /** Adds the reported user to the current user's blockedUsers, then closes. */
    public void blockUser() {
        // The loading indicator is hidden again in the save callback, on success and on failure.
        AppUtils.showLoading(this, false);
        // addUnique leaves the list unchanged when this user is already in it, so blocking twice
        // adds no duplicate.
        currentUser.addUnique("blockedUsers", reportedUser);
        currentUser.saveInBackground(e -> {
            AppUtils.hideLoading(this);
            // The screen closes only when the save succeeded; on failure it stays open and shows
            // an error message.
            if (e == null) {
                AppUtils.showMessage(this, getString(R.string.user_blocked), false);
                finish();
            } else {
                AppUtils.showMessage(this, getString(R.string.error_ocurred), true);
            }
        });
    }
}
