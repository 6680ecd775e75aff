/*
 * Builds and shows the filter sheet for the home tab named at construction, creating new objects
 * on every click. NEAR_BY, ENCOUNTERS and STREAMING each create a new fragment and give it a
 * BottomSheetDialog. Each then looks up the sheet's controls, presets them from the activity's
 * userProfile and attaches listeners that receive that fragment and profile, plus the activity for
 * confirm. The profile handed to the listeners is the activity's own object, not a copy.
 * MY_PROFILE opens the profile editor instead, and any other name, such as CONNECTIONS, makes the
 * click do nothing.
 */
package app.home.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.profile.EditProfileActivity;
import com.galtevio.fameapp.modules.rangeBarView.RangeSeekBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import common.util.StringUtils;
import app.encounters.ui.DistanceRangeChangeListener;
import app.core.client.home.encounters.EncountersCancelListener;
import app.core.client.home.encounters.EncountersConfirmListener;
import app.encounters.ui.EncountersFragment;
import app.live.callbacks.DialogCancelListener;
import app.live.callbacks.GenderChangeListener;
import app.live.callbacks.LiveBroadcastFragment;
import app.core.client.home.live.LiveFilterConfirmListener;
import app.home.profile.AgeRangeChangeListener;
import app.home.profile.CancelDialogClickListener;
import app.home.profile.DistanceFilterChangeListener;
import app.home.profile.FilterRadioListener;
import app.home.profile.GenderRadioListener;
import app.home.profile.NearbyUsersFragment;
import app.home.profile.OpenManualLocationClickListener;
import app.home.profile.ReplaceNearbyFragmentClickListener;
import app.data.model.UserProfile;
import app.utils.AppUtils;

import java.util.Locale;

public final class FilterClickListener implements View.OnClickListener {
  public final HomeActivity activity;
  /**
   * Fixed at construction and compared in onClick against the tab names BottomNavListener assigns.
   */
  public final String tabName;

  public FilterClickListener(HomeActivity activity, final String tabName) {
    this.activity = activity;
    this.tabName = tabName;
  }

