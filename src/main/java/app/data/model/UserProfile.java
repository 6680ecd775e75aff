/*
 * Wraps the app user's Parse _User row in typed getters and setters over its keys. Most string
 * getters turn a missing value into "", and list getters into an empty list, so callers such as
 * the encounters screen can compare and iterate without null checks. Setters only put values on
 * the object, and the values reach the server when the caller saves it. Numbers and flags are read
 * through getInt and getBoolean, which give 0 and false for a missing key, so a zero age or
 * distance limit means no filter.
 */
package app.data.model;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's user (Parse class _User). Several getters have more than one name; each pair reads
 * the same key.
 */
@ParseClassName("_User")
public class UserProfile extends ParseUser {

    public static UserProfile getCurrentUser() {
        // Null when no user is logged in, and the cast lets null through unchanged.
        return (UserProfile) ParseUser.getCurrentUser();
    }

    public static UserProfile getInstance() {
        // Like the two aliases below, this only calls getCurrentUser.
        return getCurrentUser();
    }

    public static UserProfile getCurrentProfile() {
        return getCurrentUser();
    }

    public static UserProfile getCurrent() {
        return getCurrentUser();
    }

    // Raw, because ParseUser.getQuery() is typed ParseQuery<ParseUser>, which this one hides.
    public static ParseQuery getQuery() {
        return ParseQuery.getQuery(UserProfile.class);
    }

    public static ParseQuery<UserProfile> getUserQuery() {
        // Typed counterpart of getQuery, used by createQuery in the encounters screen so results
        // come back as UserProfile.
        return ParseQuery.getQuery(UserProfile.class);
    }

    public String getId() {
        return getObjectId();
    }

    public String getName() {
        String name = getString("name");
        return name != null ? name : "";
    }

    public String getFirstName() {
        String firstName = getString("first_name");
        return firstName != null ? firstName : "";
    }

    public String getLastName() {
        String lastName = getString("last_name");
        return lastName != null ? lastName : "";
    }

    @Override
    public String getEmail() {
        // ParseUser keeps the email under its own key, and this override only swaps a null for "".
        String email = super.getEmail();
        return email != null ? email : "";
    }

    public String getPhoneNumber() {
        String phone = getString("phone_number");
        return phone != null ? phone : "";
    }

    public String getPhone() {
        return getPhoneNumber();
    }

    public String getLanguage() {
        String language = getString("profile_language");
        return language != null ? language : "";
    }

    /** The gender the user wants to see: "male", "female" or "both". */
    public String getGender() {
        String gender = getString("prefGender");
        return gender != null ? gender : "";
    }

    public Date getBirthday() {
        // Null when no birthday is stored, and LikesAdapter then shows the name without an age.
        return getDate("birthday");
    }

    public Date getBirthDate() {
        return getBirthday();
    }

    public void setAge(int age) {
        // Nothing here derives the age from the birthday, so the caller must pass it.
        put("age", age);
    }

    public void setLastSeen(Date lastSeen) {
        put("lastSeen", lastSeen);
    }

    /** The account number, also the user's numeric id in live streams and calls. */
    public int getUid() {
        // Shares the "uid" key with setAccountNumber below, and is 0 when unset.
        return getInt("uid");
    }

    public void setAccountNumber(int accountNumber) {
        put("uid", accountNumber);
    }

    public void setFacebookId(String facebookId) {
        put("facebookId", facebookId);
    }

    public void setPhoneVerified(boolean verified) {
        put("phone_verified", verified);
    }

    public void setPoints(int points) {
        put("points", points);
    }

    public void setActive(boolean active) {
        put("active", active);
    }

    public void setCredits(int credits) {
        put("credit", credits);
    }

    public void deductCredits(int credits) {
        // increment sends a negative delta, so deducting 5 from 12 credits leaves 7 once saved,
        // applied by the server to its stored value rather than written back as a computed total.
        increment("credit", -credits);
    }

    public void setPasswordResetRequested(boolean requested) {
        put("passwordResetRequested", requested);
    }

    /** Premium until the "premium" date, or for life. */
    public boolean isPremium() {
        Date premium = getDate("premium");
        // The lifetime flag wins. Otherwise the date must lie after now: a date of tomorrow gives
        // true, yesterday gives false, and a missing date counts as not premium.
        return getBoolean("premium_lifetime") || (premium != null && premium.after(new Date()));
    }

