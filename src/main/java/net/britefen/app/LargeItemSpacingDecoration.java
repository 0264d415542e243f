/*
 * Item decoration that puts a single gap before the first item of a RecyclerView and nowhere else.
 * The gap goes on the left edge in horizontal orientation (0) and on the top edge otherwise. The
 * public constructor always passes the default orientation 1, so the gap goes on top.
 */
package net.britefen.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class LargeItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int HORIZONTAL = 0;

    private static int defaultOrientation = 1;

    private final Context context;
    private final int orientation;
    private final int spacingDp;

    private final int spacingPx;

    public static final Companion Companion =
            new Companion((byte) 0);

    private LargeItemSpacingDecoration(
            final Context context,
            final int orientation
    ) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.spacingDp = 4;
        this.orientation = orientation;
        Resources resources = this.context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // 4 dp times the screen density, truncated to an int. At density 2.75 this gives (int)
        // 11.0 = 11 px, and at density 1.5 it gives 6 px.
        spacingPx = (int) (spacingDp * resources.getDisplayMetrics().density);
    }

    public LargeItemSpacingDecoration(final Context context) {
        this(context, defaultOrientation);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        // Every other position leaves the rect as it was passed in, so only adapter position 0
        // gets an offset. This includes -1 for a view no longer bound to the adapter.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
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
