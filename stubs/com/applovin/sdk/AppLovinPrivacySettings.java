// Stand-in for the AppLovin SDK privacy settings.
package com.applovin.sdk;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the user-consent and age-restricted flags per application. A flag never set reads false.
 */
public class AppLovinPrivacySettings {

    private static final Map<Context, Boolean> hasUserConsent = new WeakHashMap<>();
    private static final Map<Context, Boolean> ageRestrictedUser = new WeakHashMap<>();

    public static void setHasUserConsent(boolean consent, Context context) {
        synchronized (hasUserConsent) {
            hasUserConsent.put(context.getApplicationContext(), consent);
        }
    }

    public static boolean hasUserConsent(Context context) {
        synchronized (hasUserConsent) {
            return Boolean.TRUE.equals(hasUserConsent.get(context.getApplicationContext()));
        }
    }

    public static void setIsAgeRestrictedUser(boolean ageRestricted, Context context) {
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
