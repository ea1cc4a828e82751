/*
 * Holds view ids as static final ints, each equal to the R.id field of the same name, so a lookup
 * through ResourceIds finds the same view as one through R.id. GdprManager uses the eight ids set
 * in static blocks: its two form layouts, the three consent buttons, and the birth date text,
 * picker and confirm button. Each field is assigned once during class initialization, where static
 * blocks and inline initializers run in textual order, so every value is in place before outside
 * code can read one.
 */
package app.gdpr;

/**
 * Has only static members, so its fields are read without creating an instance.
 */
public final class ResourceIds {

    /**
     * A blank final: the static block right after it gives its one assignment, and the compiler
     * requires exactly one. GdprManager.bindViews finds the birth date form with it.
     */
    public static final int consent_birth_date_form_layout;

    static {
        consent_birth_date_form_layout = R.id.consent_birth_date_form_layout;
    }

    /**
     * bindViews finds the consent form layout with this id, and the show and hide methods then
     * toggle that layout.
     */
    public static final int consent_form_layout;

    static {
        consent_form_layout = R.id.consent_form_layout;
    }

    /**
     * showConsentForm makes this button visible when PAY is among the allowed statuses; unlike the
     * other two buttons, its text is not changed.
     */
    public static final int consent_button_pay;

    static {
        consent_button_pay = R.id.consent_button_pay;
    }

    /**
     * Made visible when NON_PERSONALIZED is allowed. Its text depends on whether the location is in
     * the EEA or unknown.
     */
    public static final int consent_button_npa;

    static {
        consent_button_npa = R.id.consent_button_npa;
    }

    /**
     * Made visible when PERSONALIZED is allowed. Its text depends on whether the location is in
     * the EEA or unknown.
     */
    public static final int consent_button_pa;

    static {
        consent_button_pa = R.id.consent_button_pa;
    }

    /**
     * The text view that shows the picked date in the device's date format; onConsentFormChoice
     * compares a tapped view with it to reveal the picker.
     */
    public static final int consent_birth_date_value;

    static {
        consent_birth_date_value = R.id.consent_birth_date_value;
    }

    /**
     * The DatePicker that showBirthDateForm starts on today and caps at the current time;
     * onConsentFormChoice reads year, month and day from it when the date is confirmed.
     */
    public static final int consent_birth_date_picker;

    static {
        consent_birth_date_picker = R.id.consent_birth_date_picker;
    }

    /**
     * The confirm button, visible only while the picked year is at least three years before the
     * current one; tapping it saves the birth date.
     */
    public static final int consent_birth_date_button;

    static {
        consent_birth_date_button = R.id.consent_birth_date_button;
    }

    /**
     * From here on each id is assigned inline from R.id. The effect is the same as the static
     * blocks above, since all initializers run once, in textual order.
     */
    public static final int consent_form_scroll_layout = R.id.consent_form_scroll_layout;
    /**
     * Ids named after the texts of the consent and birth date forms, each copied from the R.id
     * field of the same name.
     */
    public static final int consent_title = R.id.consent_title;
    public static final int consent_birth_date_title = R.id.consent_birth_date_title;
    public static final int consent_we_care = R.id.consent_we_care;
    public static final int consent_you_can_change = R.id.consent_you_can_change;
    public static final int consent_learn_how = R.id.consent_learn_how;
    public static final int consent_ask_question = R.id.consent_ask_question;
    /**
     * The remaining ids keep their R.id names unchanged, so each lookup by name gives the same
     * value through either class.
     */
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    /**
     * alertTitle keeps the mixed case of its R.id name; no field here is renamed.
     */
    public static final int alertTitle = R.id.alertTitle;
    public static final int all = R.id.all;
    public static final int always = R.id.always;
    public static final int apprating_dialog = R.id.apprating_dialog;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int beginning = R.id.beginning;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int cancel_action = R.id.cancel_action;
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int clip_horizontal = R.id.clip_horizontal;
    public static final int clip_vertical = R.id.clip_vertical;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int dark = R.id.dark;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int disableHome = R.id.disableHome;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int fill = R.id.fill;
    public static final int fill_horizontal = R.id.fill_horizontal;
    public static final int fill_vertical = R.id.fill_vertical;
    public static final int forever = R.id.forever;
    /**
     * Tag ids are stored the same way as view ids, as plain ints copied from R.id.
     */
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int group_divider = R.id.group_divider;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_only = R.id.icon_only;
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int info = R.id.info;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int left = R.id.left;
    public static final int light = R.id.light;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int loading_layout = R.id.loading_layout;
    public static final int media_actions = R.id.media_actions;
    public static final int message = R.id.message;
    public static final int middle = R.id.middle;
    public static final int multiply = R.id.multiply;
    public static final int never = R.id.never;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int parentPanel = R.id.parentPanel;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int rating_bar = R.id.rating_bar;
    public static final int rating_done = R.id.rating_done;
    public static final int rating_later = R.id.rating_later;
    public static final int rating_text = R.id.rating_text;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int store_row_alt_button = R.id.store_row_alt_button;
    public static final int store_row_button = R.id.store_row_button;
    public static final int store_row_description = R.id.store_row_description;
    public static final int store_row_image = R.id.store_row_image;
    public static final int store_row_price = R.id.store_row_price;
    public static final int store_row_title = R.id.store_row_title;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int uniform = R.id.uniform;
    public static final int up = R.id.up;
    public static final int useLogo = R.id.useLogo;
    public static final int standard = R.id.standard;
    public static final int wide = R.id.wide;
    public static final int withText = R.id.withText;
    public static final int wrap_content = R.id.wrap_content;
    /**
     * The upper-case names also match R.id exactly, including case.
     */
    public static final int CTRL = R.id.CTRL;
    public static final int FUNCTION = R.id.FUNCTION;
    public static final int META = R.id.META;
    public static final int SHIFT = R.id.SHIFT;
    public static final int SYM = R.id.SYM;
    public static final int ALT = R.id.ALT;
    /**
     * start comes last but, like every other field, is set during class initialization before any
     * outside read.
     */
    public static final int start = R.id.start;

}
