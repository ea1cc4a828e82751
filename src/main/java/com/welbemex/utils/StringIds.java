package com.welbemex.utils;

/**
 * Contains the string ids of this library
 */
public final class StringIds {
    /**
     * Blank finals set in the static block below from the library's R, like the view ids in
     * ViewIds. They are not compile-time constants: readers get their values at run time from this
     * class.
     */
    public static final int app_rate_dialog_title;
    public static final int app_rate_dialog_text;
    public static final int app_rating_alertdialog_title;
    public static final int app_rating_alertdialog_text;
    public static final int ok;
    public static final int app_rating_send_to;
    public static final int app_rating_send_subject;
    public static final int app_rating_send_text;
    public static final int app_rating_send_title;
    public static final int app_rating_send_no_mail_client;

    static {
        // Each blank final must be assigned exactly once in this block or the class does not
        // compile.
        app_rate_dialog_title          = R.string.apprating_dialog_title;
        app_rate_dialog_text           = R.string.apprating_dialog_text;
        app_rating_alertdialog_title   = R.string.apprating_alertdialog_title;
        app_rating_alertdialog_text    = R.string.apprating_alertdialog_text;
        ok                             = R.string.apprating_ok;
        app_rating_send_to             = R.string.apprating_send_to;
        app_rating_send_subject        = R.string.apprating_send_subject;
        app_rating_send_text           = R.string.apprating_send_text;
        app_rating_send_title          = R.string.apprating_send_title;
        app_rating_send_no_mail_client = R.string.apprating_send_no_mail_client;
    }
}
