package app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.app.Application;
import com.galtevio.fameapp.auth.WelcomeActivity;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import app.data.model.UserProfile;
import app.startup.AppConstants;

/**
 * Helpers that every screen shares: opening screens, messages, loading, images and values.
 */
public final class AppUtils {

    private static final Random random = new SecureRandom();

    /** The loading dialog each screen shows, if any. */
    private static final Map<Activity, Dialog> loadingDialogs = new WeakHashMap<>();

    // ---- Opening screens

    public static void openActivity(Activity activity, Class<?> cls) {
        if (activity != null) {  // null: the screen that asked is gone (a fragment's late answer)
            activity.startActivity(new Intent(activity, cls));
        }
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        openActivity(activity, cls);
    }

    public static void openActivityWithExtra(Activity activity, Class<?> cls, String key, String value) {
        activity.startActivity(new Intent(activity, cls).putExtra(key, value));
    }

    public static void startActivityWithExtra(Activity activity, Class<?> cls, String key, String value) {
        openActivityWithExtra(activity, cls, key, value);
    }

    public static void openActivityWithExtras(Activity activity, Class<?> cls, String key1, String value1,
                                              String key2, String value2) {
        activity.startActivity(new Intent(activity, cls).putExtra(key1, value1).putExtra(key2, value2));
    }

    public static void startActivityWithExtras(Activity activity, Class<?> cls, String key1, String value1,
                                               String key2, String value2) {
        openActivityWithExtras(activity, cls, key1, value1, key2, value2);
    }

    /** Opens the screen as the only one left: the back button does not return to the others. */
    public static void openActivityClearingTask(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    public static void openActivityClearingStack(Activity activity, Class<?> cls) {
        openActivityClearingTask(activity, cls);
    }

    /** Lists the countries (name and dial code); a tap returns the country's region code to the caller. */
    public static void showCountries(Activity activity, List<Locale> countries, ListView countryList) {
        List<String> names = new ArrayList<>();
        for (Locale country : countries) {
            names.add(country.getDisplayCountry() + " (+"
                    + PhoneNumberUtil.getInstance().getCountryCodeForRegion(country.getCountry()) + ")");
        }
        countryList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        countryList.setOnItemClickListener((parent, view, position, id) -> {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("country_code", countries.get(position).getCountry()));
            activity.finish();
        });
    }

    /** The user's profile, in the profile sheet. */
    public static void openProfile(Activity activity, UserProfile user) {
        DialogUtils.showProfile(activity, user, false);
    }

    // ---- Screen set-up

