/*
 * Static helpers used across the app: text input filters and a special-character check, date and
 * time formatting from epoch milliseconds, Gson conversion of HealthNotificationEntity lists and
 * single objects, locale switching on Resources, great-circle distance, and network and dialer
 * helpers. It also has Snackbar and Glide display helpers, and it builds request payloads (chat
 * maps and RequestDataWrapper objects keyed by the REQUEST_ID enum). The only shared state is the
 * public emoji filter field. The locale helpers that take a Resources change its configuration, so
 * later lookups through that Resources use the new locale. The JSON methods come in matching
 * serialize and deserialize pairs.
 */
package lib.milvik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.ServerValue;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import lib.milvik.R;
import lib.milvik.findnearest.fntopics.FNTopicFragment;
import lib.milvik.retrofit.RequestDataWrapper;
import lib.milvik.retrofit.notification.HealthNotificationEntity;
import lib.milvik.retrofit.splashscreen.Language;

import unnamed.EmojiInputFilter;
import unnamed.TokenCompleteListener;

public class Utils {

    /**
     * One shared EmojiInputFilter instance, exposed as an InputFilter; every caller gets the same
     * object.
     */
    public static InputFilter EmojiExcludeFilter = EmojiInputFilter.INSTANCE ;

    /**
     * Returns true when at least one character of name appears in speChat, which holds ASCII
     * punctuation and the digits 0-9. For example, "Ann2" is true because of '2', while "Ann Lee"
     * is false because a space is not listed. An empty name returns false, and a null name throws
     * NullPointerException at length().
     */
    public static boolean containsSpecialCharector(String name) {

        String speChat = "!#$%&'()*+,-./:;<=>?@[]^_`{|}~0123456789";

        int size = name.length();

        int number_check = 0;

        // Each character is copied into its own one-character string so that String.contains can
        // test whether it is in the set.
        String temp_array[] = new String[size];

        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            String s = Character.toString(c);
            temp_array[i] = s;
        }

        for (int j = 0; j < size; j++) {

            if (speChat.contains(temp_array[j])) {
                number_check++;
            }
        }

