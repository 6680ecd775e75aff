/*
 * Draws a track with one thumb (single mode) or two (range mode) and maps values between min and
 * max to x positions. toX and toValue convert in both directions over the width left between the
 * paddings after one thumb radius at each end. A touch picks the nearer thumb on ACTION_DOWN and
 * moves it until release, and each move redraws the bar and tells the listener. setProgress and
 * setRange keep both values in the range with the left value never above the right one; dragging
 * keeps the same order.
 */
package com.galtevio.fameapp.modules.rangeBarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galtevio.fameapp.R;

import app.widget.rangebar.RangeSeekListener;

/**
 * A seek bar with one thumb (mode 1) or two thumbs for a range (mode 2) between a minimum and a
 * maximum; with tick mark mode 0 each thumb shows its value above it.
 */
public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int seekBarMode = SEEKBAR_MODE_RANGE;
    /**
     * Defaults to 1, so value labels are only drawn after setTickMarkMode(0).
     */
    private int tickMarkMode = 1;
    private int tickMarkGravity;
    private float min = 0, max = 100;
    private float leftValue = 0, rightValue = 100;
    private boolean touchingLeft;
    private RangeSeekListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(ContextCompat.getColor(context, R.color.highlight_light_ripple));
        trackPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        progressPaint.setStrokeWidth(4 * density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSeekBarMode(int seekBarMode) {
        this.seekBarMode = seekBarMode;
        invalidate();
    }

    public void setTickMarkMode(int tickMarkMode) {
        this.tickMarkMode = tickMarkMode;
        invalidate();
    }

    public void setTickMarkGravity(int tickMarkGravity) {
        this.tickMarkGravity = tickMarkGravity;
        invalidate();
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        // The current values are fitted to the new range, so thumbs at 20 and 80 become 30 and 60
        // after setRange(30, 60).
        setProgress(leftValue, rightValue);
    }

    /** Both thumbs, kept within the range and in order. */
    public void setProgress(float left, float right) {
        leftValue = clamp(left);
        // The right value never falls below the left one: setProgress(70, 40) leaves both at 70.
        rightValue = Math.max(leftValue, clamp(right));
        invalidate();
    }

    /** The only thumb of a single bar. */
    public void setValue(float value) {
        // The right value is set to max, so in single mode the range from the thumb to the end
        // stays full.
        setProgress(value, max);
    }

    public float getLeftValue() {
        return leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    public void setOnRangeChangedListener(RangeSeekListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float toX(float value) {
        float start = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - start;
        // Example at density 2 with no padding and a width of 300: the thumb radius is 20, the
        // track starts at 20 and is 260 wide, so a value of 50 in 0 to 100 lands at x = 150. The
        // max == min case avoids a division by zero.
        return max == min ? start : start + width * (value - min) / (max - min);
    }

    private float toValue(float x) {
        float start = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - start;
        // This is the inverse of toX: x = 150 gives 50 in the example above. Before layout the
        // width is 0 or less, and min is returned.
        return width <= 0 ? min : clamp(min + (x - start) / width * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for 48 dp plus the vertical padding, and resolveSize fits it to the
        // parent's limits.
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits two thumb radii above the bottom padding, leaving space above it for the
        // value labels.
        float y = getHeight() - getPaddingBottom() - 2 * thumbRadius();
        boolean range = seekBarMode == SEEKBAR_MODE_RANGE;
        // In range mode the progress runs from the left thumb to the right one; in single mode it
        // runs from the minimum to the only thumb.
        float from = range ? toX(leftValue) : toX(min);
        canvas.drawLine(toX(min), y, toX(max), y, trackPaint);
        canvas.drawLine(from, y, toX(leftValue), y, progressPaint);
        canvas.drawLine(from, y, range ? toX(rightValue) : toX(leftValue), y, progressPaint);
        drawThumb(canvas, leftValue, y);
        if (range) {
            drawThumb(canvas, rightValue, y);
        }
    }

    private void drawThumb(Canvas canvas, float value, float y) {
        canvas.drawCircle(toX(value), y, thumbRadius(), progressPaint);
        if (tickMarkMode == 0) {
            // The label is the value cut down to a whole number, so 49.9 shows as 49, and it is
            // drawn 1.5 radii above the track.
            canvas.drawText(String.valueOf((int) value), toX(value), y - 1.5f * thumbRadius(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // In range mode the nearer thumb is picked and a tie goes to the left: with thumbs
                // at 20 and 80, a touch at 50 moves the left one. In single mode it is always the
                // left one.
                touchingLeft = seekBarMode != SEEKBAR_MODE_RANGE
                        || Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchingLeft);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, touchingLeft);
                }
                return true;
            default:
                return false;
        }
    }

    private void moveThumb(float value) {
        if (touchingLeft) {
            // The left value cannot pass the right thumb in range mode, or max in single mode.
            leftValue = Math.min(value, seekBarMode == SEEKBAR_MODE_RANGE ? rightValue : max);
        } else {
            // The right value cannot drop below the left one.
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (listener != null) {
            // The last argument is always true, because this path only runs during a touch.
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
