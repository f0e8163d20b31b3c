/*
 * Keeps a process-wide stack of activities, each paired with a name, so code can finish the most
 * recently pushed one. push adds an entry on top and finishTop pops it and finishes its activity,
 * so pushes must come before pops.
 */
package app.bridge.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public Stack<ActivityEntry> entries = new Stack<>();
    public static ActivityStack instance;

    /**
     * Created on the first call and shared after that.
     */
    public static ActivityStack getInstance() {
        if (null == instance) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void finishTop() {
        // pop on an empty Stack throws EmptyStackException, so this needs at least one prior push.
        ActivityEntry entry = entries.pop();
        Activity activity = entry.activity;
        activity.finish();
    }

    public void push(Activity activity, String name) {
        ActivityEntry entry = new ActivityEntry();
        entry.activity = activity;
        entry.name = name;
        entries.add(entry);
    }

    public static class ActivityEntry {

        public Activity activity;
        public String name;

        public String getName() {
            return name;
        }
    }
}