    /** Opens the chat with the user (a row of the connections, a profile, a match). */
    public static void openChat(Activity activity, UserProfile user) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra(ChatActivity.EXTRA_USER, user));
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Dark status bar icons, for a light status bar. */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** A white status bar with dark icons. */
    public static void setupStatusBar(Activity activity) {
        setStatusBarColor(activity, android.R.color.white);
        setLightStatusBar(activity);
    }

    public static void setupToolbar(Activity activity) {
        setupStatusBar(activity);
    }

    public static void initScreen(Activity activity) {
        setupStatusBar(activity);
    }

    // ---- Messages

    /** A message at the bottom of the screen; errors show on a red background. */
    public static void showMessage(Activity activity, String message, boolean isError) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        if (isError) {
            snackbar.setBackgroundTint(ContextCompat.getColor(activity, R.color.message_error));
        }
        snackbar.show();
    }

    public static void showToast(Activity activity, String message, boolean isError) {
        Toast.makeText(activity, message, isError ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** A dialog with the message and an OK button; errors carry the alert icon. */
    public static void showAlert(Activity activity, String message, boolean isError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (isError) {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }
        builder.show();
    }

    public static void showAlertDialog(Activity activity, String message, boolean isError) {
        showAlert(activity, message, isError);
    }

    public static void showNoInternet(Activity activity) {
        showMessage(activity, activity.getString(R.string.not_internet_connection), true);
    }

    /** Tells the user what went wrong with a Parse request. */
    public static void handleParseError(Activity activity, ParseException e) {
        Log.e(AppConstants.TAG, "Parse error " + e.getCode(), e);
        if (activity == null) {
            // The screen that asked is gone (a fragment's answer after it left): nobody to tell.
            return;
        }
        if (e.getCode() == ParseException.CONNECTION_FAILED) {
            showNoInternet(activity);
        } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
            // The server ended the session: the user signs in again.
            ParseUser.logOut();
            clearSession();
            openActivityClearingTask(activity, WelcomeActivity.class);
        } else {
            showMessage(activity, e.getMessage(), true);
        }
    }

    public static void showParseError(Activity activity, ParseException e) {
        handleParseError(activity, e);
    }

    public static void showError(Activity activity, ParseException e) {
        handleParseError(activity, e);
    }

    /** Records an error of a background request that no screen waits for. */
    public static void handleParseError(ParseException e) {
        Log.e(AppConstants.TAG, "Parse error " + e.getCode(), e);
    }

    // ---- Loading

    /** Covers the screen with a loading spinner until {@link #hideLoading(Activity)}. */
    public static void showLoading(Activity activity, boolean cancelable) {
        hideLoading(activity);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.show();
        loadingDialogs.put(activity, dialog);
    }

    public static void showProgress(Activity activity, boolean cancelable) {
        showLoading(activity, cancelable);
    }

    public static void setLoading(Activity activity, boolean cancelable) {
        showLoading(activity, cancelable);
    }

    public static void setActivityBlocked(Activity activity, boolean cancelable) {
        showLoading(activity, cancelable);
    }

    public static void hideLoading(Activity activity) {
        Dialog dialog = loadingDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void hideProgress(Activity activity) {
        hideLoading(activity);
    }

    public static void dismissProgressDialog(Activity activity) {
        hideLoading(activity);
    }

    public static void dismissLoading(Activity activity) {
        hideLoading(activity);
    }

    // ---- Images

    /** The user's main photo, or the placeholder when the user has none. */
    public static void loadAvatar(UserProfile user, ImageView imageView) {
        List<ParseFile> photos = user.getPhotos();
        if (photos == null || photos.isEmpty()) {
            loadPlaceholder(imageView);
            return;
        }
        ColorDrawable placeholder = new ColorDrawable(ContextCompat.getColor(imageView.getContext(),
                R.color.highlight_light_ripple));
        Glide.with(imageView)
                .load(photos.get(user.getAvatarIndex()).getUrl())
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    public static void loadAvatar(ImageView imageView, UserProfile user) {
        loadAvatar(user, imageView);
    }

    public static void loadProfilePhoto(UserProfile user, ImageView imageView) {
        loadAvatar(user, imageView);
    }

    public static void loadPlaceholder(ImageView imageView) {
        Glide.with(imageView).clear(imageView);
        imageView.setImageResource(R.color.highlight_light_ripple);
    }

    public static void loadGif(Activity activity, ImageView imageView, String url) {
        Glide.with(activity).asGif().load(url).into(imageView);
    }

    /** Tints the drawables around the text with the colour. */
    public static void tintCompoundDrawables(TextView textView, int colorRes) {
        TextViewCompat.setCompoundDrawableTintList(textView,
                ColorStateList.valueOf(ContextCompat.getColor(textView.getContext(), colorRes)));
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    // ---- Home

    /** The icon of the toolbar's left button on NEAR_BY: the popularity screen. */
    public static int getNearbyMenuIcon(UserProfile user) {
        return R.drawable.ic_navigation_bar_popularity;
    }

    // ---- Users

    /** Full years since the birthday. */
    public static int calculateAge(Date birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static int getAge(Date birthday) {
        return calculateAge(birthday);
    }

    /** The place shown on the user's card: empty when the user hides it. */
    public static String getLocationText(UserProfile user) {
        return user.isLocationHidden() ? "" : user.getLocationName();
    }

    /** Users updated since this moment count as online. */
    public static Date getLastSeenDate() {
        return new Date(System.currentTimeMillis() - AppConstants.offlineTimeout);
    }

    /** Forgets the signed-in user of the running app's session. */
    public static void clearSession() {
        Application.getInstance().getUserSession().setUserId(null);
    }

    // ---- Network

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // ---- Values

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /** A random number of 8 digits. */
    public static int randomNumber() {
        return 10000000 + random.nextInt(90000000);
    }

    /** A random text of letters and digits. */
    public static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /** The moment the given number of days from now, when a feature bought for that long ends. */
    public static Date toCredits(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    // ---- The connections tab

    /** The icon of the connections tab's toolbar button (it opens the boosts). */
    public static int getConnectionsMenuIcon(UserProfile user) {
        return R.drawable.ic_navigation_bar_popularity;
    }

    /** Shows the unread messages and new favourites (CounterPrefs) on the connections tab. */
    public static void refreshBadges(Activity activity) {
        if (activity instanceof HomeActivity) {
            SharedPreferences preferences = activity.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
            int count = preferences.getInt("COUNTER_MESSAGES", 0) + preferences.getInt("COUNTER_FAVORITES", 0);
            BottomNavigationView navigation = ((HomeActivity) activity).bottomNavigation;
            if (count > 0) {
                navigation.getOrCreateBadge(R.id.nav_connections).setNumber(count);
            } else {
                navigation.removeBadge(R.id.nav_connections);
            }
        }
    }

    private AppUtils() {
    }
}
