/*
 * Draws a shadow drawable along one edge of every visible RecyclerView item and reserves matching
 * space beside each item. The constructor picks the drawable for the chosen side and converts the
 * dp size to pixels once; getItemOffsets uses that pixel width to make room, and onDraw lays the
 * drawable into that room on each pass, following each child's translation. Any direction other
 * than LEFT, RIGHT or TOP is treated as BOTTOM throughout.
 */
package net.britefen.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import weight.ble.bleweighter.R;

public final class EdgeShadowDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    /**
     * Shadow thickness in dp; onDraw converts it to pixels again on each pass with the current
     * density.
     */
    private final int sizeDp;
    /**
     * Pixel thickness from sizeDp times density, truncated; e.g. 4 dp at density 2.75 gives 11 px.
     */
    private final int shadowPx;
    private final int direction;
    private int drawableRes;
    private final Drawable shadow;

    /**
     * The constructor and both overrides test LEFT, RIGHT and TOP and send any other value, such
     * as 7, down the bottom path.
     */
    private static final int LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3;

    private EdgeShadowDecoration(Context context, int sizeDp, int direction) {
        this.context = context;
        this.sizeDp = sizeDp;
        this.direction = direction;
        drawableRes = 0;

        if (drawableRes == 0) {
            switch (this.direction) {
                case LEFT:
                    drawableRes = R.drawable.shadow_left;
                    break;
                case RIGHT:
                    drawableRes = R.drawable.shadow_right;
                    break;
                case TOP:
                    drawableRes = R.drawable.shadow_top;
                    break;
                default:
                    drawableRes = R.drawable.shadow_bottom;
                    break;
            }
        }

        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // A missing drawable fails construction at once instead of failing later during drawing.
        if (drawable == null) {
            throw new NullPointerException();
        }
        shadow = drawable;

        Resources r = context.getResources();
        shadowPx = (int)(sizeDp * r.getDisplayMetrics().density);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int top, bottom, left, right;

        // Without a layout manager nothing is drawn for this pass.
        if (parent.getLayoutManager() == null) {
            return;
        }

        if (direction == LEFT) {
            // The save/restore pair keeps the padding clip from affecting later drawing on the
            // same canvas.
            canvas.save();
            // With clipToPadding, shadows span only the padded height and are clipped to the
            // padded area; otherwise they span the full height unclipped.
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                canvas.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // The shadow ends at the child's left edge, moved by its rounded translationX so
                // it tracks swipes and animations.
                right = child.getLeft() + Math.round(child.getTranslationX());
                left = right - (int)(sizeDp * context.getResources().getDisplayMetrics().density);
                shadow.setBounds(left, top, right, bottom);
                shadow.draw(canvas);
            }
            canvas.restore();
        } else if (direction == RIGHT) {
            canvas.save();
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                canvas.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Starts at the child's right edge plus translation and extends sizeDp converted
                // to pixels to the right.
                left = child.getRight() + Math.round(child.getTranslationX());
                right = left + (int)(sizeDp * context.getResources().getDisplayMetrics().density);
                shadow.setBounds(left, top, right, bottom);
                shadow.draw(canvas);
            }
            canvas.restore();
        } else if (direction == TOP) {
            canvas.save();
            // Horizontal shadows use the padded width when clipping, or the full width otherwise.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Ends at the child's top edge, offset by its rounded translationY.
                bottom = child.getTop() + Math.round(child.getTranslationY());
                top = bottom - (int)(sizeDp * context.getResources().getDisplayMetrics().density);
                shadow.setBounds(left, top, right, bottom);
                shadow.draw(canvas);
            }
            canvas.restore();
        } else {
            canvas.save();
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Starts at the child's bottom edge plus translationY and extends downward.
                top = child.getBottom() + Math.round(child.getTranslationY());
                bottom = top + (int)(sizeDp * context.getResources().getDisplayMetrics().density);
                shadow.setBounds(left, top, right, bottom);
                shadow.draw(canvas);
            }
            canvas.restore();
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the shadow's side receives shadowPx, so the drawn strip lies in reserved space;
        // e.g. RIGHT with 11 px adds 11 px to the right of every item.
        if (direction == LEFT) {
            outRect.left = shadowPx;
        } else if (direction == RIGHT) {
            outRect.right = shadowPx;
        } else if (direction == TOP) {
            outRect.top = shadowPx;
        } else {
            outRect.bottom = shadowPx;
        }
    }

    // Bit 4 of the mask means "use the default direction" (BOTTOM).
    public EdgeShadowDecoration(Context context, int sizeDp, int direction, int i) {
        // For example, mask 4 or 6 gives BOTTOM whatever direction was passed, while mask 0 keeps
        // the passed direction.
        this(context, sizeDp, (i & 4) != 0 ? BOTTOM : direction);
    }

    /**
     * TOP, for callers that read it as a property.
     */
    public static final int topDirection = TOP;

    /**
     * Returns the same value as topDirection.
     */
    public static final int getTopDirection() {
        return TOP;
    }

    /**
     * Has no members; its only instance is the static companion field below.
     */
    public static final class Companion {
        private Companion() {}
    }

    public static final Companion companion = new Companion();
}
