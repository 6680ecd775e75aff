package app.models.items;

import app.data.model.UserProfile;

/** One benefit of the payments carousel: "PREMIUM" (a premium feature) or "NORMAL" (bought with credits, at its price). */
public class FeatureItem {
    public String type;
    public String description;
    public int icon;
    public String price;
    /** The user whom a crush is sent to, if any. */
    public UserProfile user;
}
