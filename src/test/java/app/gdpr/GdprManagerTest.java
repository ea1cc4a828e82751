/*
 * Checks how GdprManager works out age from a saved birth date and how a saved consent choice
 * resolves. A choice resolves against both the network-side settings and the list of allowed
 * statuses. The resolved helper reads the status right after requestConsentInfo returns. That only
 * works because the status is delivered to onConsentResolved during that call.
 */
package app.gdpr;

import static app.gdpr.GdprManager.PersonalizationStatus.*;
import static org.junit.Assert.assertEquals;

import com.applovin.sdk.AppLovinPrivacySettings;

import com.welbemex.utils.PreferenceStore;
import com.welbemex.wizardcodehunter.GameTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

public class GdprManagerTest extends GameTestBase {

    /**
     * Saves a birth date the given number of years back, moved by daysLater days. A positive value
     * means this year's birthday has not come yet.
     */
    private static void bornYearsAgo(int years, int daysLater) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        birth.add(Calendar.DAY_OF_MONTH, daysLater);
        GdprManager.saveBirthDate(birth);
    }

    @Test
    public void ageCountsBirthdaysAndUnderSixteenIsUnderAge() {
        // With no birth date saved, age is -1 and the user counts as under age.
        assertEquals(-1, GdprManager.getAge());
        assertEquals(true, GdprManager.isUnderAge(main));
        // The 16th birthday is tomorrow, so age is 15 and the user is still under age. With the
        // birthday today, age is 16 and the user is no longer under age.
        bornYearsAgo(16, 1);
        assertEquals(15, GdprManager.getAge());
        assertEquals(true, GdprManager.isUnderAge(main));
        bornYearsAgo(16, 0);
        assertEquals(16, GdprManager.getAge());
        assertEquals(false, GdprManager.isUnderAge(main));
        bornYearsAgo(16, -1);
        assertEquals(16, GdprManager.getAge());
    }

    private GdprManager.PersonalizationStatus resolved(GdprManager.PersonalizationStatus... allowed) {
        // A one-element array gives the anonymous listener a slot it can write to.
        GdprManager.PersonalizationStatus[] result = new GdprManager.PersonalizationStatus[1];
        // The double-brace subclass runs initialize and then requestConsentInfo in its instance
        // initializer.
        new GdprManager() {{
            initialize(new String[] {"pub"}, allowed, new ConsentListener() {
                public void onConsentChosen(PersonalizationStatus status) { }
                public void onConsentResolved(PersonalizationStatus status) { result[0] = status; }
            }, main);
            requestConsentInfo();
        }};
        return result[0];
    }

    @Test
    public void savedChoiceResolvesAgainstTheNetworkAndTheAllowedList() {
        // Age 30 keeps the under-age rule out of the consent results below.
        bornYearsAgo(30, 0);
        GdprManager.PersonalizationStatus[] all = GdprManager.PersonalizationStatus.values();
        GdprManager chooser = new GdprManager();
        chooser.initialize(new String[] {"pub"}, all, null, main);

        // The network says non-personalized while the user never consented
        GdprManager.saveConsentStatus(PERSONALIZED);
        // A status stored only with saveConsentStatus still resolves to UNKNOWN.
        assertEquals(UNKNOWN, resolved(all));
        // setConsentStatus also sets the AppLovin flags. PERSONALIZED gives consent true with no
        // age restriction, and NON_PERSONALIZED gives the reverse.
        chooser.setConsentStatus(PERSONALIZED);
        assertEquals(Arrays.asList(true, false), Arrays.asList(AppLovinPrivacySettings.hasUserConsent(main), AppLovinPrivacySettings.isAgeRestrictedUser(main)));
        assertEquals(PERSONALIZED, resolved(all));
        chooser.setConsentStatus(NON_PERSONALIZED);
        assertEquals(Arrays.asList(false, true), Arrays.asList(AppLovinPrivacySettings.hasUserConsent(main), AppLovinPrivacySettings.isAgeRestrictedUser(main)));
        assertEquals(NON_PERSONALIZED, resolved(all));

        chooser.setConsentStatus(PAY);
        assertEquals(PAY, resolved(all));
        // PAY resolves only while PAY is in the allowed list.
        assertEquals(UNKNOWN, resolved(PERSONALIZED, NON_PERSONALIZED));
        // A stored number that matches no status reads back as UNKNOWN.
        new PreferenceStore().putInt("GdprConsentStatus", 9);
        assertEquals(UNKNOWN, GdprManager.getSavedConsentStatus());
    }
}
