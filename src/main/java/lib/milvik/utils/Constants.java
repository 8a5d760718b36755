/*
 * Gathers the app's shared fixed values into one interface. They include numeric result and error
 * codes, country and language identifiers, and keys for stored preferences, intent extras, dialogs
 * and remote settings. It also holds event and screen names, notification type strings, and
 * integer codes for dialogs, permission requests, notifications and scheduled jobs. Every field is
 * implicitly public, static and final because it sits in an interface, so the differing modifiers
 * change nothing. No field refers to another, so declaration order has no effect.
 */
package lib.milvik.utils;

/**
 * Each field is set from a literal, so Java treats it as a compile-time constant. Classes that
 * read it embed the value when they are built, so changing a value here means rebuilding every
 * class that uses it. A class may implement this interface to use the names unqualified, or write
 * Constants.NAME. Compare the String values with equals, not ==, because strings read back from
 * preferences, intents or the network are new objects even when their text matches.
 */
public interface Constants {

    /**
     * Zero marks success, and it differs from each error code below. All nine error values are
     * distinct from one another, so one switch over a returned code can branch on any of them
     * without overlap.
     */
    public static final int SUCCESS_CODE                                = 0;
    /**
     * The network and server codes sit in the 1000xx range and differ by 2. ERROR_INVALID_OTP
     * below has five digits, 10002, not six, and looks almost like the server code 100002. Compare
     * against the named constant rather than a number typed by hand.
     */
    public static final int ERROR_CODE_NETWORK_PROBLEM                  = 100000;
    public static final int ERROR_CODE_SERVER_ERROR                     = 100002;
    public static final int ERROR_INVALID_OTP                           = 10002;
    /**
     * The 3000xx codes are not declared in numeric order: 300011 comes before 300010 and 300014
     * comes last. The full set is 300010 to 300014 plus 300100. Sort by value, not by position,
     * when choosing a number for a new code so none is reused.
     */
    public static final int ERROR_CODE_INVALID_API_VERSION              = 300011;
    public static final int ERROR_CODE_INVALID_MOBILE_VERSION           = 300010;
    public static final int ERROR_CODE_INVALID_NUMBER                   = 300013;
    public static final int ERROR_CODE_CUST_NOT_ALLOWED                 = 300012;
    public static final int ERROR_CODE_INVALID_REQUEST                  = 300100;
    public static final int ERROR_CODE_DUPLICATE_MSISDN                 = 300014;


    /**
     * Only the string value is matched when this key is written and read. Renaming the field has
     * no effect on stored data, but editing the text leaves entries saved under the old text
     * unreachable.
     */
    public static final String USER_ID                                  = "user_id";
    public static final String TAG                                      = "MILVIK_BIMA";

    /**
     * These are upper-case ISO 3166-1 two-letter country codes for Bangladesh, Ghana, Pakistan and
     * Indonesia. LOCALE_ID ("ID") and LANG_CODE_ID ("id") differ only in case. A case-insensitive
     * comparison would treat the Indonesian country code and the Indonesian language code as the
     * same.
     */
    public static final String LOCALE_BD                                = "BD";
    public static final String LOCALE_GH                                = "GH";
    public static final String LOCALE_PK                                = "PK";
    public static final String LOCALE_ID                                = "ID";

    /**
     * Calling-code prefixes include the leading plus sign. Joining one with a national number
     * gives the international form: "+880" followed by a ten-digit number is a 14-character
     * string.
     */
    final String COUNTRY_CODE_BD                                        = "+880";
    final String COUNTRY_CODE_GH                                        = "+233";
    final String COUNTRY_CODE_ID                                        = "+62";
    /**
     * These are numeric country identifiers, not calling codes: Ghana is 2 here but +233 above.
     * The values 1, 2, 4 and 13 have gaps, so do not treat them as consecutive or as array
     * indexes. Compare against these names.
     */
    public static final int COUNTRY_BANGLADESH                          = 1;
    public static final int COUNTRY_GHANA                               = 2;
    public static final int COUNTRY_PAKISTAN                            = 4;
    public static final int COUNTRY_INDONESIA                           = 13;

    /**
     * Each value is a key string, and a lookup succeeds only when reader and writer use identical
     * text. Use the constant on both sides rather than retyping the value.
     */
    final String PRIVACY_POLICY                                         = "privacy_policy";
    final String TERMS_OF_USE                                           = "terms_conditions";
    final String ABOUT_BIMA                                             = "about";
    /**
     * The dialog argument keys share the gen_ prefix, except DIALOG_DATE_PICKER_VALUE, whose value
     * is date_picker_value. Code that gathers keys by the gen_ prefix would not pick that one up.
     */
    final String DIALOG_TITLE_KEY                                       = "gen_dialog_title";
    final String DIALOG_DESC_KEY                                        = "gen_dialog_desc";
    final String DIALOG_OK_KEY                                          = "gen_dialog_oktext";
    final String DIALOG_CANCEL_KEY                                      = "gen_dialog_canceltext";
    final String DIALOG_REQUEST_CODE                                    = "gen_request_code";
    final String DIALOG_CUSTOMER_CARE_NUMBER                            = "gen_customer_care_number";
    final String DIALOG_DATE_PICKER_VALUE                               = "date_picker_value";
    /**
     * Language identifiers are numeric strings, not ints, so they compare with equals. "2", "3"
     * and "4" are a different scheme from the two-letter language codes further down and cannot be
     * swapped for them.
     */
    final String LANG_ID_BANGLA                                         = "3";
    final String LANG_ID_ENGLISH                                        = "2";
    final String LANG_ID_BAHASA                                         = "4";
    /**
     * The value is one literal string of punctuation symbols followed by the digits 1 through 9
     * and 0. A membership test such as indexOf on the string counts each of those characters
     * alike, whether symbol or digit.
     */
    final String REGEX                                                  = "!@#$%^&*()_+={}[];:'<>/?|1234567890";
    /**
     * The delimiter ends with a space and has no regex metacharacters, so String.split matches it
     * as plain text. Splitting "Your code is 4821" gives "Your code " and "4821". Because "this "
     * also ends in it, "this is 4821" splits into "th", "" and "4821", with the code still last.
     */
    final String OTP_DELIMITER                                          = "is ";
    final String TOPIC_GLOBAL                                           = "global";
    final String SELECTED_POLICY                                        = "selected_policy";
    /**
     * country_id, country_id_pref and country_id_param, declared further down, are three different
     * keys. A value saved under one is not found through the others.
     */
    final String COUNTRY_ID                                             = "country_id";
    final String LANGUAGE_ID                                            = "language_id";
    final String KEY_REFERRER                                           = "referrer";
    final String ACTION_REFERRER                                        = "ACTION_REFERRER";
    final String UNKNOWN                                                = "Unknown";
    /**
     * The five utm_ keys match the standard campaign parameter names used in tracking query
     * strings: utm_source, utm_medium, utm_campaign, utm_term and utm_content. Each must be
     * spelled exactly as in the incoming data.
     */
    final String KEY_UTM_CAMPAIGN                                       = "utm_campaign";
    final String KEY_UTM_MEDIUM                                         = "utm_medium";
    final String KEY_UTM_SOURCE                                         = "utm_source";
    final String KEY_UTM_TERM                                           = "utm_term";
    final String KEY_UTM_CONTENT                                        = "utm_content";
    final String PAGE_NO                                                = "page_no";
    final String LIMIT                                                  = "limit";
    /**
     * The field names say LONGITUDE and LATITUDE, but lookups match the short values "lng" and
     * "lat". These differ from PARAM_FN_LAT and PARAM_FN_LNG further down.
     */
    final String LONGITUDE                                              = "lng";
    final String LATITUDE                                               = "lat";
    /**
     * These are decimal degrees. They stay constant without final because they are interface
     * fields. Positive latitude is north and positive longitude is east, so 23.8103, 90.4125 lies
     * in the northern and eastern hemispheres.
     */
    double DHAKA_LAT                                                    = 23.8103;
    double DHAKA_LNG                                                    = 90.4125;
    /**
     * Accra's longitude is negative, -0.1969, which puts the point just west of the prime
     * meridian. Keep the sign when passing these to a map or distance call, or the point moves
     * east of it.
     */
    double ACCRA_LAT                                                    = 5.556020;
    double ACCRA_LNG                                                    = -0.196900;
    final String TOPIC_ID                                               = "topic_id";
    final String SENDER_ID                                              = "sender_id";
    final String CUSTOM_AUTH_PIN                                        = "cust_auth_pin";
    final String HEALTH_TIME_STAMP                                      = "health_time_stamp";
    final String CHAT_TYPE                                              = "chat_type";

