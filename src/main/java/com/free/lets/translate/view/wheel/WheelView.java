/*
 * Draws a list of IWheelEntity texts as a vertical wheel that scrolls by touch. All movement
 * funnels through setScrollOffset, which derives the middle item from scrollOffsetY; drags feed it
 * directly, while smoothScrollTo and flings go through scroller, which scrollRunnable polls once
 * per animation frame. onScrollEnd then turns the resting item into the selection, so
 * selectedItemPosition lags currentPosition during a scroll and catches up only there. setData
 * resets the offset, and the height setters rescale it around the current item.
 */
package com.free.lets.translate.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items. The item in the middle is the selected one, the visible items are
 * drawn above and below it. A drag or fling scrolls the wheel, which then settles on the nearest
 * item; a tap scrolls the tapped item to the middle. Every change of the middle item plays the
 * sound effect and calls onWheelItemChanged; when the wheel comes to rest on another item,
 * onWheelSelected and onItemSelected are called.
 */
public class WheelView<T extends IWheelEntity> extends View {

    /**
     * Values passed to onWheelScrollStateChanged; setScrollState reports only real changes.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Distance in px a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Cap in px per second for the measured velocity before it goes to the scroller.
     */
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private List<T> data = new ArrayList<>();
    private int visibleItems = 5;
    private float lineSpacing;
    private boolean curved;
    private int normalItemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    // Scrolled distance in px from item 0, so the middle item is scrollOffsetY / itemHeight.
    private int scrollOffsetY;
    /**
     * Item under the middle line right now; it is updated on every offset change.
     */
    private int currentPosition;
    /**
     * Last item reported as selected; it changes only in onScrollEnd.
     */
    private int selectedItemPosition;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * downY is where the touch began, for the slop check; lastY is the previous move, for the drag
     * delta.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    private SoundPool soundPool;
    private int soundId;
    /**
     * Left and right volume for the click sound, from 0 to 1.
     */
    private float playVolume = 1f;
    private OnItemSelectedListener<T> onItemSelectedListener;
    private OnWheelChangedListener onWheelChangedListener;

    /**
     * Drives both smooth scrolls and flings: each frame advances the scroller, applies its Y and
     * reposts itself until the scroller has finished.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            setScrollOffset(scroller.getCurrY());
            if (scroller.isFinished()) {
                onScrollEnd();
            } else {
                postOnAnimation(this);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18, true);
    }

    public void setData(List<T> data) {
        this.data = data;
        // Positions are reset without listener calls, so a new list starts at item 0 with nothing
        // reported.
        scrollOffsetY = currentPosition = selectedItemPosition = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Moves the wheel to the item at once, clamped to the list; a different item is reported as
     * a change and a selection.
     */
    public void setSelectedItemPosition(int position) {
        // Any running scroll is stopped first, so its next frame cannot move the wheel away again.
        scroller.forceFinished(true);
        removeCallbacks(scrollRunnable);
        setScrollOffset(clamp(position) * itemHeight());
        // onScrollEnd reports only when the item differs from the last selection; with an empty
        // list clamp gives 0 and nothing is reported.
        onScrollEnd();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener onWheelChangedListener) {
        this.onWheelChangedListener = onWheelChangedListener;
    }

