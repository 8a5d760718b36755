/*
 * Shows the chat for one consultation. It signs in to Firebase, anonymously if no user is signed
 * in, then listens to the consultation's chat node ordered by creation time and appends each
 * message not yet seen to a RecyclerView adapter. A typed message is pushed straight to the
 * database and also handed to ChatWindowDataAuditService. A picked image is compressed, uploaded
 * to S3 through TransferUtility, and the image message is pushed only when the service reports
 * back to ImageResultReceiver. onAttach must run before onCreateView, which injects prefManager3,
 * reads the arguments and starts Firebase before the views are built; onDestroyView detaches the
 * listener and cancels compression.
 */
package lib.milvik.talktodoctor.chat.chatwindow;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import lib.milvik.R;
import lib.milvik.base.BaseFragment;
import lib.milvik.dagger.BaseApplication;
import lib.milvik.doctorprofile.DoctorDetailFragment;
import lib.milvik.utils.FBInstanceProvider;
import lib.milvik.utils.FileUtil;
import lib.milvik.utils.GeneralDialogFragment;
import lib.milvik.utils.PrefManager;
import lib.milvik.utils.Utils;

import unnamed.TouchConsumer;
import unnamed.Helpers;
import unnamed.CancelListener;

public class ChatWindowFragment extends BaseFragment implements View.OnClickListener, GeneralDialogFragment.GeneralDialogFragmentListener {

    /**
     * Filled by the Dagger injection in onCreateView. It is read in the same method straight after
     * that, and later by pushWelcomeMessage, so neither may run before the injection.
     */
    @Inject
    public PrefManager prefManager3;
    private static final String TAG = ChatWindowFragment.class.getSimpleName();

    public static final int NONE = 0;
    /**
     * Request code for the image chooser. It is started from requestExternalStoragePermission and
     * onRequestPermissionsResult and matched in onActivityResult.
     */
    private static final int RC_PHOTO_PICKER = 2;
    private static final String AWS_BUCKET_PREFIX = "upload-imgs/";
    private static final String AWS_BUCKET_URL = "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/";
    /**
     * One dialog is shared by the anonymous sign-in and the S3 upload. setUPAmazon changes its
     * title, and the sign-in callback, the transfer listener and ImageResultReceiver each dismiss
     * it.
     */
    private ProgressDialog progressDialog;

    /**
     * Remote config key whose value replaces the length filter on the message box.
     * DEFAULT_MSG_LENGTH_LIMIT is both the filter set in initView and the config default for this
     * key.
     */
    private static final String FRIENDLY_MSG_LENGTH_KEY = "friendly_msg_length";
    private static final int DEFAULT_MSG_LENGTH_LIMIT = 1000;
    private static final String ARG_TEXT = "arg_text";

    // Firebase instance variables
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private FirebaseAuth mAuth;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Taken from the host activity in onAttach. initFirebase gets the database, storage and remote
     * config instances from it.
     */
    private FBInstanceProvider.FBComponentsInstanceProvider fbComponentsInstanceProvider;

    /**
     * Records each chat child key already added to the adapter, mapped to its value as a string.
     * The value listener gets the whole chat on every change, so without this set every earlier
     * message would be added again.
     */
    private HashMap<String, String> fcmChatKey;
    private DatabaseReference mMessageDatabaseReference;
    private ChatWindowAdapter chatMessageAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private StorageReference mChatPhotoStorageReference;
    private ImageResultReceiver imageResultReceiver;

    private boolean isNewChat;
    private String consReqId;
    private String eventId;
    private String customerName;
    private String primaryCustomername;
    private long customerId;
    /**
     * Size of the last compressed image in kilobytes. compressImage writes it and
     * ImageResultReceiver reads it for the success analytics event.
     */
    private long sizeInKb;

    private EditText mMessageEditText;
    private Button mSendButton;
    private Context mContext;
    private Disposable imageDisposable;
    private Query chatQuery;
    /**
     * The query and listener are kept so that onDestroyView can remove the listener. Otherwise
     * database updates would keep reaching the adapter after the view is gone.
     */
    private ValueEventListener chatListener;

    private TransferUtility sTransferUtility;