        if (number_check == 0)
            return false;
        else
            return true;
    }

    /**
     * Formats in the device's default time zone, with US month abbreviations and a 12-hour clock,
     * producing a form like "05 Mar 02:07 PM". A null argument throws when it is unboxed.
     */
    public static String convertToDate(Long timeinmillis) {

        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(timeinmillis);

        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM hh:mm a", Locale.US);

        String date = formatter.format(calendar.getTime());
        return date;
    }

    /**
     * Reverses serializeToJson. The TypeToken gives Gson the element type, so each entry becomes a
     * HealthNotificationEntity rather than a generic map. Null or empty json yields null.
     */
    public static List<HealthNotificationEntity>deserializeFromJson(String json){

        Gson gson = new Gson();

        Type type = new TypeToken<Collection<HealthNotificationEntity>>() {}.getType();

        List<HealthNotificationEntity> finalList = gson.fromJson(json, type);

        return finalList ;
    }

    /**
     * Reverses serializeHpToJson for a single entity.
     */
    public static HealthNotificationEntity deserializeHpFromJson(String json){

        Gson gson = new Gson();

        HealthNotificationEntity entity = gson.fromJson(json, HealthNotificationEntity.class) ;

        return entity ;
    }

    /**
     * Checks the whole inserted text, not just the start..end range, against the blocked list. A
     * chunk is dropped (replaced by "") only when all of it is a substring of that list. Typing
     * '#' or '5' alone is removed, but pasting "a5" passes because "a5" does not occur in the
     * list. Returning null keeps the input as typed.
     */
    public static InputFilter filterRegex() {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source,
                                       int start, int end,
                                       Spanned dest, int dstart, int dend) {

                if (source != null && "!@#$%^&*()_+={}[];:'<>/?|1234567890"
                        .contains("" + source)) {
                    return "";
                }
                return null;
            }
        };

    }

    /*
    Utility method to format double values
     */
    public static Double formatCoordinates(Double val) {
        try {
            // Only values with a fractional part are rounded, so 7.0 comes back unchanged. 3.14159
            // is formatted to "3.14" and parsed back to 3.14. US symbols keep '.' as the decimal
            // separator, which Double.valueOf can parse. If parsing fails, the exception is
            // swallowed and the unrounded value is returned. A null val throws on unboxing, and
            // that is not caught.
            if (val % 1 != 0) {
                DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                df.setMaximumFractionDigits(2);
                String str = df.format(val);
                val = Double.valueOf(str);
            }
        } catch (NumberFormatException exe) {
        }
        return val;
    }

    /**
     * Builds the field map for one chat message. Null arguments are stored as null values.
     * created_at_millis holds Firebase's ServerValue.TIMESTAMP placeholder, which the Realtime
     * Database replaces with its own server time on write, so the device clock does not set it.
     */
    public static Map<String, Object> getChatDataWrapper(String name, String consultationRequestId, Long customerId,
                                                         String chatType, String text, String url, String sender){

        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("name", name);
        stringObjectMap.put("consultation_request_id", consultationRequestId);
        stringObjectMap.put("customerId", customerId);
        stringObjectMap.put("chat_type", chatType);
        stringObjectMap.put("text", text);
        stringObjectMap.put("url", url);
        stringObjectMap.put("sender", sender);
        stringObjectMap.put("created_at_millis", ServerValue.TIMESTAMP);

        return stringObjectMap ;
    }

    /**
     * Same pattern as getDateFromLongInSimpleFormat, applied to the current moment in the default
     * time zone.
     */
    public static String getCurrentDateAndTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timestamp = df.format(c.getTime());

        return timestamp ;
    }

    /**
     * Returns 0-23, using the 24-hour clock in the device's default time zone.
     */
    public static int getCurrentHourOfTheDay() {
        final Calendar c = Calendar.getInstance();
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);

        return hourOfDay ;
    }

    /**
     * Scans entries of the form "key=value" and returns the text after the first '=' of the first
     * entry that contains code anywhere. So code "id" also matches "userid=5" and returns "5", and
     * "a=b=c" gives "b". Returns "" when nothing matches. An entry that contains code but has
     * nothing after '=' (such as "id" or "id=") throws ArrayIndexOutOfBoundsException.
     */
    public static String getData(String code, String[] str) {

        for (String s: str) {
            if (s.contains(code)) {
                return s.split("=")[1] ;
            }
        }
        return "" ;
    }


    public static String getDateFromLongInSimpleFormat(long time) {
        Date date = new Date(time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timestamp = df.format(date);

        return timestamp ;
    }

    /**
     * Calendar.MONTH is zero-based, which is what getMonthForInt expects. The day is not
     * zero-padded, so the result looks like "7 March" followed by the year.
     */
    public static String getDateFromLongWithMonthInWords(Context context, long time) {
        Date date = new Date(time);
        Calendar now = Calendar.getInstance();
        now.setTime(date);

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH); // Note: zero based!
        int day = now.get(Calendar.DAY_OF_MONTH);

        return "" + day + " " + getMonthForInt(context, month) + " " + year;
    }

    /**
     * Unlike the other formatters, this always renders in UTC regardless of the device zone. Month
     * and day names use the default locale. An invalid pattern throws IllegalArgumentException.
     */
    public static String getDateTimeFromTimeStamp(Long timestamp, String format) {
        DateFormat simple = new SimpleDateFormat(format);
        simple.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date result = new Date(timestamp);
        return simple.format(result);
    }

    /**
     * Returns at once. The token arrives later through the completion listener that wraps
     * listener.
     */
    public static void getFirebaseToken(FBTokenListener listener){
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new TokenCompleteListener(listener));
    }

    /**
     * Sets the locale on mResources' configuration and applies it with updateConfiguration, so
     * later lookups through mResources resolve in lang/country. Then returns that configuration.
     */
    public static Configuration getLangConfig(Resources mResources, String lang, String country) {
        Locale locale = new Locale(lang, country);
        DisplayMetrics dm = mResources.getDisplayMetrics();
        android.content.res.Configuration conf = mResources.getConfiguration();
        conf.locale = locale;
        mResources.updateConfiguration(conf, dm);

        return conf;
    }


    /**
     * Returns the id of the first language whose code matches lang, ignoring case. Returns 0 when
     * nothing matches or the list is empty. A null lang never matches, and a null language code in
     * the list throws.
     */
    public static int getLanguageId(List<Language> languageList, String lang) {
        int language = 0;

        for (Language l: languageList) {
            if (l.getLangCode().equalsIgnoreCase(lang)) {
                language = l.getId();
                break;
            }
        }
        return language;
    }

    /**
     * Applies the same locale switch to res as setLanguage, so the change outlasts this call. It
     * then reads resId through a context built from the altered configuration.
     */
    public static String getLocaleString(Context ctx, Resources res, String lang, String country, int resId) {
        Locale locale = new Locale(lang, country);
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
        Context conf_ctx = ctx.createConfigurationContext(conf);

        return conf_ctx.getText(resId).toString();
    }

    /**
     * Copies the current configuration before setting the locale, so the app's Resources keep
     * their own locale. Only the temporary context sees requestedLocale.
     */
    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        String result = "" ;
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(requestedLocale);
        result = context.createConfigurationContext(config).getText(resourceId).toString();
        return result;
    }

    /**
     * Takes a one-based month: 1 gives January's name in the default locale. 0 or less throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }

    /**
     * Takes a zero-based month. A stored customer_language of "bn" selects Bengali (bn_BD) month
     * names. Any other value, including a missing preference, selects English. An out-of-range m
     * returns "" instead of throwing.
     */
    private static String getMonthForInt(Context context, int m) {
        String month = "";
        String language = new PrefManager(context).getStringPref("customer_language");

        Locale locale = new Locale("en") ;
        if (language != null && language.equalsIgnoreCase("bn")) {
            locale = new Locale(language, "BD");
        }

        DateFormatSymbols dfs = new DateFormatSymbols(locale);
        String[] months = dfs.getMonths();
        if (m >= 0 && m <= 11 ) {
            month = months[m];
        }
        return month;
    }

    /**
     * Maps a FNTopicFragment tag to its localized label, comparing without regard to case. A title
     * that matches no tag returns null, and a null topicTitle throws.
     */
    public static String getNameInPreferedLang(Context context, String topicTitle) {
        String name = null;
        if (topicTitle.equalsIgnoreCase(FNTopicFragment.Companion.getTAG_ALL())) {
            name =  context.getResources().getString(R.string.fn_label_all);
        } else if (topicTitle.equalsIgnoreCase(FNTopicFragment.Companion.getTAG_HOSPITALS())) {
            name = context.getResources().getString(R.string.fn_label_hospitals);
        } else if (topicTitle.equalsIgnoreCase(FNTopicFragment.Companion.getTAG_PHARMACY())) {
            name = context.getResources().getString(R.string.fn_label_pharmacy);
        } else if (topicTitle.equalsIgnoreCase(FNTopicFragment.Companion.getTAG_LABORATORY())) {
            name = context.getResources().getString(R.string.fn_label_laboratory);
        } else if (topicTitle.equalsIgnoreCase(FNTopicFragment.Companion.getTAG_AMBULANCE())) {
            name = context.getResources().getString(R.string.fn_label_ambulance);
        } else if (topicTitle.equalsIgnoreCase(FNTopicFragment.Companion.getTAG_FAVORITES())) {
            name = context.getResources().getString(R.string.fn_label_favourites);
        }

        return name ;
    }

    /**
     * A null access token or username is skipped, so the wrapper keeps whatever its own default
     * is. additionalData is set as given, even when it is null. The request id string comes from
     * the enum; for example, REQUEST_ID.SEND_OTP sets "7777".
     */
    public static RequestDataWrapper getRequestDataWrapper(REQUEST_ID requestId, String username, String accesstoken, Map<String, Object> additionalData) {

        RequestDataWrapper wrapper = new RequestDataWrapper();
        wrapper.setRequestId(requestId.getId());

        if (accesstoken != null)
            wrapper.setAccessToken(accesstoken);

        if (username != null)
            wrapper.setUsername(username);

        wrapper.setAdditionData(additionalData);

        return wrapper ;
    }

    /**
     * Width in density-independent pixels, found by dividing pixels by density. For example, 1080
     * px at density 3.0 gives 360.
     */
    public static float getScreenWidth(Activity activity) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float mDensity = activity.getResources().getDisplayMetrics().density;
        float mWidthPixels = metrics.widthPixels;

        float widthDp = mWidthPixels / mDensity;

        return widthDp ;
    }

    /**
     * The default locale's first-day-of-week and minimal-days settings decide where each week of
     * the month starts.
     */
    public static int getWeekNo(Long milis) {
        Date date = new Date(milis);
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        return now.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Spherical law of cosines on degree inputs. For example, (0,0) to (0,1) gives an arc of 1
     * degree, times 60 times 1.1515 = 69.09 miles. "K" turns that into about 111.19 kilometres and
     * "N" into about 60.0 nautical miles. Any other unit returns miles, and a null unit throws.
     */
    public static double getdistance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Floating-point rounding can push the cosine just outside [-1, 1] for identical or
        // antipodal points, where acos would return NaN. Clamping keeps the result at 0 or at the
        // maximum distance instead.
        dist = Math.max(-1.0, Math.min(1.0, dist));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Converts degrees of arc to arc minutes, then to statute miles.
        dist = dist * 60 * 1.1515;
        if (unit.equals("K")) {
            dist = dist * 1.609344;
        } else if (unit.equals("N")) {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports that it is connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the dial pad with the number filled in but does not place the call. Uri.encode escapes
     * characters such as '#' that would otherwise end the URI's scheme-specific part. Any failure,
     * such as no app handling ACTION_DIAL, shows a try-again toast instead of crashing.
     */
    public static void launchDialer(Context context, String number){

        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setFlags(268435456);
            callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
            context.startActivity(callIntent);
        } catch (Exception e) {

            Toast.makeText(context, context.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }

    }

    public static void loadIntroImage(Context mCcontext, String url, ProgressBar progressBar, ImageView imageView, final ImageLoadingListener listener) {
        // Memory and disk caching are both off and there is no fade, so each call fetches the
        // image fresh. On success it hides progressBar, shows imageView and notifies the listener.
        // On failure only listener.onError runs, and the progress bar stays as it was. Returning
        // false from both callbacks lets Glide apply the image or error drawable to the target as
        // usual.
        Glide.with(mCcontext).load(url).skipMemoryCache(true).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                listener.onError();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                listener.onSuccess();
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imageView);
    }

    public static long secondsToHRS(long time) {

        // Converts to whole hours, truncating: 7199 seconds gives 1.
        return TimeUnit.SECONDS.toHours(time) ;
    }

    /**
     * Gives the JSON that deserializeHpFromJson reads back.
     */
    public static String serializeHpToJson(HealthNotificationEntity entity) {

        Gson gson = new Gson();
        String json = gson.toJson(entity);

        return json ;
    }

    /**
     * Gives the JSON array that deserializeFromJson reads back.
     */
    public static String serializeToJson(List<HealthNotificationEntity> notifications){

        Gson gson = new Gson();
        String json = gson.toJson(notifications);

        return json ;
    }

    /**
     * Same locale switch as getLangConfig, without returning the configuration.
     */
    public static void setLanguage(Resources mResources, String lang, String country){

        Locale locale = new Locale(lang, country);
        DisplayMetrics dm = mResources.getDisplayMetrics();
        android.content.res.Configuration conf = mResources.getConfiguration();
        conf.locale = locale;
        mResources.updateConfiguration(conf, dm);

    }

    /**
     * bgcolor and textcolor are resolved color ints, not resource ids, because they go straight to
     * setBackgroundColor and setTextColor. On M and newer the text is centered through text
     * alignment; older releases use horizontal gravity instead.
     */
    public static void showSnackBarWithColour(CoordinatorLayout mCoordinatorLayout, String message, int bgcolor, int textcolor) {

        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_SHORT);

        View snackBarView = snackbar.getView();

        snackBarView.setBackgroundColor(bgcolor);
        TextView snackbarText = snackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
        snackbarText.setTextColor(textcolor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbarText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            snackbarText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackbar.show();

    }

    public static void showSnackMessage(View view, String message) {
        /*
          Android applications normally use Toast. Toast is just a small popup message.
          Snackbar is newer component (part of material design) which shows message in bottom bar.
         */
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackMessage(CoordinatorLayout mCoordinatorLayout, String message, int botMargin) {
        /*
        Android applications normally use Toast. Toast is just a small popup message.
        Snackbar is newer component (part of material design) which shows message in bottom bar.
        */
        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_LONG);

        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        // The cast only succeeds because the Snackbar was made on a CoordinatorLayout, so its view
        // carries CoordinatorLayout.LayoutParams. botMargin is in pixels and lifts the bar by that
        // much.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        lp.setMargins(0, 0, 0, botMargin);
        snackbar.getView().setLayoutParams(lp);

        snackbar.show();
    }

    /**
     * Day-first date with a 24-hour clock, in the default zone and locale.
     */
    public static String timeFromLongMilliseconds(long time) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Date date = calendar.getTime();

        SimpleDateFormat formatter =  new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        return formatter.format(date) ;
    }

    /**
     * Lowercases everything, then title-cases the first character after each space character. So
     * "hELLO wORLD" becomes "Hello World", with the spaces kept. Only Character.isSpaceChar counts
     * as a break, so tabs and hyphens do not start a new word. A null s throws.
     */
    public static String toCamelCase(String s) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (char c : s.toLowerCase().toCharArray()) {
            if (Character.isSpaceChar(c)) {
                first = true;
            } else if (first) {
                c = Character.toTitleCase(c);
                first = false;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * The result is the same for every countryId: the system property milvik.backend.url when set
     * (the backend stand-in of stubs/server), else the live service.
     */
    public static String getBaseUrl(int countryId) {
        // The property is read on every call, so setting it before a request changes the URL that
        // request uses.
        return System.getProperty("milvik.backend.url", "https://bddp.bimamobile.com/android/");
    }

    /**
     * Handles four countryId values, with 4 mapped to "6". Any other value returns null.
     */
    public static String getCountryIDForRes(int countryId) {

        String id = null;

        if (countryId == 4) {
            id = "6" ;
        } else if (countryId == 13) {
            id = "13" ;
        } else if (countryId == 1) {
            id = "1" ;
        } else if (countryId == 2) {
            id = "2" ;
        }
        return id;
    }

    /**
     * getRequestDataWrapper sends each constant's id string as the request id. POLICY_CARD and
     * CUSTOMER_POLICY both carry "3004", so they produce the same request id.
     */
    public enum REQUEST_ID {
        AUTH_ME("7002"),
        CUSTOMER_CONSULTATION_HISTORY("3002"),
        CUSTOMER_ACTIVE_CONSULTATION("3003"),
        CUSTOMER_POLICY("3004"),
        HEALTH_QUESTION_TOPIC("4001"),
        HEALTH_QUESTION_DETAILS("4002"),
        HEALTH_FACILITY_TOPICS("5001"),
        HEALTH_FACILITY_TYPE("5002"),
        HEALTH_FACILITY_ALL("5003"),
        CHECK_VERSION("6001"),

        USER_SAVE_DEVICE_TOKEN("1001"),
        USER_SAVE_CHAT("2001"),

        CUSTOMER_CREATE_CONSULTATION("3005"),
        CUSTOMER_DEPENDENT("3006"),

        USER_ACTIVE_CHAT("2002"),

        AUDIT_REFERRER("9001"),
        AUTH_MOBILE_CHECK("7001"),
        SEND_OTP("7777"),
        VERIFY_OTP("7778"),
        DOCTOR_LIST("9002"),
        HP_AUDIT_SAVE("9003"),
        HP_AUDIT_UPDATE("9004"),
        HP_AUDIT_FEEDBACK("9005"),

        POLICY_CARD("3004"),

        AAD_INIT("10001"),
        AAD_CHAT("10002"),
        AAD_FEEDBACK("10003"),
        AAD_HISTORY("10004"),
        AAD_DELETE("10007"),
        AAD_CANCEL("10006"),
        AAD_EDIT("10005"),
        SIGN_UP("7779");

        /**
         * Set once by the constructor and never changed afterwards.
         */
        private String id;

        REQUEST_ID(String id) {
            this.id = id;
        }

        public String getId(){
            return id;
        }
    }


}
