// Stand-in for Glide's request listener (RequestListener); only its type is named
package b.c.a.t;

public interface e<R> {
}
