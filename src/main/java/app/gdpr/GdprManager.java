/*
 * Runs a consent flow for ads. It first needs a birth date, then decides whether the user is under
 * age, and otherwise asks ConsentInformation for a status update and reconciles it with AppLovin's
 * consent and the status saved earlier. The birth date and the chosen status persist in
 * PreferenceStore under GdprConsentBirthDate and GdprConsentStatus, which the static helpers read
 * and write. initialize and bindViews must run before requestConsentInfo or any show or hide
 * method, since those use the stored context, listener, allowed statuses and layouts. Taps on both
 * forms come back through onConsentFormChoice, and results leave through the two ConsentListener
 * callbacks.
 */
package app.gdpr;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.applovin.sdk.AppLovinPrivacySettings;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.welbemex.utils.BrowserUtils;
import com.welbemex.utils.PreferenceStore;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class GdprManager {

    /**
     * Stays null until requestConsentInfo passes both age checks. Once it is set, later calls skip
     * the update request, so one instance asks for consent info at most once.
     */
    private ConsentInformation consentInformation = null;

    private String[] publisherIds;

    private Context context;
    private ConsentListener listener;
    /**
     * Set by initialize and used directly by sanitizeStatus and showConsentForm, so initialize has
     * to run before either.
     */
    private PersonalizationStatus[] allowedStatuses;

    /**
     * Holds the status from the last consent info update; updateConsent may replace it with
     * NON_PERSONALIZED before it is processed.
     */
    public PersonalizationStatus consentStatus = PersonalizationStatus.UNKNOWN;

    /**
     * All three stay null until bindViews. Only scrollContainer is null-checked before use; the
     * show, hide and click methods use the two form layouts directly.
     */
    LinearLayout birthDateFormLayout = null;
    LinearLayout consentFormLayout = null;
    ScrollView scrollContainer = null;

    /**
     * Stores the instant in milliseconds. getAge reads a stored 0 as no birth date.
     */
    public static void saveBirthDate(Calendar birthDate) {
        PreferenceStore preferences = new PreferenceStore();
        preferences.putLong("GdprConsentBirthDate", birthDate.getTimeInMillis());
    }

    /**
     * The threshold is 16 when the location is in the EEA or unknown and 13 otherwise. With no saved
     * birth date, getAge returns -1, so this reports under age.
     */
    public static boolean isUnderAge(Context context) {
        ConsentInformation info = ConsentInformation.getInstance(context);
        boolean isEea = info.isRequestLocationInEeaOrUnknown();
        int minAge = isEea ? 16 : 13;
        // Example: age 14 gives 14 < 16, under age, when the location is in the EEA or unknown,
        // and 14 >= 13, not under age, elsewhere.
        int age = GdprManager.getAge();
        return age < minAge;
    }

    /**
     * Keeps a status only if initialize listed it. With allowed statuses PERSONALIZED and
     * NON_PERSONALIZED, a saved PAY becomes UNKNOWN, and so does AGE_RESTRICTED.
     */
    private PersonalizationStatus sanitizeStatus(PersonalizationStatus status) {
        return Arrays.asList(allowedStatuses).contains(status)
                ? status
                : PersonalizationStatus.UNKNOWN;
    }
    private void processConsentStatus(PersonalizationStatus consentStatus) {

        // The reported status starts from the saved one; the incoming status can only downgrade it
        // in the switch below.
        PersonalizationStatus lastConsentStatus = GdprManager.getSavedConsentStatus();

        Log.d("GdprManager", "[LZNTAG] GdprManager.processUserConsentStatus() lastConsentStatus=" + lastConsentStatus + " adNetworksConsentStatus=" + consentStatus);

        // Only an incoming NON_PERSONALIZED changes anything, turning a saved PERSONALIZED into
        // UNKNOWN. Every other pair keeps the saved status: a saved NON_PERSONALIZED with an
        // incoming PERSONALIZED stays NON_PERSONALIZED.
        switch(consentStatus)
        {
            case NON_PERSONALIZED:
                if (lastConsentStatus == PersonalizationStatus.PERSONALIZED)
                    lastConsentStatus = PersonalizationStatus.UNKNOWN;
                break;
        }

        PersonalizationStatus newConsentStatus = this.sanitizeStatus(lastConsentStatus);

        Log.d("GdprManager", "[LZNTAG] GdprManager.processUserConsentStatus() newConsentStatus=" + newConsentStatus);

        // Results that follow a consent info update go to onConsentResolved; the user-choice and
        // under-age paths call onConsentChosen instead.
        this.listener.onConsentResolved(newConsentStatus);
    }

    /**
     * Persists the enum's numeric value, which getSavedConsentStatus maps back through fromValue.
     */
    public static void saveConsentStatus(PersonalizationStatus consentStatus) {
        PreferenceStore preferences = new PreferenceStore();
        preferences.putInt("GdprConsentStatus", consentStatus.value);
    }

    /**
     * Returns -1 when no birth date is stored, otherwise the age in completed years.
     */
    public static int getAge() {
        PreferenceStore preferences = new PreferenceStore();
        if (preferences.getLong("GdprConsentBirthDate", 0) == 0) {
            return -1;
        }
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(preferences.getLong("GdprConsentBirthDate", 0));
        Calendar now = Calendar.getInstance();
        // Starts one below the year difference and adds one once this year's birthday has been
        // reached. Example: for someone born on day 15 of a month, 14 calendar years ago, day 14
        // of that month gives 14 - 1 = 13, and from day 15 on the result is 14. Both sides use
        // Calendar's zero-based month, so the comparison is consistent.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR) - 1;
        // && binds tighter than ||, so the test reads: a later month, or the same month with the
        // day reached.
        if (now.get(Calendar.MONTH) > birthDate.get(Calendar.MONTH) ||
                now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) &&
                        now.get(Calendar.DAY_OF_MONTH) >= birthDate.get(Calendar.DAY_OF_MONTH))
            age++;
        return age;
    }


    /**
     * Replaces the status from the consent update with NON_PERSONALIZED when
     * AppLovinPrivacySettings.hasUserConsent(context) is false. Otherwise the updated status is kept.
     */
    private void updateConsent() {
        this.resetState();

        if (!AppLovinPrivacySettings.hasUserConsent(context)) {
            Log.d("GdprManager", "[LZNTAG] AppLovin Status = NON PERSONALIZED");
            this.consentStatus = PersonalizationStatus.NON_PERSONALIZED;
        }
        else {
            Log.d("GdprManager", "[LZNTAG] AppLovin Status = PERSONALIZED");
        }

        // Passes the status after any downgrade, so AppLovin without consent turns a saved
        // PERSONALIZED into UNKNOWN in processConsentStatus.
        this.processConsentStatus(this.consentStatus);
    }

    // Currently nothing to reset.
    private void resetState() {
    }

    public static PersonalizationStatus getSavedConsentStatus() {
        PreferenceStore store = new PreferenceStore();
        // A missing key defaults to UNKNOWN's value, and a stored number that matches no constant
        // also comes back as UNKNOWN.
        return PersonalizationStatus.fromValue(store.getInt("GdprConsentStatus", PersonalizationStatus.UNKNOWN.value));
    }

    public void showBirthDateForm() {
        TextView birthDateValue = (TextView) birthDateFormLayout.findViewById(ResourceIds.consent_birth_date_value);
        Button birthDateButton = (Button) birthDateFormLayout.findViewById(ResourceIds.consent_birth_date_button);
        Calendar calendar = Calendar.getInstance();
        // currentYear is read before setTimeInMillis, but both come from the current clock and
        // agree. The listener below captures this same Calendar and overwrites its date on each
        // change.
        final int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        DatePicker picker = (DatePicker) birthDateFormLayout.findViewById(ResourceIds.consent_birth_date_picker);

        // The picker starts on today. Its month is zero-based like Calendar's, so the values go
        // straight into calendar.set.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Only year, month and day change. The time of day left in calendar is not
                        // shown, because getDateFormat formats the date alone.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
                        birthDateValue.setText(dateFormat.format(calendar.getTime()));

                        //non mi estraneo per date con età minore di X anni
                        int minAge = 3;
                        // Compares years only. With current year Y, any date in year Y - 3 or
                        // earlier shows the confirm button and any later year hides it, whatever
                        // the month.
                        if (currentYear - year >= minAge)
                            birthDateButton.setVisibility(View.VISIBLE);
                        else
                            birthDateButton.setVisibility(View.INVISIBLE);
                    }
                });

        // Caps the picker at the current time, so no future birth date can be picked.
        picker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        if (scrollContainer != null)
            scrollContainer.setVisibility(View.VISIBLE);
        // Shows the birth date form and takes the consent form out of the layout.
        birthDateFormLayout.setVisibility(View.VISIBLE);
        consentFormLayout.setVisibility(View.GONE);
    }

    public void openPartnersPage(Activity activity) {
        // The URL comes from string resources and needs the context that initialize stored.
        BrowserUtils.openUrl(context.getString(R.string.consent_partners_page_url), activity);
    }


    // View stuff

    public void bindViews(ScrollView scrollLayout) {
        scrollContainer = scrollLayout;
        birthDateFormLayout = (LinearLayout) scrollLayout.findViewById(ResourceIds.consent_birth_date_form_layout);
        consentFormLayout = (LinearLayout) scrollLayout.findViewById(ResourceIds.consent_form_layout);
    }

    // Consent
    public void setConsentStatus(PersonalizationStatus status) {

        // Every status is saved first, including AGE_RESTRICTED and PAY. Those two then return
        // early and leave the AppLovin settings as they were.
        GdprManager.saveConsentStatus(status);

        if (status==PersonalizationStatus.AGE_RESTRICTED ||
                status==PersonalizationStatus.PAY)
            return;

        this.resetState();

        Log.d("GdprManager", "[LZNTAG] AppLovin: setHasUserConsent()");
        // The user consent is true only for PERSONALIZED, and the age restriction only for
        // NON_PERSONALIZED.
        // UNKNOWN passes false to both.
        AppLovinPrivacySettings.setHasUserConsent(( status == PersonalizationStatus.PERSONALIZED ), context);
        setAgeRestrictedUser(status == PersonalizationStatus.NON_PERSONALIZED);
    }

    // age restricted
    public void setAgeRestrictedUser(boolean enabled) {
        Log.d("GdprManager", "[LZNTAG] AppLovinPrivacySettings.setIsAgeRestrictedUser()");
        // Passes the flag straight to AppLovin; setConsentStatus calls this with true only for
        // NON_PERSONALIZED.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(enabled, context);
    }

    /**
     * Only stores references; nothing is shown or requested here.
     */
    public void initialize(String[] publisherIds, PersonalizationStatus[] allowedStatuses, ConsentListener listener, Context context) {
        Log.d("GdprManager", "Initializing Gdpr");
        this.allowedStatuses = allowedStatuses;
        this.publisherIds = publisherIds;
        this.context = context;
        this.listener = listener;
    }

    public void showConsentForm() {
        ConsentInformation info = ConsentInformation.getInstance(context);
        boolean isEea = info.isRequestLocationInEeaOrUnknown();

        // Shows one button per allowed status. Buttons are only made visible here, never hidden,
        // so a button shown by an earlier call stays shown. UNKNOWN and AGE_RESTRICTED have no
        // button and are only logged.
        for (PersonalizationStatus allowedStatus : allowedStatuses) {
            switch (allowedStatus) {
                case NON_PERSONALIZED:
                    Button consentNpaButton = (Button) consentFormLayout.findViewById(ResourceIds.consent_button_npa);
                    consentNpaButton.setVisibility(View.VISIBLE);
                    // The label depends on whether the location is in the EEA or unknown.
                    consentNpaButton.setText(isEea ? R.string.consent_button_npa_eu : R.string.consent_button_npa);
                    break;
                case PAY:
                    Button consentPayButton = (Button) consentFormLayout.findViewById(ResourceIds.consent_button_pay);
                    consentPayButton.setVisibility(View.VISIBLE);
                    break;
                case PERSONALIZED:
                    Button consentPaButton = (Button) consentFormLayout.findViewById(ResourceIds.consent_button_pa);
                    consentPaButton.setVisibility(View.VISIBLE);
                    consentPaButton.setText(isEea ? R.string.consent_button_pa_eu : R.string.consent_button_pa);
                    break;
                default:
                    Log.d("GdprManager", "[displayConsentFormLayout] allowedStatus=" + allowedStatus);
                    break;
            }
        }

        if (scrollContainer != null)
            scrollContainer.setVisibility(View.VISIBLE);
        // Swaps the panels: the birth date form goes and the consent form becomes visible.
        birthDateFormLayout.setVisibility(View.GONE);
        consentFormLayout.setVisibility(View.VISIBLE);
    }

    public void requestConsentInfo() {

        // With no birth date yet, show the form and stop; the flow resumes from
        // onConsentFormChoice when the user confirms a date.
        if (GdprManager.getAge()<0) {
            this.showBirthDateForm();
            return;
        }

        // Under age: save AGE_RESTRICTED, hide every panel and report it through onConsentChosen
        // without asking for consent info.
        if (GdprManager.isUnderAge(context)) {
            this.setConsentStatus(PersonalizationStatus.AGE_RESTRICTED);
            if (scrollContainer!=null)
                scrollContainer.setVisibility(View.GONE);
            birthDateFormLayout.setVisibility(View.GONE);
            consentFormLayout.setVisibility(View.GONE);
            this.listener.onConsentChosen(PersonalizationStatus.AGE_RESTRICTED);
            return;
        }

        // Only the first call that gets this far sends a request; later calls return without
        // reporting anything.
        if (consentInformation==null) {
            consentInformation = ConsentInformation.getInstance(context);

            String testId = "FDAF93AFAA931ED0A05ACF4A04BB2FE8";
            // Registers a fixed id as a test device before the request.
            consentInformation.addTestDevice(testId);

            // Both callbacks end in onConsentResolved. A failure skips updateConsent, so the AppLovin
            // user consent is not consulted.
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus status) {
                    // Maps the library's ConsentStatus to the app enum; any value other than the
                    // two listed becomes UNKNOWN.
                    PersonalizationStatus consentStatus;
                    switch (status) {
                        case PERSONALIZED:
                            Log.d("GdprManager", "[onConsentInfoUpdated] PERSONALIZED");
                            consentStatus = PersonalizationStatus.PERSONALIZED;
                            break;
                        case NON_PERSONALIZED:
                            Log.d("GdprManager", "[onConsentInfoUpdated] NON_PERSONALIZED");
                            consentStatus = PersonalizationStatus.NON_PERSONALIZED;
                            break;
                        default:
                            Log.d("GdprManager", "[onConsentInfoUpdated] UNKNOWN");
                            consentStatus = PersonalizationStatus.UNKNOWN;
                            break;
                    }

                    // Stored before updateConsent, which reads it and may overwrite it.
                    GdprManager.this.consentStatus = consentStatus;

                    GdprManager.this.updateConsent();
                }
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    Log.d("GdprManager", "[LZNTAG] GdprManager.onFailedToUpdateConsentInfo() - Failed to update consent info");
                    Log.d("GdprManager", "[onFailedToUpdateConsentInfo] Failed to update consent info: " + errorDescription);
                    // On failure the status is UNKNOWN and goes straight to processConsentStatus,
                    // so the result is the saved status filtered by sanitizeStatus.
                    GdprManager.this.consentStatus = PersonalizationStatus.UNKNOWN;
                    GdprManager.this.processConsentStatus(GdprManager.this.consentStatus);
                }
            });
        }
    }

    public void hideAll() {
        if (scrollContainer!=null)
            scrollContainer.setVisibility(View.GONE);
        birthDateFormLayout.setVisibility(View.GONE);
        consentFormLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike hideAll, leaves the visibility of the birth date form unchanged.
     */
    public void hideConsentForm() {
        if (scrollContainer!=null)
            scrollContainer.setVisibility(View.GONE);
        consentFormLayout.setVisibility(View.GONE);
    }

    public boolean isConsentFormVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return consentFormLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * One click handler serves both forms. A view is first compared by identity with the birth
     * date text and the confirm button; any other view is treated as a consent button and read by
     * its tag.
     */
    public void onConsentFormChoice(View view) {

        View valueView = birthDateFormLayout.findViewById(ResourceIds.consent_birth_date_value);
        if (view == valueView) {
            DatePicker datePicker = (DatePicker) birthDateFormLayout.findViewById(ResourceIds.consent_birth_date_picker);
            // Tapping the date text reveals the picker.
            datePicker.setVisibility(View.VISIBLE);
            return;
        }

        View buttonView = birthDateFormLayout.findViewById(ResourceIds.consent_birth_date_button);
        if (view == buttonView) {
            DatePicker picker = (DatePicker) birthDateFormLayout.findViewById(ResourceIds.consent_birth_date_picker);
            Calendar calendarValue = Calendar.getInstance();
            // The picker's month is zero-based like Calendar's, so it is passed unchanged; the
            // time of day stays at the current time.
            calendarValue.set(picker.getYear(),picker.getMonth(),picker.getDayOfMonth());
            GdprManager.saveBirthDate(calendarValue);
            this.hideAll();

            // An under-age date sends the flow back through requestConsentInfo, which now finds a
            // birth date and takes its under-age branch; otherwise the consent form is shown.
            if (GdprManager.isUnderAge(context)) {
                this.requestConsentInfo();
            } else {
                this.showConsentForm();
            }
            return;
        }

        // A tag other than the three below keeps UNKNOWN, which is then saved and reported like a
        // choice. Every view that reaches this switch needs a non-null tag.
        PersonalizationStatus userConsentStatus = PersonalizationStatus.UNKNOWN;

        switch (view.getTag().toString()) {
            case "consent_non_personalized":
                Log.d("GdprManager", "[onConsentFormChoice] Non personalized ads");
                userConsentStatus = PersonalizationStatus.NON_PERSONALIZED;
                break;

            case "consent_personalized":
                Log.d("GdprManager", "[onConsentFormChoice] Personalized ads");
                userConsentStatus = PersonalizationStatus.PERSONALIZED;
                break;
            case "consent_ad_free":
                Log.d("GdprManager", "[onConsentFormChoice] Ad free paid version");
                userConsentStatus = PersonalizationStatus.PAY;
                break;
        }

        // Applies and saves the choice, hides the form, and only then notifies the listener.
        this.setConsentStatus(userConsentStatus);
        this.hideConsentForm();
        this.listener.onConsentChosen(userConsentStatus);
    }

    /**
     * onConsentChosen follows a user tap or the under-age decision; onConsentResolved follows a
     * consent info update, whether it succeeded or failed.
     */
    public interface ConsentListener {
        void onConsentChosen(PersonalizationStatus status);

        void onConsentResolved(PersonalizationStatus status);
    }

    /**
     * value is what gets persisted, so renumbering a constant would make saved preferences read
     * back as a different status.
     */
    public enum PersonalizationStatus {
        UNKNOWN(0),
        PERSONALIZED(1),
        NON_PERSONALIZED(2),
        PAY(3),
        AGE_RESTRICTED(4);

        private int value;

        PersonalizationStatus(int value) {
            this.value = value;
        }

        /**
         * Scans every constant and keeps the last match; with no match the result is UNKNOWN, so 7
         * maps to UNKNOWN.
         */
        public static PersonalizationStatus fromValue(int status) {
            PersonalizationStatus result = UNKNOWN;
            for(PersonalizationStatus temp : PersonalizationStatus.values()) {
                if(temp.value==status)
                    result = temp;
            }
            return result;
        }
    }
}
