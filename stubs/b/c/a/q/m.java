// Stand-in for Glide's lifecycle (Lifecycle); only its type is named
package b.c.a.q;

public class m {
}
