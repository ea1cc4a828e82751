// Stand-in for Glide's request options (RequestOptions)
package b.c.a.t;

public class f extends a_2<f> {
}
