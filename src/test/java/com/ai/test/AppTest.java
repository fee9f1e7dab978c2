package com.ai.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ai.stub.server.Backend;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: starts the stand-in backend (stubs/server) on the port of the
 * assispoor.url setting and gives it its data afresh before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.store.reset();
    }

    /** Runs the main looper until the condition holds (background work such as an AsyncTask may take a while). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
