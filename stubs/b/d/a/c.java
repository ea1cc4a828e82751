// Stand-in for the analytics SDK progression status of an event.
package b.d.a;

public enum c {
    Undefined,
    Start,
    Complete,
    Fail
}
