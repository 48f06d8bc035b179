package com.alrevo.smarthome;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener: after each test it takes away the crash handler that SmartHomeApplication
 * installs (it ends the process on an uncaught exception), so that a thread still running after
 * its test can't end the whole test JVM, then or in a later test.
 */
public class CrashHandlerReset extends RunListener {

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // A thread that outlives its test (a timer a screen left running) would otherwise reach the
        // handler that the next test's application installs. The app's timers (a destroyed screen's
        // polls, the heartbeat of each test's socket service) end with their test: left running,
        // they would keep sending on a later test's connection.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            thread.setUncaughtExceptionHandler((t, e) -> System.err.println("after its test, " + t + ": " + e));
            if (thread.getName().startsWith("Timer-")) {
                thread.stop();
            }
        }
    }
}
