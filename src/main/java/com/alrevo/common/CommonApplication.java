package com.alrevo.common;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's Application classes: the process-wide instance, and the open activities, so
 * that they can be closed together.
 */
public class CommonApplication extends Application {

    private static CommonApplication instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public CommonApplication() {
        instance = this;
    }

    public static CommonApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void removeAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Finishes every open activity and ends the process.
     */
    public void exitApp() {
        removeAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