    /**
     * These dotted values use the package-name style of broadcast action strings. The prefix keeps
     * them apart from actions of other apps and of the platform, and sender and receiver must use
     * the identical string.
     */
    final String REGISTRATION_COMPLETE                                  = "lib.milvik.RegistrationComplete";
    final String RICH_HEALTH_NOTIFICATION                               = "lib.milvik.richHealthNotification";
    final String SENDER_NAME                                            = "sender_name";
    final String PUSH_NOTIFICATION                                      = "lib.milvik.pushNotification";
    final String POLICY_ID                                              = "policy_id";
    final String IN_APP_PURCHASE_POLICY                                 = "in_app_purchase_policy";
    final String IN_APP_CANCEL_POLICY                                   = "in_app_cancel_policy";
    final String KEY_MSISDN                                             = "msisdn";
    final String NOTIFICATION_DATA                                      = "notification_data";
    final String NOTIFICATION_TYPE                                      = "notification_type";
    final String MESSAGE_TYPE                                           = "message_type";
    final String SENDER_TYPE                                            = "sender_type";
    final String MESSAGE_TEXT                                           = "message_text";
    final String MESSAGE_URL                                            = "message_url";
    final String COUNTRY_ID_PREF                                        = "country_id_pref";
    final String MOBILE_VERSION                                         = "mobile_version";
    final String MOBILE_VERSION_PARAM                                   = "mobile_version_param";
    final String COUNTRY_ID_PARAM                                       = "country_id_param";
    /**
     * Fragment tags for the three login steps. FragmentManager.findFragmentByTag returns a
     * fragment only under the exact tag it was added with, so add and find must use the same
     * constant.
     */
    final String TAG_LOGIN_ENTER_NUMBER                                 = "login_enter_number_fragment";
    final String TAG_LOGIN_LANG_SELECTION                               = "login_lang_selection_fragment";
    final String TAG_LOGIN_VALIDATE_NUMBER                              = "login_validate_num_fragment";
    final String TAG_SELECTED_TOPIC_ID                                  = "hq_topic_id";
    final String TAG_SELECTED_TOPIC_NAME                                = "hq_topic_name";
    /**
     * These name four separate preference files: one common file and one each for Ghana,
     * Bangladesh and Indonesia. SharedPreferences files do not share entries, so a value must be
     * read from the same file it was written to.
     */
    final String MILVIK_BIMA_COMMON_PREF                                = "milvik_bima_common_pref";
    final String MILVIK_BIMA_GHANA_PREF                                 = "milvik_bima_ghana_pref";
    final String MILVIK_BIMA_BANGLA_PREF                                = "milvik_bima_bangla_pref";
    final String MILVIK_BIMA_INDONESIA_PREF                             = "milvik_bima_indonesia_pref";
    final String NOTIFICATION_GENERAL                                   = "GENERAL";
    final String NEXT_FNDETAILS_DETAILS_FETCH_TIME                      = "next_fndetails_details_fetch_time";
    final String NEXT_PROFILE_DETAILS_FETCH_TIME                        = "next_profile_details_fetch_time";
    /**
     * The dialog and request codes spread through this interface use each number from 101 to 119
     * exactly once. 101 and 102 are here, and 103 to 119 appear further down. 101 is also
     * NOTIFICATION_ID_BIG_IMAGE, which causes no conflict as long as notification ids and request
     * codes are never compared with each other. The next free request code is 120.
     */
    final int CALL_BOOK_AN_APPOINTMENT                                  = 101;
    final int CALL_BIMA_DOCTOR                                          = 102;
    final String HEALTH_PAGE_TITLE                                      = "health_page_title";
    final String HEALTH_PAGE_MESSAGE                                    = "health_page_message";