    public void setSoundEffectResource(int rawResId) {
        // Created on first use and released when the view leaves its window.
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().build();
        }
        soundId = soundPool.load(getContext(), rawResId, 1);
    }

    public void setPlayVolume(float playVolume) {
        this.playVolume = playVolume;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        // Spacing changes the row height, so the offset is rescaled to keep the same item in the
        // middle.
        onItemHeightChanged();
    }

    public void setTextSize(float textSize, boolean isSp) {
        paint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()) : textSize);
        onItemHeightChanged();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setNormalItemTextColor(int normalItemTextColor) {
        this.normalItemTextColor = normalItemTextColor;
        invalidate();
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        this.selectedItemTextColor = selectedItemTextColor;
        invalidate();
    }

    /**
     * Row height is text height plus spacing, at least 1 px so no division by it can be by zero;
     * e.g. ascent -14, descent 4 and spacing 10 give 28.
     */
    private int itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(1, Math.round(fm.descent - fm.ascent + lineSpacing));
    }

    private int clamp(int position) {
        // With an empty list the inner min gives -1 and the result is 0.
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private void onItemHeightChanged() {
        // Keeps currentPosition in the middle when the row height changes; e.g. item 3 with a new
        // height of 40 moves the offset to 120.
        scrollOffsetY = currentPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    private void setScrollOffset(int offsetY) {
        scrollOffsetY = offsetY;
        // Rounded to the nearest row: with rows of 60 px, offsets 90 to 149 all give item 2 (90 /
        // 60 = 1.5 rounds up, 149 / 60 = 2.48 rounds down).
        int position = clamp(Math.round((float) offsetY / itemHeight()));
        if (position != currentPosition) {
            int oldPosition = currentPosition;
            currentPosition = position;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelItemChanged(oldPosition, position);
            }
            if (soundPool != null) {
                // One click per change of middle item, without looping and at normal rate.
                soundPool.play(soundId, playVolume, playVolume, 1, 0, 1f);
            }
        }
        if (onWheelChangedListener != null) {
            // onWheelScroll fires for every offset, even when the middle item stays the same.
            onWheelChangedListener.onWheelScroll(offsetY);
        }
        invalidate();
    }

    private void setScrollState(int state) {
        if (state != scrollState && onWheelChangedListener != null) {
            onWheelChangedListener.onWheelScrollStateChanged(state);
        }
        scrollState = state;
    }

    private void onScrollEnd() {
        setScrollState(SCROLL_STATE_IDLE);
        // Settling on the same item again only resets the state; no selection is reported.
        if (currentPosition == selectedItemPosition) {
            return;
        }
        selectedItemPosition = currentPosition;
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelSelected(selectedItemPosition);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
        }
    }

    private void smoothScrollTo(int position) {
        // Scrolls from the current offset to the row's exact offset in 250 ms; scrollRunnable
        // applies each step.
        scroller.startScroll(0, scrollOffsetY, 0, position * itemHeight() - scrollOffsetY, 250);
        setScrollState(SCROLL_STATE_SCROLLING);
        postOnAnimation(scrollRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture once the wheel has the
                // down event.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch stops any scroll or fling where it is; the release that follows settles
                // the wheel again.
                scroller.forceFinished(true);
                removeCallbacks(scrollRunnable);
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured from downY, so small jitter before it leaves the touch a tap;
                // once dragging starts, every move applies in full.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    // The offset stays between the first and last rows; with an empty list
                    // maxOffset is negative and the result is 0.
                    int maxOffset = (data.size() - 1) * itemHeight();
                    // Moving the finger up makes lastY - y positive, so the offset grows and later
                    // items move to the middle.
                    setScrollOffset(Math.max(0, Math.min(maxOffset, scrollOffsetY + Math.round(lastY - event.getY()))));
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give px per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                // E.g. height 300, rows of 60 and offset 120 (item 2 in the middle): a tap at y
                // 210 gives (120 + 210 - 150) / 60 = 3, the row drawn there.
                if (!dragging) {
                    // A tap: the tapped row scrolls to the middle.
                    smoothScrollTo(clamp(Math.round((scrollOffsetY + event.getY() - getHeight() / 2f) / itemHeight())));
                } else if (Math.abs(velocity) < minFlingVelocity) {
                    // A slow release snaps to the nearest row, the one setScrollOffset already
                    // chose.
                    smoothScrollTo(currentPosition);
                } else {
                    // Velocity is negated because an upward fling has negative Y velocity but must
                    // raise the offset; the range stops it at the first and last rows.
                    scroller.fling(0, scrollOffsetY, 0, Math.round(-velocity), 0, 0, 0, (data.size() - 1) * itemHeight());
                    // The landing point is rounded to a whole row, e.g. 250 with rows of 60
                    // becomes 240, so the fling ends exactly on item 4.
                    scroller.setFinalY(Math.round((float) scroller.getFinalY() / itemHeight()) * itemHeight());
                    setScrollState(SCROLL_STATE_SCROLLING);
                    postOnAnimation(scrollRunnable);
                }
                // The tracker is recycled at the end of each gesture and obtained afresh on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest row without flinging.
                smoothScrollTo(currentPosition);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (T item : data) {
            // Wanted width is the widest item text; wanted height is visibleItems rows, and
            // resolveSize fits both to the parent's limits.
            width = Math.max(width, Math.round(paint.measureText(item.getWheelText())));
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(visibleItems * itemHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One extra row on each side is drawn so partly scrolled rows at the edges show; e.g. 5
        // visible items draw up to 3 rows either side of the middle.
        int half = visibleItems / 2 + 1;
        for (int i = Math.max(0, currentPosition - half); i <= Math.min(data.size() - 1, currentPosition + half); i++) {
            // Row i sits exactly on centerY when scrollOffsetY equals i * itemHeight.
            float y = centerY + i * itemHeight - scrollOffsetY;
            paint.setColor(i == currentPosition ? selectedItemTextColor : normalItemTextColor);
            // save and restore keep the curve scale to this row alone.
            canvas.save();
            if (curved) {
                // Rows away from the middle are squeezed as if they sat on a drum.
                double angle = (y - centerY) / (visibleItems * itemHeight) * Math.PI;
                // E.g. 5 rows of 60 px and a row 120 px off centre: 120 / 300 * π gives cos ≈
                // 0.31; rows more than 150 px away would get a negative cosine and are flattened
                // to 0.
                canvas.scale(1f, (float) Math.max(0, Math.cos(angle)), centerX, y);
            }
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(data.get(i).getWheelText(), centerX, y - (fm.ascent + fm.descent) / 2, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No scroll frame may run after the view is detached.
        removeCallbacks(scrollRunnable);
        if (soundPool != null) {
            // A later setSoundEffectResource creates a new pool.
            soundPool.release();
            soundPool = null;
        }
    }

    public interface OnItemSelectedListener<T extends IWheelEntity> {

        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public interface OnWheelChangedListener {

        void onWheelScroll(int offset);

        void onWheelScrollStateChanged(int state);

        void onWheelSelected(int position);

        void onWheelItemChanged(int oldPosition, int newPosition);
    }
}
