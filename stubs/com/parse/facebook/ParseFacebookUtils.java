// PLACEHOLDER-FOR-MERGE: owned by issue 3
package com.parse.facebook;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Collection;

public class ParseFacebookUtils {
    public static boolean isLinked(ParseUser user) {
        return false;
    }

    public static void linkWithReadPermissionsInBackground(ParseUser user, Fragment fragment,
            Collection<String> permissions, SaveCallback callback) {
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
