/*
 * Base class for the tests: it gives them the app instance and a loop that waits for asynchronous
 * answers. After each test it resets the static state the app keeps, so the order in which tests
 * run does not matter.
 */
package com.sybevia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdLoader;
import com.sybevia.retrofit.RetrofitServiceGenerator;
import com.sybevia.util.AppPreferences;

import org.junit.After;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the server's answers, and a clean start for each test. */
public abstract class TestSupport {
    protected final AppApplication app = AppApplication.getInstance();

    /** Runs the main looper until done holds, as answers arrive from the stand-in server. */
    public static void await(BooleanSupplier done) {
        // Each call gets 15 seconds; the condition is checked first, so a condition that already
        // holds returns without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop and the test.
                fail("timed out");
            }
            // idle runs only tasks already due; the sleep gives network threads time to post their
            // answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The app keeps its preferences and its Retrofit in static fields, which outlive a test under
     * Robolectric; the next test's app starts without them, as a new process would.
     */
    @After
    public void reset() throws ReflectiveOperationException {
        clear(AppPreferences.class, "sharedPreferences");
        clear(RetrofitServiceGenerator.class, "retrofit");
        // Later ad loads go back to no fill.
        AdLoader.serve(null);
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        // Throws NoSuchFieldException if a field is renamed, so a rename fails every test's
        // teardown loudly.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because both fields are static.
        field.set(null, null);
    }
}
