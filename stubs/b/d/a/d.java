// Stand-in for the analytics SDK flow type of a resource event.
package b.d.a;

public enum d {
    Undefined,
    Source,
    Sink
}
