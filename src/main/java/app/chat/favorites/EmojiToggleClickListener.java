/*
 * Click listener for the emoji button that toggles between the emoji/gallery panel and the
 * keyboard. Closing sets the panel GONE and restores the multimedia icon. Opening shows the panel,
 * hides the soft keyboard and any emoji popup, then builds a fresh gallery list and adapter, loads
 * the gallery and lays it out in a three-column staggered grid.
 */
package app.chat.favorites;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;
import app.adapter.media.GalleryAdapter;
import app.support.GridSpacingDecoration;
import app.home.permissions.PermissionHelper;

import java.util.ArrayList;

public final class EmojiToggleClickListener implements View.OnClickListener {
    public final ChatActivity chatActivity;

    public EmojiToggleClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        if (chatActivity.emojiPanel.getVisibility() == View.VISIBLE) {
            chatActivity.emojiPanel.setVisibility(View.GONE);
            chatActivity.emojiButton.setImageResource(R.drawable.ic_chat_control_action_multimedia);
        } else {
            chatActivity.emojiPanel.setVisibility(View.VISIBLE);
            chatActivity.emojiButton.setImageResource(R.drawable.ic_chat_control_action_keyboard);
            chatActivity.hideKeyboard(view);
            if (chatActivity.emojiPopup.isShowing()) chatActivity.emojiPopup.dismiss();
            // A new list and adapter are made on each opening, so items from an earlier opening
            // are not kept.
            chatActivity.galleryList = new ArrayList<>();
            chatActivity.galleryAdapter = new GalleryAdapter(chatActivity, chatActivity.galleryList);
            PermissionHelper.INSTANCE.init(chatActivity);
            chatActivity.setGalleryVisible(true, false);
            // Devices at API 21 (Lollipop) or above use openGalleryApi21; older ones use
            // openGalleryLegacy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                chatActivity.openGalleryApi21();
            } else {
                chatActivity.openGalleryLegacy();
            }
            chatActivity.galleryButton.setOnClickListener(new GalleryButtonClickListener(chatActivity));
            chatActivity.galleryRecycler.setAdapter(chatActivity.galleryAdapter);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            GridSpacingDecoration itemDecoration = new GridSpacingDecoration(chatActivity, R.dimen.item_offset);
            // The spacing decoration is added only when the recycler has none, so repeated
            // openings don't stack offsets; a new decoration object is still built each time.
            if (chatActivity.galleryRecycler.getItemDecorationCount() == 0) {
                chatActivity.galleryRecycler.addItemDecoration(itemDecoration);
            }
            chatActivity.galleryRecycler.setBackgroundResource(R.color.white);
            chatActivity.galleryRecycler.setBackgroundColor(Color.WHITE);
            chatActivity.galleryRecycler.setLayoutManager(layoutManager);
        }
    }
}
