package app.profile.social;

import app.instagram.auth.SessionCallback;

/**
 * The session callback of an Instagram sign-in started from an InstagramFragment: it leads the
 * result back to that fragment.
 */
public final class InstagramAuthListener implements SessionCallback {
    public final InstagramFragment fragment;

    public InstagramAuthListener(final InstagramFragment fragment) {
        this.fragment = fragment;
    }
}
