/*
 * Runs the sign-up screen: the user types a mobile number, the app checks whether that number
 * already belongs to a customer, and then requests an OTP. When the trimmed text reaches exactly
 * 10 characters, the button is shown as active and checkLoanStatus posts the number. A matching
 * old user gets a prompt that opens a web URL. Tapping the button locks it and sends requestOtp;
 * its callbacks unlock it and, on code 200, open an OtpFragment for that number.
 * showVerificationResult is the hand-off for the verification outcome: on success it moves to
 * PinCodeActivity.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;

import com.google.gson.Gson;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.beans.CheckLoanResponse;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.callbacks.MarkerInterface;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.fragment.OtpFragment;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity {

    TextView signInText;
    Button getOtpButton;
    EditText phoneInput;
    /**
     * An empty MarkerInterface created in onCreate and handed to every OtpFragment that requestOtp
     * opens.
     */
    MarkerInterface otpListener;
    OtpFragment otpFragment;
    /**
     * Starts as the "phone_num" extra from the launching intent. It is replaced by the trimmed
     * input on each button tap, so it holds the last number an OTP was requested for.
     */
    String phoneNumber = "";
    private String screenName = "SCR_SignUp";

    /**
     * Takes the outcome of number verification. Success shows an info dialog, and only its
     * negative choice moves on; failure shows the given message as a short toast and leaves the
     * screen as it is.
     */
    public void showVerificationResult(boolean isSuccess, String message) {

        if (isSuccess) {

            AppDialogs.showInfoDialog(this, getString(R.string.text_mobile_verified), getString(R.string.text_okay), new SimpleChoiceListener() {
                @Override
                public void onPositive() {
                }

                // Navigation happens only here; onPositive does nothing. The phone logged comes
                // from the field, which holds the number last requested, while the intent below
                // reads the input's current text.
                @Override
                public void onNegative() {
                    try {
                        JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                        model.setParam1("Sign_Up_Action");
                        model.setParam2(phoneNumber);
                        // Concatenating with "" turns a null referrer into the text "null" instead
                        // of passing null to the model.
                        model.setParam3("" + AppUtils.getReferrer(SignUpActivity.this));
                        model.setParam4(screenName);
                        model.setParam5("Success");
                        AnalyticsHelper.logEvent(SignUpActivity.this, model, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(SignUpActivity.this, PinCodeActivity.class);
                    // Action code 100 tells PinCodeActivity what to do. Finishing this activity
                    // means Back will not return to sign-up.
                    intent.putExtra("action_to_perform", 100);
                    intent.putExtra("phone_num", phoneInput.getText().toString());
                    startActivity(intent);
                    finish();
                }
            });

        } else {
            Toast.makeText(SignUpActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        signInText = findViewById(R.id.mtext_sign_in);
        getOtpButton = findViewById(R.id.btn_get_otp);
        phoneInput = findViewById(R.id.edt_phone);
        signInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpActivity.this, SignInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        getOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed number is stored in the field. Empty input sends nothing.
                phoneNumber = phoneInput.getText().toString().trim();
                if (!phoneNumber.isEmpty()) {
                    // Both clickable and enabled are cleared here. setSubmitEnabled only touches
                    // clickable and the background, so typing cannot unlock the button while a
                    // request is in flight; only requestOtp's callbacks call setEnabled(true)
                    // again.
                    getOtpButton.setClickable(false);
                    getOtpButton.setEnabled(false);
                    try {
                        JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                        model.setParam1("OTP_requested");
                        model.setParam2(phoneNumber);
                        model.setParam3("" + AppUtils.getReferrer(SignUpActivity.this));
                        model.setParam4(screenName);
                        model.setParam5("Requested");
                        AnalyticsHelper.logEvent(SignUpActivity.this, model, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    requestOtp(phoneNumber);
                }
            }
        });
        // Anonymous implementation with no body, needed only because OtpFragment.newInstance takes
        // a MarkerInterface.
        otpListener = new MarkerInterface() {
        };
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null)
                    return;
                // Only ends are trimmed, so the count includes inner characters. "9876543210" has
                // 10 characters and enables the button, while "98765 43210" has 11 and disables
                // it.
                if (s.toString().trim().length() == 10) {
                    setSubmitEnabled(true);
                    try {
                        // A check request, with its progress indicator, goes out every time the
                        // text becomes 10 characters long. Deleting and retyping the last digit
                        // sends it again.
                        checkLoanStatus(s.toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setSubmitEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This must run before setText below. setText fires the watcher registered above, so a
        // 10-character number from the intent both activates the button and starts checkLoanStatus
        // straight away.
        setSubmitEnabled(false);
        try {
            // When the activity is started without extras, the exception is caught and phoneNumber
            // stays "".
            phoneNumber = getIntent().getExtras().getString("phone_num", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        phoneInput.setText(phoneNumber);
    }

    @Override
    public void onStart() {
        try {
            // The visit is logged before super.onStart; onStop logs the matching "Exit" event in
            // the same way.
            JetAnalyticsModel model = new JetAnalyticsModel("Page Visit");
            model.setParam3("" + AppUtils.getReferrer(this));
            model.setParam4(screenName);
            model.setParam5("Start");
            AnalyticsHelper.logEvent(this, model, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            JetAnalyticsModel model = new JetAnalyticsModel("Page Visit");
            model.setParam3("" + AppUtils.getReferrer(this));
            model.setParam4(screenName);
            model.setParam5("Exit");
            AnalyticsHelper.logEvent(this, model, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Shows the button as active or inactive by setting clickable and swapping the gradient
     * background. The enabled flag is left untouched, so a button disabled by a tap stays disabled
     * here.
     */
    public void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            getOtpButton.setClickable(true);
            AppUtils.setViewBackground(getOtpButton, getResources().getDrawable(R.drawable.gradient_home_upload_doc));
        } else {
            getOtpButton.setClickable(false);
            AppUtils.setViewBackground(getOtpButton, getResources().getDrawable(R.drawable.gradient_home_upload_doc_inactive));
        }
        // The text colour is white in both states; only the background marks the difference.
        getOtpButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Posts the number to the loan-status endpoint and, for a returning user, offers to open their
     * web URL. It is called from the text watcher and does nothing visible unless the reply
     * qualifies.
     */
    void checkLoanStatus(String phone) {
        JSONObject parent = new JSONObject();
        try {
            parent.put("mobile_number", phone);
            // The locale is parsed from the "app_loacle" preference that SplashScreen stores. If
            // parsing throws a JSONException, it is caught and the request is sent with
            // mobile_number only.
            parent.put("locale", new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lender.example/v1/" + ApiPaths.checkLoanStatus;
        JSONObject response = new JSONObject();
        // The body actually sent is the object that AppUtils.decryptResponse builds from parent
        // with the activity's encryptor, not parent itself.
        JSONObject params = AppUtils.decryptResponse(SignUpActivity.this, parent, encryptor);
        MessageUtil.logDebug("Check Loan", " request " + params.toString());
        showProgress();
        AuthJsonRequest jsonRequest = new AuthJsonRequest(1, url, params, contentResponse -> {
            hideProgress();
            MessageUtil.logDebug("Check Loan", "CONTENT RESPONSE " + contentResponse);
            Gson gson = new Gson();
            CheckLoanResponse responseModel = gson.fromJson(contentResponse.toString(), CheckLoanResponse.class);
            // A null parse result returns quietly; the progress indicator has already been hidden.
            if (responseModel == null)
                return;
            // The prompt appears only when the code is 200 and isOld is 1; any other reply shows
            // nothing.
            if (responseModel.getCode() == 200 && responseModel.getData().getIsOld() == 1) {
                String launchUrl = responseModel.getData().getUrl();
                AppDialogs.showOldUserPromptDialog(SignUpActivity.this, "", responseModel.getData().getFirstName(), new WebAppLaunchCallback(SignUpActivity.this, launchUrl));
            }
        }, error -> hideProgress(),
                SignUpActivity.this," ");
        jsonRequest.setShouldCache(false);
        // Uses a 20-second timeout with a backoff multiplier of 1.0, the same policy as
        // requestOtp.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(20000, -1, 1.0F);
        jsonRequest.setRetryPolicy(policy);
        volleyQueue.add(jsonRequest);

    }

    /**
     * Posts the number to the OTP endpoint. On code 200 it logs "OTP_sent" and opens the OTP
     * dialog; on any other code it logs "OTP_Failed" and toasts the server message. Each path
     * re-enables the Get OTP button.
     */
    void requestOtp(String phone) {
        MessageUtil.logDebug("OTP", "   getOTP");
        JSONObject parent = new JSONObject();
        try {
            parent.put("mobile_number", phone);
            parent.put("locale", new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lender.example/v1/" + ApiPaths.getOtp;
        JSONObject response = new JSONObject();
        JSONObject params = AppUtils.decryptResponse(this, parent, encryptor);
        showProgress();
        AuthJsonRequest jsonRequest = new AuthJsonRequest(1, url, params, contentResponse -> {
            hideProgress();
            // The button is unlocked before the null check, so even an empty reply releases the
            // lock set by the click handler.
            getOtpButton.setEnabled(true);
            getOtpButton.setClickable(true);
            if (null == contentResponse) {
                return;
            }
            MessageUtil.logDebug("GETOTP", "CONTENT RESPONSE " + contentResponse);
            Gson gson = new Gson();
            BaseResponseModel otpResponse = gson.fromJson(contentResponse.toString(), BaseResponseModel.class);
            if (otpResponse.getCode() == 200) {
                try {
                    JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                    model.setParam1("OTP_sent");
                    model.setParam2(phone);
                    model.setParam3("" + AppUtils.getReferrer(SignUpActivity.this));
                    model.setParam4(screenName);
                    model.setParam5("OTP Success");
                    AnalyticsHelper.logEvent(SignUpActivity.this, model, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The fragment gets the number actually requested, along with request code 0 and
                // the shared empty listener. It is shown under the tag "OTP Screen".
                otpFragment = new OtpFragment().newInstance(SignUpActivity.this, phone, 0, otpListener);
                otpFragment.show(getSupportFragmentManager(), "OTP Screen");
            } else {
                try {
                    JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                    model.setParam1("OTP_Failed");
                    model.setParam2(phone);
                    model.setParam3("" + AppUtils.getReferrer(SignUpActivity.this));
                    model.setParam4(screenName);
                    model.setParam5("OTP Failure");
                    AnalyticsHelper.logEvent(SignUpActivity.this, model, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MessageUtil.showToast(SignUpActivity.this, otpResponse.getMessage());
            }
        }, error -> {
            // A network error only hides progress and unlocks the button; the user sees no message
            // and may tap again.
            hideProgress();
            getOtpButton.setEnabled(true);
            getOtpButton.setClickable(true);
        },
                SignUpActivity.this," ");
        jsonRequest.setShouldCache(false);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(20000, -1, 1.0F);
        jsonRequest.setRetryPolicy(policy);
        volleyQueue.add(jsonRequest);

    }
}