    /** Set by an administrator; such users are left out of the nearby query. */
    public boolean isBlocked() {
        // True in "activationStatus" means blocked, and createQuery also drops such users with
        // whereNotEqualTo.
        return getBoolean("activationStatus");
    }

    public boolean isBlockedByAdmin() {
        return isBlocked();
    }

    public int getMinAge() {
        return getInt("minAge");
    }

    public void setMinAge(int minAge) {
        // 0 turns the lower limit off in createQuery. A minimum of 25 keeps birthdays no later
        // than 25 years ago.
        put("minAge", minAge);
    }

    public int getMaxAge() {
        return getInt("maxAge");
    }

    public void setMaxAge(int maxAge) {
        // 0 turns the upper limit off. A maximum of 30 keeps birthdays after 31 years ago, so
        // people who are still 30 pass.
        put("maxAge", maxAge);
    }

    /** The search radius in kilometres. */
    public int getDistance() {
        // 0 when unset, and createQuery then applies no radius.
        return getInt("distanceFilter");
    }

    public int getDistanceFilter() {
        return getDistance();
    }

    public ParseGeoPoint getGeoPoint() {
        return getParseGeoPoint("geopoint");
    }

    public ParseGeoPoint getLocation() {
        return getGeoPoint();
    }

    /** Whether the user has a stored geopoint; the nearby query reads "hasGeopoint". */
    public void setHasLocation(boolean hasLocation) {
        put("hasGeopoint", hasLocation);
    }

    public void setGeoEnabled(boolean enabled) {
        // setGeoEnabled and setLocationShared both write the same "hasGeopoint" flag through
        // setHasLocation.
        setHasLocation(enabled);
    }

    public void setLocationShared(boolean shared) {
        setHasLocation(shared);
    }

    /** Location on: a new user, who has no flag yet, shares his location once he gives the permission. */
    public boolean isGeoEnabled() {
        // has() is needed because getBoolean gives false for a missing key, which would turn
        // location off for a new user.
        return !has("hasGeopoint") || getBoolean("hasGeopoint");
    }

    public boolean isLocationEnabled() {
        return isGeoEnabled();
    }

    public void setLocationVisible(boolean visible) {
        // Stored inverted: visible true writes locationHidden false, which isLocationHidden reads
        // back.
        put("locationHidden", !visible);
    }

    public boolean isLocationHidden() {
        return getBoolean("locationHidden");
    }

    public String getLocationName() {
        String location = getString("location");
        return location != null ? location : "";
    }

    /** Visible unless the user turned it off in the privacy settings. */
    public boolean isOnlineStatusVisible() {
        // A missing key counts as visible, by the same has() pattern as isGeoEnabled.
        return !has("privacyShowOnlineStatus") || getBoolean("privacyShowOnlineStatus");
    }

    public Date getCrushAdsDate() {
        return getDate("crush_ads_date");
    }

    public boolean isVerified() {
        return getBoolean("photo_verified");
    }

    public List<ParseFile> getVerificationPhotos() {
        List<ParseFile> photos = getList("verification_photos");
        // The empty list is new on each call and is not put back on the object, so adding to it
        // stores nothing.
        return photos != null ? photos : new ArrayList<>();
    }

    public List<ParseFile> getPhotos() {
        List<ParseFile> photos = getList("photos");
        return photos != null ? photos : new ArrayList<>();
    }

    public int getAvatarIndex() {
        // Shares the "photo_index" key with setPhotoIndex, and is 0 when unset.
        return getInt("photo_index");
    }

    public void setPhotoIndex(int index) {
        put("photo_index", index);
    }

    public String getChildren() {
        String children = getString("profile_children");
        return children != null ? children : "";
    }

    public String getSmoking() {
        String smoking = getString("profile_smoking");
        return smoking != null ? smoking : "";
    }

    public List<UserProfile> getBlockedUsers() {
        // createQuery adds only each entry's objectId to the excluded ids, so the entries need no
        // fetched data there.
        List<UserProfile> blockedUsers = getList("blockedUsers");
        return blockedUsers != null ? blockedUsers : new ArrayList<>();
    }
}
