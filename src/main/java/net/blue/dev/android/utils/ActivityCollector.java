/*
 * A single process-wide list of registered activities. finishAll finishes each one not already
 * finishing and then empties the list, so screens registered afterwards are untouched.
 */
package net.blue.dev.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that registered themselves, so finishAll can close them together.
 */
public class ActivityCollector {
    private static final ActivityCollector collector = new ActivityCollector();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getAcitivityCollector() {
        return collector;
    }

    public void addActivty(Activity activity) {
        // contains keeps one entry per activity even if registration runs twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every registered activity that is not finishing yet and forgets them all.
     */
    public void finishAll() {
        // Walks a copy, so a change to activities during a finish() call cannot break the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
