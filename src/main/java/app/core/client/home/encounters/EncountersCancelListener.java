package app.core.client.home.encounters;

import android.view.View;

import app.encounters.ui.EncountersFragment;

/** Closes the encounters filter sheet. */
public final class EncountersCancelListener implements View.OnClickListener {
    public final EncountersFragment fragment;

    public EncountersCancelListener(EncountersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
    }
}
