// Stand-in for Glide's request tracker (RequestTracker); only its type is named
package b.c.a.q;

public class h {
}