    int ENABLE_EXTERNAL_STORAGE_PERMISSION_DIALOG                       = 109;
    int ENABLE_EXTERNAL_STORAGE_PERMISSION_FROM_SETTINGS                = 110;
    int CLOSE_APPLICATION                                               = 103;
    final String CUSTOMER_LANG                                          = "customer_language";
    /**
     * 203 belongs to the 201 to 205 group of permission and settings codes, which are declared in
     * several places in this interface. Each number in that group is used once.
     */
    int GRANT_PERMISSION_FROM_SETTINGS                                  = 203;
    final String LOGGED_IN                                              = "logged_in";
    final String CUSTOMER_COVER_POLICY_STATUS                           = "customer_cover_policy_status";
    /**
     * The active and no-active states are two separate keys, not one key with two values. Writing
     * one does not clear the other, so code that switches state must update or remove both.
     */
    final String CUSTOMER_HAS_ACTIVE_BD_POLICY                          = "customer_has_active_bd_policy";
    final String CUSTOMER_HAS_NO_ACTIVE_BD_POLICY                       = "customer_has_no_active_bd_policy";
    final String CUSTOMER_LIST_OF_ACTIVE_POLICIES                       = "cust_active_policies_list";
    final String CUSTOMER_HAS_ACTIVE_SUBSCRIPTION                       = "cust_has_active_subscription";
    int INVALID_EVENT_TALKTODOCTOR                                      = 104;
    /**
     * NotificationManager replaces a shown notification when notify is called again with the same
     * id and tag. The ids 100, 101, 4001, 4002 and 4003 let those notifications appear side by
     * side, while repeated posts under one id update a single entry.
     */
    final int NOTIFICATION_ID                                           = 100;
    final int NOTIFICATION_ID_BIG_IMAGE                                 = 101;
    final String USER_WIPE_DATA                                         = "user_wipe_data";
    /**
     * The notification type values are upper case, and some differ from their field names:
     * NOTIFICATION_WIPE_DATA is "FLUSH_DATA" and NOTIFICATION_LOGOUT_USER is "LOGOUT". An incoming
     * type must equal the value exactly, because equals is case-sensitive.
     */
    final String NOTIFICATION_WIPE_DATA                                 = "FLUSH_DATA";
    final int NOTIFICATION_ID_WIPE_DATA                                 = 4001;
    final String NOTIFICATION_LOGOUT_USER                               = "LOGOUT";
    final String NOTIFICATION_RESET_PIN                                 = "RESET_PIN";
    final String AUTH_TOKEN_PREF                                        = "auth_token_pref";
    final int NOTIFICATION_ID_INACTIVE_USER                             = 4003;
    final int NOTIFICATION_ID_LOGOUT_USER                               = 4002;
    int DUPLICATE_CUST_DIALOG                                           = 105;
    int INVALID_CUST_DIALOG                                             = 106;
    int INVALID_CALL_REQUEST_DIALOG                                     = 107;
    int INVALID_CHAT_REQUEST_DIALOG                                     = 108;
    int INVALID_FORM_SUBMISION_REQUEST                                  = 111;
    final String BG_HOMEPAGE_URL                                        = "bg_homepage_url";
    final String BG_CHATFORM_URL                                        = "bg_chat_form_url";
    final String BG_TALKTODOCTOR_URL                                    = "bg_talktodoctor_url";
    final String BG_CONSULTATION_HIST_URL                               = "bg_consultation_hist_url";
    final String BG_HEALTH_QUESTIONS_URL                                = "bg_health_question_url";
    final String LOGIN_COMPLETED                                        = "login_done";
    final String MOBILE_VERSION_PREF                                    = "mobile_version";
    final String APP_COUNTRY_CODE                                       = "app_country_code";
    final String MOBILE_NO_PREF                                         = "mobile_no_pref";
    final String IS_CONSECUTIVE_LAUNCH                                  = "is_consecutive_launch_pref";
    /**
     * lang_pref, lang_selected, customer_language and language_id are four distinct keys. Reading
     * a language setting from one will not see a value saved under another.
     */
    final String LANGUAGES_PREF                                         = "lang_pref";
    /**
     * bn, en, ur and id are the ISO 639-1 codes for Bengali, English, Urdu and Indonesian, the
     * lower-case form that java.util.Locale takes as a language. They are a separate scheme from
     * the numeric LANG_ID_ strings above.
     */
    final String LANG_CODE_BD                                           = "bn";
    final String LANG_CODE_GH                                           = "gh";
    final String LANG_CODE_ENGLISH                                      = "en";
    final String LANG_CODE_PK                                           = "ur";
    final String LANG_CODE_ID                                           = "id";
    final String LANG_SELECTED                                          = "lang_selected";
    final String WEBVIEW_TITLE                                          = "webview_title";
    final String WEBVIEW_URL                                            = "webview_url";
    final String BACK_CLICKABLE                                         = "back_clickable";
    /**
     * Keys with the RC_ prefix are matched by exact text against remotely supplied settings, so
     * the remote side must define the same strings. Editing a value here points readers at a
     * different remote entry.
     */
    final String RC_TALK_TO_DOCTOR_ID                                   = "talk_to_doctor_id";
    final String RC_TESTING                                             = "testing_pk";
    final String RC_HEALTH_PROGRAMS_BD                                  = "health_program_bd";
    final String RC_HEALTH_PROGRAMS_GH                                  = "health_program_gh";
    // Remote config keys
    final String RC_HEALTH_PROGRAM                                      = "health_program_key";
    final String RC_AAD                                                 = "aad_disable_check";
    final String RC_HEALTH_QUESTION                                     = "health_question_key";
    final String RC_TALK_TO_DOCTOR                                      = "talk_to_doctor_key";
    /**
     * The key text is talk_to_agent_key, and lookups match that string whatever the field is
     * called.
     */
    final String RC_LEARN_ABOUT_BIMA                                    = "talk_to_agent_key";
    final String RC_CONS_HISTORY                                        = "cons_history_key";
    final String RC_MAKE_CLAIM                                          = "make_claim_key";
    final String RC_POLICY_CARD                                         = "policy_card_key";
    final String RC_FIND_NEAREST                                        = "find_nearest_key";
    final String RC_TALK_TO_DOCTOR_PK                                   = "talk_to_doctor_pk";
    final String RC_HEALTH_PROGRAM_PK                                   = "health_program_pk";
    final String RC_AAD_REQ_CONS_MESSAGE                                = "aad_req_cons";


    final String RC_CHAT_DISABLE                                        = "chat_disable";
    final String RC_CHAT_DISABLE_HOLIDAY                                = "chat_disable_holiday";

    // Keys inside remote config values
    final String RC_HEALTH_QUESTION_PK                                  = "health_question_pk";
    final String RC_LEARN_ABOUT_BIMA_PK                                 = "learn_about_bima_pk";
    final String RC_CONS_HISTORY_PK                                     = "cons_history_pk";
    final String RC_MAKE_CLAIM_PK                                       = "make_claim_pk";
    final String RC_POLICY_CARD_PK                                      = "policy_card_pk";
    final String RC_FIND_NEAREST_PK                                     = "find_nearest_pk";
    final String RC_HEALTH_QUESTION_ID                                  = "health_question_id";
    final String RC_LEARN_ABOUT_BIMA_ID                                 = "learn_about_bima_id";
    final String RC_CONS_HISTORY_ID                                     = "cons_history_id";
    final String RC_MAKE_CLAIM_ID                                       = "make_claim_id";
    final String RC_POLICY_CARD_ID                                      = "policy_card_id";
    final String RC_FIND_NEAREST_ID                                     = "find_nearest_id";
    final String RC_HEALTH_PROGRAM_ID                                   = "health_program_id";
    final String RC_HEALTH_PROGRAM_PREF_VALUE                           = "rc_health_program_value";

    final String TAG_FACILITY_SELECTED                                  = "tag_facility_selected";
    /**
     * The permission and settings request codes 201, 202 and 205 join 203 and 204 declared
     * elsewhere, and 501 is used for the settings dialog. They sit apart from the 101 to 119
     * dialog codes and the 3xx and 4xx blocks, so a single switch over request codes cannot
     * confuse them.
     */
    final int ALL_PERMISSIONS_RESULT                                    = 201;
    final int GRANT_DEFAULT_PERMISSION_DIALOG                           = 202;
    final int GRANT_READ_EXTERNAL_STORAGE_PERMISSION                    = 205;
    final int DIALOG_SETTINGS_PERMISSION_CODE                           = 501;

    final String ALL_POLICIES_LINK_AVAILABLE                            = "all_policies_link_available_pref";
    final String INDIVIDUAL_POLICIES_LINK_AVAILABLE                     = "ind_policies_link_available_pref";

