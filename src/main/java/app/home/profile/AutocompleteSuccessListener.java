/*
 * Handles a successful Places autocomplete lookup. Each returned prediction becomes a
 * PlacePrediction holding the place id and the full unstyled text, and it is appended to the list
 * given at construction. The activity's own prediction list is then replaced with that list's
 * contents, its adapter is refreshed and its views are updated.
 */
package app.home.profile;

import com.google.android.gms.tasks.OnSuccessListener;
import android.text.style.CharacterStyle;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import app.home.models.PlacePrediction;

import java.util.ArrayList;
import java.util.Iterator;

public final class AutocompleteSuccessListener implements OnSuccessListener {
  private final ManualLocationActivity activity;
  private final ArrayList predictions;

  public AutocompleteSuccessListener(ManualLocationActivity activity, ArrayList predictions) {
    this.activity = activity;
    this.predictions = predictions;
  }

  @Override
  public final void onSuccess(Object it) {
    ArrayList predictionList = this.predictions;
    StringBuilder sb = new StringBuilder();
    // The untyped argument is cast, so anything other than a FindAutocompletePredictionsResponse
    // throws ClassCastException here.
    Iterator iterator = ((FindAutocompletePredictionsResponse)it).getAutocompletePredictions().iterator();

    while(iterator.hasNext()) {
      AutocompletePrediction prediction = (AutocompletePrediction)iterator.next();
      sb.append(" ");
      sb.append(prediction.getFullText((CharacterStyle)null));
      sb.append("\n");
      PlacePrediction placePrediction = new PlacePrediction();
      placePrediction.placeId = prediction.getPlaceId();
      // Passing a null CharacterStyle returns the text with no match highlighting, so the plain
      // string can be shown as is.
      placePrediction.text = prediction.getFullText((CharacterStyle)null).toString();
      predictionList.add(placePrediction);
    }

    // Clearing before addAll leaves the activity's list holding exactly the entries of
    // predictionList, in the same order, rather than appending to what it showed before.
    activity.predictions.clear();
    activity.predictions.addAll(predictionList);
    activity.predictionsAdapter.notifyDataSetChanged();
    // Unlike LocationSettingsFailureListener, which passes false, false, this passes true as the
    // second flag once predictions have arrived.
    activity.updateViews(false, true);
  }
}
