/*
 * Runs the splash screen, which brings the encryptor and network client up and then sends the user
 * to the right first screen. onCreate stores notification extras, device info and session flags,
 * then starts the encryptor in the background if the device is online. When the encryptor reports
 * completion, the Volley queue is rebuilt and navigateToNextScreen chooses main, sign-in or intro
 * based on the session flags. If the device is offline, a connectivity dialog is opened, and a
 * static listener on NetworkConnectionReceiver restarts the work when the network returns.
 * onDestroy clears that listener.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;
import com.mitaria.encryptor.JobListener;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.network.DialogInternet;
import in.weldalix.advancesalary.receiver.NetworkConnectionReceiver;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.DateUtils;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.NetworkClient;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

public class SplashScreen extends BaseActivity {

    /**
     * Installed as the receiver's static dialogListener. It restarts initialisation when the
     * network comes back.
     */
    NetworkConnectionReceiver.ConnectionDialogListener networkListener;
    protected SessionManager sessionManager;
    private boolean isLoggedIn;
    private boolean isIntroShown;
    private boolean isSecure;
    JobListener encryptorListener;
    Bundle savedState;
    protected static AppUtils appHelper;
    /**
     * Counts onResume calls. The first call follows onCreate, which has already started
     * initialisation.
     */
    public int resumeCount = 0;
    LottieAnimationView splashView;
    /**
     * Wall-clock marks used only to log how long initialisation took. For example, a start of 1000
     * and an end of 1350 log a delay of 350 ms.
     */
    long encryptorStartTime = 0, encryptorEndTime = 0;
    /**
     * Taken from the launching intent's extras and forwarded to MainActivity. Each stays "" when
     * the intent has no extras.
     */
    private String screenName = "", title = "", body = "", summaryText = "";

    /**
     * Currently just navigates. onOnline and workFinished both reach navigation through this
     * method or directly.
     */
    private void proceedAfterInit() {
        navigateToNextScreen();
    }


    /**
     * Starts the encryptor's background setup, passing encryptorListener, the server host, port
     * 443, the token path, a package id and the device's Android ID. It returns without doing
     * anything when offline, and any exception is printed and swallowed.
     */
    private void startEncryptorInit() {

        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            // Offline means no init and no navigation here. Progress then depends on the network
            // listener's onOnline or on a later onResume.
            if (!isConnected)
                return;
            String androidId = appHelper.getAndroidId(SplashScreen.this);
            encryptorStartTime = System.currentTimeMillis();
            String dateEncryptionStart = DateUtils.formatMillis(encryptorStartTime, "dd/MM/yyyy hh:mm:ss.SSS");
            MessageUtil.logInfo("JetEncryptor Start Time For " + dateEncryptionStart);
            encryptor.initInBackground(SplashScreen.this, encryptorListener, true, "api.lender.example", 443, "/v1/auth/token", "com.example.advancesalary", androidId);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Chooses the first screen from the session flags. Intro shown and logged in leads to
     * MainActivity; intro shown only leads to SignInActivity; otherwise IntroActivity opens.
     * Splash then finishes in every case.
     */
    private void navigateToNextScreen() {
        Intent home = null;
        if (isIntroShown && isLoggedIn) {
            home = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task, so
            // Back cannot return to earlier screens.
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // MainActivity receives action code 103, a splash flag, the notification extras and
            // the stored "user_mob_no" value.
            home.putExtra("action_to_perform", 103);
            home.putExtra("splash_redirect", true);
            home.putExtra("screen_name", screenName);
            home.putExtra("title", title);
            home.putExtra("body", body);
            home.putExtra("summaryText", summaryText);
            home.putExtra("phone_num", sessionManager.getString(SplashScreen.this, "user_mob_no"));
        } else if (isIntroShown) {
            home = new Intent(this, SignInActivity.class);
        } else {
            home = new Intent(this, IntroActivity.class);
        }
        startActivity(home);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setContentView(R.layout.activity_splash_screen);
        Gson gson = new Gson();
        splashView = findViewById(R.id.splash_lottie_view);
        if (getIntent().getExtras() != null) {
            screenName = getIntent().getExtras().getString("screen_name", "");
            title = getIntent().getExtras().getString("title", "");
            body = getIntent().getExtras().getString("body", "");
            summaryText = getIntent().getExtras().getString("summaryText", "");
        }
        subscribeFirebaseTopic();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(SplashScreen.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // When offline, DialogInternet is launched from the application context. A non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!isConnected) {
            final Intent i = new Intent(getApplicationContext(), DialogInternet.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplicationContext().startActivity(i);
        }
        networkListener = new NetworkConnectionReceiver.ConnectionDialogListener() {
            @Override
            public void onOffline() {
            }

            @Override
            public void onOnline() {
                // If the encryptor is already initialised, the app moves on directly; otherwise
                // setup starts, and navigation follows in workFinished.
                if (!JetEncryptor.getInstance().isInilized()) {
                    startEncryptorInit();
                } else {
                    proceedAfterInit();
                }
            }

        };
        // A static hook, so only one splash instance can listen at a time; onDestroy sets it back
        // to null.
        NetworkConnectionReceiver.dialogListener = networkListener;
        // Stores device info under "app_loacle"; SignUpActivity parses this value as the locale in
        // its requests.
        PrefsManager.getInstance(SplashScreen.this).putString("app_loacle", AppUtils.buildDeviceInfo());
        appHelper = new AppUtils();
        sessionManager = new SessionManager(this);
        try {
            // Every flag defaults to false. If reading throws, the exception is ignored and any
            // flag not yet read stays false, which leads toward the intro screen.
            isLoggedIn = sessionManager.getBoolean(SplashScreen.this, "is_logged_in", false);
            isIntroShown = sessionManager.getBoolean(SplashScreen.this, "is_intro_shown", false);
            isSecure = sessionManager.getBoolean(SplashScreen.this, "is_secure", false);
        } catch (Exception e) {

        }
        // The listener must exist before startEncryptorInit below, because that call passes it to
        // the encryptor.
        encryptorListener = new JobListener() {
            @Override
            public void workStarted(int requestCode) {

            }

            @Override
            public void workFinished(int requestCode) {
                encryptorEndTime = System.currentTimeMillis();
                String dateEncryptionEnd = DateUtils.formatMillis(encryptorEndTime, "dd/MM/yyyy hh:mm:ss.SSS");
                MessageUtil.logInfo("JetEncryptor End Time For " + dateEncryptionEnd);
                long diff = encryptorEndTime - encryptorStartTime;
                MessageUtil.logInfo("JetEncryptor  --Delay in milli seconds  " + diff);
                // The network client is rebuilt and volleyQueue is replaced once the encryptor is
                // ready, so later requests use the new queue.
                NetworkClient.getInstance(getApplicationContext()).reinitialize(getApplicationContext());
                volleyQueue = NetworkClient.getInstance(getApplicationContext()).getRequestQueue();
                // Navigation happens only if the encryptor reports itself initialised. Both
                // isSecure branches end in navigateToNextScreen.
                if (encryptor.isInilized()) {
                    if (isSecure) {
                        navigateToNextScreen();
                    } else {
                        proceedAfterInit();
                    }
                }
            }

            @Override
            public void onworkError(String errorMessage) {
            }

            @Override
            public void workResult(String resultStr) {
            }
        };

        startEncryptorInit();
        AppUtils.storeAndroidId(SplashScreen.this);
    }

    @Override
    protected void onDestroy() {
        NetworkConnectionReceiver.dialogListener = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // Later resumes, for example after returning from the connectivity dialog, retry
        // initialisation. A count of 1 skips the retry; a count of 2 or more runs it.
        if (resumeCount > 1) {
            startEncryptorInit();
        }
    }

    /**
     * Subscribes to the configured topic and stores the token under "firebase_token". When
     * task.isSuccessful() is false, only a warning is logged and no token is stored.
     */
    private void subscribeFirebaseTopic() {
        String topic = getResources().getString(R.string.firebase_topic);
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
            @Override
            public void onComplete(Task<com.google.firebase.iid.InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w("", "getInstanceId failed", task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                PrefsManager.getInstance(SplashScreen.this).putString("firebase_token", token);
                Log.d("Token", "FireBase Topic subcription token " + token);
            }
        });
    }

    @Override
    protected void onStart() {
        try {
            // The fixed name "SCR_Splash" is logged here rather than the screenName field, which
            // holds the notification's target screen.
            JetAnalyticsModel model = new JetAnalyticsModel("Page Visit");
            model.setParam3("" + AppUtils.getReferrer(this));
            model.setParam4("SCR_Splash");
            model.setParam5("Start");
            AnalyticsHelper.logEvent(this, model, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            JetAnalyticsModel model = new JetAnalyticsModel("Page Visit");
            model.setParam3("" + AppUtils.getReferrer(this));
            model.setParam4("SCR_Splash");
            model.setParam5("Exit");
            AnalyticsHelper.logEvent(this, model, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

}
