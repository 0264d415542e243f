/*
 * Single-method callback whose one method receives a MyHealthFragment.
 */
package net.britefen.app;

public interface SettingsListener {
    void onChange(MyHealthFragment fragment);
}