  @Override public final void onClick(View v) {
    if (tabName.equals("NEAR_BY")) {
      // This method never attaches or shows this fragment. It exists to hold sheetDialog and to be
      // handed to the filter listeners below, which reach the dialog through it.
      NearbyUsersFragment nearbyUsersFragment = new NearbyUsersFragment();
      UserProfile userProfile = activity.userProfile;

      nearbyUsersFragment.sheetDialog = new BottomSheetDialog(activity);
      nearbyUsersFragment.sheetDialog.setContentView(R.layout.layout_nearby_filter);
      // The sheet opens fully expanded and closes on back or on a touch outside it. setContentView
      // runs first so that the lookups below can find the layout's views.
      nearbyUsersFragment.sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
      nearbyUsersFragment.sheetDialog.setCancelable(true);
      nearbyUsersFragment.sheetDialog.show();
      nearbyUsersFragment.sheetDialog.setCanceledOnTouchOutside(true);

      // Each lookup returns null if its id is absent from layout_nearby_filter, which is why most
      // uses below sit inside null checks.
      ProgressBar progressBar = nearbyUsersFragment.sheetDialog.findViewById(R.id.loading);
      LinearLayout layout = nearbyUsersFragment.sheetDialog.findViewById(R.id.content);
      FrameLayout locationFilter =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.locationInput);
      TextView location = nearbyUsersFragment.sheetDialog.findViewById(R.id.cityLabel);
      TextView rangeBarLabel = nearbyUsersFragment.sheetDialog.findViewById(R.id.rangeBarLabel);
      RadioGroup radioGroup =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.gender_radio_group);
      RadioGroup filterGroup =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.filter_radio_group);
      ImageView filterDecline =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.filter_decline);
      ImageView filterConfirm =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.filter_confirm);
      RangeSeekBar rangeSeekBar = nearbyUsersFragment.sheetDialog.findViewById(R.id.rangeBar);
      TextView rangeBarDistance =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.rangeBarDistanceLabel);
      RangeSeekBar rangeSeekBarDistance =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.rangeBar_distance);
      RadioButton radioMale = nearbyUsersFragment.sheetDialog.findViewById(R.id.radio_male);
      RadioButton radioFemale =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.radio_female);
      RadioButton radioBoth = nearbyUsersFragment.sheetDialog.findViewById(R.id.radio_both);
      RadioButton filterAll =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.radio_filter_all);
      RadioButton filterOnline =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.radio_filter_online);
      RadioButton filterNew =
          nearbyUsersFragment.sheetDialog.findViewById(R.id.radio_filter_new);
      // Content is hidden behind the spinner while the controls are preset, and the swap is undone
      // further down in this same call.
      layout.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.VISIBLE);

      // A hidden location or an empty location name shows the generic people-nearby text;
      // otherwise the stored location name is shown.
      if (userProfile.isLocationHidden() || userProfile.getLocationName().isEmpty()) {
        StringUtils.setText(R.string.people_nearby, location);
      } else {
        location.setText(userProfile.getLocationName());
      }

      if (rangeSeekBar != null) {
        // The age bar spans 18 to 80, with its thumbs placed at the profile's minimum and maximum
        // age, for example 25 and 40.
        rangeSeekBar.setSeekBarMode(2);
        rangeSeekBar.setRange(18.0F, 80.0F);
        rangeSeekBar.setProgress(userProfile.getMinAge(), userProfile.getMaxAge());
        rangeSeekBar.setTickMarkMode(0);
        rangeSeekBar.setTickMarkGravity(1);
      }

      if (rangeSeekBarDistance != null) {
        // The distance bar spans 20 to 100 and is set to the profile's stored distance through
        // setValue.
        rangeSeekBarDistance.setSeekBarMode(1);
        rangeSeekBarDistance.setRange(20.0F, 100.0F);
        rangeSeekBarDistance.setValue(userProfile.getDistance());
        rangeSeekBarDistance.setTickMarkMode(0);
        rangeSeekBarDistance.setTickMarkGravity(1);
      }

      if (rangeBarLabel != null) {
        // With a minimum of 25 and a maximum of 40 the label reads "25 - 40"; Locale.US keeps
        // Western digits whatever the device locale.
        rangeBarLabel.setText(
            String.format(Locale.US, "%d - %d", userProfile.getMinAge(), userProfile.getMaxAge()));
      }

      if (rangeBarDistance != null) {
        // The resource string serves as the format pattern with the distance as its only argument.
        // It must therefore need no more than that one value, and its placeholder must fit the
        // distance's type.
        rangeBarDistance.setText(String.format(Locale.US,
            StringUtils.getString(R.string.distance_range_filter), userProfile.getDistance()));
      }

      // The refresh is started but not awaited, so the radio buttons below are checked from the
      // fields the profile already holds.
      userProfile.fetchInBackground();
      // Only "female", "both" and "male" check a button; any other value leaves the gender buttons
      // as the layout defines them.
      switch (userProfile.getGender()) {
        case "female":
          radioFemale.setChecked(true);
          break;
        case "both":
          radioBoth.setChecked(true);
          break;
        case "male":
          radioMale.setChecked(true);
          break;
      }

      // A missing prefStatus counts as "all", so the All button is checked. A value other than
      // all, new or online checks nothing here.
      switch (userProfile.getString("prefStatus") != null ? userProfile.getString(
          "prefStatus") : "all") {
        case "all":
          filterAll.setChecked(true);
          break;
        case "new":
          filterNew.setChecked(true);
          break;
        case "online":
          filterOnline.setChecked(true);
          break;
      }

      // Reveals the filled controls and hides the spinner, reversing the step taken before the
      // presets.
      layout.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);

      // Listeners are attached only after the presets, so checking the preset buttons above does
      // not reach them.
      if (radioGroup != null) {
        radioGroup.setOnCheckedChangeListener(new GenderRadioListener(userProfile));
      }
      if (filterGroup != null) {
        filterGroup.setOnCheckedChangeListener(new FilterRadioListener(userProfile));
      }
      // The age and distance listeners also receive the labels filled above so they can rewrite
      // them. Like the radio groups, these listeners are attached after the presets.
      rangeSeekBar.setOnRangeChangedListener(
          new AgeRangeChangeListener(nearbyUsersFragment, rangeBarLabel, userProfile));
      rangeSeekBarDistance.setOnRangeChangedListener(
          new DistanceFilterChangeListener(nearbyUsersFragment, rangeBarDistance, userProfile));
      if (filterDecline != null) {
        filterDecline.setOnClickListener(new CancelDialogClickListener(nearbyUsersFragment));
      }
      if (filterConfirm != null) {
        // Confirm also receives the activity, which the cancel listener does not. The location
        // frame's listener below gets both the fragment and the activity.
        filterConfirm.setOnClickListener(
            new ReplaceNearbyFragmentClickListener(nearbyUsersFragment, userProfile, activity));
      }
      if (locationFilter != null) {
        locationFilter.setOnClickListener(
            new OpenManualLocationClickListener(nearbyUsersFragment, activity));
      }
    } else if (tabName.equals("ENCOUNTERS")) {
      // This EncountersFragment instance owns the dialog and is passed to each encounters listener
      // below.
      EncountersFragment encountersFragment = new EncountersFragment();
      // Follows the same flow as the nearby sheet but uses layout_encounters_filter, and no
      // location or status controls are looked up or preset.
      UserProfile userProfile = activity.userProfile;

      encountersFragment.sheetDialog = new BottomSheetDialog(activity);
      encountersFragment.sheetDialog.setContentView(R.layout.layout_encounters_filter);
      encountersFragment.sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
      encountersFragment.sheetDialog.setCancelable(true);
      encountersFragment.sheetDialog.show();
      encountersFragment.sheetDialog.setCanceledOnTouchOutside(true);

      ProgressBar progressBar = encountersFragment.sheetDialog.findViewById(R.id.loading);
      LinearLayout layout = encountersFragment.sheetDialog.findViewById(R.id.content);
      TextView rangeBarLabel = encountersFragment.sheetDialog.findViewById(R.id.rangeBarLabel);
      RadioGroup radioGroup =
          encountersFragment.sheetDialog.findViewById(R.id.gender_radio_group);
      ImageView filterDecline =
          encountersFragment.sheetDialog.findViewById(R.id.filter_decline);
      ImageView filterConfirm =
          encountersFragment.sheetDialog.findViewById(R.id.filter_confirm);
      RangeSeekBar rangeSeekBar = encountersFragment.sheetDialog.findViewById(R.id.rangeBar);
      TextView rangeBarDistance =
          encountersFragment.sheetDialog.findViewById(R.id.rangeBarDistanceLabel);
      RangeSeekBar rangeSeekBarDistance =
          encountersFragment.sheetDialog.findViewById(R.id.rangeBar_distance);
      RadioButton radioMale = encountersFragment.sheetDialog.findViewById(R.id.radio_male);
      RadioButton radioFemale = encountersFragment.sheetDialog.findViewById(R.id.radio_female);
      RadioButton radioBoth = encountersFragment.sheetDialog.findViewById(R.id.radio_both);

      // Same spinner phase as the nearby branch, undone after the presets.
      layout.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.VISIBLE);

      // The age and distance bars use the same ranges, presets and labels as the nearby sheet,
      // reading the same minAge, maxAge and distance of activity.userProfile.
      if (rangeSeekBar != null) {
        rangeSeekBar.setSeekBarMode(2);
        rangeSeekBar.setRange(18.0F, 80.0F);
        rangeSeekBar.setProgress(userProfile.getMinAge(), userProfile.getMaxAge());
        rangeSeekBar.setTickMarkMode(0);
        rangeSeekBar.setTickMarkGravity(1);
      }

      if (rangeSeekBarDistance != null) {
        rangeSeekBarDistance.setSeekBarMode(1);
        rangeSeekBarDistance.setRange(20.0F, 100.0F);
        rangeSeekBarDistance.setValue(userProfile.getDistance());
        rangeSeekBarDistance.setTickMarkMode(0);
        rangeSeekBarDistance.setTickMarkGravity(1);
      }

      if (rangeBarLabel != null) {
        rangeBarLabel.setText(
            String.format(Locale.US, "%d - %d", userProfile.getMinAge(), userProfile.getMaxAge()));
      }

      if (rangeBarDistance != null) {
        rangeBarDistance.setText(String.format(Locale.US,
            StringUtils.getString(R.string.distance_range_filter), userProfile.getDistance()));
      }

      // Started without waiting, as above, so the gender buttons reflect the fields already
      // present.
      userProfile.fetchInBackground();
      switch (userProfile.getGender()) {
        case "female":
          radioFemale.setChecked(true);
          break;
        case "both":
          radioBoth.setChecked(true);
          break;
        case "male":
          radioMale.setChecked(true);
          break;
      }

      layout.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);

      if (radioGroup != null) {
        radioGroup.setOnCheckedChangeListener(new GenderRadioListener(userProfile));
      }
      // Written fully qualified because the imported AgeRangeChangeListener is the nearby one from
      // app.home.profile; this one comes from app.encounters.ui.
      rangeSeekBar.setOnRangeChangedListener(
          new app.encounters.ui.AgeRangeChangeListener(encountersFragment,
              rangeBarLabel, userProfile));
      rangeSeekBarDistance.setOnRangeChangedListener(
          new DistanceRangeChangeListener(encountersFragment, rangeBarDistance, userProfile));
      if (filterDecline != null) {
        // Cancel and confirm use the encounters listener classes, each bound to this branch's new
        // fragment.
        filterDecline.setOnClickListener(new EncountersCancelListener(encountersFragment));
      }
      if (filterConfirm != null) {
        filterConfirm.setOnClickListener(
            new EncountersConfirmListener(encountersFragment, userProfile, activity));
      }
    } else if (tabName.equals("MY_PROFILE")) {
      // The profile tab has no sheet: its filter button opens EditProfileActivity.
      AppUtils.startActivity(activity, EditProfileActivity.class);
    } else if (tabName.equals("STREAMING")) {
      // The live sheet filters only by gender, and its fragment holds the dialog in a field named
      // dialog rather than sheetDialog.
      LiveBroadcastFragment liveBroadcastFragment = new LiveBroadcastFragment();
      UserProfile userProfile = activity.userProfile;

      liveBroadcastFragment.dialog = new BottomSheetDialog(activity);
      liveBroadcastFragment.dialog.setContentView(R.layout.layout_live_filter);
      liveBroadcastFragment.dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
      liveBroadcastFragment.dialog.setCancelable(true);
      liveBroadcastFragment.dialog.show();
      liveBroadcastFragment.dialog.setCanceledOnTouchOutside(true);

      ProgressBar progressBar = liveBroadcastFragment.dialog.findViewById(R.id.loading);
      LinearLayout layout = liveBroadcastFragment.dialog.findViewById(R.id.content);
      RadioGroup radioGroup =
          liveBroadcastFragment.dialog.findViewById(R.id.gender_radio_group);
      ImageView filterDecline = liveBroadcastFragment.dialog.findViewById(R.id.filter_decline);
      ImageView filterConfirm = liveBroadcastFragment.dialog.findViewById(R.id.filter_confirm);
      RadioButton radioMale = liveBroadcastFragment.dialog.findViewById(R.id.radio_male);
      RadioButton radioFemale =
          liveBroadcastFragment.dialog.findViewById(R.id.radio_female);
      RadioButton radioBoth = liveBroadcastFragment.dialog.findViewById(R.id.radio_both);

      // Here the content is shown and the spinner hidden at once, since there are no bars to
      // preset.
      layout.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);

      userProfile.fetchInBackground();
      switch (userProfile.getGender()) {
        case "female":
          radioFemale.setChecked(true);
          break;
        case "both":
          radioBoth.setChecked(true);
          break;
        case "male":
          radioMale.setChecked(true);
          break;
      }

      if (radioGroup != null) {
        // Uses GenderChangeListener from the live package, not the GenderRadioListener of the
        // other two sheets. It is again attached after the preset check.
        radioGroup.setOnCheckedChangeListener(new GenderChangeListener(userProfile));
      }
      if (filterDecline != null) {
        filterDecline.setOnClickListener(new DialogCancelListener(liveBroadcastFragment));
      }
      if (filterConfirm != null) {
        filterConfirm.setOnClickListener(
            new LiveFilterConfirmListener(liveBroadcastFragment, userProfile, activity));
      }
    }
  }
}
