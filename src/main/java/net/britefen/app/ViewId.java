package net.britefen.app;

import weight.ble.bleweighter.R;

/**
 * The course page's view ids under the names CoursesFragment uses; each is the value aapt
 * generates in R.
 */
public final class ViewId {
    /**
     * Same values as R.id; a renamed layout id breaks the compile here.
     */
    public static final int webView = R.id.webView;
    public static final int progressBar = R.id.progressBar;
}