    final String RC_FITNESS_TRACKER                                     = "rc_fitness_tracker";
    final String RC_FITNESS_TRACKER_PK                                  = "fitness_tracker_pk";

    /**
     * These are keys for per-country feature flags and for stored mobile-number length limits.
     * They differ from the fixed per-country length limits further down, which are plain numbers
     * rather than keys.
     */
    final String                        CHAT_ALLOWED_FOR_COUNTRY        = "chat_allowed_country_pref";
    final String                        VIDEOCALL_ALLOWED_FOR_COUNTRY   = "video_allowed_country_pref";
    final String                        CALL_ALLOWED_FOR_COUNTRY        = "call_allowed_country_pref";
    final String                        MSISDN_LENGTH                   = "msisdn_length_pref";
    final String                        MSISDN_LENGTH_MIN               = "msisdn_length_pref_min";


    final String HOST_BASE_URL                                          = "base_url_pref";
    final String MSISDN_PREF                                            = "msisdn_pref";

    final String LOGO_SPLASH_PAGE                                       = "logo_splash";
    final String LOGO_LOGIN_PAGE                                        = "logo_login";
    final String LOGO_HOME_PAGE                                         = "logo_home";

    final String FB_REG_TOKEN                                           = "fb_reg_token_pref";
    final String SHOULD_FB_REG_TOKEN_BE_UPDATED                         = "should_fb_reg_token_be_updated_pref";

    final String IS_EMERGENCY                                           = "is_emergency";
    final String IS_INFANT                                              = "is_infant";
    final String IMAGE_PATH                                             = "image_path";

    final String TAG_SOURCE_LAT                                         = "tag_source_lat";
    final String TAG_SOURCE_LNG                                         = "tag_source_lng";

    /**
     * With JobScheduler, scheduling a job whose id matches a pending job replaces that job. The
     * three ids 101000, 102000 and 103000 must stay distinct from each other and from any other
     * job id the app schedules. They are declared out of numeric order, so check values rather
     * than position before adding one.
     */
    final int BIMA_API_JOBSCEHDULER_JOBID                               = 102000;
    final int FIREBASE_SAVE_TOKEN_JOBID                                       = 103000;
    final int FIREBASE_JOBSCEHDULER_JOBID                               = 101000;

