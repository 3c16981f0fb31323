/*
 * Collects a six-digit PIN and either creates it or signs in with it, depending on the action
 * passed in the launching intent. Creating means entering the PIN twice and having the server
 * confirm it. onCreate reads the action and phone number, binds the views and attaches a text
 * watcher that hands each complete six-character entry to onPinEntered. During creation the first
 * entry is kept in firstPin until a matching second entry arrives, which is then posted through
 * createPin. Sign-in posts straight through signIn and, on success, stores the session and opens
 * the main screen. Analytics page-visit and interaction events are logged around each step and on
 * start and stop.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.SignInResponseModel;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PinCodeActivity extends BaseActivity {

    /**
     * Empty while the first entry is expected. It holds that entry while confirmation is pending,
     * and is cleared again on a mismatch or on back press.
     */
    public String firstPin = "";
    public int failedAttempts = 0;
    /**
     * Read from the intent in onCreate. Any value other than 100 or 103 makes onPinEntered do
     * nothing.
     */
    public int action;
    public String phoneNumber = "";
    /**
     * Created in onCreate and used to parse both server responses and to serialize the signed-in
     * user data.
     */
    Gson gson2;
    private PinView pinView;
    private TextView pinMessageView;
    private TextView reserveMessageView;
    private TextView phoneNumberView;
    private TextView signUpView;
    private RelativeLayout parentLayout;
    private LinearLayout contentLayout;
    /**
     * Reported by onStart. It is switched to the confirmation screen name after the first entry,
     * so a restart logs the step the user is on.
     */
    private String screenName = "SCR_PIN_creation";

    /**
     * Called with each full six-character entry. In the creation flow a matching second entry goes
     * to createPin, while a different one resets firstPin so the next entry starts over. Example:
     * 123456 then 123456 creates the PIN; 123456 then 654321 shows the mismatch message, and the
     * next entry is treated as a new first PIN.
     */
    public void onPinEntered(String stringPin) {
        // 100: create a new PIN (entered twice), 103: log in with an existing PIN
        switch (action) {
            case 100:
                if (firstPin.isEmpty()) {

                    // Each analytics call is wrapped so that a logging failure is only printed and
                    // never interrupts the PIN flow.
                    try {
                        JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                        jetAnalyticsModel.setParam1("PIN entered");
                        jetAnalyticsModel.setParam2(phoneNumber);
                        jetAnalyticsModel.setParam3(AppUtils.getReferrer(this) + "");
                        jetAnalyticsModel.setParam4("SCR_Create PIN");
                        jetAnalyticsModel.setParam5("Entered");
                        AnalyticsHelper.logEvent(this, jetAnalyticsModel, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    firstPin = stringPin;
                    // Clearing the field fires onTextChanged with length 0, which is below six, so
                    // this method is not re-entered.
                    pinView.setText("");
                    pinMessageView.setText(getResources().getString(R.string.confirm_log_in_pin_number));

                    try {
                        JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
                        jetAnalyticsModel.setParam2(phoneNumber);
                        jetAnalyticsModel.setParam3(AppUtils.getReferrer(this) + "");
                        jetAnalyticsModel.setParam4("SCR_Create PIN");
                        jetAnalyticsModel.setParam5("Exit");
                        AnalyticsHelper.logEvent(this, jetAnalyticsModel, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    screenName = "SCR_Confirm PIN";

                    try {
                        JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
                        jetAnalyticsModel.setParam1("PIN_Confirmation");
                        jetAnalyticsModel.setParam2(phoneNumber);
                        jetAnalyticsModel.setParam3(AppUtils.getReferrer(this) + "");
                        jetAnalyticsModel.setParam4("SCR_Confirm PIN");
                        jetAnalyticsModel.setParam5("Start");
                        AnalyticsHelper.logEvent(this, jetAnalyticsModel, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    hideContent();
                } else if (firstPin.equalsIgnoreCase(stringPin)) {

                    try {
                        JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                        jetAnalyticsModel.setParam1("PIN created");
                        jetAnalyticsModel.setParam2(phoneNumber);
                        jetAnalyticsModel.setParam3(AppUtils.getReferrer(this) + "");
                        jetAnalyticsModel.setParam4("SCR_Confirm PIN");
                        AnalyticsHelper.logEvent(this, jetAnalyticsModel, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    createPin(phoneNumber, stringPin);

                } else {

                    try {
                        JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                        jetAnalyticsModel.setParam1("PIN creation failure");
                        jetAnalyticsModel.setParam2(phoneNumber);
                        jetAnalyticsModel.setParam4("SCR_Confirm PIN");
                        jetAnalyticsModel.setParam5("PIN Entered dose'nt match");
                        jetAnalyticsModel.setParam3(AppUtils.getReferrer(this) + "");
                        AnalyticsHelper.logEvent(this, jetAnalyticsModel, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(this, R.string.pin_doent_match, Toast.LENGTH_SHORT).show();
                    firstPin = "";
                    // Clearing firstPin and the field returns the screen to the first-entry step.
                    pinView.setText("");
                    pinMessageView.setText(getResources().getString(R.string.pin_doent_match));
                    failedAttempts++;

                }
                break;
            case 103:
                signIn(phoneNumber, stringPin);
                break;
        }
    }

    /**
     * Posts the number, PIN and stored locale to the set-PIN endpoint. A 200 code shows a
     * confirmation dialog whose callback receives the parsed response and the PIN; any other code
     * shows the server message.
     */
    void createPin(String mobile_number, String pin_number) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_number", mobile_number);
            jsonObject.put("pin_number", pin_number);
            // If the stored locale is not valid JSON, the catch below leaves the body with only
            // the number and PIN, and the request is still sent.
            JSONObject jsonLocale = new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
            jsonObject.put("locale", jsonLocale);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String Url = "https://api.lender.example/v1/" + ApiPaths.setPinNumber;

        // Encrypts the request payload
        JSONObject requestObject = new JSONObject();
        requestObject = AppUtils.decryptResponse(this, jsonObject, encryptor);


        // Progress is hidden in both callbacks; the error path also shows the error and clears the
        // field so the confirmation can be entered again.
        showProgress();
        // The method code 1 matches Volley's Request.Method.POST.
        Request<JSONObject> jsonObjectApiRequest = new AuthJsonRequest(1, Url, requestObject,
                response -> {
                    hideProgress();

                    // Success is decided by the code field of the parsed body, not by the HTTP
                    // status.
                    SignInResponseModel signInResponseModel = gson2.fromJson(response.toString(), SignInResponseModel.class);

                    if (signInResponseModel.getCode() == 200) {
                        AppDialogs.showInfoDialog(this,
                                getString(R.string.text_pin_has_been_set),
                                getString(R.string.text_proceed),
                                new PinLoginCallback(this, signInResponseModel, pin_number));
                    } else {
                        Toast.makeText(this, "" + signInResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }, error -> {
            hideProgress();
            Toast.makeText(this, error.getMessage() != null ? error.getMessage() : error.toString(), Toast.LENGTH_SHORT).show();
            pinView.setText("");

        }, this, " ");

        jsonObjectApiRequest.setShouldCache(false);
        // A 20000 ms timeout with a retry count of -1 gives Volley a single attempt and no retry.
        // Caching is turned off above, so no cached response is served for a PIN request.
        jsonObjectApiRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                -1,
                1f));
        volleyQueue.add(jsonObjectApiRequest);

    }

    /**
     * Signs in with number and PIN. No progress indicator is shown; the error callback shows the
     * error and clears the entered PIN so it can be retyped.
     */
    void signIn(String number, String pin) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_number", number);
            jsonObject.put("pin_number", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Url = "https://api.lender.example/v1/" + ApiPaths.signIn;


        JSONObject requestObject = new JSONObject();
        requestObject = AppUtils.decryptResponse(this, jsonObject, encryptor);


        Request<JSONObject> jsonObjectApiRequest = new AuthJsonRequest(1, Url, requestObject,
                response -> {
                    MessageUtil.logDebug("SIGNIN", " response received");
                    SignInResponseModel signInResponseModel = gson2.fromJson(response.toString(), SignInResponseModel.class);

                    // On success, the login flag, serialized user data, user code and mobile
                    // number are stored in the session. The returned JWT is set on the shared
                    // JetEncryptor instance before the main screen opens.
                    if (signInResponseModel.getCode() == 200) {

                        SessionManager sessionManager = new SessionManager(PinCodeActivity.this);
                        sessionManager.putBoolean(this, "is_logged_in", true);
                        sessionManager.putString(this, "user_data", gson2.toJson(signInResponseModel.getData()));
                        sessionManager.putString(this, "user_id", signInResponseModel.getData().getUserCode());
                        sessionManager.putString(this, "user_mob_no", signInResponseModel.getData().getMobileNumber());
                        JetEncryptor.getInstance().setJwtkey(signInResponseModel.getData().getJwt());
                        Intent intent = new Intent(PinCodeActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        // finish removes this screen so that going back from the main screen does
                        // not return to PIN entry.
                        finish();
                    } else {
                        // A non-200 code shows the server message and clears the field for another
                        // try.
                        AppUtils.showAlert(this, null, signInResponseModel.getMessage() + "");
                        pinView.setText("");
                    }
                }, error -> {
            Toast.makeText(this, error.getMessage() != null ? error.getMessage() : error.toString(), Toast.LENGTH_SHORT).show();
            pinView.setText("");

        }, this, " ");
        jsonObjectApiRequest.setShouldCache(false);
        // Same single-attempt, 20-second policy as createPin.
        jsonObjectApiRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                -1,
                1f));
        volleyQueue.add(jsonObjectApiRequest);

    }

    /**
     * During confirmation (firstPin set), back returns to the first-entry step instead of leaving.
     * Only an empty firstPin lets the activity close.
     */
    @Override
    public void onBackPressed() {
        if (firstPin.isEmpty()) {
            super.onBackPressed();
        } else {
            firstPin = "";
            pinView.setText("");
            pinMessageView.setText(getResources().getString(R.string.create_log_in_pin_number));
            hideContent();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // With no extras, reading the null bundle throws and the catch sets action 100.
        // phoneNumber then stays empty, so the check below sends the user to SignInActivity.
        try {
            action = bundle.getInt("action_to_perform", 100);
            phoneNumber = bundle.getString("phone_num", "");
        } catch (Exception e) {
            action = 100;
        }
        // Returning before setContentView means no views are bound and nothing else runs when the
        // number is missing.
        if (TextUtils.isEmpty(phoneNumber)) {

            startActivity(new Intent(this, SignInActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_pin_code);

        getSupportActionBar().hide();
        gson2 = new Gson();

        pinMessageView = (TextView) findViewById(R.id.text_pin_message);
        reserveMessageView = (TextView) findViewById(R.id.text_msg_peserve_pin);
        phoneNumberView = (TextView) findViewById(R.id.text_phone_number);
        signUpView = (TextView) findViewById(R.id.mtext_sign_up);
        pinView = (PinView) findViewById(R.id.pin_view);
        parentLayout = (RelativeLayout) findViewById(R.id.rl_pin_parent);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_view);

        phoneNumberView.setText(phoneNumber);
        // Runs after the views are bound and the number is shown; it is empty in this class.
        onPinScreenReady();

        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only an exact length of six triggers submission, so a partial or cleared field
                // is ignored.
                if (charSequence.length() == 6) {
                    MessageUtil.logInfo("  Pincode entered");
                    onPinEntered(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        signUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(PinCodeActivity.this, SignInActivity.class);
                // CLEAR_TASK together with NEW_TASK removes this and every earlier activity in the
                // task, leaving sign-in as the only screen.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);


    }

    /**
     * Logs a Start event with the current screenName, then delegates to the base class.
     */
    @Override
    public void onStart() {

        try {
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam1("PIN_creation");
            jetAnalyticsModel.setParam2(phoneNumber);
            jetAnalyticsModel.setParam3(AppUtils.getReferrer(this) + "");
            jetAnalyticsModel.setParam4(screenName);
            jetAnalyticsModel.setParam5("Start");
            AnalyticsHelper.logEvent(this, jetAnalyticsModel, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStart();
    }

    /**
     * Logs an Exit event tagged with the confirmation screen name on every stop, whichever step is
     * showing.
     */
    @Override
    public void onStop() {

        try {
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam2(phoneNumber);
            jetAnalyticsModel.setParam3(AppUtils.getReferrer(this) + "");
            jetAnalyticsModel.setParam4("SCR_Confirm PIN");
            jetAnalyticsModel.setParam5("Exit");
            AnalyticsHelper.logEvent(this, jetAnalyticsModel, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

    public void onPinScreenReady() {

    }

    /**
     * Only starts the slide-down animation on the content block; view visibility is not changed
     * here.
     */
    public void hideContent() {
        contentLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_down_slow));
    }

}
