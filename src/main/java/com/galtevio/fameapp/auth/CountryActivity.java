/*
 * Country picker. onCreate builds one Locale per region that libphonenumber supports, sorts them
 * by display name and shows them through AppUtils.showCountries. Each edit of the search box
 * builds a filtered list from the full list and shows that instead, so countries itself is never
 * narrowed. PhoneLoginActivity starts it with requestCode and reads the region code back from
 * EXTRA_COUNTRY.
 */
package com.galtevio.fameapp.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.utils.AppUtils;
import auth.callbacks.ClearTextClickListener;
import auth.callbacks.FinishClickListener;
import auth.callbacks.KeyboardHideFocusListener;

/** Picks the country of the phone number; its region code comes back in EXTRA_COUNTRY. */
public class CountryActivity extends AppCompatActivity {
    public static int requestCode = 9002;
    public static final String EXTRA_COUNTRY = "country_code";

    public EditText searchInput;
    public ListView countryList;
    /** Every country, by name. */
    public List<Locale> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        searchInput = findViewById(R.id.searchInput);
        countryList = findViewById(R.id.countryList);
        for (String region : PhoneNumberUtil.getInstance().getSupportedRegions()) {
            // An empty language with a region code gives a Locale whose getDisplayCountry is the
            // country's name, e.g. region FR shows as France on an English device.
            countries.add(new Locale("", region));
        }
        // Names are compared as plain strings in the device language.
        countries.sort(Comparator.comparing(Locale::getDisplayCountry));
        AppUtils.showCountries(this, countries, countryList);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test in the default locale; an empty
                // search matches every country and brings back the full list.
                String search = s.toString().trim().toLowerCase(Locale.getDefault());
                List<Locale> found = new ArrayList<>();
                for (Locale country : countries) {
                    if (country.getDisplayCountry().toLowerCase(Locale.getDefault()).contains(search)) {
                        found.add(country);
                    }
                }
                // Filtered from the full list on each change, so deleting characters widens the
                // result again.
                AppUtils.showCountries(CountryActivity.this, found, countryList);
            }
        });
        searchInput.setOnFocusChangeListener(new KeyboardHideFocusListener(this));
        findViewById(R.id.clearButton).setOnClickListener(new ClearTextClickListener(this));
        findViewById(R.id.backButton).setOnClickListener(new FinishClickListener(this));
    }
}