    // Action constants
    final String ACTION_TTD_CHAT_NEW_UX                                 = "chat_new_ux";
    final String ACTION_TTD_CHAT_OLD_UX                                 = "chat_old_ux";
    /**
     * Action values carry a short area prefix such as action_login_, action_ttd_, action_cw_,
     * action_customlock_, action_settings_, action_cfs_, action_fn_, action_nd_ or action_home_.
     * They are compared as exact, case-sensitive strings, so the values as written are the ones to
     * match.
     */
    final String ACTION_LOGIN_LANGUAGE_SELECTED                         = "action_login_language_selected";
    final String ACTION_LOGIN_MOBILE_NO_ENTERED                         = "action_login_mobile_no_entered";
    final String ACTION_LOGIN_USER_NOT_REGISTERED                       = "action_login_user_not_registered";
    final String ACTION_LOGIN_USER_NOT_ALLOWED                          = "action_login_user_not_allowed";
    final String ACTION_LOGIN_USER_MULTIPLE_MSISDN                      = "action_login_user_mult_msisdn";
    final String ACTION_LOGIN_RESEND_CODE                               = "action_login_resend_code";
    final String ACTION_LOGIN_SUCCESSFUL                                = "action_login_successful";
    final String ACTION_TTD_CALL_DOCTOR_INVALID_WH                      = "action_ttd_cd_invalid_wh";
    final String ACTION_TTD_CALL_DOCTOR_INACTIVE                        = "action_ttd_cd_inactive_cust";
    final String ACTION_TTD_CHAT_DOCTOR_INACTIVE                        = "action_ttd_chat_inactive_cust";
    final String ACTION_TTD_CHAT_DOCTOR_INVALID_WH                      = "action_ttd_chat_invalid_wh";
    final String ACTION_CW_IMAGE_MESSAGE                                = "action_cw_image_message";
    final String ACTION_CW_TEXT_MESSAGE                                 = "action_cw_text_message";
    final String ACTION_CW_ERROR_FETCHING_IMAGE                         = "action_cw_error_fetching_image";
    final String ACTION_CUSTOMLOCK_SKIP_PIN                             = "action_customlock_skip_pin";
    final String ACTION_CUSTOMLOCK_PINSET                               = "action_customlock_pinset";
    final String ACTION_DEFAULT_LOCK_AUTH_SUCCESS                       = "action_default_lock_auth_success";
    final String ACTION_CUSTOMLOCK_AUTH_SUCCESS                         = "action_customlock_auth_success";
    final String ACTION_CUSTOMLOCK_FORGOT_PIN                           = "action_customlock_forgot_pin";
    final String ACTION_SETTINGS_LANGUAGE_SELECTED                      = "action_settings_language_selected";
    final String ACTION_SETTINGS_LANGUAGE_CHANGE_CLICKED                = "action_settings_language_change_clicked";
    final String ACTION_SETTINGS_NOTIFICATIONS_ENABLED                  = "action_settings_noti_enabled";
    final String ACTION_SETTINGS_NOTIFICATIONS_DISABLED                 = "action_settings_noti_disabled";
    final String ACTION_SETTINGS_SECURE_CH_DISABLED                     = "action_settings_sec_ch_disabled";
    final String ACTION_SETTINGS_SECURE_CH_ENABLED                      = "action_settings_sec_ch_enabled";
    final String ACTION_HP_ITEM_CLICKED                                 = "inbox_msg_open_health_program";
    final String ACTION_CFS_IS_INFANT                                   = "action_cfs_is_infant_clicked";
    final String ACTION_CFS_NORMAL_CHATFORM_SUBMITTED                   = "action_cfs_normal_cf_submitted";
    final String ACTION_CFS_EMERGENCY_CHATFORM_SUBMITTED                = "action_cfs_emerg_cf_submitted";
    final String ACTION_FINDNEAREST_CALL_FACILITY_CLICKED               = "action_fn_call_fac_clicked";
    final String ACTION_FINDNEAREST_GET_DIRECTIONS_CLICKED              = "action_fn_get_dir_clicked";
    final String ACTION_FINDNEAREST_FAVORITE_SET                        = "action_fn_favorite_set";
    final String ACTION_FINDNEAREST_FAVORITE_REMOVED                    = "action_fn_favorite_removed";
    final String ACTION_FN_CORRECT_LOCATION_USED                        = "action_fn_correct_loc_used";
    final String ACTION_FN_DEFAULT_LOCATION_USED                        = "action_fn_correct_loc_used";
    final String ACTION_FINDNEAREST_ERROR_OPENING_MAPS                  = "action_fn_error_maps";
    final String ACTION_FN_LOCATION_PERMISSION_AVAILABLE                = "action_fn_loc_perm_available";
    final String ACTION_FN_LOCATION_PERMISSION_GRANTED                  = "action_fn_location_perm_granted";
    final String ACTION_FN_LOCATION_PERMISSION_DENIED                   = "action_fn_location_perm_denied";
    final String ACTION_FN_FACILITIES_FETCHED_SUCCESSFULLY              = "action_fn_fac_details_fetched";
    final String ACTION_FN_LOCATION_RECIEVED_SUCCESSFULLY               = "action_fn_loc_fetched";
    final String ACTION_LEARN_ABT_PRODUCTS                              = "action_learn_abt_products";
    final String ACTION_VIEW_POLICY                                     = "view_policy_card";
    final String ACTION_MAKE_CLAIM                                      = "action_make_claim";
    final String ACTION_MYPOLICY_ABOUTPLAN_CLICKED                      = "action_mp_aboutplan_clicked";
    final String ACTION_MYPOLICY_PURCHASEPOLICY_CLICKED                 = "action_mp_purchasepolicy_clicked";
    final String ACTION_TTD_CHAT_DOCTOR                                 = "action_ttd_chat_active_cust";
    final String ACTION_TTD_CALL_DOCTOR                                 = "action_ttd_cd_active_cust";
    final String ACTION_TTD_CALL_DOCTOR_DIALOG_OK_CLICKED               = "action_ttd_cd_dialog_ok";
    final String ACTION_TTD_CALL_DOCTOR_DIALOG_CANCEL_CLICKED           = "action_ttd_cd_dialog_cancel";
    final String ACTION_ND_HOME_CLICKED                                 = "action_nd_home_clicked";
    final String ACTION_ND_MY_HEALTH_PROG_CLICKED                       = "actIon_nd_my_health_prog_clicked";
    final String ACTION_ND_SETTINGS_CLICKED                             = "actIon_nd_settings_clicked";
    final String ACTION_ND_MYPOLICY_CLICKED                             = "actIon_nd_mypolicy_clicked";
    final String ACTION_ND_HEADER_CLICKED                               = "action_nd_header_clicked";
    final String ACTION_ND_ABOUTBIMA_CLICKED                            = "actIon_nd_aboutbima_clicked";
    final String ACTION_ND_HEALTHQUESTIONS_CLICKED                      = "actIon_nd_hqs_clicked";
    final String ACTION_ND_CONS_HIST_CLICKED                            = "action_nd_cons_hist_clicked";
    final String ACTION_ND_TALKTODOCTOR_CLICKED                         = "actIon_nd_talktodoctor_clicked";
    final String ACTION_ND_FINDNEAREST_CLICKED                          = "action_nd_findnearest_clicked";
    final String ACTION_ND_OPENED                                       = "action_nd_opened";
    final String ACTION_LOGIN_PRIV_POLICY_CLICKED                       = "action_login_priv_policy_clicked";
    final String ACTION_LOGIN_TERMSOFUSE_CLICKED                        = "action_login_termsofuse_clicked";
    final String ACTION_LOGIN_EDIT_MOBILE_NO                            = "action_login_edit_mobile_no";
    final String CUSTOM_PASSWORD_SET                                    = "password_enabled";
    final String ACTION_OTP_VERIFIED_SUCCESFULLY                        = "action_otp_verified_successful";
    final String ACTION_CWD_REQUEST_NEW_CHAT                            = "action_cwd_request_new_chat";
    final String ACTION_CWD_ACCESS_ACTIVE_CHATS                         = "action_cwd_access_active_chats";
    final String ACTION_AC_SUCCESS_FETCHING_ACTIVE_CHATS                = "action_ac_success_fetching_list";
    final String ACTION_AC_ERROR_FETCHING_ACTIVE_CHATS                  = "action_ac_error_fetching_list";
    /**
     * Ask-doctor actions use the prefix action_ask_doctor_ in their values while the fields use
     * AAD. Match events by value, not by field prefix.
     */
    final String ACTION_AAD_CANCEL_QUESTION                             = "action_ask_doctor_question_cancel";
    final String ACTION_AAD_DELETE_QUESTION                             = "action_ask_doctor_question_delete";
    final String ACTION_AAD_SEND_QUESTION_HOME_PAGE                     = "action_ask_doctor_question_send_homepage";
    final String ACTION_AAD_SEND_QUESTION_MENU                          = "action_ask_doctor_question_send";
    final String ACTION_AAD_THUMB_UP                                    = "action_ask_doctor_answer_thumb_up";
    final String ACTION_AAD_THUMB_DOWN                                  = "action_ask_doctor_answer_thumb_down";
    final String ACTION_AAD_REQUEST_CALL_DOCCTOR                        = "action_ask_doctor_answer_call_back";
    final String ACTION_AAD_INIT_MENU                                   = "action_ask_doctor";
    final String ACTION_AAD_INIT_HOME_PAGE                              = "action_ask_doctor_homepage";
    final String ACTION_HEALTHQUESTIONS_TOPIC_CLICKED                   = "action_hq_topic_clicked";
    final String ACTION_HOME_ACTIONBAR_CLICKED                          = "action_home_actionbar_clicked";
    final String ACTION_HOME_TALKTODOCTOR_CLICKED                       = "action_home_talktodoctor_clicked";
    final String ACTION_HOME_CONSULTATION_HIST_CLICKED                  = "action_home_cons_hist_clicked";
    final String ACTION_HOME_BOOKAPPOINTMENT_CLICKED                    = "action_home_book_appt_clicked";
    final String ACTION_HOME_FINDNEAREST_CLICKED                        = "action_home_findnearest_clicked";
    final String ACTION_HOME_HEALTHQUESTIONS_CLICKED                    = "action_home_hq_clicked";
    final String ACTION_SPLASH_PAGE_APPUPDATE                           ="action_splash_page_appupdate";
    /**
     * Unlike the other ACTION_ values, this is the platform-style intent action of the
     * install-referrer broadcast. An intent filter or comparison must use it verbatim, dots
     * included.
     */
    final String ACTION_INSTALL_REFERRER                                = "com.android.vending.INSTALL_REFERRER";
    final String ACTION_CW_STORAGE_PERMISSION_GRANTED                   = "action_cw_storage_perm_granted";

