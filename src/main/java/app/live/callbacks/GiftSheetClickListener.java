/*
 * Builds a new bottom sheet on each tap, holding a three-column grid of gifts backed by an empty
 * list. It starts a background query for LiveGift objects and then shows the sheet. The grid fills
 * later, when GiftListCallback receives the result and notifies the adapter.
 */
package app.live.callbacks;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseQuery;

import java.util.ArrayList;

import app.data.models.LiveGift;
import app.home.lists.LiveGiftAdapter;

public final class GiftSheetClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View it) {
        // The adapter and the callback share this list, so the sheet opens empty.
        ArrayList gifts = new ArrayList();
        LiveGiftAdapter adapter = new LiveGiftAdapter(activity, gifts);
        // This replaces any sheet the activity stored earlier.
        activity.bottomSheetDialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        activity.bottomSheetDialog.setContentView(R.layout.view_stream_viewer_bottom_sheet);
        activity.bottomSheetDialog.setCancelable(true);
        activity.bottomSheetDialog.setCanceledOnTouchOutside(true);
        // The lookup must come after setContentView, because before that the sheet holds no such
        // view.
        RecyclerView rv = activity.bottomSheetDialog.findViewById(R.id.liveStreaming_bottom_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        rv.setBackgroundResource(R.color.transparent);
        rv.setLayoutManager(layoutManager);
        // The query has no constraints and sets no limit, so the result is capped by the server's
        // default limit.
        ParseQuery query = new ParseQuery<>(LiveGift.class);
        query.findInBackground(new GiftListCallback(gifts, adapter));
        Dialog dialog = activity.bottomSheetDialog;
        // The dialog was just created, so this normally shows it. The check skips show on a dialog
        // that is already visible.
        if (dialog != null && !dialog.isShowing()) {
            activity.bottomSheetDialog.show();
        }
    }

    public GiftSheetClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
