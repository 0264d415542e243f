package net.britefen.app;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps a parallax style animation of a fab over the app bar layout while
 * collapsing.
 */
public final class AppBarFabOffsetListener implements AppBarLayout.OnOffsetChangedListener {


    /**
     * Determine the bottom position of the parent.
     */
    private final View parentView;
    /**
     * The floating action button to move.
     */
    private final FloatingActionButton fab;

    /**
     * This is the translation this listener applied last time, kept so that other changes to the
     * fab's translation are preserved.
     */
    private float previousTranslation;


    public AppBarFabOffsetListener(
            final View parent,
            final FloatingActionButton fab
    ) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(fab, "fab");
        this.parentView = parent;
        this.fab = fab;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Intrinsics.checkParameterIsNotNull(appBarLayout, "appBarLayout");
        // The progress runs from 0 when expanded to 1 when fully collapsed; a bar that cannot
        // scroll stays at 0.
        final float progress = appBarLayout.getTotalScrollRange() == 0 ? 0f : (float) -verticalOffset
                / appBarLayout.getTotalScrollRange();
        // Removing this listener's own earlier translation recovers the fab's resting top.
        final float startTop = fab.getTop() + fab.getTranslationY()
                - previousTranslation;
        // At a progress of 0.5, the fab sits halfway between its resting top and the parent's
        // bottom.
        float nextTranslation = (parentView.getBottom() - startTop) * progress;
        // Distance since last frame
        float nextPropagation = nextTranslation - previousTranslation;
        // Only the change since the last call is added, so any translation set by others is kept.
        fab.setTranslationY(nextPropagation + fab.getTranslationY());
        previousTranslation = nextTranslation;
    }

    /**
     * Listeners are equal when they move the same fab against the same parent, which lets
     * duplicates be recognized.
     */
    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        AppBarFabOffsetListener that = (AppBarFabOffsetListener) other;
        return Intrinsics.areEqual(parentView, that.parentView) &&
                Intrinsics.areEqual(fab, that.fab);
    }

    @Override
    public final int hashCode() {
        int result = parentView.hashCode();
        result = 31 * result + fab.hashCode();
        return result;
    }
}
