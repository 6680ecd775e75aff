package app.home.profile;

public final class FragmentHolder {
    public final NearbyUsersFragment fragment;

    public FragmentHolder(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }
}
