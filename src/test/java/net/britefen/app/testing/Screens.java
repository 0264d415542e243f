package net.britefen.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

/** Test helper: the screens an activity started. */
public final class Screens {
    private Screens() {
    }

    /** The intent the activity started for the given screen (others started on the way are skipped). */
    public static Intent startedFor(Activity activity, Class<?> screen) {
        Intent intent;
        // Each call takes intents off the queue, so skipped intents and the returned one are gone
        // for later calls.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        // The queue is empty: nothing started that screen since it was last drained.
        throw new AssertionError(screen.getSimpleName() + " not started");
    }
}
