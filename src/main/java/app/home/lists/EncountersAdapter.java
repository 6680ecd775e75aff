/*
 * Shows profiles to browse, one card per UserProfile, and routes each card's buttons to an
 * EncountersListener. Binding fills in the photo, the name with the age when a birth date is
 * known, a verification icon and location text. Tapping the photo opens a chat through the
 * listener's activity. The like button opens the purchase screen, the crush button sends a crush
 * to that profile, and the dislike button asks the listener to advance. What "next profile" means,
 * and which activity hosts the screens, is left to the listener.
 */
package app.home.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;

import app.encounters.ui.EncountersListener;
import app.data.model.UserProfile;
import app.utils.AppUtils;

import java.util.List;

public class EncountersAdapter extends RecyclerView.Adapter {

    public List<UserProfile> items;
    /**
     * Receives every button action and supplies the activity used to open chats.
     */
    public EncountersListener listener;

    public EncountersAdapter(List<UserProfile> items, EncountersListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EncountersViewHolder encountersHolder = (EncountersViewHolder) holder;
        UserProfile profile = items.get(position);

        AppUtils.loadProfilePhoto(profile, encountersHolder.profilePhoto);
        // With a birth date the text is the name, a comma, a space and the age from
        // AppUtils.getAge, such as the name followed by ", 27". Without one it is the name alone.
        if(profile.getBirthDate()!= null)
        encountersHolder.nameAndAge.setText(String.format("%s, %s",
                profile.getName(),
                AppUtils.getAge(profile.getBirthDate())));
        else encountersHolder.nameAndAge.setText(profile.getName());

        // The verified flag alone does not show the icon; the profile also needs at least one
        // verification photo. getVerificationPhotos is expected to return a non-null list.
        if(profile.isVerified() && (!profile.getVerificationPhotos().isEmpty())){
            encountersHolder.verificationIcon.setVisibility(View.VISIBLE);
        }else{
            encountersHolder.verificationIcon.setVisibility(View.GONE);
        }
        encountersHolder.location.setText(AppUtils.getLocationText(profile));

        // The lambdas capture this position's profile when bound, and rebinding a recycled card
        // replaces them, so taps always act on the profile currently shown.
        encountersHolder.profilePhoto.setOnClickListener(view
                -> AppUtils.openChat(listener.getActivity(), profile));
        // The like button does not touch the profile; it only opens the purchase screen.
        encountersHolder.likeButton.setOnClickListener(view
                -> listener.openPurchaseScreen());
        encountersHolder.crushButton.setOnClickListener(view
                -> listener.sendCrush(profile));
        // Dislike sends nothing about the profile and only moves on.
        encountersHolder.dislikeButton.setOnClickListener(view
                -> listener.goToNextProfile());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_encounters, parent, false);
        return new EncountersViewHolder(view);
    }

    /**
     * Caches the card's child views once per inflated item.
     */
    public class EncountersViewHolder extends RecyclerView.ViewHolder {

        public ImageView profilePhoto, verificationIcon;
        public TextView nameAndAge, location;
        public ImageView dislikeButton, likeButton, crushButton;

        public EncountersViewHolder(View v) {
            super(v);
            profilePhoto = v.findViewById(R.id.profilePhoto);
            nameAndAge = v.findViewById(R.id.nameAndAge);
            location = v.findViewById(R.id.location);
            dislikeButton = v.findViewById(R.id.dislikeBtn);
            crushButton = v.findViewById(R.id.crushBtn);
            likeButton = v.findViewById(R.id.likeBtn);
            verificationIcon = v.findViewById(R.id.verificationIcon);
        }
    }
}
