/*
 * Item decoration that spaces items apart with a 2 dp gap before every item except the first. The
 * gap goes on the left in horizontal orientation (0) and on top otherwise. The public constructor
 * always passes the default orientation 1, so gaps separate items vertically.
 */
package net.britefen.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SmallItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int HORIZONTAL = 0;

    public static final SmallItemSpacingDecoration.Companion Companion = new Companion((byte) 0);

    private static int defaultOrientation = 1;

    private final Context context;
    private final int orientation;
    private final int spacingDp;

    private final int spacingPx;

    private SmallItemSpacingDecoration(
            final Context context,
            final int orientation
    ) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.spacingDp = 2;
        this.orientation = orientation;
        Resources resources = this.context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // 2 dp times the density, truncated to an int: density 3.0 gives 6 px, 1.5 gives 3 px, and
        // 0.75 gives 1 px.
        spacingPx = (int) (spacingDp * resources.getDisplayMetrics().density);
    }

    public SmallItemSpacingDecoration(final Context context) {
        this(context, defaultOrientation);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        // The first item gets no offset.
        if (recyclerView.getChildAdapterPosition(view) != 0) {
            // Only position 0 is excluded, so position -1, for a view no longer bound to the
            // adapter, also gets the gap.
            if (this.orientation == HORIZONTAL) {
                rect.left = this.spacingPx;
            } else {
                rect.top = this.spacingPx;
            }
        }
    }

    /**
     * Holds no state and no members beyond its two constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
