/*
 * Hosts the signed-in screen: a bottom TabLayout whose selection swaps fragments into
 * frame_container, plus background POST requests for static pages, notifications, sign-in and
 * location/FCM registration. onCreate builds the tabs with no badge, starts location updates
 * through LocationHelper and forwards notification deep links. It then either signs in again with
 * stored credentials or goes straight to the permission check, the notification fetch and
 * initTabs. Every request has the same shape: a JSON params object with the stored locale, passed
 * through AppUtils.decryptResponse and sent as an AuthJsonRequest on volleyQueue with caching off.
 * Location permission, the GPS settings dialog and the first location fix lead to
 * sendLocationAndFcmToken, which the static locationSent flag guards.
 */
package in.weldalix.advancesalary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.SignInActivity;
import in.weldalix.advancesalary.activities.UnderMaintenanceActivity;
import in.weldalix.advancesalary.beans.GetNotificationResponse;
import in.weldalix.advancesalary.beans.SignInResponseModel;
import in.weldalix.advancesalary.customview.BadgeDrawable;
import in.weldalix.advancesalary.demo.ScreenBActivity;
import in.weldalix.advancesalary.demo.ScreenCActivity;
import in.weldalix.advancesalary.fragment.GamesFragment;
import in.weldalix.advancesalary.fragment.HomeFragment;
import in.weldalix.advancesalary.fragment.LoansFragment;
import in.weldalix.advancesalary.fragment.MoreFragment;
import in.weldalix.advancesalary.fragment.NotificationFragment;
import in.weldalix.advancesalary.callbacks.LocationUpdateListener;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.LocationHelper;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the GoogleApiClient callbacks so requestLocationUpdates can register this activity;
 * all three callbacks are empty.
 */