    // Screen View constants
    final String SCREEN_VIEW_SEL_LANG                                   = "screen_view_sel_lang";
    /**
     * All 21 screen-name values, including the one on the unnumbered line above, are distinct and
     * begin with screen_. A filter on that prefix picks out every screen name without catching any
     * other key in this interface.
     */
    final String SCREEN_SPLASH_PAGE                                     = "screen_splash_page";
    final String SCREEN_VIEW_ENTER_MOB_NUM                              = "screen_view_enter_mob_num";
    final String SCREEN_VIEW_VERIFY_OTP                                 = "screen_view_verify_otp";
    final String SCREEN_VIEW_HOME                                       = "screen_view_home";
    final String SCREEN_VIEW_FIND_NEAREST                               = "screen_view_find_nearest";
    final String SCREEN_VIEW_FIND_NEAREST_DETAIL                        = "screen_view_find_nearest_detail";
    final String SCREEN_VIEW_TALKTODOCTOR                               = "screen_view_talktodoctor";
    final String SCREEN_VIEW_CHAT_WITH_DOCTOR                           = "screen_view_chat_with_doctor";
    final String SCREEN_VIEW_CONSULTATION_HIST                          = "screen_view_consultation_hist";
    final String SCREEN_VIEW_HEALTH_QUESTIONS_TOPICS                    = "screen_view_hq_topics";
    final String SCREEN_VIEW_HEALTH_QUESTIONS_DETAILS                   = "screen_view_hq_details";
    final String SCREEN_VIEW_SETTINGS                                   = "screen_view_settings";
    final String SCREEN_VIEW_PROFILE                                    = "screen_view_profile";
    final String SCREEN_VIEW_MY_PLAN                                    = "screen_view_my_plan";
    final String SCREEN_VIEW_WEBVIEW                                    = "screen_view_webview";
    final String SCREEN_VIEW_CUSTOMLOCK                                 = "screen_view_customlock";
    final String SCREEN_VIEW_DEFAULTLOCK                                = "screen_view_defaultlock";
    final String SCREEN_VIEW_CHAT_WINDOW                                = "screen_view_chat_window";
    final String SCREEN_VIEW_CHAT_FORM                                  = "screen_view_chat_form";
    final String SCREEN_VIEW_ACTIVE_CHATS                               = "screen_view_active_chats";

    // App UX related constants
    final String HOSPITAL_TYPE_ID                                       = "hospital_type_id";
    final String PHARMACY_TYPE_ID                                       = "pharmacy_type_id";
    final String AMBULANCE_TYPE_ID                                      = "ambulance_type_id";
    final String LABORATORY_TYPE_ID                                     = "laboratory_type_id";
    final String CUSTOMER_MSISDN                                        = "customer_msisdn";
    final String CUSTOMER_NAME                                          = "customer_name";
    final String CUSTOMER_COUNTRY_CODE                                  = "customer_country_code";
    final String CUSTOMER_ID                                            = "customer_id";
    final String CUST_FIRST_NAME                                        = "first_name";
    final String CUST_LAST_NAME                                         = "last_name";
    final String CUST_GENDER                                            = "gender";
    final String CUST_DOB                                               = "dob";
    final String CUST_MSISDN                                            = "msisdn";


    /**
     * Every value here starts with not_, which keeps these keys apart from the unprefixed keys
     * elsewhere. Every not_ value in the interface, including the health program ones below, is
     * distinct.
     */
    final String NOTIFICATION_TITLE                                     = "not_title";
    final String NOTIFICATION_MESSAGE                                   = "not_message";
    final String NOTIFICATION_EVENT_ID                                  = "not_event_id";
    final String NOTIFICATION_CONS_REQ_ID                               = "not_cons_req_id";
    final String NOTIFICATION_AAD_EVENT_ID                              = "not_aad_event_id";
    final String NOTIFICATION_LANDING_URL                               = "not_landing_url";
    final String NOTIFICATION_SENDER_NAME                               = "not_sender_name";

    /**
     * The key text is used exactly as written. Settings stored under it are found only by this
     * string, so editing the value would leave earlier saved settings unread.
     */
    final String NOTIFICATION_HEALTH_ENABLED                            = "notiffication_health_enabled";

    final String NOTIFICATION_HP_CALL                                   = "not_hp_call";
    final String NOTIFICATION_HP_ENTITY                                 = "not_hp_entity";
    final String NOTIFICATION_HP_MESSAGE_BRIEF                          = "not_hp_message_brief";
    final String NOTIFICATION_HP_LONG_TEXT                              = "not_hp_long_text";
    final String NOTIFICATION_HP_IMAGE_URL                              = "not_hp_image_url";
    final String NOTIFICATION_HP_TOPIC_NAME                             = "not_hp_topic_name";

    final String FB_QUERY_SUCCESS                                                 = "fb_query_success";
    final String FB_QUERY_FAILURE                                                 = "fb_query_failure";
    final String FB_INIT_SUCCESS                                                  = "fb_init_success";
    final String FB_INIT_FAILURE                                                  = "fb_init_failure";

    //Dynamic Action Strings
    final String HEALTH_IS_ENGLISH                                      = "health_is_english";
    final String HEALTH_LANDING_URL                                     = "health_landing_url";
    final String HEALTH_ACTION_DESC                                     = "health_action_desc";
    final String HEALTH_IMAGE                                          = "health_image";
    final String HEALTH_DESC                                           = "health_desc";
    final String HEALTH_TITLE                                          = "health_title";
    final String HEALTH_LANG                                           = "health_lang";
    final String FIREBASE_REG_ID                                        = "firebase_reg_id";

    /**
     * Two versions of the rich health notification exist side by side, the original and V2, each
     * with its own received and opened keys. Code that handles one version must use its matching
     * set, because the V2 strings are separate values, not suffixes added at runtime.
     */
    final String NOTIFICATION_RICH_HEALTH                               = "RICH_HEALTH_NOTIFICATION";
    final String NOTIFICATION_RICH_HEALTH_V2                            = "RICH_HEALTH_NOTIFICATION_V2";
    final String NOTIFICATION_RECD_HEALTH_PROGRAM                       = "not_recd_health_program";
    final String NOTIFICATION_OPEN_HEALTH_PROGRAM                       = "not_open_health_program";
    final String NOTIFICATION_RECD_HEALTH_PROGRAM_V2                    = "not_recd_health_program_v2";
    final String NOTIFICATION_OPEN_HEALTH_PROGRAM_V2                    = "not_open_health_program_v2";


    // Purchase policy request codes
    int SETTINGS_PURCHASE_POLICY_CODE                                   = 401;
    /**
     * Request codes 401 and 402 form their own 4xx block, apart from the 1xx dialog codes and the
     * 2xx permission codes.
     */
    int SETTINGS_PURCHASE_POLICY_CODE_GH                                = 402;

    // Dialog codes
    int SKIP_DIALOG_CODE                                                = 301;
    /**
     * Dialog codes 301 and 302 form another separate block, so they cannot be confused with the
     * 1xx, 2xx or 4xx codes.
     */
    int FORGOT_PASSWORD_DIALOG_CODE                                     = 302;

    // Push notification Constants
    public static final String NOTIFICATION_CHAT                        = "CHAT";
    /**
     * Push type values are upper case, and several differ from their field names:
     * NOTIFICATION_HEALTH is "RICH_HEALTH" and NOTIFICATION_AAD_DOC_ANSWER is
     * "AAD_EVENT_ANSWERED". NOTIFICATION_RICH_HEALTH above is a different string,
     * "RICH_HEALTH_NOTIFICATION".
     */
    public static final String NOTIFICATION_CONS_COMPLETE               = "CONSULTATION_COMPLETE";
    public static final String NOTIFICATION_HEALTH_TOPIC                = "HEALTH_TOPIC";
    public static final String NOTIFICATION_HEALTH                      = "RICH_HEALTH";
    public static final String NOTIFICATION_HEALTH_V2                   = "RICH_HEALTH_V2";
    public static final String NOTIFICATION_AABD_REMINDER               = "AABD_REMINDER_NOTIFICATION";
    public static final String NOTIFICATION_AAD_DOC_ANSWER              = "AAD_EVENT_ANSWERED";
    public static final String NOTIFICATION_CUSTOMER_NAME               = "CUSTOMER_NAME";

