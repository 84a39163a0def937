package biz.mirotia.gcplpulse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import biz.mirotia.gcplpulse.server.PulseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh server stand-in on 127.0.0.1, which the networking library
 * reaches through the api.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected PulseServer server;

    @Before
    public void startServer() throws Exception {
        server = PulseServer.start();
        System.setProperty("api.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
