/*
 * Lists language items and marks the one matching the edit-profile screen's current profile
 * language, reading the profile on every bind. A tap writes the choice, dismisses the screen's
 * language dialog and has the screen redraw its profile views.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

import java.util.ArrayList;

import app.data.model.LanguageItem;

/**
 * The languages of the edit-profile sheet. A tap keeps the code where the start reads it
 * (application_preferences/KEY_LANGUAGE) and on the profile (profile_language), saves, and closes
 * the sheet.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    public final EditProfileActivity activity;
    public final ArrayList<LanguageItem> items;

    public LanguageAdapter(EditProfileActivity activity, ArrayList<LanguageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LanguageItem item = items.get(position);
        holder.name.setText(item.name);
        // The mark stays INVISIBLE rather than GONE, so it keeps its space and every name lines
        // up.
        holder.check.setVisibility(item.code.equals(activity.profile.getLanguage()) ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on each bind so that it captures the item of the current
        // position; recycled rows would otherwise select a stale language.
        holder.itemView.setOnClickListener(v -> select(item));
    }

    /**
     * The preference and profile are written before the dialog closes, so updateProfileViews sees
     * the new code. saveEventually sends the profile to Parse once it can, without blocking the
     * tap.
     */
    private void select(LanguageItem item) {
        activity.getSharedPreferences("application_preferences", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", item.code).apply();
        activity.profile.put("profile_language", item.code);
        activity.profile.saveEventually();
        activity.languageDialog.dismiss();
        activity.updateProfileViews();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View check;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.lang_name);
            check = view.findViewById(R.id.lang_check);
        }
    }
}
