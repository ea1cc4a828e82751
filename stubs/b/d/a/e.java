// Stand-in for the analytics SDK event API.
package b.d.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is sent: each event is kept, in the order received, as a line of its fields joined by
 * ':', and logged while the event log is on.
 */
public class e {

    private static final List<String> events = new ArrayList<>();
    private static boolean logEvents = false;

    /**
     * The kept events. This is the live list, so a caller may also clear it.
     */
    public static List<String> getEvents() {
        return events;
    }

    private static void record(String event) {
        events.add(event);
        if (logEvents) {
            Log.i("Analytics", event);
        }
    }

    /** Turns the event log on or off. */
    public static void e(boolean enabled) {
        logEvents = enabled;
    }

    /** The process (build) the events come from. */
    public static void b(String projectProcess) {
        Log.d("Analytics", "process " + projectProcess);
    }

    /** The tags events may carry. */
    public static void a(String[] tags) {
        Log.d("Analytics", "tags " + String.join(",", tags));
    }

    /** The group tags events may carry. */
    public static void b(String[] groupTags) {
        Log.d("Analytics", "group tags " + String.join(",", groupTags));
    }

    /** Starts the session for a project; no host is contacted. */
    public static void a(String projectId, String hostUrl) {
        Log.d("Analytics", "start " + projectId);
    }

    /** Ends the session. */
    public static void c() {
        Log.d("Analytics", "end");
    }

    /** A progress event: phase:name:area:stage. */
    public static void a(c phase, String eventName, String area, String stage) {
        record(phase + ":" + eventName + ":" + area + ":" + stage);
    }

    /** A progress event with a value: phase:name:area:stage:value. */
    public static void a(c phase, String eventName, String area, String stage, int value) {
        record(phase + ":" + eventName + ":" + area + ":" + stage + ":" + value);
    }

    /** A metric: role:name:value:area:stage. */
    public static void a(d role, String eventName, float value, String area, String stage) {
        record(role + ":" + eventName + ":" + value + ":" + area + ":" + stage);
    }
}
