package app.encounters.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.payments.PaymentsActivity;
import com.galtevio.fameapp.modules.cardstackview.CardStackLayoutManager;
import com.galtevio.fameapp.modules.cardstackview.CardStackListener;
import com.galtevio.fameapp.modules.cardstackview.CardStackView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.client.widget.cardstack.SwipeDirection;
import app.data.model.Like;
import app.data.model.UserProfile;
import app.home.listeners.UndoClickListener;
import app.home.lists.EncountersAdapter;
import app.home.permissions.PermissionHelper;
import app.utils.AppUtils;

/**
 * The ENCOUNTERS tab: one person at a time on a card stack, from the people the encounters filter
 * lets through. Swiping right likes, left passes; the crush button sends a crush. When the stack
 * runs out, premium users get the next people, others watch a video or go premium.
 */
public class EncountersFragment extends Fragment implements EncountersListener, CardStackListener {
    public static final int PAGE_SIZE = 20;
    /** Crushes a user who is not premium may send a day. */
    public static final int CRUSH_ADS_PER_DAY = 3;

    public UserProfile currentUser;
    /** The sheet this fragment shows: the filter, or the panel shown when the stack runs out. */
    public BottomSheetDialog sheetDialog;
    public boolean sendingCrush;
    public boolean crushFromAd;
    public RewardedAd videoAd;
    /** Set once the user watched the video to its end; used up by the next loading. */
    public boolean videoAdLoaded;

    public final List<UserProfile> items = new ArrayList<>();
    /** Everyone already put on the stack since the last fresh load. */
    public final Set<String> shownIds = new HashSet<>();
    public EncountersAdapter adapter;
    public CardStackLayoutManager manager;
    public CardStackView cardStackView;
    public View loadingView;
    public View emptyPanel;
    public ImageView locationIcon;
    public TextView locationAlertText;
    public TextView locationSubtitle;

