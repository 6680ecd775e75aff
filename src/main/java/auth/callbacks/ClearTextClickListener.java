/*
 * Click handler for the country search's clear control: it empties the search input and redraws
 * the list through AppUtils.showCountries from the activity's countries and countryList.
 */
package auth.callbacks;

import android.view.View;

import com.galtevio.fameapp.auth.CountryActivity;

import app.utils.AppUtils;

public final class ClearTextClickListener implements View.OnClickListener {
    public final CountryActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.searchInput.getText() != null) {
            activity.searchInput.setText("");
            AppUtils.showCountries(activity, activity.countries, activity.countryList);
        }
    }

    public ClearTextClickListener(CountryActivity activity) {
        this.activity = activity;
    }
}
