package com.alrevo.smarthome;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener: after each test it takes away the crash handler that SmartHomeApplication
 * installs (it ends the process on an uncaught exception), so that a thread still running after
 * its test can't end the whole test JVM.
 */
public class CrashHandlerReset extends RunListener {

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
