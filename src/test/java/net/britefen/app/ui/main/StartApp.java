package net.britefen.app.ui.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.britefen.app.testing.StartChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import weight.ble.bleweighter.scale.StandInScale;

/**
 * Starts the app in Robolectric as a phone does: the manifest's Application, then its launcher
 * activity, with the stand-in scale in reach. Every screen on the way is answered as a user who
 * accepts would (see StartChain). Prints the activity that shows at the end and saves its window
 * as target/start.png. Not a test: run it with
 * {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws IOException {
        // Installed before the start, so the connect screen's scan finds it.
        StandInScale.install();
        MainActivity main = new StartChain().start();

        // A refused check finishes MainActivity, leaving nothing to draw.
        if (main.isFinishing()) {
            System.out.println("The app closed; no activity shows.");
            return;
        }
        System.out.println("Showing: " + main.getClass().getName());
        // about a second for the first live reading to come from the scale
        for (int i = 0; i < 60; i++) {
            StartChain.pass(25);
        }
        View window = main.getWindow().getDecorView();
        // The size is the laid-out window: 360 × 640 dp at xhdpi (2×) gives 720 × 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream fails if target does not
        // exist.
        File png = new File("target", "start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen as " + png.getAbsolutePath());
    }
}