    /**
     * Builds the TransferUtility on first use and reuses it afterwards within this fragment
     * instance. It uses the AWSMobileClient configuration and an S3 client backed by
     * AWSMobileClient credentials.
     */
    private TransferUtility getTransferUtility(Context context) {
        if (sTransferUtility == null) {
            sTransferUtility = TransferUtility.builder()
                    .context(context)
                    .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                    .s3Client(new AmazonS3Client(AWSMobileClient.getInstance()))
                    .build();
        }

        return sTransferUtility;
    }

    public ChatWindowFragment() {
        // Required empty public constructor
    }


    /**
     * Puts the given text in the arguments under ARG_TEXT. The arguments must be set before the
     * fragment is attached.
     */
    public static ChatWindowFragment getInstance(String text) {
        ChatWindowFragment chatWindowFragment = new ChatWindowFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        chatWindowFragment.setArguments(args);
        return chatWindowFragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_PHOTO_PICKER && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();

            if (data.getData() != null && isImageFile(data.getData())) {

                try {

                    if (getActivity() != null) {

                        // check network before uploading.
                        if (Utils.isNetworkAvailable(mContext)) {
                            // The original URI is passed along with the copied file. compressImage
                            // uploads the URI to Firebase Storage and compresses the file for S3.
                            compressImage(selectedImageUri, FileUtil.from(getActivity(), data.getData()));
                        } else {

                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_net_content), Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Helpers.showToastFromResource(getResources(), R.string.cw_unable_to_upload, mContext,  Toast.LENGTH_SHORT);
                } catch (IllegalArgumentException illEx) {
                    // Unlike the other two catches, an IllegalArgumentException is only printed
                    // and shows no toast.
                    illEx.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    Helpers.showToastFromResource(getResources(), R.string.cw_unable_to_upload, mContext,  Toast.LENGTH_SHORT);
                }
            } else {
                firebaseAnalytics.logEvent("action_cw_error_fetching_image", null);
                Helpers.showToastFromResource(getResources(), R.string.cw_unable_to_upload, mContext,  Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Compresses the file on the io scheduler to WEBP, scaled to fit 640 by 480, and handles the
     * result on the main thread. The Disposable is kept so onDestroyView can cancel compression
     * that is still running. A compression error shows the unable-to-upload toast.
     */
    private void compressImage(Uri fileUri, File file) {

        if (getActivity() != null) {
            imageDisposable = new Compressor(getActivity())
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setCompressFormat(Bitmap.CompressFormat.WEBP)
                    .compressToFileAsFlowable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(compressedFile -> {

                        // for firebase.
                        StorageReference photoRef = mChatPhotoStorageReference.child(fileUri.getLastPathSegment());
                        // This Firebase Storage upload uses the original URI under chat_photos,
                        // named by its last path segment. Its result only logs an analytics event;
                        // the chat message itself comes from the S3 path below.
                        photoRef.putFile(fileUri)
                                .addOnSuccessListener(getActivity(), new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                        firebaseAnalytics.logEvent("action_cw_image_message", null);
                                    }
                                });

                        // Integer division by 1024 twice turns bytes into whole megabytes. For
                        // example, 5,000,000 bytes gives 4882 KB and then 4 MB, so the image is
                        // uploaded. 5,242,880 bytes gives 5120 KB and then 5 MB, so the too-large
                        // toast is shown instead.
                        sizeInKb = compressedFile.length() / 1024;

                        if ((sizeInKb / 1024) < 5) {
                            setUPAmazon(compressedFile.getAbsolutePath());
                        } else
                            Helpers.showToastFromResource(getResources(), R.string.cw_large_image_size, mContext,  Toast.LENGTH_SHORT);
                    }, throwable -> {
                        throwable.printStackTrace();
                        Helpers.showToastFromResource(getResources(), R.string.cw_unable_to_upload, mContext,  Toast.LENGTH_SHORT);
                    });
        }
    }

    /**
     * Reads the limit through the remote config getters. Before a fetch is activated this gives
     * the default set in initFirebase, 1000.
     */
    private void applyRetrievedLengthLimit() {
        Long friendly_msg_length = mFirebaseRemoteConfig.getLong(FRIENDLY_MSG_LENGTH_KEY);
        mMessageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(friendly_msg_length.intValue())});
    }

