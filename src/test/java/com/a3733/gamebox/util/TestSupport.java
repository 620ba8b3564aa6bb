package com.a3733.gamebox.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.a3733.gamebox.ui.MainActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

final class TestSupport {
    /** Starts the app as its launcher does, with the API stand-in up. */
    static MainActivity start() throws IOException {
        try {
            ApiServer.main(new String[0]);
        } catch (BindException e) {
            // Already up: started by the README's start command or an earlier test.
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the server's answer has been handled. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
