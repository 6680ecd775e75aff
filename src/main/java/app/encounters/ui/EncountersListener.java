package app.encounters.ui;

import androidx.fragment.app.FragmentActivity;

import app.data.model.UserProfile;

/** What the buttons of an encounter card do: {@link EncountersFragment} does it. */
public interface EncountersListener {
    FragmentActivity getActivity();

    void openPurchaseScreen();

    void sendCrush(UserProfile profile);

    void goToNextProfile();
}
