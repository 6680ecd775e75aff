package app.home.profile;

import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.data.model.UserProfile;
import app.utils.AppUtils;

/**
 * The query source of the nearby grid: the people around the current user that the nearby filter
 * lets through (prefGender, prefStatus, the age range and distanceFilter), with the strip query's
 * rules on who may be shown at all.
 */
public final class NearbyQueryFactory {
    /** Users who signed up within this many days count as new. */
    private static final int NEW_USER_DAYS = 7;
    private static final int MAX_RESULTS = 100;

    public final NearbyUsersFragment fragment;

    public NearbyQueryFactory(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public ParseQuery<UserProfile> create() {
        UserProfile user = fragment.currentUser;
        ParseQuery<UserProfile> query = UserProfile.getUserQuery();
        query.whereNotEqualTo("objectId", user.getObjectId());
        query.whereEqualTo("hasGeopoint", true);
        query.whereExists("photos");
        query.whereExists("birthday");
        ParseGeoPoint geoPoint = user.getGeoPoint();
        if (geoPoint != null) {
            if (user.getDistanceFilter() > 0) {
                query.whereWithinKilometers("geopoint", geoPoint, user.getDistanceFilter());
            } else {
                query.whereNear("geopoint", geoPoint);
            }
        }
        query.whereNotEqualTo("privacyAlmostInvisible", true);
        query.whereNotContainedIn("blockedUsers", Collections.singletonList(user));
        query.whereNotEqualTo("activationStatus", true);
        List<String> blockedIds = new ArrayList<>();
        for (UserProfile blocked : user.getBlockedUsers()) {
            blockedIds.add(blocked.getObjectId());
        }
        if (!blockedIds.isEmpty()) {
            query.whereNotContainedIn("objectId", blockedIds);
        }

        String gender = user.getGender();
        if (gender.equals("male") || gender.equals("female")) {
            query.whereEqualTo("gender", gender);
        }
        String status = user.getString("prefStatus");
        if ("online".equals(status)) {
            query.whereGreaterThanOrEqualTo("updatedAt", AppUtils.getLastSeenDate());
        } else if ("new".equals(status)) {
            query.whereGreaterThanOrEqualTo("createdAt", yearsAgo(0, -NEW_USER_DAYS));
        }
        // Someone of age n was born after n + 1 years ago and no later than n years ago.
        if (user.getMinAge() > 0) {
            query.whereLessThanOrEqualTo("birthday", yearsAgo(user.getMinAge(), 0));
        }
        if (user.getMaxAge() > 0) {
            query.whereGreaterThan("birthday", yearsAgo(user.getMaxAge() + 1, 0));
        }
        query.setLimit(MAX_RESULTS);
        return query;
    }

    private static Date yearsAgo(int years, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }
}
