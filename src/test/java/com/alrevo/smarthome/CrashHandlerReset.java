/*
 * Runs after every test to end the threads that the test left behind. It clears the default
 * uncaught-exception handler, gives each live thread a handler that only prints, and stops the
 * threads named "Timer-…" or "UDP…" as well as those running inside SocketService's inner classes.
 */
package com.alrevo.smarthome;

import java.util.Map;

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
        // they would keep sending on a later test's connection. So would the socket service's
        // pending reconnects (a second's sleep, then a connect to the addresses set by then), and
        // the camera search's UDP threads: a stopped search holds its reply port until its receive
        // times out, 10 s later, and the next test's search can't bind the port until then.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            thread.getKey().setUncaughtExceptionHandler((t, e) -> System.err.println("after its test, " + t + ": " + e));
            String name = thread.getKey().getName();
            // "Timer-" matches the default names of java.util.Timer threads; SocketService threads
            // are recognised by their stack rather than by their name.
            if (name.startsWith("Timer-") || name.startsWith("UDP")
                    || runsInside(thread.getValue(), "com.alrevo.smarthome.socketservice.SocketService")) {
                thread.getKey().stop();
            }
        }
    }

    /** Whether a thread with this stack runs code of one of the outer class's inner classes. */
    public static boolean runsInside(StackTraceElement[] stack, String outerClass) {
        // Any frame of a class named outerClass followed by "$" counts, whether the inner class is
        // named or anonymous; frames of the outer class itself do not match.
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().startsWith(outerClass + "$")) {
                return true;
            }
        }
        return false;
    }
}
