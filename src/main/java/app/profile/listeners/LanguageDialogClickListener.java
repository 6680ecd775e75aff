/*
 * Builds a bottom sheet listing thirteen app languages each time the view is clicked, and wires it
 * into the edit-profile activity. A fresh list and LanguageAdapter are stored on the activity
 * first, so the activity and adapter share one list, which is then filled before the adapter is
 * told to redraw. The dialog is kept in activity.languageDialog and shown only if it is not
 * already visible.
 */
package app.profile.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import app.data.model.LanguageItem;
import app.ui.adapter.LanguageAdapter;
import common.util.StringUtils;

public final class LanguageDialogClickListener implements View.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(View v) {
    ArrayList<LanguageItem> languages = new ArrayList<>();
    // The adapter gets this same list object, so changes made through activity.languages show up
    // in the adapter after a notify call.
    activity.languages = languages;
    activity.languageAdapter = new LanguageAdapter(activity, languages);
    activity.languageDialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
    activity.languageDialog.setContentView(R.layout.include_langauges);
    activity.languageDialog.setCancelable(true);
    activity.languageDialog.setCanceledOnTouchOutside(true);
    // Opens the sheet fully expanded instead of at a partial peek height.
    activity.languageDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    RecyclerView recyclerView = activity.languageDialog.findViewById(R.id.lang_rv);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setAdapter(activity.languageAdapter);
    recyclerView.setItemViewCacheSize(12);
    // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
    // relayout on updates.
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(true);
    recyclerView.setBackgroundResource(R.color.white);
    // Opaque white; it replaces the resource background set on the line before.
    recyclerView.setBackgroundColor(Color.WHITE);
    recyclerView.setLayoutManager(layoutManager);
    // Each item pairs a localized display name from string resources with a lowercase language
    // code.
    activity.languages.clear();
    LanguageItem turkish = new LanguageItem();
    LanguageItem italian = new LanguageItem();
    LanguageItem french = new LanguageItem();
    LanguageItem chinese = new LanguageItem();
    LanguageItem english = new LanguageItem();
    LanguageItem hindi = new LanguageItem();
    LanguageItem indonesian = new LanguageItem();
    LanguageItem urdu = new LanguageItem();
    LanguageItem korean = new LanguageItem();
    LanguageItem german = new LanguageItem();
    LanguageItem portuguese = new LanguageItem();
    LanguageItem japanese = new LanguageItem();
    LanguageItem arabic = new LanguageItem();
    turkish.name = StringUtils.getString(R.string.lang_tr);
    turkish.code = "tr";
    italian.name = StringUtils.getString(R.string.lang_it);
    italian.code = "it";
    french.name = StringUtils.getString(R.string.lang_fr);
    french.code = "fr";
    chinese.name = StringUtils.getString(R.string.lang_zh);
    chinese.code = "zh";
    english.name = StringUtils.getString(R.string.lang_en);
    english.code = "en";
    hindi.name = StringUtils.getString(R.string.lang_hi);
    hindi.code = "hi";
    indonesian.name = StringUtils.getString(R.string.lang_in);
    indonesian.code = "in";
    urdu.name = StringUtils.getString(R.string.lang_ur);
    urdu.code = "ur";
    korean.name = StringUtils.getString(R.string.lang_ko);
    korean.code = "ko";
    german.name = StringUtils.getString(R.string.lang_de);
    german.code = "de";
    portuguese.name = StringUtils.getString(R.string.lang_pt);
    portuguese.code = "pt";
    japanese.name = StringUtils.getString(R.string.lang_ja);
    japanese.code = "ja";
    arabic.name = StringUtils.getString(R.string.lang_ar);
    arabic.code = "ar";
    // Order shown: English first, then the rest sorted by code, ar, de, fr, hi, in, it, ja, ko,
    // pt, tr, ur, zh.
    List<LanguageItem> items = new ArrayList<>();
    items.add(english);
    items.add(arabic);
    items.add(german);
    items.add(french);
    items.add(hindi);
    items.add(indonesian);
    items.add(italian);
    items.add(japanese);
    items.add(korean);
    items.add(portuguese);
    items.add(turkish);
    items.add(urdu);
    items.add(chinese);
    activity.languages.addAll(items);
    // Needed because the list was filled after being handed to the adapter; without it the sheet
    // could open empty.
    activity.languageAdapter.notifyDataSetChanged();
    // Guards against a second show while the sheet is already open.
    if (activity.languageDialog != null && !activity.languageDialog.isShowing()) {
      activity.languageDialog.show();
    }
  }

  public LanguageDialogClickListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
