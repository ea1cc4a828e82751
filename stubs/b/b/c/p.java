// Stand-in for the AppLovin SDK privacy settings.
package b.b.c;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the user-consent and age-restricted flags per application. A flag never set reads false.
 */
public class p {

    private static final Map<Context, Boolean> hasUserConsent = new WeakHashMap<>();
    private static final Map<Context, Boolean> ageRestrictedUser = new WeakHashMap<>();

    /** setHasUserConsent */
    public static void a(boolean consent, Context context) {
        synchronized (hasUserConsent) {
            hasUserConsent.put(context.getApplicationContext(), consent);
        }
    }

    /** hasUserConsent */
    public static boolean a(Context context) {
        synchronized (hasUserConsent) {
            return Boolean.TRUE.equals(hasUserConsent.get(context.getApplicationContext()));
        }
    }

    /** setIsAgeRestrictedUser */
    public static void b(boolean ageRestricted, Context context) {
        synchronized (ageRestrictedUser) {
            ageRestrictedUser.put(context.getApplicationContext(), ageRestricted);
        }
    }

    public static boolean isAgeRestrictedUser(Context context) {
        synchronized (ageRestrictedUser) {
            return Boolean.TRUE.equals(ageRestrictedUser.get(context.getApplicationContext()));
        }
    }
}