    /**
     * Called only from initFirebase, after that method has set the config settings and defaults.
     * The cache time is 3600 seconds unless the config settings report developer mode.
     */
    private void fetchConfig() {
        long cacheExpiration = 3600; // 1 hour in seconds
        // If developer mode is enabled reduce cacheExpiration to 0 so that
        // each fetch goes to the server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings()
                .isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // Both outcomes apply a limit. After a success the fetched values are activated first.
        // After a failure the default or the last activated value is applied. The listeners run
        // asynchronously, after initView has assigned mMessageEditText.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Make the fetched config available
                        // via FirebaseRemoteConfig get<type> calls.
                        mFirebaseRemoteConfig.activateFetched();
                        applyRetrievedLengthLimit();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // There has been an error fetching the config
                        applyRetrievedLengthLimit();
                    }
                });
    }

    /**
     * Called either directly from onCreateView or from the sign-in callback, whichever path runs.
     * The chat reference and the ordered query both point at consultation/chat/<consReqId>, so
     * consReqId must already be read from the arguments.
     */
    private synchronized void initFirebase() {


        FirebaseDatabase firebaseDatabase = fbComponentsInstanceProvider.getFBDatabaseInstance();
        FirebaseStorage firebaseStorage = fbComponentsInstanceProvider.getFirebaseStorageInstance();
        mFirebaseRemoteConfig = fbComponentsInstanceProvider.getFirebaseRemoteConfigInstance();
        mMessageDatabaseReference = firebaseDatabase.getReference().child("consultation").child("chat").child(consReqId);
        mChatPhotoStorageReference = firebaseStorage.getReference().child("chat_photos");

        Query mQuery = firebaseDatabase.getReference().child("consultation").child("chat").child(consReqId).orderByChild("created_at_millis");
        ValueEventListener mListener = new ValueEventListener() {
            // A value listener receives the full ordered child list each time anything changes.
            // Keys already in fcmChatKey are skipped, so each message is added once, in
            // created_at_millis order. The list scrolls to its last item after each addition.
            // fcmChatKey must exist, and it is only created when arguments were present.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                    firebaseAnalytics.logEvent("fb_query_success", null);

                    if (!fcmChatKey.containsKey(singleSnapshot.getKey())) {
                        fcmChatKey.put(singleSnapshot.getKey(), singleSnapshot.getValue().toString());
                        Message chatMessage = singleSnapshot.getValue(Message.class);
                        chatMessageAdapter.addMessage(chatMessage);
                        mLayoutManager.scrollToPosition(chatMessageAdapter.getMessageList().size() - 1);
                    }
                }
            }


            @Override
            public void onCancelled(DatabaseError error) {
                firebaseAnalytics.logEvent("fb_query_failure", null);
            }
        };
        mQuery.addValueEventListener(mListener);
        chatQuery = mQuery;
        chatListener = mListener;

        // The config settings and defaults must be set before fetchConfig runs. fetchConfig reads
        // the developer-mode flag, and a failed fetch falls back to these defaults.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        HashMap<String, Object> defaultConfigMap = new HashMap<>();
        defaultConfigMap.put(FRIENDLY_MSG_LENGTH_KEY, DEFAULT_MSG_LENGTH_LIMIT);
        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);
        fetchConfig();

        // The flag is cleared both in the field and in the arguments bundle. A recreated view
        // reads the bundle again, so it will not push the welcome message a second time.
        if (isNewChat) {
            isNewChat = false;
            if (getArguments() != null) getArguments().putBoolean("consEventIdNew", false);
            pushWelcomeMessage();
            // Records the welcome message with the audit service, using sender id 1 and the name
            // DOCTOR, the same sender pushed by pushWelcomeMessage. Unlike the customer sends, no
            // result receiver is attached.
            Intent intent = new Intent(getActivity(), ChatWindowDataAuditService.class);
            intent.putExtra("event_chat_id", eventId);
            intent.putExtra("sender_id", 1L);
            intent.putExtra("sender_name", "DOCTOR");
            intent.putExtra("sender_type", "2");
            intent.putExtra("message_type", "1");
            intent.putExtra("message_text", getString(R.string.cc_initial_message));
            intent.putExtra("message_url", "");
            mContext.startService(intent);
        }


    }

    /**
     * The dialog cannot be cancelled, so it stays up until code dismisses it: the sign-in
     * callback, the S3 transfer listener or ImageResultReceiver.
     */
    private void initProgressBar() {

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        progressDialog.setTitle("Loading ");
        progressDialog.setCancelable(false);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


    }

    /**
     * Builds the message list over an empty adapter that the Firebase listener fills later. It
     * also wires the photo button to the permission flow and wires the send button.
     */
    private void initView(View view) {

        ProgressBar mProgressBar;
        RecyclerView mMessageRecyclerView;
        ImageButton mPhotoPickerButton;

        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mMessageRecyclerView = (RecyclerView) view.findViewById(R.id.msgListView);
        mPhotoPickerButton = (ImageButton) view.findViewById(R.id.photoPickerButton);
        mMessageEditText = (EditText) view.findViewById(R.id.messageEditText);
        mSendButton = (Button) view.findViewById(R.id.sendButton);
        RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rlChatInfoLayout);

        // Initialize message ListView and its adapter
        ArrayList<Message> chatMessageList = new ArrayList<>();

        chatMessageAdapter = new ChatWindowAdapter(mContext, chatMessageList, primaryCustomername, customerId);


        mLayoutManager = new LinearLayoutManager(mContext);
        mMessageRecyclerView.setLayoutManager(mLayoutManager);
        mMessageRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mMessageRecyclerView.setAdapter(chatMessageAdapter);

        // The send button starts disabled. The TextWatcher enables it only when the text has at
        // least one non-whitespace character, so a message of only spaces cannot be sent.
        mSendButton.setEnabled(false);

        // Initialize progress bar
        mProgressBar.setVisibility(ProgressBar.INVISIBLE);

        mPhotoPickerButton.setOnClickListener(v -> {
            requestExternalStoragePermission();
        });

