/*
 * Forwards analytics calls to static methods of e, and turns the app's own EventPhase and FlowRole
 * enums into the types c and d. One static initialized flag, shared by all instances, gates every
 * logging call. initialize sets it after its setup calls, and stop clears it. While it is false,
 * logEvent, logEventWithInt and logMetric drop their arguments without a sign, so initialize must
 * run before any event is recorded. setActivity passes the activity to b_2 whatever the flag
 * holds.
 */
package app.analytics;

import android.app.Activity;

import b.d.a.b_2;
import b.d.a.c;
import b.d.a.d;
import b.d.a.e;

public class AnalyticsTracker {

    /**
     * Static, so initialize or stop on one tracker changes the flag that every instance sees; the
     * three log methods read it on each call.
     */
    public static boolean initialized;

    /**
     * Maps one to one by constant name. EventPhase.Undefined has no case, so it falls into default
     * and gives c.Undefined.
     */
    private c mapEventPhase(EventPhase phase) {
        c eventPhase;
        switch(phase) {
            case Start:
                eventPhase = c.Start;
                break;
            case Complete:
                eventPhase = c.Complete;
                break;
            case Fail:
                eventPhase = c.Fail;
                break;
            default:
                eventPhase = c.Undefined;
                break;
        }
        return eventPhase;
    }

    /**
     * Source and Sink keep their names; Undefined falls into default and becomes d.Undefined.
     */
    private d mapFlowRole(FlowRole role) {
        d flowRole;
        switch(role) {
            case Source:
                flowRole = d.Source;
                break;
            case Sink:
                flowRole = d.Sink;
                break;
            default:
                flowRole = d.Undefined;
                break;
        }
        return flowRole;
    }

    public void stop() {
        e.c();
        initialized = false;
    }

    public void setActivity(Activity activity) {
        b_2.d(activity);
    }

    public void logEvent(EventPhase phase, String eventName, String area, String stage) {
        if (initialized) {
            e.a(mapEventPhase(phase), eventName, area, stage);
        }
    }

    public void logEventWithInt(EventPhase phase, String eventName, String area, String stage, int value) {
        if (initialized) {
            e.a(mapEventPhase(phase), eventName, area, stage, value);
        }
    }

    public void logMetric(FlowRole role, String eventName, float value, String area, String stage) {
        if (initialized) {
            e.a(mapFlowRole(role), eventName, value, area, stage);
        }
    }

    /**
     * The flag is set only after all five setup calls return, so if one throws, initialized stays
     * false and later log calls are still dropped.
     */
    public void initialize(String projectId, String hostUrl, String projectProcess, String[] tags, String[] groupTags) {
        e.e(true);
        e.b(projectProcess);
        e.a(tags);
        e.b(groupTags);
        e.a(projectId, hostUrl);
        initialized = true;
    }

    public enum FlowRole {
        Undefined,
        Source,
        Sink
    }

    public enum EventPhase {
        Undefined,
        Start,
        Complete,
        Fail
    }
}