    /**
     * These keys mix camelCase and snake_case, and each is matched as exact text. consReqId and
     * consultation_request_id are different keys, as are customerId and customer_id.
     */
    final String CONS_REQ_ID                                            = "consReqId";
    final String CHAT_CREATED_AT                                        = "created_at_millis";
    final String CHAT_CUS_ID                                            = "customerId";
    final String CHAT_NAME                                              = "name";
    final String CHAT_TEXT                                              = "text";
    final String CHAT_URL                                               = "url";
    final String CHAT_REQ_ID                                            = "consultation_request_id";
    final String CHAT_SENDER                                            = "sender";
    final String NOTE_CONSULTATION                                      = "note_consultation";
    // Broadcast messages
    public static final String CONS_COMPLETE                            = "lib.milvik.consComplete";
    public static final String AAD_NOTIFICATION                         = "lib.milvik.aadPushNotification";
    final String CONS_IS_NEW                                            = "consEventIdNew";
    final String CONS_CLOSURE_MESSAGE                                   = "consClosureMessage";
    final String CONS_CUSTOMER_NAME                                     = "consCustomerName";
    final String CONS_EVENT_ID                                          = "consEventId";

    /**
     * This is held as the String "777", not an int. It compares with equals and must be parsed,
     * for example with Integer.parseInt, before any arithmetic.
     */
    public static final String TAG_OFFER_PERCENTAGE_VALUE               = "777";
    final String CUSTOMER_ID_FOR                                        = "for_customer_id";
    final String TAG_DISCOUNT_PERCENTAGE                                = "tag_discount_percentage";
    final String CUSTOMER_ID_PREF                                       = "customer_id_pref";


    // Consultation form
    String CC_FORM_PAGE_TYPE_DIALOG                                     = "CONSULTATION_FORM_DIALOG";
    /**
     * The dialog variant is the base value with _DIALOG added. A startsWith check on
     * CONSULTATION_FORM matches both values, while equals tells them apart.
     */
    String CC_FORM_PAGE_TYPE                                            = "CONSULTATION_FORM";

    final String INSTALL_REFERRER                                       = "install_referrer";

    // Call Center Number
    final String BIMA_CALL_CENTER_NUMBER                                = "bima_call_center_no_pref";
    final String DOCTOR_PHONE_NO                                        = "doctor_phone_no";

    final String FIIREBASE_API_DEVICE_TOKEN                             = "device_token";
    final String SMS_KEY_HASH                                           = "sms_key_hash";
    final String APP_HASH                                               = "app_hash";

    final String BIMA_DOCTOR_ACTIVE_POLICIES                            = "bima_doc_active_policies";
    /**
     * These are length bounds per country as min and max pairs: Indonesia 8 to 12, Bangladesh 9 to
     * 10, Ghana 8 to 9, Pakistan 9 to 10. Each min is no larger than its max. A check that allows
     * both ends accepts a 10-digit Bangladeshi number and rejects an 11-digit one.
     */
    int ID_MSISDN_MIN_LENGTH                                            = 8;
    int ID_MSISDN_MAX_LENGTH                                            = 12;
    int BD_MSISDN_MIN_LENGTH                                            = 9;
    int BD_MSISDN_MAX_LENGTH                                            = 10;
    int GH_MSISDN_MIN_LENGTH                                            = 8;
    int GH_MSISDN_MAX_LENGTH                                            = 9;
    int PK_MSISDN_MIN_LENGTH                                            = 9;
    int PK_MSISDN_MAX_LENGTH                                            = 10;
    /**
     * The base address ends with a slash, so a file name can be appended directly. Adding a name
     * followed by PNG_POSTFIX gives a full address inside that folder without inserting a
     * separator.
     */
    String S3_BASE_URL                                                  = "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/bg-imgs/";

    /**
     * The start keys end in _start_time and the end keys in _end_hour, so each key must be used
     * exactly as spelled. The chat and call pairs are separate entries, as are the two
     * working-days keys below.
     */
    String BIMA_DOCTOR_CHAT_START_HOUR = "bm_chat_start_time";
    String BIMA_DOCTOR_CHAT_END_HOUR = "bm_chat_end_hour";
    String BIMA_DOCTOR_CALL_START_HOUR = "bm_call_start_time";
    String BIMA_DOCTOR_CALL_END_HOUR = "bm_call_end_hour";

    String BIMA_DOCTOR_CALL_WORKING_DAYS = "bm_call_days";
    String BIMA_DOCTOR_CHAT_WORKING_DAYS = "bm_chat_days";

    // Constants for Connecting to BIMA Doctor
    int CALL_BIMA_DOCTOR_HOME = 117;


    // General purpose dialogs
    int CUST_ERROR_LOGIN_DIALOG = 113;
    int CUST_NOT_ALLOWED_DIALOG= 112;


    final String ALL_POLICIES                                           = "all";
    final String BHEALTH_POLICIES                                       = "b-health";

    /**
     * These suffixes include the leading dot and are appended straight after a base name: "about"
     * + HTML_POSTFIX gives "about.html".
     */
    public static final String HTML_POSTFIX                             = ".html";
    public static final String PNG_POSTFIX                              = ".png";


    final String FB_ACTION_TTD_CHAT_DOCTOR                              = "action_chat_with_doctor";
    final String FB_ACTION_TTD_CALL_DOCTOR                              = "action_talk_to_doctor";


    /**
     * Each API call has event names for success, failure and, for most calls, network error. The
     * values use the api_ prefix and abbreviations that can differ from the field names:
     * API_CONSULTATION_HIST_SUCCESS is "api_ch_success".
     */
    final String API_ENTER_MOB_NUM_SUCCESS="api_enter_mob_num_success";
    final String API_ENTER_MOB_NUM_FAILURE="api_enter_mob_num_failure";
    final String API_ENTER_MOB_NUM_NETWORK_ERROR="api_enter_mob_num_network_error";

    final String API_RESEND_OTP_VERIFIED_SUCCESS="api_resend_otp_success";
    final String API_RESEND_OTP_VERIFIED_FAILURE="api_resend_otp_failure";
    final String API_RESEND_OTP_NETWORK_ERROR="api_resend_otp_network_error";
    
    final String API_REGISTER_SUCCESS="api_register_success";
    final String API_REGISTER_FAILURE="api_register_failure";
    final String API_REGISTER_NW_ERROR="api_register_network_error";

    final String API_DEV_TOK_SUCCESS="api_dev_token_success";
    final String API_DEV_TOK_FAILURE="api_dev_token_failure";
    final String API_DEV_TOK_NETWORK_ERROR="api_dev_token_network_error";

    String API_SPLASH_PAGE_SUCCESS                                     = "api_splash_page_success";
    String API_SPLASH_PAGE_FAILURE                                     = "api_splash_page_failure";
    String API_SPLASH_PAGE_NETWORK_ERROR                               = "api_splash_page_network_error";

