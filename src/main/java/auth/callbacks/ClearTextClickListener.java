package auth.callbacks;

import android.view.View;

import com.galtevio.fameapp.auth.CountryActivity;

import app.utils.AppUtils;

public final class ClearTextClickListener implements View.OnClickListener {
    public final CountryActivity activity;

    @Override
    public final void onClick(View view) {
        CountryActivity countryActivity = this.activity;
        if (countryActivity.searchInput.getText() != null) {
            countryActivity.searchInput.setText("");
            AppUtils.showCountries(countryActivity, countryActivity.countries, countryActivity.countryList);
        }
    }

    public ClearTextClickListener(CountryActivity countryActivity) {
        this.activity = countryActivity;
    }
}
