/*
 * Click handler that closes the country picker by finishing its activity; no result is set here.
 */
package auth.callbacks;

import android.view.View;

import com.galtevio.fameapp.auth.CountryActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final CountryActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public FinishClickListener(CountryActivity countryActivity) {
        this.activity = countryActivity;
    }
}