public class MainActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    private TabLayout tabLayout;
    private String userCode;
    /**
     * Static, so once a fix is sent it stays true for the rest of the process, across new
     * instances of this activity; only LocationUpdateHandler sets it.
     */
    public static boolean locationSent = false;
    /**
     * Rebuilt by every setupTabs call; the tab listener indexes it by tab position, so its order
     * must match the order the tabs were added.
     */
    ArrayList<LoanOption> tabItems;
    FrameLayout frameContainer;
    GetNotificationResponse notificationResponse;
    GoogleApiClient googleApiClient;
    LocationHelper locationHelper;
    private LocationUpdateHandler locationListener;
    LocationManager locationManager;
    /**
     * Set by the first back press on the Home tab and cleared by a delayed Handler task 2000 ms
     * later.
     */
    boolean backPressedOnce = false;

    /**
     * Replaces whatever is in frame_container. commitAllowingStateLoss lets this run from network
     * callbacks even after the activity state has been saved, but such a transaction is not
     * restored.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Maps a tab position to a fragment through the item's name; for example, position 2 gives
     * "Alert", which gives NotificationFragment.
     */
    private void showTabFragment(ArrayList<LoanOption> items, int position) {
        showFragment(createFragment(items.get(position).getName()));

    }

    /**
     * Fetches server page links and stores each one in PrefsManager under its key; initTabs calls
     * this at its end. Errors and non-200 codes store nothing.
     */
    private void fetchStaticPages() {
        JSONObject params = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(this);
            String locale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            // The locale is put before user_code. If the stored locale string is not valid JSON,
            // the caught JSONException also skips user_code, and the request goes out with an
            // empty params object.
            params.put("locale", new JSONObject(locale));
            params.put("user_code", userCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String url = "https://api.lender.example/v1/" + ApiPaths.getStaticPages;
        JSONObject jsonObject = new JSONObject();
        // The params go through AppUtils.decryptResponse with the JetEncryptor singleton, and its
        // result, not params, becomes the request body.
        JSONObject encryptedJsonObject = AppUtils.decryptResponse(MainActivity.this, params, JetEncryptor.getInstance());

        Request<JSONObject> ApiRequest = new AuthJsonRequest(1, url, encryptedJsonObject, response -> {

            if (response != null) {
                MessageUtil.logInfo("Static_Page  :" + response.toString());
            }

            if (response == null)
                return;

            // The status comes from the JSON "code" field; any value other than 200 is silently
            // ignored.
            int errorCode = response.optInt("code");

            if (errorCode == 200) {
                JSONArray pagesArray = response.optJSONArray("data");
                if (pagesArray != null && pagesArray.length() > 0) {
                    PrefsManager sessionManager = PrefsManager.getInstance();
                    for (int i = 0; i < pagesArray.length(); i++) {
                        JSONObject object = pagesArray.optJSONObject(i);
                        // Each entry's "url" is stored under its "key", so a later entry with the
                        // same key overwrites an earlier one.
                        sessionManager.putString(object.optString("key"), object.optString("url"));

                    }
                }

            }

        }, error -> {

        }, MainActivity.this, " ");
        ApiRequest.setShouldCache(false);
        // Timeout of 20000 ms with a retry count of -1: Volley's retry check fails on the first
        // timeout, so the request is sent once. The other requests in this class use the same
        // policy.
        ApiRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        volleyQueue.add(ApiRequest);

    }

    /**
     * Inflates one tab's layout with no parent. It returns null if inflation throws; setupTabs
     * then hits an exception on findViewById inside its per-tab try block and skips that tab.
     */
    private View createTabView() {
        View view = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            view = inflater.inflate(R.layout.home_tab_item_layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Clears and rebuilds every tab from buildTabItems(count); count only affects the Alert item.
     * Each tab has its own try block, so a failure drops only that tab.
     */
    private void setupTabs(int count) {
        tabItems = buildTabItems(count);

        tabLayout.removeAllTabs();
        for (int i = 0; i < tabItems.size(); i++) {
            try {
                View view = createTabView();
                ImageView imageView = view.findViewById(R.id.tab_image);
                ImageView imgBadge = view.findViewById(R.id.badge_img);
                ((TextView) view.findViewById(R.id.tab_title)).setText(tabItems.get(i).getName());
                String title = tabItems.get(i).getName();
                // Only items built with a positive third value get a numeric badge, and
                // buildTabItems gives one only to Alert. For example, count 3 draws a badge
                // showing 3, and count 0 hides the badge view.
                if (tabItems.get(i).getId() > 0) {
                    BadgeDrawable.BadgeDrawableBuilder builder = new BadgeDrawable.BadgeDrawableBuilder();
                    builder.type(1);
                    builder.number(tabItems.get(i).getId());
                    imgBadge.setImageDrawable(builder.build());
                } else {
                    imgBadge.setVisibility(View.GONE);
                }
                // Icons are picked by title prefix; a title that matches none of these keeps the
                // layout's default image.
                if (title.startsWith("Home")) {
                    imageView.setImageResource(R.drawable.tab_selector_home);
                } else if (title.startsWith("Loan")) {
                    imageView.setImageResource(R.drawable.tab_selector_loan);
                } else if (title.startsWith("More")) {
                    imageView.setImageResource(R.drawable.tab_selector_more);
                } else if (title.startsWith("Alert")) {
                    imageView.setImageResource(R.drawable.tab_selector_notif);
                } else if (title.startsWith("Games")) {
                    imageView.setImageResource(R.drawable.tab_selector_games);
                }
                TabLayout.Tab tab = tabLayout.newTab();
                // Tags are 1-based: the first tab's view is tagged 1.
                view.setTag(i + 1);
                tab.setCustomView(view);
                tabLayout.addTab(tab);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts the stored user id and platform, then rebuilds the tabs with the unread count. The
     * progress indicator stays up until either callback hides it.
     */
    void fetchNotifications() {

        JSONObject params = new JSONObject();
        SessionManager sessionManager = new SessionManager(this);
        String user_code = sessionManager.getString(this, "user_id");
        try {
            params.put("user_code", user_code);
            params.put("platform", "android");
            String locale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            params.put("locale", new JSONObject(locale));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String url = "https://api.lender.example/v1/" + ApiPaths.getNotification;
        JSONObject jsonObject = new JSONObject();
        JSONObject encryptedJsonObject = AppUtils.decryptResponse(MainActivity.this, params, JetEncryptor.getInstance());
        showProgress();
        Request<JSONObject> ApiRequest = new AuthJsonRequest(1, url, encryptedJsonObject, response -> {
            hideProgress();
            if (response != null) {
                MessageUtil.logDebug("Notificatio", "Notificatio  response " + response.toString());
                // The whole response is mapped with Gson. Tabs are rebuilt only when unread is
                // above 0, so a count of 0 leaves the existing tabs and badge as they are.
                notificationResponse = getGson().fromJson(String.valueOf(response), GetNotificationResponse.class);
                if (notificationResponse.getUnread() > 0) {
                    setupTabs(notificationResponse.getUnread());
                }
            }


        }, error -> {
            hideProgress();


        }, MainActivity.this, " ");
        ApiRequest.setShouldCache(false);
        ApiRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        volleyQueue.add(ApiRequest);
    }

    /**
     * This order sets the tab positions: Home 0, Loan 1, Alert 2, Games 3, More 4.
     * updateAlertBadge relies on Alert being 2, and onBackPressed relies on Home being 0.
     */
    ArrayList<LoanOption> buildTabItems(int alertCount) {
        ArrayList<LoanOption> mNavigationItems = new ArrayList<>();

        LoanOption item1 = new LoanOption("Home", "Home", 0);
        mNavigationItems.add(item1);
        LoanOption item2 = new LoanOption("Loan", "Loan", 0);
        mNavigationItems.add(item2);
        LoanOption item3 = new LoanOption("Alert", "Alert", alertCount);
        mNavigationItems.add(item3);
        LoanOption item5 = new LoanOption("Games", "Games", 0);
        mNavigationItems.add(item5);
        LoanOption item4 = new LoanOption("More", "More", 0);
        mNavigationItems.add(item4);

        return mNavigationItems;
    }


    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {


    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    /**
     * Shows HomeFragment directly, then attaches the selection listener, then requests static
     * pages. onCreate calls it directly, or signIn calls it from its non-maintenance success path
     * or its error path.
     */
    public void initTabs() {
        showFragment(createFragment("Home"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions index tabItems, so the tabs and the list must come from the same
                // setupTabs call.
                showTabFragment(tabItems, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        fetchStaticPages();
    }


    /**
     * tabIndex must be a valid tab position, 0 to 4 per buildTabItems; getTabAt returns null
     * outside that range.
     */
    public void selectTab(int tabIndex) {

        tabLayout.getTabAt(tabIndex).select();
    }


    /**
     * Signs in with the mobile number and pin, then branches on the response. Code 200 with
     * maintenance flag 1 stores the session and opens UnderMaintenanceActivity. Code 200 otherwise
     * stores the session, sets the JWT key and starts the normal screen. Any other code clears the
     * stored session and returns to SignInActivity.
     */
    void signIn(String phoneNumber, String originalValue) {
        JSONObject params = new JSONObject();
        try {
            params.put("mobile_number", phoneNumber);
            params.put("pin_number", originalValue);

            String locale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            params.put("locale", new JSONObject(locale));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String url = "https://api.lender.example/v1/" + ApiPaths.signIn;
        JSONObject jsonObject = new JSONObject();
        // Unlike the notification and static page requests, this one uses the inherited encryptor
        // field rather than JetEncryptor.getInstance().
        JSONObject encryptedJsonObject = AppUtils.decryptResponse(MainActivity.this, params, encryptor);
        showProgress();
        Request<JSONObject> ApiRequest = new AuthJsonRequest(1, url, encryptedJsonObject, response -> {
            hideProgress();
            if (response != null) {
                MessageUtil.logDebug("SIGNIN", " response " + response.toString());
            }
            SignInResponseModel signInResponseModel = getGson().fromJson(response.toString(), SignInResponseModel.class);

            if (signInResponseModel.getCode() == 200) {

                if (signInResponseModel.getData().getMaintance() == 1) {
                    try {
                        SessionManager sessionManager = new SessionManager(MainActivity.this);
                        sessionManager.putBoolean(MainActivity.this, "is_logged_in", true);
                        // Inside these lambdas "this" is the enclosing MainActivity, so
                        // SessionManager receives the activity as its context.
                        sessionManager.putString(this, "user_data", getGson().toJson(signInResponseModel.getData()));
                        sessionManager.putString(this, "user_id", signInResponseModel.getData().getUserCode());
                        sessionManager.putString(this, "user_mob_no", signInResponseModel.getData().getMobileNumber());
                        sessionManager.putString(this, "user_pass", originalValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(MainActivity.this, UnderMaintenanceActivity.class);
                    // NEW_TASK with CLEAR_TASK replaces this task, so back cannot return here;
                    // finish() then ends this instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {

                    SessionManager sessionManager = new SessionManager(MainActivity.this);
                    sessionManager.putBoolean(MainActivity.this, "is_logged_in", true);
                    sessionManager.putString(this, "user_data", getGson().toJson(signInResponseModel.getData()));
                    sessionManager.putString(this, "user_id", signInResponseModel.getData().getUserCode());
                    sessionManager.putString(this, "user_mob_no", signInResponseModel.getData().getMobileNumber());
                    // Only this branch stores user_email.
                    sessionManager.putString(this, "user_email", signInResponseModel.getData().getEmail());
                    sessionManager.putString(this, "user_pass", originalValue);

                    // The JWT from the response is set on the shared JetEncryptor before the
                    // follow-up requests below are queued.
                    JetEncryptor encryptor = JetEncryptor.getInstance();
                    encryptor.setJwtkey(signInResponseModel.getData().getJwt());
                    // The same start-up sequence as onCreate's default path, run only after a
                    // successful non-maintenance sign-in.
                    checkLocationPermission();
                    fetchNotifications();
                    initTabs();
                }

            } else {

                // Any non-200 code resets is_logged_in to false and every stored user field to an
                // empty string before SignInActivity takes over the task.
                MessageUtil.showToast(MainActivity.this, "Opps Something went wrong \n Please try again .");

                SessionManager sessionManager = new SessionManager(MainActivity.this);
                sessionManager.putBoolean(MainActivity.this, "is_logged_in", false);
                sessionManager.putString(this, "user_data", "");
                sessionManager.putString(this, "user_id", "");
                sessionManager.putString(this, "user_mob_no", "");
                sessionManager.putString(this, "user_email", "");
                sessionManager.putString(this, "user_pass", "");
                Intent intent = new Intent(this, SignInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // finishAffinity closes this activity and those below it in the task before
                // SignInActivity starts.
                finishAffinity();
                startActivity(intent);
                finish();
            }

        }, error -> {
            hideProgress();
            MessageUtil.logDebug("SIGNIN", " Error " + error.toString());
            MessageUtil.showToast(MainActivity.this, "Opps Something went wrong \n Please try again .");
            // A network error still opens the tabs, using whatever session is already stored.
            initTabs();

        }, MainActivity.this, " ");
        ApiRequest.setShouldCache(false);
        ApiRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        volleyQueue.add(ApiRequest);
    }


    /**
     * Posts the coordinates as strings together with the stored FCM token, which defaults to ""
     * when none is stored. onRequestPermissionsResult calls this with empty coordinates when
     * location is denied.
     */
    void sendLocationAndFcmToken(String lat, String lng) {

        JSONObject params = new JSONObject();
        String fcmToken = PrefsManager.getInstance(this).getString("firebase_token", "");
        SessionManager sessionManager = new SessionManager(this);
        String user_code = sessionManager.getString(this, "user_id");
        try {
            params.put("user_code", user_code);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("firebase_token", fcmToken);
            params.put("platform", "android");
            String locale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            params.put("locale", new JSONObject(locale));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String url = "https://api.lender.example/v1/" + ApiPaths.setLocation;
        JSONObject jsonObject = new JSONObject();
        JSONObject encryptedJsonObject = AppUtils.decryptResponse(MainActivity.this, params, encryptor);
        showProgress();
        Request<JSONObject> ApiRequest = new AuthJsonRequest(1, url, encryptedJsonObject, response -> {
            hideProgress();
            if (response != null) {
                MessageUtil.logDebug("FCM", "FCM  response " + response.toString());
            }

        }, error -> {
            hideProgress();

        }, MainActivity.this, " ");
        ApiRequest.setShouldCache(false);
        ApiRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        volleyQueue.add(ApiRequest);
    }


    /**
     * The listener passed to LocationHelper in onCreate; it receives each location fix.
     */
    class LocationUpdateHandler implements LocationUpdateListener {

        @Override
        public void onLocationChanged(Location location) {

            MessageUtil.logDebug("LOCATION", "onLocationChanged " + location.getLatitude() + "," + location.getLongitude());

            // Only the first location fix is sent to the server
            if (!locationSent) {
                MessageUtil.logDebug("LOCATION", "onLocationChanged  in block" + location.getLatitude() + "," + location.getLongitude());

                sendLocationAndFcmToken("" + location.getLatitude(), "" + location.getLongitude());

                locationSent = true;
            }
            // Updates stop after any fix, whether or not that fix was sent.
            locationHelper.stopLocationUpdates(MainActivity.this);

        }
    }

    /**
     * Redraws the badge on tab 2, which is Alert per buildTabItems. The old drawable is cleared
     * first. For example, unread 5 shows a badge with 5, and unread 0 hides the view. Any
     * exception, such as a missing tab 2, is caught and logged.
     */
    public void updateAlertBadge(int unread) {
        try {

            ImageView notificationImg = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.badge_img);
            notificationImg.setImageDrawable(null);

            if (unread > 0) {
                BadgeDrawable.BadgeDrawableBuilder builder = new BadgeDrawable.BadgeDrawableBuilder();
                builder.type(1);
                builder.number(unread);
                notificationImg.setImageDrawable(builder.build());
                notificationImg.setVisibility(View.VISIBLE);
            } else {
                notificationImg.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12345 is the request code requestLocationUpdates uses for the settings dialog; on
        // RESULT_OK the permission and GPS check runs again.
        if (requestCode == 12345) {
            if (resultCode == Activity.RESULT_OK) {
                checkLocationPermission();

            }
        }
    }

    /**
     * On the Home tab (position 0), two presses within 2000 ms finish the activity. On any other
     * tab, back selects Home instead of leaving.
     */
    @Override
    public void onBackPressed() {

        try {
            if (tabLayout.getSelectedTabPosition() == 0) {


                if (backPressedOnce) {

                    finish();
                    return;
                }

                this.backPressedOnce = true;
                Toast.makeText(this, "Please press BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(() -> backPressedOnce = false, 2000);
            } else {
                try {
                    tabLayout.getTabAt(0).select();
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SessionManager sessionManager = new SessionManager(MainActivity.this);
        // Read once here; fetchStaticPages sends this value, while the other requests read user_id
        // again when they run.
        userCode = sessionManager.getString(this, "user_id");
        tabLayout = (TabLayout) findViewById(R.id.bottom_tabs);
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);


        // The tabs exist with no badge before any request returns, so fetchNotifications only
        // needs to rebuild them when there are unread items.
        setupTabs(0);
        Log.d("Token", "token " + FirebaseInstanceId.getInstance().getToken());

        locationListener = new LocationUpdateHandler();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationHelper = LocationHelper.getInstance();
        // Updates start here before any permission check; each fix goes to LocationUpdateHandler.
        locationHelper.startLocationUpdates(this, locationListener);

        // A screen_name extra of screen_b or screen_c, in any case, opens that screen with all
        // extras on top of this one; other values do nothing.
        if (getIntent().getExtras() != null) {
            String screen = getIntent().getExtras().getString("screen_name", "");
            Intent in = null;
            if (screen.equalsIgnoreCase("screen_b")) {
                 in = new Intent(this, ScreenBActivity.class);
                in.putExtras(getIntent().getExtras());
                startActivity(in);
            } else if (screen.equalsIgnoreCase("screen_c")) {
                in = new Intent(this, ScreenCActivity.class);
                in.putExtras(getIntent().getExtras());
                startActivity(in);
            }

        }
        try {
            // When the intent has no extras, getExtras() returns null and this line throws; the
            // catch below then runs the same default start-up as the else branch.
            if (getIntent().getExtras().getBoolean("splash_redirect", false)) {


                // splash_redirect signs in again with the stored mobile number and pin; signIn's
                // callbacks then open the tabs.
                String mMobileNumber = sessionManager.getString(this, "user_mob_no");
                String mPassword = sessionManager.getString(this, "user_pass");
                signIn(mMobileNumber, mPassword);

            } else {
                checkLocationPermission();
                fetchNotifications();
                initTabs();
            }
        } catch (Exception e) {
            checkLocationPermission();
            fetchNotifications();
            initTabs();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 99 matches the request code that checkLocationPermission uses.
        if (requestCode == 99) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ((androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                    // With GPS off, requestLocationUpdates asks Play services to resolve the
                    // settings; with GPS on, LocationHelper checks the settings itself.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        requestLocationUpdates();
                    } else {
                        locationHelper.checkLocationSettings(this);
                    }
                }

            } else {

                // A denied request, or a cancelled one with empty grantResults, still registers
                // the FCM token, with empty coordinates.
                sendLocationAndFcmToken("", "");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes what requestLocationUpdates and onCreate started, so no callbacks reach a
        // destroyed activity.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (locationHelper != null)
            locationHelper.stopLocationUpdates(this);
        super.onDestroy();
    }

    /**
     * Returns true only when fine location is already granted, after starting the GPS settings
     * path. False means a permission request with code 99 is pending, and
     * onRequestPermissionsResult continues the flow.
     */
    public boolean checkLocationPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            }
            return false;
        } else {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                requestLocationUpdates();
            } else {

                locationHelper.checkLocationSettings(this);
            }
            return true;
        }
    }

    /**
     * Builds the GoogleApiClient on the first call and reuses it after that, while connect() runs
     * on every call. It then checks location settings for a request with a 500 ms interval and a
     * 100 ms fastest interval, with setAlwaysShow(true).
     */
    public void requestLocationUpdates() {
        if (googleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            googleApiClient = builder.build();
        }
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(500);
        locationRequest.setFastestInterval(100);

        com.google.android.gms.location.LocationSettingsRequest.Builder builders = new com.google.android.gms.location.LocationSettingsRequest.Builder();
        builders.addLocationRequest(locationRequest);
        builders.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builders.build()).setResultCallback(new com.google.android.gms.common.api.ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                locationSettingsResult.getLocationSettingsStates();
                // Only status code 6 is handled; every other result is ignored.
                switch (status.getStatusCode()) {
                    case 6:
                        try {
                            // Let the user fix the location settings; the result arrives in onActivityResult().
                            status.startResolutionForResult(MainActivity.this, 12345);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });

    }

    /**
     * Returns a new fragment instance on each call for the five tab titles, and null for any other
     * title.
     */
    public Fragment createFragment(String tabTitle) {

        Fragment fragment = null;
        switch (tabTitle) {
            case "Home":
                fragment = new HomeFragment();
                break;
            case "Loan":
                fragment = new LoansFragment();
                break;
            case "Games":
                fragment = new GamesFragment();
                break;
            case "More":
                fragment = new MoreFragment();
                break;
            case "Alert":
                fragment = new NotificationFragment();
                break;

        }
        return fragment;
    }
}