// Enable Send button when there's text to send
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    mSendButton.setEnabled(true);
                } else {
                    mSendButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Applies the 1000-character default at once. The remote config result later replaces this
        // filter through applyRetrievedLengthLimit.
        mMessageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DEFAULT_MSG_LENGTH_LIMIT)});

// Send button sends a message and clears the EditText
        mSendButton.setOnClickListener(v -> {

            // The reference is null until initFirebase has run, for example while anonymous
            // sign-in is pending or after it failed. Sending is refused with the auth-failed toast
            // in that case.
            if (mMessageDatabaseReference == null) {
                Helpers.showToastFromResource(mContext.getResources(), R.string.auth_failed, mContext,  Toast.LENGTH_SHORT);
                return;
            }

            // check network before sending a message.
            if (Utils.isNetworkAvailable(mContext)) {

                firebaseAnalytics.logEvent("action_cw_text_message", null);


                // push() creates a new child key for the message. The Firebase value listener then
                // picks up this child and adds it to the list, so the adapter is not updated here
                // directly.
                mMessageDatabaseReference.push().setValue(Utils.getChatDataWrapper(primaryCustomername, consReqId, customerId, "TEXT", mMessageEditText.getText().toString(), null, "CUSTOMER"));

                // The audit service gets the same text plus imageResultReceiver. The text is read
                // before the box is cleared below; reversing that order would send an empty
                // message text.
                Intent intent = new Intent(getActivity(), ChatWindowDataAuditService.class);
                intent.putExtra("receiver", imageResultReceiver);
                intent.putExtra("event_chat_id", eventId);
                intent.putExtra("sender_id", customerId);
                intent.putExtra("sender_name", primaryCustomername);
                intent.putExtra("sender_type", "1");
                intent.putExtra("message_type", "1");
                intent.putExtra("message_text", mMessageEditText.getText().toString());
                intent.putExtra("message_url", "");
                mContext.startService(intent);

                mMessageEditText.setText("");

            } else {
                Helpers.showToastFromResource(mContext.getResources(), R.string.no_net_content, mContext,  Toast.LENGTH_SHORT);

            }
        });


        // hide chat info layout.
        mRelativeLayout.setVisibility(View.GONE);


    }

    /**
     * Content URIs are typed by the ContentResolver. Other URIs are typed from their lower-cased
     * file extension. An unknown type gives null and so false; any MIME type starting with "image"
     * passes.
     */
    private boolean isImageFile(Uri uri) {

        String mimeType;
        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = mContext.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }

        return mimeType != null && mimeType.startsWith("image");

    }

    /**
     * Builds the greeting from the name in the arguments, or the stored customer name if that is
     * null. The text is the hello string, a space, the name, a comma and space, then the initial
     * message string. For language "bn" both strings are taken for that language with region "BD".
     * The result is pushed as a DOCTOR text message with sender id 1.
     */
    private void pushWelcomeMessage() {

        StringBuilder strWelcomeBuilder = new StringBuilder();
        String customerName = this.customerName;
        if (customerName == null)
            customerName = primaryCustomername;

        String welcomMsg = "";
        String otherMsg = "";
        // getStringPref must return non-null here, because equals is called on its result.
        if (prefManager3.getStringPref("customer_language").equals("bn")) {
            welcomMsg = Utils.getLocaleString(mContext, this.getResources(), prefManager3.getStringPref("customer_language"), "BD", R.string.chat_welcome_message_hello) + " " + customerName + ", ";
            otherMsg = Utils.getLocaleString(mContext, this.getResources(), prefManager3.getStringPref("customer_language"), "BD", R.string.cc_initial_message);

        } else {
            welcomMsg = this.getResources().getString(R.string.chat_welcome_message_hello) + " " + customerName + ", ";
            otherMsg = this.getResources().getString(R.string.cc_initial_message);
        }
        strWelcomeBuilder.append(welcomMsg).append(otherMsg);

        mMessageDatabaseReference.push().setValue(Utils.getChatDataWrapper("Welcome message", consReqId, (long) 1, "TEXT", strWelcomeBuilder.toString(), null, "DOCTOR"));


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_chat_window, container, false);


        ((BaseApplication) Objects.requireNonNull(getActivity()).getApplication()).getAppComponent().inject(this);

        Bundle bundle = getArguments();
        // Without arguments, fcmChatKey and imageResultReceiver stay null, and consReqId stays
        // null too.
        if (bundle != null) {

            consReqId = bundle.getString("consReqId");
            eventId = bundle.getString("consEventId");
            customerName = bundle.getString("consCustomerName");
            isNewChat = bundle.getBoolean("consEventIdNew", false);

            fcmChatKey = new HashMap<String, String>();
            // The Handler is made on the main thread, so onReceiveResult runs there and may touch
            // views and the dialog.
            imageResultReceiver = new ImageResultReceiver(new Handler());

        }

        primaryCustomername = prefManager3.getStringPref("customer_name");
        customerId = prefManager3.getLongPref("customer_id_pref");
        initProgressBar();


        mAuth = FirebaseAuth.getInstance();
        FirebaseUser mUser = mAuth.getCurrentUser();
        // When a user is already signed in, Firebase starts at once. Otherwise signInAnonymously
        // calls initFirebase from its completion callback.
        if (mUser == null) {
            // Not signed in, sign in anonymously.
            signInAnonymously();
        } else {
            // User is signed in

            initFirebase();
        }

        rootView.setOnTouchListener(TouchConsumer.INSTANCE);

        //below code is for google play service error check
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int statusCode = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        // Only the update-required status is handled here. The progress dialog, possibly shown by
        // the sign-in, is dismissed first so that the Play services error dialog can be seen.
        if (statusCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, getActivity(), 0);
            dialog.setOnCancelListener(CancelListener.INSTANCE);
            dialog.show();
        }
        // Initialize references to views
        initView(rootView);

        return rootView;

    }


    @Override
    public void onDestroyView() {
        if(imageDisposable!=null) imageDisposable.dispose();
        // Removing the listener ties the database updates to this view's lifetime. Otherwise
        // onDataChange would keep writing to an adapter whose views are gone.
        if (chatQuery != null && chatListener != null) chatQuery.removeEventListener(chatListener);
        super.onDestroyView();
    }

    /**
     * Shows the blocking dialog while signing in. The listener is bound to the activity, so it is
     * removed when the activity stops. The dialog is dismissed on both success and failure.
     */
    private void signInAnonymously() {

        progressDialog.show();
        mAuth.signInAnonymously()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            firebaseAnalytics.logEvent("fb_init_success", null);
                            initFirebase();
                        } else {
                            // If sign in fails, display a message to the user.
                            firebaseAnalytics.logEvent("fb_init_failure", null);
                            Exception exception = task.getException();

                            Helpers.showToastFromResource(getResources(), R.string.auth_failed, mContext,  Toast.LENGTH_SHORT);

                        }

                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * The permission dialog code 0x6d and the permission request code 0xcd written here are the
     * codes checked in onDialogAgree and onRequestPermissionsResult. With the permission already
     * granted, the chooser opens at once with RC_PHOTO_PICKER.
     */
    private void requestExternalStoragePermission() {

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                // Show an explanation to the user; the permission is requested
                // again once the user agrees in the dialog.
                FragmentManager fm = getFragmentManager();
                GeneralDialogFragment generalDialogFragment = new GeneralDialogFragment();
                Bundle bundle = new Bundle();

                bundle.putString("gen_dialog_title", getResources().getString(R.string.cw_grant_permission_dialog_title));
                bundle.putString("gen_dialog_desc", getResources().getString(R.string.cw_grant_permission_dialog_desc));
                bundle.putString("gen_dialog_oktext", getResources().getString(R.string.fnd_default_perm_dialog_oktext));
                bundle.putString("gen_dialog_canceltext", getResources().getString(R.string.loginscreen_dialog_cancel_dialog));
                bundle.putInt("gen_request_code", 0x6d);
                generalDialogFragment.setArguments(bundle);
                generalDialogFragment.setCancelable(false);
                generalDialogFragment.show(fm, "inactive_customer_dialog");


            } else {

                // No explanation needed, we can request the permission.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        0xcd);
            }
        } else {

            // Permission already granted, launch image pick intent.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // EXTRA_LOCAL_ONLY asks for content already on the device, so the chooser should not
            // return remote items.
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), RC_PHOTO_PICKER);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the screen name and a class-override name to analytics. Objects.requireNonNull
        // throws if the fragment has no activity.
        firebaseAnalytics.setCurrentScreen(Objects.requireNonNull(getActivity()), ChatWindowFragment.class.getSimpleName(), DoctorDetailFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        // Hides the keyboard using the fragment view's window token. This requires getView to be
        // non-null at pause time.
        super.onPause();
        ((InputMethodManager) Objects.requireNonNull(((InputMethodManager) Objects.requireNonNull(getActivity())
                .getSystemService(Context.INPUT_METHOD_SERVICE))))
                .hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(),0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the whole attachment and is used for toasts, services and the
        // adapter. The host activity must implement both provider interfaces, or these casts throw
        // ClassCastException.
        this.mContext = context;

        fbComponentsInstanceProvider = (FBInstanceProvider.FBComponentsInstanceProvider)  context;
        firebaseAnalytics = ((FBInstanceProvider.FBAnalyticsInstanceProvider) context).getFBAnalyticsInstance();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getPageTitle2() {
        return "chat_window_fragment";
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Handles only request 0xcd. On a grant the chooser opens. On a denial, or on the empty arrays
     * returned when the request is cancelled, a dialog offers the app settings through code 0x6e.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {

        if (requestCode == 0xcd) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                firebaseAnalytics.logEvent("action_cw_storage_perm_granted", null);
                // Permission granted, launch image pick intent.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), RC_PHOTO_PICKER);


            } else {

                // Permission denied, offer to open the app settings.
                FragmentManager fm = getFragmentManager();
                GeneralDialogFragment generalDialogFragment = new GeneralDialogFragment();
                Bundle bundle = new Bundle();

                bundle.putString("gen_dialog_title", getResources().getString(R.string.cw_grant_permission_dialog_settings_title));
                bundle.putString("gen_dialog_desc", getResources().getString(R.string.cw_grant_permission_dialog_settings_desc));
                bundle.putString("gen_dialog_oktext", getResources().getString(R.string.fnd_default_perm_dialog_oktext));
                bundle.putString("gen_dialog_canceltext", getResources().getString(R.string.loginscreen_dialog_cancel_dialog));
                bundle.putInt("gen_request_code", 0x6e);
                generalDialogFragment.setArguments(bundle);
                generalDialogFragment.setCancelable(false);
                generalDialogFragment.show(fm, "inactive_customer_dialog");

            }

        }

    }

    /**
     * Follows on from the two GeneralDialogFragment codes. 0x6d asks for the permission again;
     * runtime permissions exist only from API 23, so the request is guarded. 0x6e opens this app's
     * details screen in system settings.
     */
    @Override
    public void onDialogAgree(int requestCode) {

        if (requestCode == 0x6d) {

            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        0xcd);
            }

        } else if (requestCode == 0x6e) {

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", Objects.requireNonNull(getActivity()).getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);

        }
    }

    @Override
    public void onDialogDisagree(int requestCode) {

    }

    /**
     * Uploads the compressed file under a key made of AWS_BUCKET_PREFIX and the current time in
     * milliseconds. The dialog stays shown after COMPLETED until the audit service answers
     * ImageResultReceiver. FAILED and onError dismiss it here.
     */
    private void setUPAmazon(String imagePath) {

        progressDialog.setTitle("Uploading Image");

        progressDialog.show();

        File file = new File(imagePath);

        StringBuilder strImageName = new StringBuilder();
        strImageName.append(AWS_BUCKET_PREFIX).append(System.currentTimeMillis());

        final TransferObserver observer = getTransferUtility(mContext)
                .upload(
                        strImageName.toString(),//Key> Object key on Amazon S3
                        file
                );

        // bind listener.
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {

                if (state == TransferState.COMPLETED) {
                    StringBuilder strUrlBuilder = new StringBuilder();
                    // The public URL is the bucket base address followed by the object key. The
                    // service gets it as message_url with message type 2, together with
                    // imageResultReceiver for the reply.
                    strUrlBuilder.append(AWS_BUCKET_URL).append(observer.getKey());

                    Intent imageMessageIntent = new Intent(getActivity(), ChatWindowDataAuditService.class);
                    imageMessageIntent.putExtra("receiver", imageResultReceiver);
                    imageMessageIntent.putExtra("event_chat_id", eventId);
                    imageMessageIntent.putExtra("sender_id", customerId);
                    imageMessageIntent.putExtra("sender_name", primaryCustomername);
                    imageMessageIntent.putExtra("sender_type", "1");
                    imageMessageIntent.putExtra("message_type", "2");
                    imageMessageIntent.putExtra("message_text", "");
                    imageMessageIntent.putExtra("message_url", strUrlBuilder.toString());
                    mContext.startService(imageMessageIntent);

                } else if (state == TransferState.FAILED) {
                    progressDialog.dismiss();
                    Helpers.showToastFromResource(mContext.getResources(), R.string.no_net_content, mContext,  Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }

        });


    }

    /**
     * Receives the audit service's result for both text and image sends. Code 10 shows the
     * try-again toast. Code 11 pushes an IMAGE chat entry only when the result carries an
     * image_path; otherwise it just closes the dialog.
     */
    public class ImageResultReceiver extends ResultReceiver {

        private ImageResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {

            switch (resultCode) {

                // upload failed
                case 10:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    break;

                // upload succeeded
                case 11:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (resultData != null && resultData.getString("image_path") != null) {
                        String imagePath = resultData.getString("image_path");
                        // The image message is written to Firebase only here, after the service
                        // reports success. The Firebase value listener then shows it in the list.
                        // The logged size is the sizeInKb recorded by the last compression.
                        mMessageDatabaseReference.push().setValue(Utils.getChatDataWrapper(getPrimaryCustomerName(ChatWindowFragment.this), getConsReqId(ChatWindowFragment.this),
                                getCustomerId(ChatWindowFragment.this), "IMAGE", null, imagePath, "CUSTOMER"));
                        Bundle consultBundle = new Bundle();
                        consultBundle.putString("image_size", "" + getSizeInKb(ChatWindowFragment.this) + " Kb");
                        firebaseAnalytics.logEvent("api_cw_image_success", consultBundle);

                    }

                    break;
            }

            super.onReceiveResult(resultCode, resultData);
        }

    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * The static accessors below return private fields of the given fragment instance. They read
     * the live fields, so values such as mMessageDatabaseReference or imageResultReceiver may be
     * null before initFirebase or onCreateView have set them.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.firebaseAnalytics;

    }

    public static HashMap getFcmChatKey(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.fcmChatKey;
    }

    public static ChatWindowAdapter getChatMessageAdapter(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.chatMessageAdapter;
    }

    public static RecyclerView.LayoutManager getLayoutManager(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.mLayoutManager;
    }

    public static long getCustomerId(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.customerId;
    }

    public static String getPrimaryCustomerName(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.primaryCustomername;
    }

    public static Context getChatContext(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.mContext;
    }

    public static ProgressDialog getProgressDialog(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.progressDialog;
    }

    public static String getConsReqId(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.consReqId;
    }

    public static DatabaseReference getMessageDatabaseReference(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.mMessageDatabaseReference;
    }

    public static long getSizeInKb(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.sizeInKb;
    }

    public static Button getSendButton(ChatWindowFragment chatWindowFragment) {

        return chatWindowFragment.mSendButton;
    }


    public static ImageResultReceiver getImageResultReceiver(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.imageResultReceiver;
    }

    public static String getEventId(ChatWindowFragment chatWindowFragment) {
        return chatWindowFragment.eventId;

    }

}
