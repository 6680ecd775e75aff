/*
 * Drives city autocomplete for the manual location screen by watching the address field.
 * onTextChanged runs before afterTextChanged on each edit, so the search state and results list
 * visibility are switched before any request is sent. From four characters on, each edit sends a
 * Places autocomplete request filtered to cities. A reply is passed to AutocompleteSuccessListener
 * only if the field still holds the same text, and failures go to LocationErrorListener.
 */
package app.home.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;

import java.util.ArrayList;

public class AddressTextWatcher implements TextWatcher {
    public final ManualLocationActivity activity;

    public AddressTextWatcher(final ManualLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Requests start at four characters, the same threshold onTextChanged uses, so "Rome" (4)
        // sends a request while "Rom" (3) does not.
        if (editable.length() > 3) {
            String query = editable.toString();
            // A new token is made for every request, so no two keystrokes share a session.
            AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
            FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                    .setTypeFilter(TypeFilter.CITIES).setSessionToken(token).setQuery(query).build();
            ArrayList list = new ArrayList<>();
            activity.placesClient.findAutocompletePredictions(request)
                    .addOnSuccessListener(result -> {
                        // The answer for text that has changed since (an older request) is stale.
                        if (query.equals(editable.toString())) new AutocompleteSuccessListener(activity, list).onSuccess(result);
                    })
                    .addOnFailureListener(new LocationErrorListener(activity));
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Under four characters the results view is shown with setSearchState(false, false); at
        // four or more it is hidden and setSearchState(true, false) is used instead.
        if (charSequence.length() < 4) {
            activity.setSearchState(false, false);
            activity.resultsView.setVisibility(View.VISIBLE);
        } else {
            activity.setSearchState(true, false);
            activity.resultsView.setVisibility(View.GONE);
        }
    }
}
