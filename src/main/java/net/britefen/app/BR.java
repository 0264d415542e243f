package net.britefen.app;

/**
 * Ids of the bindable variables of the app's layouts, as setVariable and notifyPropertyChanged use
 * them (0 stands for all of them).
 */
public class BR {
    /**
     * Passing _all to notifyPropertyChanged refreshes every bound expression at once.
     */
    public static final int _all = 0;
    public static final int nutrition = 2;
    public static final int viewModel = 3;
    public static final int name = 4;
}
