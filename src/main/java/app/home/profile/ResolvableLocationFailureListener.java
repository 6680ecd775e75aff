package app.home.profile;

import android.content.IntentSender;

import e.h.b.c.e.m.i_2;
import e.h.b.c.q.g_2;

public final class ResolvableLocationFailureListener implements g_2 {
    public final NearbyUsersFragment fragment;

    public ResolvableLocationFailureListener(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(Exception exception) {
        if (exception instanceof i_2) {
            try {
                ((i_2) exception).a(fragment.getActivity(), 1123);
            } catch (IntentSender.SendIntentException sendEx) {
                // Ignore the error.
            }
        }
    }
}