    public EncountersFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_encounters, container, false);
        currentUser = UserProfile.getCurrentUser();
        cardStackView = view.findViewById(R.id.card_stack_view);
        loadingView = view.findViewById(R.id.loading);
        emptyPanel = view.findViewById(R.id.empty_view);
        locationIcon = view.findViewById(R.id.location_icon);
        locationAlertText = view.findViewById(R.id.location_alert);
        locationSubtitle = view.findViewById(R.id.location_subtitle);

        adapter = new EncountersAdapter(items, this);
        manager = new CardStackLayoutManager(getActivity(), this);
        cardStackView.setLayoutManager(manager);
        cardStackView.setAdapter(adapter);
        view.findViewById(R.id.location_retry).setOnClickListener(v -> requestLocation());

        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            activity.setupToolbar(R.drawable.ic_navigation_bar_liked, R.drawable.ic_navigation_bar_filter, "ENCOUNTERS");
            view.findViewById(R.id.encounters_undo).setOnClickListener(new UndoClickListener(activity, manager, cardStackView));
        }
        videoAd = loadVideoAd();
        requestLocation();
        return view;
    }

    /** Asks for the location permission; once granted, the location is saved and the people loaded. */
    public void requestLocation() {
        setLoading(true);
        PermissionHelper.INSTANCE.init(getActivity());
        PermissionHelper.INSTANCE.requestPermissions(new LocationPermissionListener(this),
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The last known location, saved to the profile by {@link LocationUpdateListener}. */
    public void getLocation() {
        setLoading(true);
        LocationServices.getFusedLocationProviderClient(requireActivity()).getLastLocation()
                .addOnSuccessListener(new LocationUpdateListener(this))
                .addOnFailureListener(e -> onLocationUnavailable());
    }

    /** Saves the location again without showing anything, as the user moves. */
    public void refreshLocation() {
        LocationServices.getFusedLocationProviderClient(requireActivity()).getLastLocation()
                .addOnSuccessListener(new SaveLocationListener(new Owner(this)));
    }

    public void onLocationUnavailable() {
        locationIcon.setImageResource(R.drawable.ic_location);
        locationAlertText.setText(R.string.location_unavailable);
        locationSubtitle.setText(R.string.location_unavailable_text);
        setLoading(false);
    }

    /** The spinner while loading; the panel when there is no card to show. */
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        boolean empty = manager.getTopPosition() >= items.size();
        emptyPanel.setVisibility(!loading && empty ? View.VISIBLE : View.GONE);
    }

    public RewardedAd loadVideoAd() {
        RewardedAd ad = new RewardedAd(requireActivity(), getString(R.string.rewarded_video_ad_unit));
        ad.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
        });
        return ad;
    }

    /**
     * Loads the people to show: with more, the next ones after those already on the stack;
     * otherwise the stack starts again.
     */
    public void loadEncounters(boolean more) {
        if (!more) {
            items.clear();
            shownIds.clear();
            adapter.notifyDataSetChanged();
            manager.scrollToPosition(0);
        }
        setLoading(true);
        ParseQuery<Like> likes = Like.getQuery().whereEqualTo("from_user", currentUser);
        likes.setLimit(1000);
        likes.findInBackground((liked, e) -> {
            if (e != null) {
                setLoading(false);
                AppUtils.showError(getActivity(), e);
                return;
            }
            List<String> excluded = new ArrayList<>(shownIds);
            excluded.add(currentUser.getObjectId());
            for (Like like : liked) {
                ParseObject toUser = like.getParseObject("to_user");
                if (toUser != null) {
                    excluded.add(toUser.getObjectId());
                }
            }
            for (UserProfile blocked : currentUser.getBlockedUsers()) {
                excluded.add(blocked.getObjectId());
            }
            createQuery(excluded).findInBackground((users, error) -> {
                if (!isAdded()) {
                    return;
                }
                if (error != null) {
                    setLoading(false);
                    AppUtils.showError(getActivity(), error);
                    return;
                }
                for (UserProfile user : users) {
                    shownIds.add(user.getObjectId());
                }
                items.addAll(users);
                adapter.notifyDataSetChanged();
                setLoading(false);
            });
        });
    }

    /** The people the encounters filter lets through (prefGender, age range, distanceFilter). */
    public ParseQuery<UserProfile> createQuery(List<String> excludedIds) {
        ParseQuery<UserProfile> query = UserProfile.getUserQuery();
        query.whereNotContainedIn("objectId", excludedIds);
        query.whereNotContainedIn("blockedUsers", Collections.singletonList(currentUser));
        query.whereNotEqualTo("activationStatus", true);
        String gender = currentUser.getGender();
        if (gender.equals("male") || gender.equals("female")) {
            query.whereEqualTo("gender", gender);
        }
        // Someone of age n was born after n + 1 years ago and no later than n years ago.
        if (currentUser.getMinAge() > 0) {
            query.whereLessThanOrEqualTo("birthday", yearsAgo(currentUser.getMinAge()));
        }
        if (currentUser.getMaxAge() > 0) {
            query.whereGreaterThan("birthday", yearsAgo(currentUser.getMaxAge() + 1));
        }
        ParseGeoPoint geoPoint = currentUser.getGeoPoint();
        if (geoPoint != null && currentUser.getDistanceFilter() > 0) {
            query.whereWithinKilometers("geopoint", geoPoint, currentUser.getDistanceFilter());
        }
        query.orderByDescending("updatedAt");
        query.setLimit(PAGE_SIZE);
        return query;
    }

    private static java.util.Date yearsAgo(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        return calendar.getTime();
    }

    /** Saves a like of the current user for the profile; the receiver has not seen it yet. */
    public void saveLike(UserProfile profile, SaveCallback callback) {
        Like like = new Like();
        like.put("from_user", currentUser);
        like.put("to_user", profile);
        like.put("seen", false);
        like.saveInBackground(callback);
    }

    @Override
    public void onCardSwiped(SwipeDirection direction) {
        UserProfile profile = items.get(manager.getTopPosition() - 1);
        if (direction == SwipeDirection.Right) {
            // A like: CrushSaveCallback tells the other user (LIKED_YOU) and shows a match.
            sendingCrush = false;
            saveLike(profile, new CrushSaveCallback(this, profile));
        }
        if (manager.getTopPosition() >= items.size()) {
            if (currentUser.isPremium()) {
                loadEncounters(true);
            } else {
                showLimitPanel();
            }
        }
    }

    @Override
    public void onCardRewound() {
        setLoading(false);
    }

    /** The stack ran out: watch a video for more people, or go premium. */
    public void showLimitPanel() {
        setLoading(false);
        sheetDialog = new BottomSheetDialog(requireActivity());
        sheetDialog.setContentView(R.layout.layout_encounters_limit);
        sheetDialog.findViewById(R.id.watch_video).setOnClickListener(new VideoAdClickListener(this));
        sheetDialog.findViewById(R.id.go_premium).setOnClickListener(v -> {
            sheetDialog.dismiss();
            openPurchaseScreen();
        });
        sheetDialog.show();
    }

    @Override
    public void openPurchaseScreen() {
        AppUtils.startActivityWithExtras(requireActivity(), PaymentsActivity.class, "PAYMENT_TYPE",
                "DATOO_PREMIUM", "PREMIUM_TYPE", "DATOO_PREMIUM_LIKED");
    }

    /**
     * A crush: free for premium users; others pay with a rewarded video watched to its end,
     * {@link #CRUSH_ADS_PER_DAY} a day, then go to the purchase screen.
     */
    @Override
    public void sendCrush(UserProfile profile) {
        crushFromAd = !currentUser.isPremium();
        if (crushFromAd && currentUser.getCrushAdsDate() != null
                && DateUtils.isToday(currentUser.getCrushAdsDate().getTime())
                && currentUser.getInt("crush_ads_counter") >= CRUSH_ADS_PER_DAY) {
            AppUtils.showToast(requireActivity(), getString(R.string.encounters_crush_limit), true);
            openPurchaseScreen();
            return;
        }
        if (!crushFromAd) {
            crush(profile);
        } else if (videoAd.isLoaded()) {
            videoAd.show(requireActivity(), new RewardedAdCallback() {
                boolean rewarded;

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    rewarded = true;
                }

                @Override
                public void onRewardedAdClosed() {
                    videoAd = loadVideoAd();
                    if (rewarded) {
                        crush(profile);
                    }
                }
            });
        } else {
            AppUtils.showToast(requireActivity(), getString(R.string.video_ads_not_loaded), true);
        }
    }

    private void crush(UserProfile profile) {
        sendingCrush = true;
        saveLike(profile, new CrushSaveCallback(this, profile));
        cardStackView.swipe(SwipeDirection.Top);
    }

    @Override
    public void goToNextProfile() {
        cardStackView.swipe(SwipeDirection.Left);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!items.isEmpty()) {
            refreshLocation();
        }
    }

    /** Holds the fragment for the callbacks of a silent location update. */
    public static final class Owner {
        public final EncountersFragment fragment;

        public Owner(EncountersFragment fragment) {
            this.fragment = fragment;
        }
    }
}
