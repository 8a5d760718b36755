/*
 * Runs the app's home screen: a drawer, a toolbar and home cards. Taps on these, and callbacks
 * from the fragments and dialogs it hosts, pick a screen by integer index, and that screen is
 * added to one frame. Preferences are read through the bound UtilServices instance, and most of
 * the first-time setup waits until that binding connects. DataWiperService's nukeAppData is run on
 * logout or when a wipe was queued, and the result comes back through dataWipeSuccessful. Push and
 * flush events reach a local broadcast receiver that is registered in onResume and removed in
 * onPause. Launching intents go through handleIntent, and dialog results are passed on by request
 * code to the fragment that owns that code.
 */
package bn.milvik.health.home;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bn.milvik.health.R;
import bn.milvik.health.onboarding.OnBoardingActivity;
import bn.milvik.health.splashpage.SplashActivity;
import bn.milvik.health.utils.BanglaPrefManager;
import bn.milvik.health.utils.DataWiperService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;

import java.util.HashSet;
import java.util.Set;

import lib.milvik.aabdreminder.AaBDReminderFragment;
import lib.milvik.aabdreminder.AskADoctorListener;
import lib.milvik.aabdreminder.datamodel.AABDReminderNotificationDataItem;
import lib.milvik.askadoctor.AADBottomSheetFragmentBangladesh;
import lib.milvik.askadoctor.chat.AskADoctorChatFragment;
import lib.milvik.askadoctor.home.AskADoctorFragment;
import lib.milvik.askadoctor.home.answers.AnswerFragment;
import lib.milvik.auditreferrer.ReferralAuditService;
import lib.milvik.authentication.AuthListener;
import lib.milvik.authentication.customauth.CustomAuthFragment;
import lib.milvik.authentication.systemauth.AuthenticationFragment;
import lib.milvik.base.BaseActivity;
import lib.milvik.base.BaseFragment;
import lib.milvik.common.WebviewActivity;
import lib.milvik.consultationnotes.CNFragment;
import lib.milvik.doctorprofile.DoctorDetailFragment;
import lib.milvik.doctorprofile.DoctorDetailLaunchListener;
import lib.milvik.doctorprofile.DoctorListFragment;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsFragment;
import lib.milvik.findnearest.fnfacilitylist.FNListFragment;
import lib.milvik.findnearest.fntopics.FNTopicFragment;
import lib.milvik.healthprogram.HealthProgramActivity;
import lib.milvik.healthprogram.HealthProgramFragment;
import lib.milvik.healthquestions.hqdetails.HQDetailsFragment;
import lib.milvik.healthquestions.hqtopic.HQTopicFragment;
import lib.milvik.mypolicy.MyPolicyFragment;
import lib.milvik.notification.NotificationUtils;
import lib.milvik.policycard.PolicyCardFragment;
import lib.milvik.profiledetails.ProfileDetailsFragment;
import lib.milvik.retrofit.notification.HealthNotificationEntity;
import lib.milvik.settings.MySettingsFragment;
import lib.milvik.subhome.SubhomeFragment;
import lib.milvik.talktodoctor.TalkToDoctorFragment;
import lib.milvik.talktodoctor.chat.ChatConsultationFragment;
import lib.milvik.talktodoctor.chat.activechats.ActiveChatFragment;
import lib.milvik.talktodoctor.chat.chatform.CCFormFragment;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowFragment;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowLaunchListener;
import lib.milvik.utils.AADDoctorChatListener;
import lib.milvik.utils.BadgeDrawerToggle;
import lib.milvik.utils.Constants;
import lib.milvik.utils.CustomExtensionsKt;
import lib.milvik.utils.FBInstanceProvider;
import lib.milvik.utils.FacebookInstanceProvider;
import lib.milvik.utils.GeneralDialogFragment;
import lib.milvik.utils.HPListener;
import lib.milvik.utils.ProgressListener;
import lib.milvik.utils.RemoteConfigKt;
import lib.milvik.utils.UtilServices;
import lib.milvik.utils.Utils;
import lib.milvik.utils.WebviewLaunchListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Hosted fragments and dialogs call back into this activity through the many listener interfaces
 * it implements. In reply it switches fragments, shows dialogs or reads preferences through the
 * bound UtilServices instance.
 */
