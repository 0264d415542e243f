/*
 * Shows a web page in a WebView whose address is read from the injected settingsUtil, with a
 * progress bar and a home menu item. loadSettingsUrl sets the loading flag, loads the stored URL
 * and records it in lastUrl. When that load finishes, the WebViewClient clears the back history,
 * so goBack stops at the start page. On becoming visible, the page reloads only if the stored URL
 * differs from lastUrl. settingsUtil must be injected in onCreate before any load, and views come
 * from getCachedView, which needs the root view built in onCreateView.
 */
package net.britefen.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import weight.ble.bleweighter.R;

public final class CoursesFragment extends BaseFragment implements Selectable {
    /**
     * Last value passed to setUserVisibleHint; it gates the error dialog and lets
     * setUserVisibleHint spot a hidden-to-visible change.
     */
    private boolean userVisible;
    /**
     * URL most recently requested by loadSettingsUrl, compared with the stored setting in
     * setUserVisibleHint.
     */
    private String lastUrl = "";

    /**
     * Filled by the inject call in onCreate; a read while it is null throws an
     * uninitialized-property exception.
     */
    public SettingsUtil settingsUtil;


    public static final boolean isUserVisible(CoursesFragment fragment) {
        return fragment.userVisible;
    }

    /**
     * Used by the error dialog's OK button to load the stored URL again, which also sets loading
     * again.
     */
    public static final void reloadPage(CoursesFragment fragment) {
        fragment.loadSettingsUrl();
    }

    // Set while the start page loads, so its history can be cleared once it has finished.
    private boolean loading;

    public static final boolean isLoading(CoursesFragment fragment) {
        return fragment.loading;
    }

    public static final void clearLoading(CoursesFragment fragment) {
        fragment.loading = false;
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, because loadSettingsUrl reads settingsUtil there.
        ComponentHolder.getComponent().inject(this);
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Without this, onCreateOptionsMenu is not called and the home item never appears.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_courses, container, false);
    }


    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) this.getCachedView(ViewId.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "webView.settings");
        settings.setJavaScriptEnabled(true);
        webView = (WebView) this.getCachedView(ViewId.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
        webView.setWebViewClient((WebViewClient)(new WebViewClient() {

            @Override
            public void onReceivedError( WebView view,  WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request != null) {
                    // Errors for sub-resources such as images are ignored, and so are errors while
                    // the fragment is hidden, so a dialog only appears for a failed page load the
                    // user can see.
                    if (request.isForMainFrame() && userVisible) {
                        Context context = CoursesFragment.this.getContext();
                        if (context == null) {
                            // Throws NullPointerException if the fragment is no longer attached to
                            // a context.
                            Intrinsics.throwNpe();
                        }

                        (new AlertDialog.Builder(context)).setMessage(CoursesFragment.this.getString(R.string.reload_page)).setNegativeButton(R.string.cancel, null).setPositiveButton(android.R.string.ok, (new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                CoursesFragment.reloadPage(CoursesFragment.this);
                            }
                        })).show();
                    }

                }
            }


            @Override
            public void onPageFinished( WebView view,  String url) {
                // Only the load started by loadSettingsUrl clears history; later link clicks keep
                // theirs. For example, start page A, then B, then C: back goes C to B to A, and
                // then canGoBack is false.
                if (CoursesFragment.isLoading(CoursesFragment.this)) {
                    CoursesFragment.clearLoading(CoursesFragment.this);
                    if (view != null) {
                        view.clearHistory();
                    }

                }
            }
        }));
        WebView progressWebView = (WebView) this.getCachedView(ViewId.webView);
        Intrinsics.checkExpressionValueIsNotNull(progressWebView, "webView");
        progressWebView.setWebChromeClient((WebChromeClient)(new WebChromeClient() {

            @Override
            public void onProgressChanged( WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any other value shows it at that value, e.g. 40 shows
                // the bar 40 percent full.
                if (newProgress == 100) {
                    ProgressBar hiddenBar = (ProgressBar) CoursesFragment.this.getCachedView(ViewId.progressBar);
                    Intrinsics.checkExpressionValueIsNotNull(hiddenBar, "progressBar");
                    ((View)hiddenBar).setVisibility(View.INVISIBLE);
                } else {
                    ProgressBar shownBar = (ProgressBar) CoursesFragment.this.getCachedView(ViewId.progressBar);
                    Intrinsics.checkExpressionValueIsNotNull(shownBar, "progressBar");
                    ((View)shownBar).setVisibility(View.VISIBLE);
                    ProgressBar progressBar = (ProgressBar) CoursesFragment.this.getCachedView(ViewId.progressBar);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
                    progressBar.setProgress(newProgress);
                }

            }
        }));
        // Initial load, made once the WebView clients are installed, so the first onPageFinished
        // sees loading set.
        this.loadSettingsUrl();
    }


    @Override
    public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.courses_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        boolean handled;
        // Home goes back to the stored start page and, once it finishes, wipes the history built
        // up since.
        if (item.getItemId() == R.id.courses_fragment_menu_home) {
            this.loadSettingsUrl();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean goBack() {
        boolean wentBack;
        // Returns true only when the WebView had a previous page to go to.
        if (((WebView) this.getCachedView(ViewId.webView)).canGoBack()) {
            ((WebView) this.getCachedView(ViewId.webView)).goBack();
            wentBack = true;
        } else {
            wentBack = false;
        }

        return wentBack;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only on a hidden-to-visible change and only if the stored URL changed since the
        // last load: lastUrl X with stored Y reloads, while stored X keeps the current page and
        // its history.
        if (!this.userVisible && isVisibleToUser) {
            String loadedUrl = this.lastUrl;
            SettingsUtil settings = this.settingsUtil;
            if (settings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsUtil");
            }

            if (!Intrinsics.areEqual(loadedUrl, settings.getCoursesVendorValue())) {
                this.loadSettingsUrl();
            }
        }

        // Assigned after the check so the check compares against the previous visibility.
        this.userVisible = isVisibleToUser;
    }

    private void loadSettingsUrl() {
        // Set before loadUrl so the onPageFinished of this load clears history.
        this.loading = true;
        WebView webView = (WebView) this.getCachedView(ViewId.webView);
        SettingsUtil settings = this.settingsUtil;
        if (this.settingsUtil == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsUtil");
        }

        webView.loadUrl(settings.getCoursesVendorValue());
        settings = this.settingsUtil;
        if (this.settingsUtil == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsUtil");
        }

        // Records the URL just requested so setUserVisibleHint can tell later whether the setting
        // moved on.
        this.lastUrl = settings.getCoursesVendorValue();
    }

    /**
     * View lookups keyed by view id, emptied in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            // Prevents a recreated view from being served views of the destroyed hierarchy.
            this.viewCache.clear();
        }

    }

    // Looks views up in the fragment's root view once and caches them by id.
    public View getCachedView(int id) {
        if (viewCache == null) {
            this.viewCache = (HashMap) (new HashMap());
        }
        View view = null;
        // A cached null, such as an id not in the layout, is looked up again on every call.
        if ((view = (View) this.viewCache.get(id)) == null) {
            View rootView = this.getView();
            if (rootView == null) {
                // Before onCreateView or after the view is destroyed, returns null without caching
                // anything.
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return (View) view;
    }
}
