/*
 * Shows the current user's stored profile answers and opens an editor for each row. onCreate binds
 * the views and row listeners, several of which get this activity. onResume calls
 * updateProfileViews, so values changed elsewhere appear when the user comes back. Coded answers
 * become text through answer, which pairs a code array with a string array of the same order.
 * Unsaved changes on the profile object are caught in onBackPressed through isDirty, which offers
 * to save or revert before leaving.
 */
package com.galtevio.fameapp.home.profile;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Locale;

import app.data.model.LanguageItem;
import app.data.model.UserProfile;
import app.profile.listeners.CancelDialogListener;
import app.profile.listeners.ChildrenDialogClickListener;
import app.profile.listeners.HeightDialogListener;
import app.profile.listeners.LanguageDialogClickListener;
import app.profile.listeners.LivingRadioListener;
import app.profile.listeners.ManualLocationClickListener;
import app.profile.listeners.PhoneAddClickListener;
import app.profile.listeners.PhoneVerifyClickListener;
import app.profile.listeners.ProfileSaveExitListener;
import app.profile.listeners.ProfileSaveListener;
import app.profile.listeners.SmokingDialogClickListener;
import app.profile.listeners.UploadsClickListener;
import app.ui.adapter.LanguageAdapter;
import app.utils.AppUtils;
import common.util.StringUtils;

/**
 * The user's own profile answers (language, children, smoking, living, height), phone number,
 * location and photo uploads. Each row opens its editor; the rows show what is stored.
 */
public class EditProfileActivity extends AppCompatActivity {
    /**
     * The current user object that every row displays and that onBackPressed checks for unsaved
     * changes.
     */
    public UserProfile profile;
    public ArrayList<LanguageItem> languages;
    public LanguageAdapter languageAdapter;
    public BottomSheetDialog languageDialog;
    public TextView phoneNumberText;
    public View removePhoneView;
    public View addPhoneView;
    public TextView languageText;
    public TextView childrenText;
    public TextView smokingText;
    public TextView livingText;
    public TextView heightText;
    public TextView locationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        profile = UserProfile.getCurrentUser();
        // The back arrow goes through onBackPressed, so unsaved changes are checked as on the
        // system back.
        findViewById(R.id.edit_back).setOnClickListener(v -> onBackPressed());
        phoneNumberText = findViewById(R.id.phone_number_text);
        removePhoneView = findViewById(R.id.remove_phone);
        addPhoneView = findViewById(R.id.add_phone);
        languageText = findViewById(R.id.language_value);
        childrenText = findViewById(R.id.children_value);
        smokingText = findViewById(R.id.smoking_value);
        livingText = findViewById(R.id.living_value);
        heightText = findViewById(R.id.height_value);
        locationText = findViewById(R.id.location_value);
        removePhoneView.setOnClickListener(new PhoneVerifyClickListener(this));
        addPhoneView.setOnClickListener(new PhoneAddClickListener(this));
        findViewById(R.id.language_row).setOnClickListener(new LanguageDialogClickListener(this));
        findViewById(R.id.children_row).setOnClickListener(new ChildrenDialogClickListener(this));
        findViewById(R.id.smoking_row).setOnClickListener(new SmokingDialogClickListener(this));
        findViewById(R.id.living_row).setOnClickListener(v -> showLivingDialog());
        findViewById(R.id.height_row).setOnClickListener(v -> showHeightDialog());
        findViewById(R.id.location_row).setOnClickListener(new ManualLocationClickListener(this));
        findViewById(R.id.uploads_row).setOnClickListener(new UploadsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after an editor opened from a row
        // finishes.
        updateProfileViews();
    }