public class HomeActivity extends BaseActivity implements SubhomeFragment.SubhomeFragmentListener, AuthListener,
        ProgressListener, MySettingsFragment.SettingsListener, GeneralDialogFragment.GeneralDialogFragmentListener,
        TalkToDoctorFragment.TalkToDoctorInterface, ChatConsultationFragment.ChatConsultationListener,
        HQTopicFragment.HQFragmentInterface, FNListFragment.FNListFragmentListener,
        ChatWindowLaunchListener, DoctorDetailLaunchListener, View.OnClickListener, FBInstanceProvider.FBAnalyticsInstanceProvider,
        FBInstanceProvider.FBComponentsInstanceProvider, WebviewLaunchListener, HPListener, AADBottomSheetFragmentBangladesh.AADHomeListener,
        AADDoctorChatListener, AnswerFragment.AADBadgeResetListener, DataWiperService.DataWipeListener, FacebookInstanceProvider,
        AskADoctorListener {

    /**
     * Public value equal to SUBHOME_FRAGMENT. Inside this class, onCreate opens its first screen
     * with SUBHOME_FRAGMENT directly.
     */
    public static final int DEFAULT_FRAGMENT_INDEX = 0;
    /**
     * Indices read by the two changeFragment overloads and stored in navItemIndex. Numbers 20 to
     * 22 are not declared. ASK_A_DOCTOR_FRAGMENT is also passed as the literal 23 in
     * onTryButtonPressed, so renumbering it means updating that call too.
     */
    private static final int SUBHOME_FRAGMENT = 0;
    private static final int AUTH_FRAGMENT = 1;
    private static final int FINDNEAREST_FRAGMENT = 2;
    private static final int TALKTODOCTOR_FRAGMENT = 3;
    private static final int HEALTH_QUESTIONS_FRAGMENT = 4;
    private static final int MYPLAN_FRAGMENT = 5;
    private static final int SETTINGS_FRAGMENT = 6;
    /**
     * Only stored in navItemIndex when the about item opens a web page. No changeFragment branch
     * builds a fragment for this index.
     */
    private static final int ABOUTUS_FRAGMENT = 7;
    private static final int PROFILE_DETAILS_FRAGMENT = 8;
    private static final int CONSULTATION_NOTES_FRAGMENT = 9;
    private static final int CUST_AUTH_FRAGMENT = 10;
    private static final int CHAT_CONSULTATION_FRAGMENT = 11;
    private static final int CHAT_CONSULTATION_FORM_FRAGMENT = 12;
    private static final int ACTIVE_CHATS_FRAGMENT = 13;
    private static final int CHAT_WINDOW_FRAGMENT = 14;
    /**
     * This index, FN_DETAILS, CHAT_WINDOW, DOCTOR_DETAIL, ASK_A_DOCTOR_CHAT and AABD_REMINDER are
     * built by the overload that takes a Bundle, which attaches the arguments to the new fragment.
     */
    private static final int HQ_DETAILS_FRAGMENT = 15;
    private static final int FN_DETAILS_FRAGMENT = 16;
    private static final int DOCTOR_LISTING_FRAGMENT = 17;
    private static final int DOCTOR_DETAIL_FRAGMENT = 18;
    private static final int HEALTH_PROGRAM_FRAGMENT = 19;
    private static final int ASK_A_DOCTOR_FRAGMENT = 23;
    private static final int ASK_A_DOCTOR_CHAT_FRAGMENT = 24;
    private static final int POLICY_CARD_FRAGMENT = 25;
    private static final int AABD_REMINDER_FRAGMENT = 26;
    private static final int ASK_A_DOCTOR_FRAGMENT_WITHOUT_EMERGENCY_QUESTION = 27;

    /**
     * Tags passed to the fragments' getInstance factories and stored in CURRENT_TAG. onDialogAgree
     * and onDialogDisagree fetch the find-nearest and custom-auth instances again with the same
     * tag strings, so these strings must stay in step with those lookups.
     */
    private static final String TAG_TALK_TO_DOCTOR = "talk_to_doctor";
    private static final String TAG_SUBHOME_FRAGMENT = "subhome_frag";
    private static final String TAG_AUTHENTICATION_FRAGMENT = "auth_frag";
    private static final String TAG_FIND_NEAREST_FRAGMENT = "find_nearest_frag";
    private static final String TAG_HEALTH_QUESTIONS_FRAGMENT = "health_frag";
    private static final String TAG_MY_PLAN_FRAGMENT = "myplan_frag";
    private static final String TAG_SETTINGS = "settings_frag";
    private static final String TAG_ABOUT_US = "about_us_activity";
    private static final String TAG_PROFILE_DETAILS = "profile_details";
    private static final String TAG_CONSULTATION_FRAGMENT = "cons_frag";
    private static final String TAG_CUST_AUTHENTICATION_FRAGMENT = "cust_auth_frag";
    private static final String TAG_CHAT_CONSULTATION_SCREEN = "chat_cons_frag";
    private static final String TAG_CHAT_CONSULTATION_FORM_SCREEN = "chat_cons_form_frag";
    private static final String TAG_CHAT_WINDOW_SCREEN = "chat_window_frag";
    private static final String TAG_ACTIVE_CHATS_SCREEN = "active_chats_frag";
    private static final String TAG_HQ_DETAILS_SCREEN = "hq_details_frag";
    private static final String TAG_FN_DETAILS_SCREEN = "fn_details_frag";
    private static final String TAG_DOCTOR_LIS_SCREEN = "doc_lis_screen";
    private static final String TAG_DOCTOR_DETAIL_SCREEN = "doc_detail_screen";
    private static final String TAG_HEALTH_PROGRAM = "tag_health_program";
    /**
     * A preference key, not a fragment tag. While it is false or absent, the utility-service
     * connection turns on consultation-note screen security and then sets this key true, so that
     * step runs only once per install.
     */
    private static final String APP_CONSECUTIVE_LAUNCH = "app_consecutive_launch";
    private static final String TAG_ASK_A_DOCTOR = "tag_ask_a_doctor";
    private static final String TAG_ASK_A_DOCTOR_CHAT = "tag_ask_a_doctor_chat";
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Static, so every instance shares it and it survives activity recreation within the process.
     * -1 means no drawer selection has been made yet. Drawer handlers write it and then read it
     * back through getNavItemIndex.
     */
    private static int navItemIndex = -1;
    private BadgeDrawerToggle actionBarDrawerToggle;
    private Toolbar toolbar;
    private TextView navTitle, replyTime;
    private ImageView imgProfile, ivHomeBackground, ivInfoMessagePic;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    /**
     * Static tag of the last chosen screen. Drawer handlers, auth routing and setCurrentTag write
     * it, but nothing in this class reads it back.
     */
    private static String CURRENT_TAG = "";
    private View navHeader;
    /**
     * Set only after UtilServices connects. Some paths guard it with a null or mBound check.
     * onStop clears mBound but keeps this reference.
     */
    private UtilServices mService;
    /**
     * True while the user is changing consultation-note security from settings. It makes
     * launchAuthScreen, authSuccess and defaultAuthError route back to settings and clear the
     * security prefs, instead of opening the notes.
     */
    private boolean mBound, settingAuthInProgress = false;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private LinearLayout llInfoMessageLayout;
    private TextView tvInfoMessageTitle, tvInfoMessageDesc;
    private DataWiperService libService;
    /**
     * Queued wipe flag. logoutUserFromApp sets it when the wipe service is not bound yet, and
     * libServiceConnection runs and clears it once the binder arrives.
     */
    private boolean libServiceBound, nukeAppData = false;
    private CoordinatorLayout coordinatorLayout;
    private CardView consultationCard, healthCard, findNearestCard, talkToDoctor, bookAnAppointment, makeClaimButton;
    private LinearLayout digitalPolicyCard;
    /**
     * Request-code sets filled in onCreate. onDialogAgree and onDialogDisagree look a code up in
     * them to decide which fragment, if any, gets the dialog result.
     */
    private final Set<Integer> homePageCodes = new HashSet<>();
    private final Set<Integer> talktoDoctorCodes = new HashSet<>();
    private final Set<Integer> fnTopicFragmentCodes = new HashSet<>();
    private final Set<Integer> customAuthFragmentCodes = new HashSet<>();
    private final Set<Integer> myPolicyFragmentCodes = new HashSet<>();
    private final Set<Integer> chatWindowFragmentCodes = new HashSet<>();
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Chat ids taken from a CHAT notification intent. Each is 0 when its extra is absent.
     */
    private Long chatConsReqId, eventId;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * isFromNotification delays opening the auth screen until the utility service connects.
     * disableTalkConsultations is set from remote config. activityIsActive is true between
     * onResume and onPause and gates the progress bar.
     */
    private boolean isFromNotification, disableTalkConsultations, activityIsActive;
    private TextView aadBadgeCount;
    private Button ask_question_button;
    private AppEventsLogger logger;
    /**
     * aadEventID holds the event id from the latest answer broadcast. isAADHeadsUP makes the next
     * onResume open that answer's chat and zero the badge.
     */
    private long aadEventID;
    private boolean isAADHeadsUP;

    /**
     * Connection to UtilServices. All home setup that needs stored preferences runs here rather
     * than in onCreate, because those preferences are reached only through the bound service. It
     * runs again after each onStart bind.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is a local binder, so the service object is used directly within this
            // process.
            UtilServices.LocalBinder binder = (UtilServices.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
            // Loads the home background from a URL held in preferences. Source and transformed
            // images are both cached on disk, so later loads can come from the cache.
            Glide.with(getApplicationContext()).load(mService.getStringPref("bg_homepage_url")).crossFade().
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHomeBackground);
            // The stored ETA is a count of seconds held as a string, and Utils.secondsToHRS turns
            // it into hours for the label. A null or empty value falls back to the text 24. A
            // value that is not numeric makes Long.parseLong throw.
            if (mService.getStringPref("aad_doctor_eta") != null && mService.getStringPref("aad_doctor_eta").length() > 0) {
                replyTime.setText(String.format(getResources().getString(R.string.aad_bima_reply_time_home),
                        "" + Utils.secondsToHRS(Long.parseLong(mService.getStringPref("aad_doctor_eta")))));
            } else {
                replyTime.setText(String.format(getResources().getString(R.string.aad_bima_reply_time_home), "24 "));
            }

            // Copies the language chosen in BanglaPrefManager into the service's preferences and
            // sets the country code to BD, so anything reading those service prefs sees the same
            // language.
            BanglaPrefManager m = new BanglaPrefManager(HomeActivity.this);
            mService.setStringPref("customer_language", m.getStringPref("customer_language"));
            mService.setStringPref("customer_country_code", "BD");

            // Sets the claim card from the stored subscription flag for now.
            // customerDetailsFetchedSuccessfully later overrides it with the fetched policy
            // status.
            if (mService.getBooleanPref("cust_has_active_subscription")) {
                makeClaimButton.setVisibility(View.VISIBLE);
            } else {
                makeClaimButton.setVisibility(View.GONE);
            }

            // Fetches remote config with useCacheData true. If the fetch fails, the flags stored
            // earlier are applied again instead of the health program item being hidden outright.
            fetchRemoteConfigDataFor(HomeActivity.this, true);

            // A set wipe flag restarts the app from the splash screen and closes every activity in
            // this task. The flag is cleared first, so the restarted flow does not trigger the
            // restart again.
            if (m.getBooleanPref("user_wipe_data")) {
                m.setBooleanPref("user_wipe_data", false);
                Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(i);
                finishAffinity();
            }

            if (!mService.getBooleanPref(APP_CONSECUTIVE_LAUNCH)) {
                mService.setBooleanPref("cn_screen_secuity_enabled", true);
                mService.setBooleanPref(APP_CONSECUTIVE_LAUNCH, true);
            }
            // The badge can only be drawn now, because the count lives in the service's
            // preferences.
            updateBadgeCountFor(HomeActivity.this);
            // A CONSULTATION_COMPLETE notification set isFromNotification before the service was
            // bound. The auth screen opens here, once subscription and security prefs can be read,
            // and then the flag is cleared.
            if (isFromNotification) {
                launchAuthScreenFor(HomeActivity.this);
                setFromNotification(HomeActivity.this, false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    /**
     * Connection to the wipe service. It only records the binder and runs a wipe that was queued
     * while unbound.
     */
    private ServiceConnection libServiceConnection = new ServiceConnection() {
        // Disconnect leaves libServiceBound unchanged; onStop is what clears that flag.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DataWiperService.LocalBinder binder = (DataWiperService.LocalBinder) service;
            libService = binder.getService();
            libServiceBound = true;

            // Runs a wipe queued while unbound. It passes the inactive-user notification id as the
            // source, so dataWipeSuccessful takes its inactive-user branch even when the request
            // came from logoutUserFromApp.
            if (nukeAppData) {
                libService.nukeAppData(HomeActivity.this, Constants.NOTIFICATION_ID_INACTIVE_USER);
                nukeAppData = false;
            }
        }
    };

    /**
     * Binds views, toolbar and drawer, then wires the click handlers. It must run after
     * setContentView and before any method that uses these fields, because later code dereferences
     * them directly.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Turns on the up affordance and hides the title text in favour of a logo drawable. The
        // drawer toggle built in setUpNavigationView works against this same toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setLogo(R.drawable.ic_my_health_red);
        // Tapping the toolbar returns to the first back-stack entry by calling onBackPressed once
        // for each entry above it. For example, 4 entries give three calls. The count is read once
        // up front, so each call queues one popBackStack no matter how quickly the pops apply.
        toolbar.setOnClickListener(v -> {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                firebaseAnalytics.logEvent("action_home_actionbar_clicked", null);
                int count = getSupportFragmentManager().getBackStackEntryCount();
                while (count > 1) {
                    onBackPressed();
                    count--;
                }
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.simpleProgressBar);
        llInfoMessageLayout = (LinearLayout) findViewById(R.id.info_message_layout);
        ivInfoMessagePic = (ImageView) findViewById(R.id.iv_info_image);
        tvInfoMessageTitle = (TextView) findViewById(R.id.tv_info_message_title);
        tvInfoMessageDesc = (TextView) findViewById(R.id.tv_info_message_desc);
        // The info banner starts hidden. showNotificationMessage and showWelcomeMessage show it
        // for six seconds.
        llInfoMessageLayout.setVisibility(View.GONE);
        navHeader = navigationView.getHeaderView(0);
        navTitle = (TextView) navHeader.findViewById(R.id.navTitle);
        ImageView imgNavHeaderBg = (ImageView) navHeader.findViewById(R.id.img_header_bg);
        imgProfile = (ImageView) navHeader.findViewById(R.id.img_profile);
        // Non-cancelable spinner dialog built once here. handleIntent builds its own separate
        // dialog for the answered-question case.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.pb_title));
        progressDialog.setMessage(getResources().getString(R.string.pb_message));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ivHomeBackground = (ImageView) findViewById(R.id.iv_home_bg);

        //home screen cards
        consultationCard = (CardView) findViewById(R.id.consultation_card);
        healthCard = (CardView) findViewById(R.id.health_card);
        findNearestCard = (CardView) findViewById(R.id.findnearest_card);
        talkToDoctor = (CardView) findViewById(R.id.talktodoctor_card);
        bookAnAppointment = (CardView) findViewById(R.id.book_appointment_card);
        makeClaimButton = (CardView) findViewById(R.id.make_claim_card);
        digitalPolicyCard = (LinearLayout) findViewById(R.id.lay_digital_policy_card);
        ask_question_button = (Button) findViewById(R.id.ask_question_button);
        replyTime = findViewById(R.id.ask_doctor_reply_time);

        consultationCard.setOnClickListener(this);
        healthCard.setOnClickListener(this);
        findNearestCard.setOnClickListener(this);
        talkToDoctor.setOnClickListener(this);
        bookAnAppointment.setOnClickListener(this);
        makeClaimButton.setOnClickListener(this);
        digitalPolicyCard.setOnClickListener(this);

        // The policy card and health card start hidden, although onClick still has branches for
        // them.
        digitalPolicyCard.setVisibility(View.GONE);
        healthCard.setVisibility(View.GONE);

        // Tints the drawer header background with the primary colour.
        imgNavHeaderBg.setColorFilter(getResources().getColor(R.color.colorPrimary));

        // The ask button opens the question bottom sheet with isEmergency true. aadBottomSheet
        // checks the service and subscription before showing it.
        ask_question_button.setOnClickListener(v -> {
            aadBottomSheet(true);
        });
        // The drawer menu and toggle are set up first. initNotification only builds the receiver;
        // onResume is what registers it.
        setUpNavigationView();
        initNotification();
    }

    /**
     * Returns the shared index last written by a drawer, header or auth path, or -1 until one of
     * them runs.
     */
    public static int getNavItemIndex() {
        return navItemIndex;
    }

    /**
     * Writes the shared index and returns the value passed in, so a caller can set it and use it
     * in one expression.
     */
    public static int setNavItemIndex(int navItemIndex) {
        HomeActivity.navItemIndex = navItemIndex;
        return navItemIndex;
    }

    /**
     * Only the name and gender are used. Any gender other than female, compared without regard to
     * case, gets the male avatar. countryId and customerId are accepted but not read, and a null
     * gender would throw.
     */
    private void loadNavHeader(String name, int countryId, String gender, long customerId) {
        navTitle.setText(name);
        if (gender.equalsIgnoreCase("female")) {
            imgProfile.setImageResource(R.drawable.ic_female_avatar_red_icon_white_bg);
        } else {
            imgProfile.setImageResource(R.drawable.ic_male_avatar_red_icon_white_bg);
        }
    }

    /**
     * Builds the about-page URL as base URL, then numeric country id, then language, then
     * about.html. For example, base "B/", country 3 and language "bn" give "B/3/bn/about.html", so
     * the base must end with a separator. It shows a toast when the service is unbound or the base
     * URL is missing.
     */
    private void loadRelativeActivity() {
        drawer.closeDrawers();
        if (mBound && mService.getStringPref("base_url_pref") != null) {
            String launchUrl = mService.getStringPref("base_url_pref") + mService.getIntPref("country_id_pref") + "/" +
                    mService.getStringPref("customer_language") + "/about.html";
            launchWebview(getResources().getString(R.string.nav_about_us), launchUrl);
        } else {
            Toast.makeText(this, getResources().getString(R.string.webview_unable_to_open), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks a new fragment for the index through a chain of conditionals and adds it to the home
     * frame. ASK_A_DOCTOR_FRAGMENT passes 1 and the variant without the emergency question passes
     * 2 to AskADoctorFragment.getInstance. Indices not listed here yield null, and that null goes
     * to addFragment as it is.
     */
    private void changeFragment(int fragmentIndex) {
        BaseFragment fragment = (fragmentIndex == SUBHOME_FRAGMENT) ? SubhomeFragment.Companion.getInstance(TAG_SUBHOME_FRAGMENT) :
                (fragmentIndex == AUTH_FRAGMENT) ? AuthenticationFragment.getInstance(TAG_AUTHENTICATION_FRAGMENT) :
                        (fragmentIndex == FINDNEAREST_FRAGMENT) ? FNTopicFragment.Companion.getInstance(TAG_FIND_NEAREST_FRAGMENT) :
                                (fragmentIndex == TALKTODOCTOR_FRAGMENT) ? TalkToDoctorFragment.Companion.getInstance(TAG_TALK_TO_DOCTOR) :
                                        (fragmentIndex == HEALTH_QUESTIONS_FRAGMENT) ? HQTopicFragment.Companion.getInstance(TAG_HEALTH_QUESTIONS_FRAGMENT) :
                                                (fragmentIndex == MYPLAN_FRAGMENT) ? MyPolicyFragment.Companion.getInstance(TAG_MY_PLAN_FRAGMENT) :
                                                        (fragmentIndex == SETTINGS_FRAGMENT) ? MySettingsFragment.Companion.getInstance(TAG_SETTINGS) :
                                                                (fragmentIndex == PROFILE_DETAILS_FRAGMENT) ? ProfileDetailsFragment.Companion.getInstance(TAG_PROFILE_DETAILS) :
                                                                        (fragmentIndex == CONSULTATION_NOTES_FRAGMENT) ? CNFragment.Companion.getInstance(TAG_CONSULTATION_FRAGMENT) :
                                                                                (fragmentIndex == CUST_AUTH_FRAGMENT) ? CustomAuthFragment.getInstance(TAG_CUST_AUTHENTICATION_FRAGMENT) :
                                                                                        (fragmentIndex == CHAT_CONSULTATION_FRAGMENT) ? ChatConsultationFragment.Companion.getInstance(TAG_CHAT_CONSULTATION_SCREEN) :
                                                                                                (fragmentIndex == CHAT_CONSULTATION_FORM_FRAGMENT) ? CCFormFragment.Companion.getInstance(TAG_CHAT_CONSULTATION_FORM_SCREEN) :
                                                                                                        (fragmentIndex == ACTIVE_CHATS_FRAGMENT) ? ActiveChatFragment.Companion.getInstance(TAG_ACTIVE_CHATS_SCREEN) :
                                                                                                                (fragmentIndex == CHAT_WINDOW_FRAGMENT) ? ChatWindowFragment.getInstance(TAG_CHAT_WINDOW_SCREEN) :
                                                                                                                        (fragmentIndex == DOCTOR_LISTING_FRAGMENT) ? DoctorListFragment.Companion.getInstance(TAG_DOCTOR_LIS_SCREEN) :
                                                                                                                                (fragmentIndex == HEALTH_PROGRAM_FRAGMENT) ? HealthProgramFragment.getInstance(TAG_HEALTH_PROGRAM) :
                                                                                                                                        (fragmentIndex == ASK_A_DOCTOR_FRAGMENT) ? AskADoctorFragment.getInstance(1) :
                                                                                                                                                (fragmentIndex == ASK_A_DOCTOR_FRAGMENT_WITHOUT_EMERGENCY_QUESTION) ? AskADoctorFragment.getInstance(2) :
                                                                                                                                                        (fragmentIndex == POLICY_CARD_FRAGMENT) ? PolicyCardFragment.getInstance() :
                                                                                                                                                                        null;
        // Closes the drawer before the transaction so the new screen is not hidden behind it.
        // addFragment is inherited from BaseActivity.
        drawer.closeDrawers();
        addFragment(R.id.home_frame_layout, fragment);
    }
    /**
     * Overload for screens that need arguments: the Bundle given is attached as the new fragment's
     * arguments. HEALTH_PROGRAM_FRAGMENT is handled by both overloads, and handleIntent uses the
     * one without arguments. Any index outside the seven listed leaves fragment null.
     */
    private void changeFragment(int fragmentIndex, Bundle bundle) {
        BaseFragment fragment = null;
        if (fragmentIndex == HQ_DETAILS_FRAGMENT) {
            fragment = HQDetailsFragment.Companion.getInstance(TAG_HQ_DETAILS_SCREEN);
            String hqTopicName = bundle.getString("hq_topic_name");
            int hqTopicId = bundle.getInt("hq_topic_id");
            fragment.setArguments(bundle);
        } else if (fragmentIndex == FN_DETAILS_FRAGMENT) {
            fragment = FNDetailsFragment.Companion.getInstance(TAG_FN_DETAILS_SCREEN);
            fragment.setArguments(bundle);
        } else if (fragmentIndex == CHAT_WINDOW_FRAGMENT) {
            fragment = ChatWindowFragment.getInstance(TAG_CHAT_WINDOW_SCREEN);
            fragment.setArguments(bundle);
        } else if (fragmentIndex == DOCTOR_DETAIL_FRAGMENT) {
            fragment = DoctorDetailFragment.getInstance(TAG_DOCTOR_DETAIL_SCREEN);
            fragment.setArguments(bundle);
        } else if (fragmentIndex == ASK_A_DOCTOR_CHAT_FRAGMENT) {
            fragment = AskADoctorChatFragment.getInstance(TAG_ASK_A_DOCTOR_CHAT);
            fragment.setArguments(bundle);
        } else if (fragmentIndex == HEALTH_PROGRAM_FRAGMENT) {
            fragment = HealthProgramFragment.getInstance(TAG_HEALTH_PROGRAM);
            fragment.setArguments(bundle);
        } else if (fragmentIndex == AABD_REMINDER_FRAGMENT) {
            fragment = AaBDReminderFragment.Companion.getInstance();
            fragment.setArguments(bundle);
        }
        drawer.closeDrawers();
        addFragment(R.id.home_frame_layout, fragment);
    }

    /**
     * Sends header taps to onClick, maps each drawer item to a screen, dialog or web page, and
     * builds the drawer toggle that can show a badge. It depends on initView having set navHeader,
     * drawer and toolbar.
     */
    private void setUpNavigationView() {
        navHeader.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.nav_home) {
                    // navItemIndex is assigned before changeFragmentFor, because the call reads it
                    // back through getNavItemIndex. Swapping the two lines would open the previous
                    // screen.
                    navItemIndex = SUBHOME_FRAGMENT;
                    CURRENT_TAG = TAG_SUBHOME_FRAGMENT;
                    changeFragmentFor(HomeActivity.this, getNavItemIndex());
                    firebaseAnalytics.logEvent("action_nd_home_clicked", null);
                } else if (itemId == R.id.nav_consultation_notes) {
                    // The notes item goes through launchAuthScreen, which checks the subscription
                    // and security settings before anything opens.
                    launchAuthScreenFor(HomeActivity.this);
                    firebaseAnalytics.logEvent("action_nd_cons_hist_clicked", null);
                } else if (itemId == R.id.nav_find_nearest) {
                    navItemIndex = FINDNEAREST_FRAGMENT;
                    CURRENT_TAG = TAG_FIND_NEAREST_FRAGMENT;
                    changeFragmentFor(HomeActivity.this, getNavItemIndex());
                    firebaseAnalytics.logEvent("action_nd_findnearest_clicked", null);
                } else if (itemId == R.id.nav_talk_to_doctor) {
                    // Talk-to-doctor is blocked when remote config set the holiday flag, and a
                    // holiday notice dialog is shown instead.
                    if (!isDisableTalkConsultations(HomeActivity.this)) {
                        navItemIndex = TALKTODOCTOR_FRAGMENT;
                        CURRENT_TAG = TAG_TALK_TO_DOCTOR;
                        changeFragmentFor(HomeActivity.this, getNavItemIndex());
                    } else {
                        showHolidayTalkToDoctorNoticeFor(HomeActivity.this);
                    }
                } else if (itemId == R.id.nav_ask_a_doctor) {
                    // Ask-a-doctor needs an active subscription, read from the bound service.
                    // Without one, the inactive-policy dialog with request code 117 is shown.
                    if (getUtilService(HomeActivity.this).getBooleanPref("cust_has_active_subscription")) {
                        navItemIndex = ASK_A_DOCTOR_FRAGMENT;
                        CURRENT_TAG = TAG_ASK_A_DOCTOR;
                        changeFragmentFor(HomeActivity.this, getNavItemIndex());
                    } else {
                        showInActiveMHealthPolicyDialogFor(HomeActivity.this);
                    }
                } else if (itemId == R.id.nav_book_an_appointment) {
                    initBookAnAppointFor(HomeActivity.this);
                } else if (itemId == R.id.nav_health_questions) {
                    navItemIndex = HEALTH_QUESTIONS_FRAGMENT;
                    CURRENT_TAG = TAG_HEALTH_QUESTIONS_FRAGMENT;
                    changeFragmentFor(HomeActivity.this, getNavItemIndex());
                    firebaseAnalytics.logEvent("actIon_nd_hqs_clicked", null);
                } else if (itemId == R.id.nav_my_plan) {
                    navItemIndex = MYPLAN_FRAGMENT;
                    CURRENT_TAG = TAG_MY_PLAN_FRAGMENT;
                    changeFragmentFor(HomeActivity.this, getNavItemIndex());
                    firebaseAnalytics.logEvent("actIon_nd_mypolicy_clicked", null);
                } else if (itemId == R.id.nav_health_program) {
                    firebaseAnalytics.logEvent("actIon_nd_my_health_prog_clicked", null);
                    navItemIndex = HEALTH_PROGRAM_FRAGMENT;
                    CURRENT_TAG = TAG_HEALTH_PROGRAM;
                    changeFragmentFor(HomeActivity.this, getNavItemIndex());
                } else if (itemId == R.id.nav_settings) {
                    navItemIndex = SETTINGS_FRAGMENT;
                    CURRENT_TAG = TAG_SETTINGS;
                    changeFragmentFor(HomeActivity.this, getNavItemIndex());
                    firebaseAnalytics.logEvent("actIon_nd_settings_clicked", null);
                } else if (itemId == R.id.nav_about_us) {
                    // About sets the index and tag but opens a web page activity instead of a
                    // fragment.
                    navItemIndex = ABOUTUS_FRAGMENT;
                    CURRENT_TAG = TAG_ABOUT_US;
                    loadRelativeActivityFor(HomeActivity.this);
                    firebaseAnalytics.logEvent("actIon_nd_aboutbima_clicked", null);
                }
                drawer.closeDrawers();

                // Whichever branch runs, the item ends up checked, because setChecked(true)
                // follows the toggle.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);
                return true;
            }
        });

        // The first menu item starts checked, and onDrawerClosed checks it again each time the
        // drawer closes. So the home item looks selected whenever the drawer is reopened, whatever
        // was tapped last.
        navigationView.getMenu().getItem(0).setChecked(true);

        actionBarDrawerToggle = new BadgeDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getNavigationView(HomeActivity.this).getMenu().getItem(0).setChecked(true);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getFirebaseAnalytics(HomeActivity.this).logEvent("action_nd_opened", null);
            }
        };

        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // The ask item's action view is a TextView that updateBadgeCount uses as the in-menu
        // badge. This cast relies on the menu layout giving that item a TextView action view.
        aadBadgeCount = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_ask_a_doctor));
    }

    /**
     * Subscribers get the booking dialog with request code 101. Everyone else, including the case
     * where the service is not connected, gets the inactive-customer dialog with code 117 and
     * call-now and cancel labels. Both codes are in homePageCodes, so agreeing dials the
     * call-centre number either way.
     */
    private void initBookAnAppoint() {
        firebaseAnalytics.logEvent("action_home_book_appt_clicked", null);
        FragmentManager fm = getSupportFragmentManager();
        if (mService != null && mService.getBooleanPref("cust_has_active_subscription")) {
            GeneralDialogFragment generalDialogFragment = new GeneralDialogFragment();
            Bundle args = new Bundle();
            args.putString("gen_dialog_title", getResources().getString(R.string.home_book_appointment_title));
            args.putString("gen_dialog_desc", getResources().getString(R.string.ttd_bookappintment_dialog_desc));
            args.putInt("gen_request_code", 101);
            generalDialogFragment.setArguments(args);
            generalDialogFragment.setCancelable(false);
            generalDialogFragment.show(fm, "book_appointment_dialog");
        } else {
            GeneralDialogFragment generalDialogFragment = new GeneralDialogFragment();
            Bundle args = new Bundle();
            args.putString("gen_dialog_title", getResources().getString(R.string.ttd_inactive_customer_title));
            args.putString("gen_dialog_desc", getResources().getString(R.string.ttd_inactive_customer_desc));
            args.putString("gen_dialog_oktext", getResources().getString(R.string.ttd_call_now));
            args.putString("gen_dialog_canceltext", getResources().getString(R.string.fnd_perm_denied_dialog_canceltext));
            args.putInt("gen_request_code", 117);
            generalDialogFragment.setArguments(args);
            generalDialogFragment.setCancelable(false);
            generalDialogFragment.show(fm, "call_doctor_dialog");
        }
    }

    /**
     * Shows the call-doctor or the inactive-customer dialog, both with code 117, so agreeing
     * always opens the dialer. mService must already be connected.
     */
    private void initTalkToDoctor() {
        firebaseAnalytics.logEvent("action_home_talktodoctor_clicked", null);
        mService.getBooleanPref("cust_has_active_subscription");
        FragmentManager fm = getSupportFragmentManager();

        if (mService.getBooleanPref("cust_has_active_subscription")) {
            GeneralDialogFragment generalDialogFragment = new GeneralDialogFragment();
            Bundle args = new Bundle();
            args.putString("gen_dialog_title", getResources().getString(R.string.ttd_call_doctor));
            args.putString("gen_dialog_desc", getResources().getString(R.string.ttd_calldoctor_desc));
            args.putInt("gen_request_code", 117);
            generalDialogFragment.setArguments(args);
            generalDialogFragment.setCancelable(false);
            generalDialogFragment.show(fm, "call_doctor_dialog");
        } else {
            GeneralDialogFragment generalDialogFragment = new GeneralDialogFragment();
            Bundle args = new Bundle();
            args.putString("gen_dialog_title", getResources().getString(R.string.ttd_inactive_customer_title));
            args.putString("gen_dialog_desc", getResources().getString(R.string.ttd_inactive_customer_desc));
            args.putInt("gen_request_code", 117);
            generalDialogFragment.setArguments(args);
            generalDialogFragment.setCancelable(false);
            generalDialogFragment.show(fm, "call_doctor_dialog");
        }
    }

    /**
     * Decides which screen guards the consultation notes. Without a subscription, or before the
     * service connects, it shows the inactive dialog with code 117. With security off, or the
     * service unbound, the notes open directly. Otherwise an auth screen is chosen below.
     */
    private void launchAuthScreen() {
        if (mService != null && mService.getBooleanPref("cust_has_active_subscription")) {
            if(mBound && mService.getBooleanPref("cn_screen_secuity_enabled")) {
                // isKeyguardSecure is called only on API 23 or later, because of short-circuiting.
                // A device with a secure lock screen gets the system authentication fragment
                // whether or not settings triggered the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ((KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure()) {
                    navItemIndex = AUTH_FRAGMENT;
                    CURRENT_TAG = TAG_AUTHENTICATION_FRAGMENT;
                } else if (settingAuthInProgress) {
                    if (mService.getBooleanPref("password_enabled")) {
                        navItemIndex = CUST_AUTH_FRAGMENT;
                        CURRENT_TAG = TAG_CUST_AUTHENTICATION_FRAGMENT;
                    } else {
                        settingAuthInProgress = false;
                        navItemIndex = SETTINGS_FRAGMENT;
                        CURRENT_TAG = TAG_SETTINGS;
                        mService.setBooleanPref("cn_screen_secuity_enabled", false);
                    }
                } else {
                    navItemIndex = CUST_AUTH_FRAGMENT;
                    CURRENT_TAG = TAG_CUST_AUTHENTICATION_FRAGMENT;
                }
            } else {
                navItemIndex = CONSULTATION_NOTES_FRAGMENT;
                CURRENT_TAG = TAG_CONSULTATION_FRAGMENT;
            }
            // Every branch above assigns navItemIndex, so this always opens the screen just
            // chosen.
            changeFragmentFor(this, navItemIndex);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            GeneralDialogFragment generalDialogFragment = new GeneralDialogFragment();
            Bundle args = new Bundle();
            args.putString("gen_dialog_title", getResources().getString(R.string.ttd_inactive_customer_title));
            args.putString("gen_dialog_desc", getResources().getString(R.string.ttd_inactive_customer_desc));
            args.putString("gen_dialog_oktext", getResources().getString(R.string.ttd_call_now));
            args.putString("gen_dialog_canceltext", getResources().getString(R.string.fnd_perm_denied_dialog_canceltext));
            args.putInt("gen_request_code", 117);
            generalDialogFragment.setArguments(args);
            generalDialogFragment.setCancelable(false);
            generalDialogFragment.show(fm, "call_doctor_dialog");
        }
    }

    /**
     * Shows the chat banner for six seconds. Tapping it opens the chat window, with the ids
     * converted to strings by concatenation, so a null Long would become the text "null".
     * senderName is not displayed.
     */
    private void showNotificationMessage(String message, String senderName, Long consReqId, Long eventIdp) {
        llInfoMessageLayout.setVisibility(View.VISIBLE);
        tvInfoMessageTitle.setText(getResources().getString(R.string.home_chat_notification));
        ivInfoMessagePic.setImageResource(R.drawable.ic_chat_blackwhite);
        DrawableCompat.setTint(ivInfoMessagePic.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        tvInfoMessageDesc.setText(message);
        // The hide is posted on the banner view, so it runs on the UI thread 6000 ms later whether
        // or not the banner was tapped.
        llInfoMessageLayout.postDelayed(() -> {
            llInfoMessageLayout.setVisibility(View.GONE);
        }, 6000);
        llInfoMessageLayout.setOnClickListener(v -> {
            llInfoMessageLayout.setVisibility(View.GONE);
            launchChatMessagingWindow(consReqId + "", eventIdp + "", null, null);
        });
    }

    /**
     * Static entry point that takes the activity explicitly and forwards to the private method.
     * Listeners inside this class call these wrappers with HomeActivity.this.
     */
    public static void showNotificationMessageFor(HomeActivity homeActivity, String message, String senderName, Long consReqId, Long eventIdp) {
        homeActivity.showNotificationMessage(message, senderName, consReqId, eventIdp);
    }

    /**
     * Reuses the chat-notification banner. The title is the prefix resource, a space, the name and
     * "!", so name "N" gives "<prefix> N!". Clearing the click listener stops a tap from opening a
     * chat left over from an earlier banner.
     */
    @Override
    public void showWelcomeMessage(String customerName, String gender) {
        llInfoMessageLayout.setVisibility(View.VISIBLE);
        tvInfoMessageTitle.setText(String.format("%s %s!", getResources().getString(R.string.home_welcome_msg_prefix), customerName));
        if (gender.equalsIgnoreCase("female")) {
            ivInfoMessagePic.setImageResource(R.drawable.ic_female_avatar_white_icon_red_bg);
        } else {
            ivInfoMessagePic.setImageResource(R.drawable.ic_male_avatar_white_icon_red_bg);
        }

        tvInfoMessageDesc.setText(getResources().getString(R.string.home_welcome_desc));
        llInfoMessageLayout.postDelayed(() -> {
            llInfoMessageLayout.setVisibility(View.GONE);
        }, 6000);
        llInfoMessageLayout.setOnClickListener(null);
    }

    /**
     * Subscribes to the global messaging topic if a registration id is already stored in shared
     * preferences. It then builds the single receiver that onResume registers for several local
     * broadcast actions. Nothing is registered here.
     */
    private void initNotification() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("milvik_bima_common_pref", 0);
        if (pref.getString("firebase_reg_id", null) != null) {
            FirebaseMessaging.getInstance().subscribeToTopic("global");
            pref.getString("firebase_reg_id", null);
        }

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String str = intent.getAction();
                // Switching on a null action would throw. LocalBroadcastManager only delivers
                // intents that match the registered action filters, so each delivered intent has
                // an action.
                switch (str) {
                    case "lib.milvik.RegistrationComplete":
                        // registration completed, subscribe to the `global` topic for app wide notifications
                        FirebaseMessaging.getInstance().subscribeToTopic("global");

                        pref.getString("firebase_reg_id", null);
                        break;

                    case "lib.milvik.pushNotification":
                        // new push notification is received
                        final String message = intent.getStringExtra("not_message");
                        // Both ids fall back to 0 when the extras are missing.
                        final Long consReqId = intent.getLongExtra("not_cons_req_id", 0);
                        final Long eventIdp = intent.getLongExtra("not_event_id", 0);
                        final String senderName = intent.getStringExtra("not_sender_name");
                        // The banner is skipped while a chat window is the current fragment, since
                        // that screen is already showing the conversation.
                        if (!(getCurrentFragment() instanceof ChatWindowFragment)) {
                            showNotificationMessageFor(HomeActivity.this, message, senderName, consReqId, eventIdp);
                        }
                        break;

                    case "lib.milvik.aadPushNotification":
                        // Stores the answer's event id, refreshes the badge and posts a heads-up
                        // notification whose intent reopens this activity. The flag set below is
                        // consumed by the next onResume.
                        aadEventID = intent.getLongExtra("not_aad_event_id", 0);
                        getFirebaseAnalytics(HomeActivity.this).logEvent("ask_doctor_answer_recd", null);
                        updateBadgeCountFor(HomeActivity.this);
                        String title = intent.getStringExtra("not_title");
                        String messages = intent.getStringExtra("not_message");
                        Intent i = new Intent(HomeActivity.this, HomeActivity.class);
                        NotificationUtils notificationUtils = new NotificationUtils(HomeActivity.this);
                        notificationUtils.setHeadUPNotification(title, messages, i);
                        // flag to inform that activity is opened on the basis of heads up notification
                        isAADHeadsUP = true;
                        break;

                    // Restarts from the splash screen and finishes every activity in the task. It
                    // is the same restart the user_wipe_data check does when the service connects.
                    case "FLUSH_DATA":
                        Intent intent1 = new Intent(getApplicationContext(), SplashActivity.class);
                        startActivity(intent1);
                        finishAffinity();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Routes a notification intent to the screen matching its notification type.
     *
     * @param bundle the intent that started or was delivered to the activity
     */
    private void handleIntent(Intent bundle) {
        // An intent without extras or without notification_type is ignored, so an ordinary launch
        // changes nothing here.
        if (bundle != null && bundle.getExtras() != null) {
            if (bundle.getStringExtra("notification_type") != null) {
                if (bundle.getStringExtra("notification_type").equalsIgnoreCase("CHAT")) {
                    // CHAT opens the chat window straight away with the ids as strings. Missing
                    // ids become "0".
                    chatConsReqId = bundle.getLongExtra("not_cons_req_id", 0);
                    eventId = bundle.getLongExtra("not_event_id", 0);
                    launchChatMessagingWindow(chatConsReqId + "", eventId + "", null, null);
                } else if (bundle.getStringExtra("notification_type").equalsIgnoreCase("CONSULTATION_COMPLETE")) {
                    // CONSULTATION_COMPLETE only sets a flag. The auth screen opens once
                    // UtilServices connects, because the subscription checks need it.
                    isFromNotification = true;
                } else if (bundle.getStringExtra("notification_type").equalsIgnoreCase("RICH_HEALTH")) {
                    // Opens the health program screen underneath, then a web page on top.
                    // launchWebview does nothing if the title or URL extra is missing.
                    getFirebaseAnalytics(HomeActivity.this).logEvent("not_open_health_program", null);
                    changeFragmentFor(this, HEALTH_PROGRAM_FRAGMENT);
                    launchWebview(bundle.getStringExtra("not_title"), bundle.getStringExtra("not_landing_url"));
                } else if (bundle.getStringExtra("notification_type").equalsIgnoreCase("RICH_HEALTH_V2")) {
                    getFirebaseAnalytics(HomeActivity.this).logEvent("not_open_health_program_v2", null);
                    // Same pattern, but the details go to HealthProgramActivity, with true passed
                    // on as is_save.
                    changeFragmentFor(this, HEALTH_PROGRAM_FRAGMENT);
                    launchHealthNotificationV2(bundle.getStringExtra("not_title"), bundle.getStringExtra("not_hp_topic_name"), bundle.getStringExtra("not_hp_message_brief"), bundle.getStringExtra("not_hp_image_url"), bundle.getStringExtra("not_hp_long_text"), bundle.getStringExtra("not_hp_call"), (HealthNotificationEntity) bundle.getSerializableExtra("not_hp_entity"), true);
                } else if (bundle.getStringExtra("notification_type").equalsIgnoreCase("AAD_EVENT_ANSWERED")) {
                    // Shows a spinner for 2800 ms before acting. If the service is connected by
                    // then, the badge count drops by one and never goes below 0: 3 becomes 2, and
                    // 0 stays 0. Then the answer's chat opens with its event id, which defaults to
                    // 0.
                    ProgressDialog pd = new ProgressDialog(this);
                    pd.setTitle(getResources().getString(R.string.pb_title));
                    pd.setMessage(getResources().getString(R.string.pb_message));
                    pd.setCancelable(false);
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.show();
                    new Handler().postDelayed(() -> {
                        pd.dismiss();

                        if (mService != null) {
                            if (mService.getIntPref("aad_badge_count") > 0) {
                                mService.setIntPref("aad_badge_count", mService.getIntPref("aad_badge_count") - 1);
                            } else {
                                mService.setIntPref("aad_badge_count", 0);
                            }
                        }

                        updateBadgeCount();
                        getFirebaseAnalytics(HomeActivity.this).logEvent("action_ask_doctor_answer_notif_open", null);
                        Bundle args = new Bundle();
                        args.putLong("event_id", bundle.getLongExtra("not_aad_event_id", 0));
                        launchAskDoctorChat(args);
                    }, 2800);
                } else if (bundle.getStringExtra("notification_type").equalsIgnoreCase("AABD_REMINDER_NOTIFICATION") && bundle.getExtras().containsKey("notification_data")) {
                    AABDReminderNotificationDataItem item = bundle.getParcelableExtra("notification_data");
                    Bundle data = new Bundle();
                    data.putParcelable("notification_data", item);
                    data.putString("aadb_button_title", getResources().getString(R.string.try_the_feature_now_1));
                    changeFragment(AABD_REMINDER_FRAGMENT, data);
                }
            }
        }
    }

    /**
     * Only handles errors that are not logouts: it shows a toast with the message, then finishes
     * the activity. With logout true nothing happens here, and showNetMsg is never read.
     */
    @Override
    public void networkError(boolean showNetMsg, boolean logout, @NotNull String message) {
        if (!logout) {
            CustomExtensionsKt.toast(this, message);
            finish();
        }
    }

    /**
     * Sets the queued flag first. If the wipe service is bound, the wipe runs now with the logout
     * id and the flag is cleared. Otherwise libServiceConnection runs it when the service
     * connects.
     */
    @Override
    public void logoutUserFromApp() {
        nukeAppData = true;
        if (libServiceBound){
            nukeAppData = false;
            libService.nukeAppData(this, Constants.NOTIFICATION_ID_LOGOUT_USER);
        }
    }

    /**
     * Saves the language and restarts this activity with its own intent but empty extras, so a
     * notification that launched it is not handled twice. onCreate then applies the saved language
     * before inflating.
     */
    @Override
    public void changeLanguageListener(String lang) {
        BanglaPrefManager prefManager = new BanglaPrefManager(this);
        prefManager.setStringPref("customer_language", lang);
        finish();
        Intent intent = getIntent();
        intent.replaceExtras(new Bundle());
        startActivity(intent);
    }

    /**
     * Marks the change as coming from settings before routing, so the auth callbacks return to
     * settings.
     */
    @Override
    public void changeCNSecuritySettings() {
        settingAuthInProgress = true;
        launchAuthScreenFor(this);
    }

    /**
     * First pops the auth screen. During a settings change, it removes the fragment tagged
     * my_settings if present and pops once more. It then clears the security flag, password flag
     * and PIN and opens a new settings screen. Otherwise it opens the consultation notes.
     */
    @Override
    public void authSuccess() {
        onBackPressed();
        if (settingAuthInProgress) {
            if (getSupportFragmentManager().findFragmentByTag("my_settings") != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(getSupportFragmentManager().findFragmentByTag("my_settings"));
                ft.commit();
                manager.popBackStack();
            }

            mService.setBooleanPref("cn_screen_secuity_enabled", false);
            mService.setBooleanPref("password_enabled", false);
            mService.setStringPref("cust_auth_pin", null);
            settingAuthInProgress = false;
            changeFragmentFor((HomeActivity) this, SETTINGS_FRAGMENT);
        } else {
            changeFragmentFor((HomeActivity) this, CONSULTATION_NOTES_FRAGMENT);
        }
    }

    /**
     * Only ends a settings-driven change; the auth screen stays on the stack.
     */
    @Override
    public void authFailure() {
        settingAuthInProgress = false;
    }

    /**
     * Has the same effect as authFailure: the settings-change flag is cleared if it was set.
     */
    @Override
    public void authError() {
        if (settingAuthInProgress) {
            settingAuthInProgress = false;
        }
    }

    /**
     * Pops back to the first back-stack entry the same way the toolbar tap does. It then routes
     * like launchAuthScreen without a secure lock: to the PIN screen, or to settings with security
     * switched off when no password is set.
     */
    @Override
    public void defaultAuthError() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            while (count > 1) {
                onBackPressed();
                count--;
            }
        }
        if (settingAuthInProgress) {
            if (mService.getBooleanPref("password_enabled")) {
                navItemIndex = CUST_AUTH_FRAGMENT;
                CURRENT_TAG = TAG_CUST_AUTHENTICATION_FRAGMENT;
            } else {
                settingAuthInProgress = false;
                navItemIndex = SETTINGS_FRAGMENT;
                CURRENT_TAG = TAG_SETTINGS;
                mService.setBooleanPref("cn_screen_secuity_enabled", false);
            }
        } else {
            navItemIndex = CUST_AUTH_FRAGMENT;
            CURRENT_TAG = TAG_CUST_AUTHENTICATION_FRAGMENT;
        }
        changeFragmentFor((HomeActivity) this, navItemIndex);
    }

    /**
     * Ignored while finishing or paused, so callbacks that arrive after onPause do not touch the
     * bar.
     */
    @Override
    public void showProgress() {
        if (!isFinishing() && activityIsActive) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && activityIsActive) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Pops the current screen, clears the consecutive-launch flag kept by BanglaPrefManager and
     * opens onboarding on top.
     */
    @Override
    public void launchAppIntro() {
        onBackPressed();
        new BanglaPrefManager(this).setBooleanPref("is_consecutive_launch_pref", false);
        startActivity(new Intent(this, OnBoardingActivity.class));
    }

    /**
     * Does nothing when either value is null. Otherwise it opens the web view activity with both
     * values as extras.
     */
    @Override
    public void launchWebview(String title, String url) {
        if (title != null && url != null) {
            Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
            intent.putExtra("webview_title", title);
            intent.putExtra("webview_url", url);
            startActivity(intent);
        }
    }

    /**
     * Toggles the menu item at position 7 by position, not by id, so reordering the drawer menu
     * changes which item this shows or hides.
     */
    @Override
    public void showHealthPrograms(boolean showhp) {
        if (navigationView != null) {
            if (showhp) {
                navigationView.getMenu().getItem(7).setVisible(true);
            } else {
                navigationView.getMenu().getItem(7).setVisible(false);
            }
        }
    }

    /**
     * Closes an open drawer first, then pops while more than one entry remains. At the base entry
     * it asks to quit with request code 103, which onDialogAgree turns into finish().
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            GeneralDialogFragment generalDialogFragment = new GeneralDialogFragment();
            Bundle args = new Bundle();
            args.putString("gen_dialog_title", getResources().getString(R.string.home_quit_title));
            args.putString("gen_dialog_desc", getResources().getString(R.string.home_quit_desc));
            args.putString("gen_dialog_oktext", getResources().getString(R.string.text_yes));
            args.putString("gen_dialog_canceltext", getResources().getString(R.string.text_no));
            args.putInt("gen_request_code", 103);
            generalDialogFragment.setArguments(args);
            generalDialogFragment.setCancelable(false);
            generalDialogFragment.show(fm, "lang_change_dialog");
        }
    }

    /**
     * Passes the topic bundle on unchanged to the details overload.
     */
    @Override
    public void launchHQFragmentDetails(Bundle args) {
        String hqTopicName = args.getString("hq_topic_name");
        int hqTopicId = args.getInt("hq_topic_id");
        changeFragment(HQ_DETAILS_FRAGMENT, args);
    }

    @Override
    public void launchFNDetailsFragment(Bundle args) {
        changeFragment(FN_DETAILS_FRAGMENT, args);
    }

    /**
     * One handler for the header and all home cards, told apart by identity. The header path sets
     * navItemIndex before switching but sets CURRENT_TAG to the about tag.
     */
    @Override
    public void onClick(View navView) {
        if (navView == navHeader) {
            drawer.closeDrawers();
            navItemIndex = PROFILE_DETAILS_FRAGMENT;
            changeFragmentFor((HomeActivity) this, PROFILE_DETAILS_FRAGMENT);
            CURRENT_TAG = TAG_ABOUT_US;
            firebaseAnalytics.logEvent("action_nd_header_clicked", null);
        } else if (navView == consultationCard) {
            launchAuthScreenFor(this);
            firebaseAnalytics.logEvent("action_home_cons_hist_clicked", null);
        } else if (navView == healthCard) {
            changeFragmentFor((HomeActivity) this, HEALTH_QUESTIONS_FRAGMENT);
            firebaseAnalytics.logEvent("action_home_hq_clicked", null);
        } else if (navView == findNearestCard) {
            changeFragmentFor((HomeActivity) this, FINDNEAREST_FRAGMENT);
            firebaseAnalytics.logEvent("action_home_findnearest_clicked", null);
        } else if (navView == talkToDoctor) {
            // Reads the same holiday field that isDisableTalkConsultations returns.
            if (!disableTalkConsultations) {
                changeFragmentFor((HomeActivity) this, TALKTODOCTOR_FRAGMENT);
            } else {
                showHolidayTalkToDoctorNoticeFor(this);
            }
        } else if (navView == bookAnAppointment) {
            initBookAnAppoint();
        } else if (navView == makeClaimButton) {
            firebaseAnalytics.logEvent("action_make_claim", null);
            // The claim card dials a number from the string resources, not the call-centre
            // preference used by the dialogs.
            Utils.launchDialer(getApplicationContext(), getResources().getString(R.string.claim_number_bd));
        } else if (navView == digitalPolicyCard) {
            firebaseAnalytics.logEvent("view_policy_card", null);
            // A subscriber opens the digital policy card; anyone else opens the plan screen.
            // mService must be connected.
            mService.getBooleanPref("cust_has_active_subscription");
            if (mService.getBooleanPref("cust_has_active_subscription")) {
                changeFragmentFor(this, POLICY_CARD_FRAGMENT);
            } else {
                changeFragmentFor(this, MYPLAN_FRAGMENT);
            }
        }
    }

    /**
     * Applies the saved language before setContentView so the inflated layout uses it. Then it
     * sets up analytics, views, the request-code sets and the home fragment, and handles the
     * launching intent last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BanglaPrefManager prefManager = new BanglaPrefManager(this);
        prefManager.getStringPref("customer_language");
        if (prefManager.getStringPref("customer_language") != null) {
            Utils.setLanguage(getResources(), prefManager.getStringPref("customer_language"), "BD");
        }
        setContentView(R.layout.acivity_home_main);

        logger = AppEventsLogger.newLogger(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        initView();

        // Request codes grouped by the screen that owns the dialog. Agreeing to a code in no set
        // does nothing, apart from 103, which is handled directly.
        homePageCodes.add(117);
        homePageCodes.add(101);

        talktoDoctorCodes.add(102);
        talktoDoctorCodes.add(104);
        talktoDoctorCodes.add(107);
        talktoDoctorCodes.add(108);
        talktoDoctorCodes.add(115);

        fnTopicFragmentCodes.add(202);
        fnTopicFragmentCodes.add(203);
        fnTopicFragmentCodes.add(204);

        customAuthFragmentCodes.add(301);
        customAuthFragmentCodes.add(302);

        myPolicyFragmentCodes.add(401);
        myPolicyFragmentCodes.add(116);

        chatWindowFragmentCodes.add(109);
        chatWindowFragmentCodes.add(110);

        firebaseAnalytics.logEvent("screen_view_home", null);
        // Home is added before handleIntent runs, so screens opened from a notification sit above
        // it and Back returns to home.
        changeFragmentFor(this, SUBHOME_FRAGMENT);
        handleIntent(getIntent());
    }

    @Override
    public void launchChatConsultationScreen() {
        changeFragmentFor(this, CHAT_CONSULTATION_FRAGMENT);
    }

    @Override
    public void launchChatConsultationForm() {
        changeFragmentFor((HomeActivity) this, CHAT_CONSULTATION_FORM_FRAGMENT);
    }

    @Override
    public void launchOngoingChatConsultations() {
        changeFragmentFor(this, ACTIVE_CHATS_FRAGMENT);
    }

    /**
     * unitId sets consEventIdNew. CONSULTATION_FORM pops the form first and sets it true,
     * CONSULTATION_FORM_DIALOG sets it true without popping, and anything else, including null,
     * sets it false.
     */
    @Override
    public void launchChatMessagingWindow(String consReqId, String eventIdp, @Nullable String customerName, @Nullable String unitId) {
        Bundle args = new Bundle();
        args.putString("consReqId", consReqId);
        args.putString("consEventId", eventIdp);
        args.putString("consCustomerName", customerName);
        if (unitId != null && unitId.equalsIgnoreCase("CONSULTATION_FORM")) {
            onBackPressed();
            args.putBoolean("consEventIdNew", true);
        } else if (unitId != null && unitId.equalsIgnoreCase("CONSULTATION_FORM_DIALOG")) {
            args.putBoolean("consEventIdNew", true);
        } else {
            args.putBoolean("consEventIdNew", false);
        }
        changeFragment(CHAT_WINDOW_FRAGMENT, args);
    }

    /**
     * A notification delivered to the running activity is routed the same way as at launch.
     * getIntent still returns the original intent.
     */
    @Override
    public void onNewIntent(Intent bundle) {
        super.onNewIntent(bundle);
        handleIntent(bundle);
    }

    @Override
    public void launchDoctorListingScreen() {
        changeFragmentFor((HomeActivity) this, DOCTOR_LISTING_FRAGMENT);
    }

    @Override
    public void launchDoctorDetailPage(Bundle args) {
        changeFragment(DOCTOR_DETAIL_FRAGMENT, args);
    }

    @Override
    public void launchAskADoctorScreen() {
        changeFragmentFor((HomeActivity) this, ASK_A_DOCTOR_FRAGMENT);
    }

    @Override
    public void launchAskDoctorChat(@NotNull Bundle args) {
        changeFragment(ASK_A_DOCTOR_CHAT_FRAGMENT, args);
    }

    /**
     * Unregisters the receiver once, even though onResume registered it under five filters,
     * because LocalBroadcastManager drops every registration of a receiver in one call.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mRegistrationBroadcastReceiver);
        activityIsActive = false;
    }

    /**
     * Applies the language again before super.onResume. Then it registers the receiver, clears the
     * notification tray, marks the activity active, and either opens a pending heads-up answer or
     * refreshes the badge.
     */
    @Override
    public void onResume() {
        BanglaPrefManager prefManager = new BanglaPrefManager(this);
        if (prefManager.getStringPref("customer_language") != null) {
            Utils.setLanguage(getResources(), prefManager.getStringPref("customer_language"), "BD");
        }
        super.onResume();
        // register registration complete receiver
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("lib.milvik.RegistrationComplete"));
        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("lib.milvik.pushNotification"));

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("lib.milvik.aadPushNotification"));

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("FLUSH_DATA"));

        // No case in the receiver matches this action, so such broadcasts fall to its default
        // branch.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("lib.milvik.richHealthNotification"));

        // clearing all the fcm notifications from the notification tray
        NotificationUtils.clearNotifications(getApplicationContext());
        activityIsActive = true;

        // Clears the heads-up flag before launching. This path resets the badge to zero rather
        // than decrementing it, and reads mService directly.
        if (isAADHeadsUP) {
            Bundle args = new Bundle();
            args.putLong("event_id", aadEventID);
            isAADHeadsUP = false;
            getFirebaseAnalytics(this).logEvent("action_ask_doctor_answer_notif_open", null);
            mService.setIntPref("aad_badge_count", 0);
            updateBadgeCount();
            launchAskDoctorChat(args);
        } else if (mService != null) {
            updateBadgeCount();
        }
        getFirebaseAnalytics(this).setCurrentScreen(this, HomeActivity.class.getSimpleName(), HomeActivity.class.getSimpleName());
    }


    /**
     * Both services are bound on every start. onStop unbinds each one and clears its connected
     * flag.
     */
    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, UtilServices.class);
        // BIND_AUTO_CREATE creates each service if needed. The setup in mConnection, including the
        // remote config fetch, therefore runs again after every start.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        Intent serv = new Intent(this, DataWiperService.class);
        bindService(serv, libServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Only the bound flags are cleared; mService and libService keep their references.
     */
    @Override
    public void onStop() {
        super.onStop();
        unbindService(mConnection);
        mBound = false;
        unbindService(libServiceConnection);
        libServiceBound = false;
    }

    /**
     * Forwards every value as an extra. The entity goes under hp_list and the flag under is_save,
     * which are the keys HealthProgramActivity receives.
     */
    @Override
    public void launchHealthNotificationV2(@Nullable String title, @Nullable String topicName, @Nullable String messageBrief, @Nullable String imageUrl, @Nullable String longText, @Nullable String contactNumber, HealthNotificationEntity healthNotificationEntity, boolean isFromNotification) {
        Intent intent = new Intent(this, HealthProgramActivity.class);
        intent.putExtra("not_title", title);
        intent.putExtra("not_hp_topic_name", topicName);
        intent.putExtra("not_hp_message_brief", messageBrief);
        intent.putExtra("not_hp_image_url", imageUrl);
        intent.putExtra("not_hp_long_text", longText);
        intent.putExtra("not_hp_call", contactNumber);
        intent.putExtra("hp_list", healthNotificationEntity);
        intent.putExtra("is_save", isFromNotification);
        startActivity(intent);
    }

    /**
     * Does not change the stored count; it only redraws from it.
     */
    @Override
    public void resetBadgeCount() {
        updateBadgeCount();
    }

    /**
     * Draws the count on both the drawer toggle and the ask item's TextView, so a stored 3 shows
     * "3" in each. A count of 0 or less hides both. It needs mService connected and
     * setUpNavigationView done.
     */
    @SuppressLint("ResourceAsColor")
    private void updateBadgeCount() {
        if (mService.getIntPref("aad_badge_count") > 0) {
            if (!actionBarDrawerToggle.isBadgeEnabled()) {
                actionBarDrawerToggle.setBadgeEnabled(true);
            }
            actionBarDrawerToggle.setBadgeText("" + mService.getIntPref("aad_badge_count"));
            actionBarDrawerToggle.setBadgeTextColor(getResources().getColor(R.color.white));
            aadBadgeCount.setVisibility(View.VISIBLE);
            aadBadgeCount.setGravity(Gravity.CENTER_VERTICAL);
            aadBadgeCount.setTypeface(null, Typeface.BOLD);
            aadBadgeCount.setTextColor(getResources().getColor(R.color.redValidation));
            aadBadgeCount.setText("" + mService.getIntPref("aad_badge_count"));
        } else {
            actionBarDrawerToggle.setBadgeEnabled(false);
            aadBadgeCount.setVisibility(View.GONE);
        }
    }

    public static void initBookAnAppointFor(HomeActivity homeActivity) {
        homeActivity.initBookAnAppoint();
    }

    /**
     * Lets other code overwrite the shared tag. Because it is static, the change applies to every
     * instance.
     */
    public static void setCurrentTag(String currentTag) {
        CURRENT_TAG = currentTag;
    }

    public static DrawerLayout getDrawer(HomeActivity homeActivity) {
        return homeActivity.drawer;
    }

    public static NavigationView getNavigationView(HomeActivity homeActivity) {
        return homeActivity.navigationView;
    }

    public static FirebaseAnalytics getFirebaseAnalytics(HomeActivity homeActivity) {
        return homeActivity.firebaseAnalytics;
    }

    /**
     * Returns null until the service first connects.
     */
    public static UtilServices getUtilService(HomeActivity homeActivity) {
        return homeActivity.mService;
    }

    public static void launchAuthScreenFor(HomeActivity homeActivity) {
        homeActivity.launchAuthScreen();
    }

    /**
     * Writes the flag and returns the value passed in.
     */
    public static boolean setFromNotification(HomeActivity homeActivity, boolean isFromNotification) {
        homeActivity.isFromNotification = isFromNotification;
        return isFromNotification;
    }

    public static void updateBadgeCountFor(HomeActivity homeActivity) {
        homeActivity.updateBadgeCount();
    }

    /**
     * Inactive-policy dialog with code 117 but without the custom button labels that
     * launchAuthScreen passes. Agreeing still dials the call-centre number.
     */
    private void showInActiveMHealthPolicyDialog() {
        FragmentManager fm = getSupportFragmentManager();
        GeneralDialogFragment generalDialogFragment = new GeneralDialogFragment();
        Bundle args = new Bundle();
        args.putString("gen_dialog_title", getResources().getString(R.string.ttd_inactive_customer_title));
        args.putString("gen_dialog_desc", getResources().getString(R.string.ttd_inactive_customer_desc));
        args.putInt("gen_request_code", 117);
        generalDialogFragment.setArguments(args);
        generalDialogFragment.setCancelable(false);
        generalDialogFragment.show(fm, "call_doctor_dialog");
    }

    public static void showInActiveMHealthPolicyDialogFor(HomeActivity homeActivity) {
        homeActivity.showInActiveMHealthPolicyDialog();
    }

    public static void showHolidayTalkToDoctorNoticeFor(HomeActivity homeActivity) {
        homeActivity.showHolidayNotificationTalkToDoctor();
    }

    /**
     * Holiday notice with an empty cancel label, and no request code is put in its arguments.
     */
    private void showHolidayNotificationTalkToDoctor() {
        GeneralDialogFragment alertFrag = new GeneralDialogFragment();
        Bundle args = new Bundle();
        args.putString("gen_dialog_title", getResources().getString(R.string.home_ttd_holiday_dialog_title));
        args.putString("gen_dialog_desc", getResources().getString(R.string.home_ttd_holiday_dialog_desc));
        args.putString("gen_dialog_oktext", getResources().getString(R.string.home_ttd_holiday_dialog_ok));
        args.putString("gen_dialog_canceltext", "");
        alertFrag.setArguments(args);
        alertFrag.setCancelable(false);
        alertFrag.show(getSupportFragmentManager(), "remote_config_holiday_dialog");
    }

    public static boolean isDisableTalkConsultations(HomeActivity homeActivity) {
        return homeActivity.disableTalkConsultations;
    }

    public static void loadRelativeActivityFor(HomeActivity homeActivity) {
        homeActivity.loadRelativeActivity();
    }

    /**
     * Dispatches by set membership in a fixed order. A code owned by a fragment reaches the
     * current fragment only if that fragment has the expected type; otherwise the result is
     * dropped. Find-nearest and custom auth are fetched again through getInstance with the tag
     * used when they were shown.
     */
    @Override
    public void onDialogAgree(int requestCode) {
        if (talktoDoctorCodes.contains(requestCode)) {
            if (getCurrentFragment() instanceof TalkToDoctorFragment) {
                ((TalkToDoctorFragment) getCurrentFragment()).onDialogAgree(requestCode);
            }
        } else if (requestCode == 103) {
            finish();
        } else if (fnTopicFragmentCodes.contains(requestCode)) {
            if (FNTopicFragment.Companion.getInstance(TAG_FIND_NEAREST_FRAGMENT) != null) {
                FNTopicFragment.Companion.getInstance(TAG_FIND_NEAREST_FRAGMENT).onDialogAgree(requestCode);
            }
        } else if (customAuthFragmentCodes.contains(requestCode)) {
            if (CustomAuthFragment.getInstance(TAG_CUST_AUTHENTICATION_FRAGMENT) != null) {
                CustomAuthFragment.getInstance(TAG_CUST_AUTHENTICATION_FRAGMENT).onDialogAgree(requestCode);
            }
        } else if (myPolicyFragmentCodes.contains(requestCode)) {
            if (getCurrentFragment() instanceof MyPolicyFragment) {
                ((MyPolicyFragment) getCurrentFragment()).onDialogAgree(requestCode);
            }
        } else if (chatWindowFragmentCodes.contains(requestCode)) {
            if (getCurrentFragment() instanceof ChatWindowFragment) {
                ((ChatWindowFragment) getCurrentFragment()).onDialogAgree(requestCode);
            }
        } else if (homePageCodes.contains(requestCode)) {
            // Codes 117 and 101 both dial the call-centre number from preferences, but only while
            // the service is bound.
            if (requestCode == 117 || requestCode == 101) {
                if (mBound) {
                    Utils.launchDialer(getApplicationContext(), mService.getStringPref("bima_call_center_no_pref"));
                }
            }
        }
    }

    /**
     * Only find-nearest and chat-window codes react to a refusal; every other code, including 103,
     * is ignored here.
     */
    @Override
    public void onDialogDisagree(int requestCode) {
        if (fnTopicFragmentCodes.contains(requestCode)) {
            if (FNTopicFragment.Companion.getInstance(TAG_FIND_NEAREST_FRAGMENT) != null) {
                FNTopicFragment.Companion.getInstance(TAG_FIND_NEAREST_FRAGMENT).onDialogDisagree(requestCode);
            }
        } else if (chatWindowFragmentCodes.contains(requestCode)) {
            if (getCurrentFragment() instanceof ChatWindowFragment) {
                ((ChatWindowFragment) getCurrentFragment()).onDialogDisagree(requestCode);
            }
        }
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return drawer;
    }

    @Override
    public ActionBarDrawerToggle getDrawerToggle() {
        return actionBarDrawerToggle;
    }

    /**
     * Always returns null, so this provider gives callers no logo view.
     */
    @Override
    public ImageView getLogoView() {
        return null;
    }

    /**
     * Creates the analytics instance on demand if a caller asks before onCreate has set it.
     */
    @Override
    public FirebaseAnalytics getFBAnalyticsInstance() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    @Override
    public FirebaseDatabase getFBDatabaseInstance() {
        return FirebaseDatabase.getInstance();
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfigInstance() {
        return FirebaseRemoteConfig.getInstance();
    }

    @Override
    public FirebaseStorage getFirebaseStorageInstance() {
        return FirebaseStorage.getInstance();
    }

    /**
     * Requests the config for the stored country id. On success it copies the flags into service
     * prefs and applies them to the drawer and buttons, casting each value straight to boolean, so
     * a missing key fails when unboxed. On failure with useCacheData the stored flags are applied
     * again; without it the health program item is hidden and its prefs set false.
     */
    private void fetchRemoteConfigData(boolean useCacheData) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        RemoteConfigKt.getRemoteConfigBasedOnCountry(config, mService.getIntPref("country_id_pref"), (isSuccess, response) -> {
            if (isSuccess) {
                // The same value is stored under two keys.
                mService.setBooleanPref("health_program_key", (boolean) response.get("health_program_key"));
                mService.setBooleanPref("rc_health_program_value", (boolean) response.get("health_program_key"));
                showHealthPrograms((boolean) response.get("health_program_key"));
                mService.setBooleanPref("aad_req_cons", (boolean) response.get("aad_req_cons"));
                // The holiday flag is kept only in this field, not in preferences, so a new
                // activity starts with it false until a fetch succeeds.
                disableTalkConsultations = (boolean) response.get("chat_disable_holiday");
                mService.setBooleanPref("chat_disable", (boolean) response.get("chat_disable"));
                mService.setBooleanPref("aad_disable_check", (boolean) response.get("aad_disable_check"));

                if (mService.getBooleanPref("aad_disable_check")) {
                    ask_question_button.setVisibility(View.GONE);
                    // Toggles the menu item at position 2 by position, together with the ask
                    // button.
                    navigationView.getMenu().getItem(2).setVisible(false);
                } else {
                    ask_question_button.setVisibility(View.VISIBLE);
                    navigationView.getMenu().getItem(2).setVisible(true);
                }

                // Only dims the card; onClick blocks the taps separately through the same field.
                if (disableTalkConsultations) {
                    talkToDoctor.setAlpha(0.6f);
                }
            } else {
                if (!useCacheData) {
                    mService.setBooleanPref("health_program_key", false);
                    mService.setBooleanPref("rc_health_program_value", false);
                    showHealthPrograms(false);
                } else {
                    //path for error using cache data
                    showHealthPrograms(mService.getBooleanPref("health_program_key"));
                    if (mService.getBooleanPref("aad_disable_check")) {
                        ask_question_button.setVisibility(View.GONE);
                        navigationView.getMenu().getItem(2).setVisible(false);
                    } else {
                        ask_question_button.setVisibility(View.VISIBLE);
                        navigationView.getMenu().getItem(2).setVisible(true);
                    }
                }
            }
        });
    }

    public static ImageView getIvHomeBackground(HomeActivity homeActivity) {
        return homeActivity.ivHomeBackground;
    }

    public static void fetchRemoteConfigDataFor(HomeActivity homeActivity, boolean useCacheData) {
        homeActivity.fetchRemoteConfigData(useCacheData);
    }

    public static void changeFragmentFor(HomeActivity homeActivity, int fragmentIndex) {
        homeActivity.changeFragment(fragmentIndex);
    }

    @Override
    @NotNull
    public AppEventsLogger getAppEventsLogger() {
        return logger;
    }

    /**
     * Logs only the UTM values that are not null to analytics. It then starts ReferralAuditService
     * with all five values, with the source replaced by Unknown when null or empty, and logged_in
     * set to 1. Finally it clears the stored values, so they are reported once.
     */
    private void sendUtmParamsAudit(){
        BanglaPrefManager pref = new BanglaPrefManager(this);

        Bundle utmBundle = new Bundle();
        if (pref.getStringPref("utm_source")!=null)
            utmBundle.putString("utm_source",pref.getStringPref("utm_source"));

        if (pref.getStringPref("utm_medium")!=null)
            utmBundle.putString("utm_medium",pref.getStringPref("utm_medium"));

        if (pref.getStringPref("utm_term")!=null)
            utmBundle.putString("utm_term",pref.getStringPref("utm_term"));

        if (pref.getStringPref("utm_content")!=null)
            utmBundle.putString("utm_content",pref.getStringPref("utm_content"));

        if (pref.getStringPref("utm_campaign")!=null)
            utmBundle.putString("utm_campaign",pref.getStringPref("utm_campaign"));

        getFirebaseAnalytics(this).logEvent("install_referrer", utmBundle);
        // send utm params audit
        String utmSource;
        if (pref.getStringPref("utm_source")!=null &&
                !pref.getStringPref("utm_source").equals(""))
        {
            utmSource = pref.getStringPref("utm_source");
        } else {
            utmSource = "Unknown";
        }

        final Intent intent = new Intent(this, ReferralAuditService.class);
        intent.putExtra("utm_source", utmSource);
        intent.putExtra("utm_medium", pref.getStringPref("utm_medium"));
        intent.putExtra("utm_term", pref.getStringPref("utm_term"));
        intent.putExtra("utm_content", pref.getStringPref("utm_content"));
        intent.putExtra("utm_campaign", pref.getStringPref("utm_campaign"));
        intent.putExtra("logged_in", 1);
        startService(intent);

        pref.setStringPref("utm_source",null);
        pref.setStringPref("utm_medium",null);
        pref.setStringPref("utm_term",null);
        pref.setStringPref("utm_content",null);
        pref.setStringPref("utm_campaign",null);
    }

    /**
     * utmSent false triggers the audit. The fetched policy status sets the claim card, overriding
     * the value set when the service connected.
     */
    @Override
    public void customerDetailsFetchedSuccessfully(boolean updatePolicyStatus, boolean utmSent) {

        if (!utmSent) {
            sendUtmParamsAudit();
        }
        if(updatePolicyStatus){
            makeClaimButton.setVisibility(View.VISIBLE);
        } else {
            makeClaimButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the drawer header; countryId widens to long when passed on to logUser.
     */
    @Override
    public void setNavDrawerData(String customerName, int countryId, String gender, long customerId) {
        loadNavHeader(customerName, countryId, gender, customerId);
        logUser(customerName, countryId);
    }

    private void logUser(String userIdentifier, long countryId) {
    }

    /**
     * For the inactive-user source in the foreground, it restarts at splash with clear-top and
     * new-task flags, finishes, and posts a notification whose tap also opens splash. In the
     * background it only posts that notification. For the logout source it restarts only in the
     * foreground. Any other source does nothing.
     */
    @Override
    public void dataWipeSuccessful(int source) {
        if (source == Constants.NOTIFICATION_ID_INACTIVE_USER) {
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                Intent intent1 = new Intent(HomeActivity.this, SplashActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
                notificationUtils.showNotificationMessage(getResources().getString(R.string.fb_noti_inactive_title),
                        getResources().getString(R.string.fb_noti_inactive_desc), System.currentTimeMillis(), intent1);
            } else {
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                notificationUtils.showNotificationMessage(getResources().getString(R.string.fb_noti_inactive_title),
                        getResources().getString(R.string.fb_noti_inactive_desc), System.currentTimeMillis(), intent);
            }
        } else if (source == Constants.NOTIFICATION_ID_LOGOUT_USER) {
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                Intent intent1 = new Intent(HomeActivity.this, SplashActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
            }
        }
    }

    /**
     * Shows a coloured snackbar on the coordinator layout so it sits above the home content.
     */
    @Override
    public void aadSuccess() {
        Utils.showSnackBarWithColour(coordinatorLayout, getResources().getString(R.string.aad_question_sent),
                getResources().getColor(R.color.snack_bar_colour), getResources().getColor(R.color.white));
    }

    @Override
    public void aadFailure() {
        Utils.showSnackMessage(coordinatorLayout, getResources().getString(R.string.server_error_content));
    }

    /**
     * Needs the service to know the subscription state. While unbound it shows a try-again toast;
     * without a subscription it shows the inactive dialog.
     */
    private void aadBottomSheet(boolean isEmergency) {
        if (mService != null) {
            if (mService.getBooleanPref("cust_has_active_subscription")) {
                AADBottomSheetFragmentBangladesh.getInstance(isEmergency).show(getSupportFragmentManager(), "aad_dialog_fragment");
            } else {
                showInActiveMHealthPolicyDialog();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pops the current screen, then opens index 23, which is ASK_A_DOCTOR_FRAGMENT, with no
     * subscription check.
     */
    @Override
    public void onTryButtonPressed() {
        onBackPressed();
        changeFragment(23);
    }

    /**
     * Records ASK_A_DOCTOR_FRAGMENT as the drawer index but opens the variant without the
     * emergency question. It needs a subscription and a connected service.
     */
    @Override
    public void onAskMilivikDoctorClicked() {
        if (mService.getBooleanPref("cust_has_active_subscription")) {
            navItemIndex = ASK_A_DOCTOR_FRAGMENT;
            CURRENT_TAG = TAG_ASK_A_DOCTOR;
            changeFragmentFor(HomeActivity.this, ASK_A_DOCTOR_FRAGMENT_WITHOUT_EMERGENCY_QUESTION);
        } else {
            showInActiveMHealthPolicyDialog();
        }
    }
}
