// Stand-in for Glide's app module base (AppGlideModule); the app's module adds nothing to it
package b.c.a.r;

public abstract class a_2 {
}
