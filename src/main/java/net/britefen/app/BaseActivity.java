package net.britefen.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity, so each screen can set its own toolbar as the
 * action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
