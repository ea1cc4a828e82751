/*
 * Holds named int constants in two kinds: twelve blank finals that the static block assigns, and
 * the rest given literal values where they are declared. Code elsewhere reads them as plain static
 * fields; the class has no methods or instance state.
 */
package com.welbemex.utils;

/**
 * Contains the view ids of this library
 */
public final class ViewIds {
    /**
     * These twelve are blank finals, so they are not constant variables. Other classes read them
     * at run time, which first runs the static block, and they cannot serve as switch case labels.
     */
    public static final int apprating_dialog;
    public static final int loading_layout;
    public static final int rating_bar;
    public static final int rating_done;
    public static final int rating_later;
    public static final int rating_text;
    public static final int store_row_title;
    public static final int store_row_description;
    public static final int store_row_price;
    public static final int store_row_image;
    public static final int store_row_alt_button;
    public static final int store_row_button;

    /**
     * Each field from here on has a literal initializer, so it is a compile-time constant. The
     * compiler copies its value into every class that reads it, so a changed value reaches those
     * classes only after they are recompiled.
     */
    public static final int scrollView                        = 2131230933;

    public static final int topPanel                          = 2131230993;
    public static final int customPanel                       = 2131230831;
    public static final int parentPanel                       = 2131230912;
    public static final int contentPanel                      = 2131230824;
    public static final int buttonPanel                       = 2131230784;
    public static final int alertTitle                        = 2131230752;
    public static final int message                           = 2131230899;
    public static final int listMode                          = 2131230894;
    public static final int select_dialog_listview            = 2131230944;
    public static final int submit_area                       = 2131230976;
    public static final int search_badge                      = 2131230934;
    public static final int search_voice_btn                  = 2131230943;
    public static final int search_button                     = 2131230936;
    public static final int search_mag_icon                   = 2131230940;
    public static final int search_plate                      = 2131230941;
    public static final int search_src_text                   = 2131230942;
    public static final int search_close_btn                  = 2131230937;
    public static final int search_edit_frame                 = 2131230938;
    public static final int search_bar                        = 2131230935;
    public static final int search_go_btn                     = 2131230939;
    public static final int edit_query                        = 2131230841;
    public static final int expand_activities_button          = 2131230846;
    public static final int expanded_menu                     = 2131230847;
    public static final int default_activity_button           = 2131230835;
    public static final int image                             = 2131230869;
    public static final int text                              = 2131230981;
    public static final int textSpacerNoButtons               = 2131230984;
    public static final int textSpacerNoTitle                 = 2131230985;
    public static final int titleDividerNoCustom              = 2131230989;
    public static final int adjust_width                      = 2131230748;
    public static final int none                              = 2131230903;
    public static final int top                               = 2131230992;
    public static final int scrollIndicatorUp                 = 2131230932;
    public static final int scrollIndicatorDown               = 2131230931;
    public static final int title                             = 2131230988;
    public static final int forever                           = 2131230853;
    public static final int action_bar                        = 2131230727;
    public static final int action_bar_spinner                = 2131230731;
    public static final int action_bar_subtitle               = 2131230732;
    public static final int action_bar_title                  = 2131230733;
    public static final int cancel_action                     = 2131230796;
    public static final int icon                              = 2131230864;
    public static final int adjust_height                     = 2131230747;
    public static final int tag_transition_group              = 2131230978;
    public static final int screen                            = 2131230930;
    public static final int action_bar_container              = 2131230729;
    public static final int action_bar_root                   = 2131230730;
    public static final int decor_content_parent              = 2131230834;
    public static final int action_bar_activity_content       = 2131230728;
    public static final int action_menu_presenter             = 2131230739;
    public static final int split_action_bar                  = 2131230957;
    public static final int action_menu_divider               = 2131230738;
    public static final int wrap_content                      = 2131231019;
    public static final int start                             = 2131230964;
    public static final int end                               = 2131230843;
    public static final int home                              = 2131230861;
    public static final int up                                = 2131231012;
    public static final int action_mode_bar_stub              = 2131230741;
    public static final int action_mode_bar                   = 2131230740;
    public static final int action_mode_close_button          = 2131230742;
    public static final int activity_chooser_view_content     = 2131230745;
    public static final int radio                             = 2131230921;
    public static final int tag_unhandled_key_listeners       = 2131230980;
    public static final int tag_unhandled_key_event_manager   = 2131230979;
    public static final int item_touch_helper_previous_elevation = 2131230884;
    public static final int text2                             = 2131230983;
    public static final int right_icon                        = 2131230928;
    public static final int custom                            = 2131230830;
    public static final int shortcut                          = 2131230945;
    public static final int title_template                    = 2131230990;
    public static final int content                           = 2131230823;
    public static final int checkbox                          = 2131230802;
    public static final int icon_group                        = 2131230865;
    public static final int group_divider                     = 2131230859;
    public static final int line3                             = 2131230891;
    public static final int line1                             = 2131230890;
    public static final int right_side                        = 2131230929;
    public static final int action_text                       = 2131230743;
    public static final int chronometer                       = 2131230803;
    public static final int end_padder                        = 2131230845;
    public static final int left                              = 2131230886;
    public static final int src_in                            = 2131230961;
    public static final int src_atop                          = 2131230960;
    public static final int right                             = 2131230927;
    public static final int glide_custom_view_target_tag      = 2131230856;
    public static final int src_over                          = 2131230962;
    public static final int async                             = 2131230756;
    public static final int blocking                          = 2131230760;
    public static final int info                              = 2131230874;
    public static final int notification_background           = 2131230905;
    public static final int action0                           = 2131230726;
    public static final int action_container                  = 2131230734;
    public static final int media_actions                     = 2131230898;
    public static final int actions                           = 2131230744;
    public static final int notification_main_column          = 2131230906;
    public static final int notification_main_column_container= 2131230907;
    public static final int time                              = 2131230987;
    public static final int action_divider                    = 2131230736;
    public static final int action_image                      = 2131230737;
    public static final int status_bar_latest_event_content   = 2131230966;
    public static final int bottom                            = 2131230778;
    public static final int add                               = 2131230746;
    public static final int light                             = 2131230889;
    public static final int standard                          = 2131230963;
    public static final int normal                            = 2131230904;
    public static final int list_item                         = 2131230895;
    public static final int dark                              = 2131230832;
    public static final int multiply                          = 2131230901;
    public static final int wide                              = 2131231016;
    public static final int spacer                            = 2131230956;
    public static final int submenuarrow                      = 2131230975;
    public static final int auto                              = 2131230757;
    public static final int icon_only                         = 2131230866;
    public static final int progress_horizontal               = 2131230920;
    public static final int progress_circular                 = 2131230919;
    public static final int italic                            = 2131230883;
    public static final int tabMode                           = 2131230977;
    public static final int action_context_bar                = 2131230735;
    public static final int uniform                           = 2131231011;

    static {
        // Runs once when the class is initialized, before any of the twelve blank finals can be
        // read. Each must be assigned exactly once here or the class does not compile, and the
        // order of assignment has no effect.
        apprating_dialog      = 2131230755;
        loading_layout        = 2131230896;
        rating_bar            = 2131230922;
        rating_done           = 2131230923;
        rating_later          = 2131230924;
        rating_text           = 2131230925;
        store_row_alt_button  = 2131230969;
        store_row_button      = 2131230970;
        store_row_description = 2131230971;
        store_row_image       = 2131230972;
        store_row_price       = 2131230973;
        store_row_title       = 2131230974;
    }
}
