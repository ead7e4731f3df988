/*
 * Runs the app under Robolectric without asserting anything. It either opens the login screen or
 * logs in with the `login.id` and `login.password` properties, waits for the resulting screen's
 * texts to settle, prints them, and draws the window into a PNG. Native graphics mode lets `draw`
 * produce real pixels. `settle` returns whatever was last seen even when the screen never settles.
 */
package com.torbemex.paigamification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torbemex.paigamification.Activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The start command (README): opens the app's login screen under Robolectric against the server
 * stand-in, logs in with -Dlogin.id and -Dlogin.password when given, prints the screen that opens
 * and writes a PNG of it to target/start-screen.png. Not a test; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException, ClassNotFoundException {
        AppDriver.start();
        String id = System.getProperty("login.id");
        Activity screen;
        // Without `login.id` only the login screen is opened and shown.
        if (id == null) {
            screen = AppDriver.open(LoginActivity.class);
        } else {
            LoginActivity login = AppDriver.typeLogin(id, System.getProperty("login.password", ""));
            // Waits for either outcome: a new screen started, or the validation error shown for a
            // rejected login.
            AppDriver.idleUntil("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null
                    || login.findViewById(R.id.validation_error_message).getVisibility() == View.VISIBLE);
            Intent next = shadowOf(login).getNextStartedActivity();
            // The started screen is rebuilt from its intent through the test class loader. When
            // nothing was started, the login screen itself is printed.
            screen = next == null ? login
                    : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName(), true, getClass().getClassLoader()).asSubclass(Activity.class), next).setup().get();
        }
        List<String> texts = settle(screen);

        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Idles until the screen's texts have stopped changing for a second (10 s at most). */
    private static List<String> settle(Activity screen) {
        long deadline = System.currentTimeMillis() + 10_000;
        // Single-element arrays let the lambda update the last texts and the time they last
        // changed.
        List<String>[] last = new List[]{AppDriver.visibleTexts(screen)};
        long[] stableSince = {System.currentTimeMillis()};
        try {
            AppDriver.idleUntil("the screen to settle", () -> {
                List<String> now = AppDriver.visibleTexts(screen);
                if (!now.equals(last[0])) {
                    last[0] = now;
                    stableSince[0] = System.currentTimeMillis();
                }
                // The screen counts as settled once its texts are unchanged for more than 1000 ms,
                // or once 10 s have passed.
                return System.currentTimeMillis() - stableSince[0] > 1000 || System.currentTimeMillis() > deadline;
            });
        } catch (AssertionError timeout) {
            // Shown as it is.
        }
        return last[0];
    }
}
