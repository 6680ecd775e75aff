/*
 * Arranges the SurfaceViews of a live stream's users in a grid of equal cells. uids holds the
 * order and userViews maps each uid to its view; adding or removing a user rebuilds the children
 * in that order. onLayout uses one cell for a single view and two columns for more, measuring each
 * child to exactly its cell. The class is also a Runnable whose run asks for a new layout pass.
 */
package com.galtevio.fameapp.utils.liveUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The video views of a live stream in a grid: one fills the screen, more share it two a row.
 * The local user's view comes first.
 */
public class VideoGridContainer extends FrameLayout implements Runnable {
    /**
     * The order of the cells: index 0 is the top-left cell, and a local user is inserted there.
     */
    public final List<Integer> uids = new ArrayList<>();
    /**
     * Maps each uid to its view, and has an entry only for uids in the list.
     */
    public final SparseArray<SurfaceView> userViews = new SparseArray<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public VideoGridContainer(Context context) {
        super(context);
    }

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addUserVideo(int uid, SurfaceView view, boolean isLocal) {
        // A null view or a uid already present is ignored, so a user never gets two cells.
        if (view == null || uids.contains(uid)) {
            return;
        }
        if (isLocal) {
            uids.add(0, uid);
        } else {
            uids.add(uid);
        }
        userViews.put(uid, view);
        updateLayout();
    }

    public void removeUserVideo(int uid) {
        // Integer.valueOf makes this List.remove(Object), which removes the uid itself instead of
        // the item at that index.
        if (uids.remove(Integer.valueOf(uid))) {
            userViews.remove(uid);
            updateLayout();
        }
    }

    /** Puts the views of {@link #uids} in the container, in their order. */
    public void updateLayout() {
        // Every change rebuilds all the children from the list, so their order always matches
        // uids.
        removeAllViews();
        for (Integer uid : uids) {
            View view = userViews.get(uid);
            if (view != null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int columns = count == 1 ? 1 : 2;
        // The row count is rounded up: 3 views give 2 columns and 2 rows, so on a 1080 × 1920 area
        // the cells are 540 × 960, and the third view sits at (0, 960) with the cell beside it
        // left empty.
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            int cellWidth = width / columns;
            int cellHeight = height / rows;
            int x = (i % columns) * cellWidth;
            int y = (i / columns) * cellHeight;
            View child = getChildAt(i);
            // The children are measured here with exact cell sizes, because the grid decides every
            // size itself.
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            child.layout(x, y, x + cellWidth, y + cellHeight);
        }
    }

    /** Lays the grid out again. */
    @Override
    public void run() {
        // Can be posted to a Handler as a Runnable to lay the grid out again later.
        requestLayout();
    }
}
