/*
 * Starts one local backend server per test JVM and lets tests wait for replies posted to the main
 * looper. start is called from each setUp: only the first call creates the server, while every
 * call initializes the utility library for the current Application. await and settle poll for up
 * to ten seconds, await while idling the main looper and settle while watching other threads for
 * HTTP calls.
 */
package com.sensetime.aicity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import stub.backend.BackendServer;

/** Test support: the backend stand-in of stubs/, started once per test JVM, and a wait for the app's replies. */
public final class Backend {
    /**
     * Created once and kept for the JVM; start is synchronized so concurrent callers never create
     * two.
     */
    private static BackendServer server;

    private Backend() {}

    /** Starts the stand-in on a free port and points the app's server setting (aicity.server) at it. */
    public static synchronized BackendServer start() {
        // What blankj's content provider does when a phone starts the app: its first use is then on the main thread.
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        if (server == null) {
            // Retrofit reads its platform once from java.vm.name: on Android ("Dalvik") its replies come on the main thread.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // Building a Retrofit.Builder while the property reads "Dalvik" fixes the platform
            // choice before the property is restored.
            new retrofit2.Retrofit.Builder();
            System.setProperty("java.vm.name", vm);
            // Port 0 lets the system pick a free port, which is then written into aicity.server
            // for the app to read.
            server = BackendServer.start(0);
            System.setProperty("aicity.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, as the app's network replies arrive on other threads. */
    public static void await(BooleanSupplier condition) {
        // A hard ten-second deadline, polled every 20 ms; a condition never met fails with "timed
        // out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // One more idle runs anything the last reply posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For @After: waits until the app's requests still in flight have finished, so their replies are queued on the
     * main looper before Robolectric clears it after the test and none reaches the next test's Application.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        // Ends after three quiet checks in a row, about 60 ms with no thread inside an HTTP call,
        // or at the deadline, which returns without failing.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            quiet = Thread.getAllStackTraces().values().stream().anyMatch(Backend::inCall) ? 0 : quiet + 1;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /**
     * A thread counts as busy when any frame belongs to an OkHttp RealCall or to any retrofit2
     * class.
     */
    private static boolean inCall(StackTraceElement[] stack) {
        for (StackTraceElement e : stack) {
            String c = e.getClassName();
            if (c.startsWith("okhttp3.internal.connection.RealCall") || c.startsWith("retrofit2.")) return true;
        }
        return false;
    }
}
