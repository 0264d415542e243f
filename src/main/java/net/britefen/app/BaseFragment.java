package net.britefen.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's pages. Subclasses build their view in the two-argument onCreateView, and hear
 * through onVisibilityChanged when MainActivity makes their page the selected one or leaves it.
 */
public abstract class BaseFragment extends Fragment {
    private boolean active;

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // This default returns no view, which a Fragment allows. Pages override it to build their
        // layout.
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Being final makes every page build its view through the two-argument form.
        // savedInstanceState is not passed on.
        return onCreateView(inflater, container);
    }

    /**
     * Called with true when the page becomes the selected one and with false when another page is
     * selected; it may come before the view exists.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * The page adapter marks its current page visible before that page has a view; MainActivity
     * marks it through setActive when the selected tab changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeated hints with the same value reach onVisibilityChanged only once, because of the
        // guard in setActive.
        setActive(isVisibleToUser);
    }

    public final void setActive(boolean active) {
        // active starts false, so a first call with false does nothing.
        if (this.active != active) {
            this.active = active;
            onVisibilityChanged(active);
        }
    }
}
