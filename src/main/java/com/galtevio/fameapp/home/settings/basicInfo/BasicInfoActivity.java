/*
 * Shows the current user's name and gender and wires the controls that change them. The name is
 * shown in nameText and edited through NameEditClickListener; showNameDialog opens that same
 * handler directly. Gender is read once from the "gender" key into a field and shown in the two
 * radio buttons before the group listener is attached. The listeners get this activity and can use
 * its public fields.
 */
package com.galtevio.fameapp.home.settings.basicInfo;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;
import app.settings.basicinfo.listeners.BasicInfoFocusListener;
import app.settings.basicinfo.listeners.GenderRadioListener;
import app.settings.basicinfo.listeners.NameDialogOpenListener;
import app.settings.basicinfo.listeners.NameEditClickListener;

/** The name (edited in a dialog) and the gender. */
public class BasicInfoActivity extends AppCompatActivity {
    public UserProfile user;
    public TextView nameText;
    public RadioButton maleRadioButton;
    public RadioButton femaleRadioButton;
    /**
     * Gender as read in onCreate; it may be null or a value other than "male" or "female".
     */
    public String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        user = UserProfile.getCurrentUser();
        nameText = findViewById(R.id.nameText);
        EditText nameInput = findViewById(R.id.nameInput);
        RadioGroup genderGroup = findViewById(R.id.genderGroup);
        maleRadioButton = findViewById(R.id.maleRadioButton);
        femaleRadioButton = findViewById(R.id.femaleRadioButton);

        nameText.setText(user.getName());
        gender = user.getString("gender");
        // Any value other than "male" or "female", including null, leaves both buttons unchecked.
        if ("male".equals(gender)) {
            maleRadioButton.setChecked(true);
        } else if ("female".equals(gender)) {
            femaleRadioButton.setChecked(true);
        }
        // Attached after the stored gender is checked, so restoring it does not reach
        // GenderRadioListener.
        genderGroup.setOnCheckedChangeListener(new GenderRadioListener(this));
        nameInput.setOnFocusChangeListener(new BasicInfoFocusListener(this));
        findViewById(R.id.editNameButton).setOnClickListener(new NameEditClickListener(this));
        findViewById(R.id.saveButton).setOnClickListener(new NameDialogOpenListener(this));
    }

    /**
     * Hides the soft keyboard for the window that the given view belongs to.
     */
    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs the same handler as the edit-name button, passing nameText as the clicked view.
     */
    public void showNameDialog() {
        new NameEditClickListener(this).onClick(nameText);
    }
}