    final String API_HOME_PAGE_SUCCESS="api_home_page_success";
    final String API_HOME_PAGE_FAILURE="api_home_page_failure";
    final String API_HOME_PAGE_NETWORK_ERROR="api_home_page_network_error";

    final String API_CONSULTATION_HIST_SUCCESS="api_ch_success";
    final String API_CONSULTATION_HIST_FAILURE="api_ch_failure";
    final String API_CONSULTATION_HIST_NETWORK_ERROR="api_ch_network_error";

    final String API_FN_LIST_SUCCESS="api_fn_list_success";
    final String API_FN_LIST_FAILURE="api_fn_list_failure";
    final String API_FN_LIST_NETWORK_ERROR="api_fn_list_network_error";

    final String API_CF_INIT_SUCCESS="api_cf_init_success";
    final String API_CF_INIT_FAILURE="api_cf_init_failure";
    final String API_CF_INIT_NETWORK_ERROR="api_cf_init_network_error";

    final String API_CF_SUBMIT_SUCCESS="api_cf_submit_success";
    final String API_CF_SUBMIT_FAILURE="api_cf_submit_failure";
    final String API_CF_SUBMIT_NETWORK_ERROR="api_cf_submit_network_error";

    final String API_HQ_TOPIC_SUCCESS="api_hq_topic_success";
    final String API_HQ_TOPIC_FAILURE="api_hq_topic_failure";
    final String API_HQ_TOPIC_NETWORK_ERROR="api_hq_topic_network_error";

    final String API_HQ_DETAIL_SUCCESS="api_hq_detail_success";
    final String API_HQ_DETAIL_FAILURE="api_hq_detail_failure";
    final String API_HQ_DETAIL_NETWORK_ERROR="api_hq_detail_network_error";

    final String API_CW_TEXT_SUCCESS="api_cw_text_success";
    final String API_CW_TEXT_FAILURE="api_cw_text_failure";
    final String API_CW_NETWORK_ERROR="api_cw_send_data_nw_err";

    final String API_CW_IMAGE_SUCCESS="api_cw_image_success";
    final String API_CW_IMAGE_FAILURE="api_cw_image_failure";

    final String API_CW_JOB_SUCCESS="api_cw_job_send_data_success";
    final String API_CW_JOB_FAILURE="api_cw_job_send_data_failure";
    final String API_CW_JOB_NETWORK_ERROR="api_cw_job_send_data_nw_err";

    final String API_FN_TOPIC_SUCCESS="api_fn_topic_success";
    final String API_FN_TOPIC_FAILURE="api_fn_topic_failure";
    final String API_FN_TOPIC_NETWORK_ERROR="api_fn_topic_network_error";

    final String API_AC_SUCCESS="api_ac_success";
    final String API_AC_FAILURE="api_ac_failure";
    final String API_AC_NETWORK_ERROR="api_ac_network_error";

    /**
     * These values use camelCase inside ("webView"), unlike the other api_ names. Matching is
     * case-sensitive, so a lower-case spelling will not match them.
     */
    final String API_WEB_VIEW_SUCCESS	 = "api_webView_success";
    final String API_WEB_VIEW_ERROR 	 = "api_webView_error";

    /**
     * PARAM_FN_LAT and PARAM_FN_LNG carry the param_fn_ prefix, so they do not collide with the
     * plain "lat" and "lng" keys above.
     */
    final String PARAM_MOBILE_NO_ENTERED = "mobile_no_entered";
    final String PARAM_NUMBER_ENTERED = "mobile_no_entered";
    final String PARAM_MOBILE_NO_VERIFIED = "mobile_no_verified";
    final String PARAM_OTP = "otp";
    final String PARAM_OTP_TO_VERIFY = "otp_to_verify";
    final String PARAM_UUID = "uuid";
    final String PARAM_FN_LAT = "param_fn_lat";
    final String PARAM_FN_LNG = "param_fn_lng";
    final String PARAM_CW_IMAGE_SUCCESS_SIZE = "image_size";


    final String EVENT_CHAT_ID="event_chat_id";


    final String DOCTOR_GENDER = "doctor_gender_preferences";

    final int DIALOG_TARGET = 22222;

    final String CHAT_WITH_DOCTOR_NETWORK_ERROR = "chat_with_doctor_network_error";
    final String ACTIVE_CHATS_NETWORK_ERROR = "active_chats_network_error";

    final int ENABLE_LOCATION_FROM_SETTINGS = 204;

    int AAD_CANCEL = 119;
    /**
     * AAD_NON_MHEALTH_QUESTION (6), AAD_INPERSON_CONSULTATION_SUGGESTED (5), the two BANGLADESH_
     * values (1 and 2) and AAD_COMPLETE (2) reuse small numbers that are also country ids: 2 is
     * COUNTRY_GHANA. A bare int does not say which set it came from, so compare it only against
     * its own set.
     */
    final int AAD_NON_MHEALTH_QUESTION = 6;
    final int AAD_INPERSON_CONSULTATION_SUGGESTED = 5;
    final int BANGLADESH_DO_NOT_ASK_EMERGENCY_QUESTION = 2;
    final int BANGLADESH_ASK_EMERGENCY_QUESTION = 1;
    final String AAD_FIRST_TIME = "aad_first_time_click";
    String AAD_BADGE_COUNT = "aad_badge_count";
    String AAD_PUSH_OPEN = "action_ask_doctor_answer_notif_open";
    String AAD_ANSWER_RECEIVED = "ask_doctor_answer_recd";
    String AAD_ANSWER_READ = "action_ask_doctor_answer_read";
    int AAD_DELETE = 118;
    int AAD_COMPLETE = 2;
    String AAD_DOCTOR_ETA = "aad_doctor_eta";
    String AABD_REMINDER_HEADING = "aadb_button_title";
    /**
     * These are declared long, so autoboxing turns them into Long. Long.equals returns false for
     * an Integer argument, so a boxed id must also be a Long to equal 3 or 2. A primitive
     * comparison with == works for int or long.
     */
    long BD_COMBO_PACK_POLICY_ID = 3;
    long BD_FAMILY_PACK_POLICY_ID = 2;


    int CHAT_INVALID_SCENARIO_WARNING_DIALOG = 115;
    int MYPOLICY_CANCEL_WARNING_DIALOG = 116;
    int DISMISS_DIALOG = 114;

    /**
     * Zero is the value of Android's Context.MODE_PRIVATE. Passing this where a file or
     * preferences mode is expected gives files that only this app can read.
     */
    int PRIVATE_MODE = 0;

    /**
     * These three login values share the action_login_ prefix with the ACTION_LOGIN_ group above,
     * so a filter on that prefix covers them too.
     */
    String ACTION_LOGIN_ERROR_IN_LOGGING = "action_login_error_in_logging";
    String ACTION_LOGIN_SMS_TIMEOUT = "action_login_sms_timeout";
    String ACTION_LOGIN_CALLAGENT_PROBLEM = "action_login_callagent_problem";
}
