package com.cyvidor.xycworkfile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.Permission;
import java.util.function.BooleanSupplier;

/** The stand-in server of stubs/ on a free loopback port, and waiting for the app's answers. */
final class StubServer {

    final String url;
    private final Process mProcess;

    StubServer(String dataDir) throws Exception {
        // Port 0 lets the OS pick a free port. The server prints "PORT n" as its first line.
        mProcess = new ProcessBuilder("python3", "stubs/server.py", "--port", "0", "--data", dataDir).start();
        String line = new BufferedReader(new InputStreamReader(mProcess.getInputStream())).readLine();
        // Blocks until that first line arrives, so the server is listening before any test
        // request.
        url = "http://127.0.0.1:" + line.substring("PORT ".length());
    }

    void stop() {
        // Each test must call this, or the Python process outlives the test.
        mProcess.destroy();
    }

    /** Runs the main looper until the condition holds (callbacks come from OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds, then the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs callbacks that network threads posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the action with System.exit turned into a SecurityException, so the test JVM lives on. */
    static void withoutExit(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } finally {
            System.setSecurityManager(old);
        }
    }
}
