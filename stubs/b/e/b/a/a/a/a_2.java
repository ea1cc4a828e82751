// Stand-in for Play services' Auth entry point.
package b.e.b.a.a.a;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class a_2 {

    /** GoogleSignInApi */
    public static final GoogleSignInApi f = new GoogleSignInApi();
}