    /** Shows the stored answers; an unanswered one reads "no answer". */
    public void updateProfileViews() {
        String phone = profile.getPhone();
        // An empty phone shows the prompt and the add button; a stored one shows the number and
        // the remove button.
        phoneNumberText.setText(phone.isEmpty() ? getString(R.string.add_phone_number_profile) : phone);
        removePhoneView.setVisibility(phone.isEmpty() ? View.GONE : View.VISIBLE);
        addPhoneView.setVisibility(phone.isEmpty() ? View.VISIBLE : View.GONE);
        String language = profile.getLanguage();
        // The code is shown in its own language, so "de" reads as "Deutsch"; an empty code shows
        // nothing rather than no_answer.
        languageText.setText(language.isEmpty() ? "" : new Locale(language).getDisplayLanguage(new Locale(language)));
        // Codes and texts are parallel arrays: "GU" sits at index 1, so it shows kids_grown.
        childrenText.setText(answer(profile.getChildren(), new String[]{"AH", "GU", "NN", "SY"},
                new int[]{R.string.kids_already, R.string.kids_grown, R.string.kids_no_never, R.string.kids_someday}));
        smokingText.setText(answer(profile.getSmoking(), new String[]{"DL", "ES", "HS", "OC", "SM"},
                new int[]{R.string.smoke_not_like, R.string.smoke_heavy, R.string.smoke_hate,
                        R.string.smoke_occasionally, R.string.smoke_social}));
        String living = profile.getString("profile_living");
        // A null living value is turned into "" so that it falls through to no_answer.
        livingText.setText(answer(living == null ? "" : living, new String[]{"MS", "SD", "PR", "PN", "RM"},
                new int[]{R.string.living_myself, R.string.living_student, R.string.living_parents,
                        R.string.living_partner, R.string.living_room}));
        int height = profile.getInt("profile_body_height");
        // getInt gives 0 for an unset field, which shows no_answer; a stored 172 is shown through
        // height_cm.
        heightText.setText(height > 0 ? getString(R.string.height_cm, height) : getString(R.string.no_answer));
        locationText.setText(AppUtils.getLocationText(profile));
    }

    private String answer(String code, String[] codes, int[] texts) {
        // Linear search in array order; a code not in the array, "" included, gives no_answer.
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return getString(texts[i]);
            }
        }
        return getString(R.string.no_answer);
    }

    private void showLivingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.profile_living);
        View layout = StringUtils.inflateDialogView(this, R.layout.include_profile_living, null, builder);
        int[] ids = {R.id.living_myself, R.id.living_student, R.id.living_parents, R.id.living_partner, R.id.living_room};
        String[] codes = {"MS", "SD", "PR", "PN", "RM"};
        String living = profile.getString("profile_living");
        // With no matching code the no_answer button stays checked; codes[i].equals(living) also
        // copes with a null living, which matches nothing.
        int checked = R.id.no_answer;
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(living)) {
                checked = ids[i];
            }
        }
        ((RadioButton) layout.findViewById(checked)).setChecked(true);
        ((RadioGroup) layout.findViewById(R.id.living_group)).setOnCheckedChangeListener(new LivingRadioListener(this));
        // Only an OK button is offered, and it hands over to ProfileSaveListener.
        builder.setPositiveButton(R.string.ok, new ProfileSaveListener(this));
        builder.show();
    }

    private void showHeightDialog() {
        EditText input = new EditText(this);
        // Only digits can be typed, so the OK listener receives a plain number string or an empty
        // one.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.height_hint);
        int height = profile.getInt("profile_body_height");
        // An unset height of 0 leaves the field empty, so the hint shows instead.
        if (height > 0) {
            input.setText(String.valueOf(height));
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.profile_height)
                .setView(input)
                .setNegativeButton(R.string.cancel, CancelDialogListener.INSTANCE)
                .setPositiveButton(R.string.ok, new HeightDialogListener(this, input))
                .show();
    }

    /** Changes not saved yet (a choice left in an open dialog) are saved or dropped on leaving. */
    @Override
    public void onBackPressed() {
        // A profile with no pending changes leaves at once.
        if (!profile.isDirty()) {
            super.onBackPressed();
            return;
        }
        // The dismiss listener runs after either button, and also when the dialog is closed
        // another way, so the screen finishes whether the changes were saved, reverted or left as
        // they are.
        new AlertDialog.Builder(this)
                .setMessage(R.string.save_changes)
                .setPositiveButton(R.string.ok, new ProfileSaveExitListener(this))
                .setNegativeButton(R.string.cancel, (dialog, which) -> profile.revert())
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
