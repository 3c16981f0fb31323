/*
 * Shows a full-screen OTP dialog during sign-up or sign-in for the mobile number passed in the
 * arguments. onCreateView reads the number and the forget-PIN flag, sets up the encryptor and
 * request queue, wires the resend, verify and edit-number actions, starts the SMS Retriever and
 * starts a 60-second countdown that keeps resend disabled. A retrieved SMS fills the OTP box with
 * its leading digits. Verify posts the number and OTP: a 200 response is handed to the host
 * activity and the dialog closes, while a failure logs analytics, clears the box and shows the
 * error. Resend asks for a new OTP and restarts the countdown on success. The receiver is
 * unregistered in onDestroy, and the timer is cancelled in onDismiss.
 */
package in.weldalix.advancesalary.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.SignInActivity;
import in.weldalix.advancesalary.activities.SignUpActivity;
import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.callbacks.MarkerInterface;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppSignatureHelper;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.NetworkClient;
import in.weldalix.advancesalary.utilities.PrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpFragment extends DialogFragment {
    EditText otpInput;
    TextView mobileNumText,errorText;
    TextView editNumberText;
    /**
     * Only one timer is held. startCountdown cancels the previous one, so a resend never leaves
     * two timers updating the text.
     */
    CountDownTimer countDownTimer;
    Gson gson;

    private TextView timerText,resendText;
    /**
     * This receiver is registered on context in startSmsRetriever and unregistered from the same
     * context in onDestroy.
     */
    private SmsReceiver smsReceiver;
    AppSignatureHelper smsHelper;
    /**
     * This is assigned in onCreateView from getActivity() and used for analytics, request setup
     * and receiver unregistration.
     */
    Context context;
    String mobileNo;
    /**
     * A value of 1 adds from_forget_pin to the resend request; any other value leaves it out. It
     * is not sent during verification.
     */
    int fromForgetPin;
    /**
     * The value depends on the host activity class and stays empty for any host other than
     * SignUpActivity or SignInActivity.
     */
    private String screenName = "";
    protected RequestQueue requestQueue;
    protected AppUtils apiUtils;
    private JetEncryptor encryptor;

    public class SmsReceiver extends BroadcastReceiver {
        /**
         * This counts the broadcasts received by this receiver instance and is used only in the
         * debug log.
         */
        int smsCount = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
                ++this.smsCount;
                MessageUtil.logDebug("SmsBrReceiver ", "SmsBrReceiver " + this.smsCount + "   " + System.currentTimeMillis());
                Bundle extras = intent.getExtras();
                // A status code of 0 is Play services' success code. Any other status, such as a
                // timeout, leaves the OTP box untouched.
                Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
                if (status.getStatusCode() == 0 && intent.getExtras() != null) {
                    try {
                        // the OTP digits are taken from the first 15 characters of the message
                        String otp = ((String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")).substring(0, 15).substring(0, 15).replaceAll("[^0-9]", "");

                        // Example: for "123456 is your code", the first 15 characters are "123456
                        // is your ", and stripping non-digits gives "123456". Digits after
                        // position 15 are dropped. A message shorter than 15 characters makes
                        // substring throw, which the catch prints, leaving the box as it was.
                        // Filling the box does not verify anything; the user still has to press
                        // verify.
                        otpInput.setText(otp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * The retriever task's success and failure are only logged. The receiver is registered either
     * way, and it receives the action only from a sender holding the Play services SEND permission
     * named at registration.
     */
    private void startSmsRetriever(Context context) {
        smsHelper = new AppSignatureHelper(context);
        smsHelper.getAppSignatures();
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        OnSuccessListener<Void> successListener = new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.i("addOnSuccessListener", "onSuccess");
            }
        };

        task.addOnSuccessListener(successListener);
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("addOnSuccessListener", "onFailure");
            }
        };

        task.addOnFailureListener(failureListener);
        smsReceiver = new SmsReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        context.registerReceiver(smsReceiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment's normal style; combined with the full-screen theme and the
        // size set in onStart, the dialog covers the whole screen.
        this.setStyle(0, R.style.Theme_AppCompat_Light_NoActionBar_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 32 is SOFT_INPUT_ADJUST_PAN, which pans the window instead of resizing it when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(32);
        View rootView = inflater.inflate(R.layout.fragment_dialogotpscreen, container, false);
        this.context = this.getActivity();
        // screenName is only used as an analytics parameter for resend and sign-up failure events.
        if (this.getActivity() instanceof SignUpActivity) {
            this.screenName = "SCR_SignUp";
        } else if (this.getActivity() instanceof SignInActivity) {
            this.screenName = "SCR_SignIn";
        }

        // Feature 1 is FEATURE_NO_TITLE. The transparent background set below lets the dialog
        // layout draw its own edges.
        this.getDialog().requestWindowFeature(1);
        WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();

        params.windowAnimations = R.style.DialogAnimation;
        this.getDialog().setCancelable(true);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        try {
            // Without arguments the exception is printed, mobileNo stays null and fromForgetPin
            // stays 0, so requests are sent with a null number.
            this.mobileNo = this.getArguments().getString("mobile_no");
            this.fromForgetPin = this.getArguments().getInt("from_forget_pin");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These are created lazily on the first view creation and reused if the view is built
        // again. The queue comes from the application context.
        if (this.encryptor == null) {
            this.encryptor = JetEncryptor.getInstance();
        }

        if (this.apiUtils == null) {
            this.apiUtils = new AppUtils();
        }

        if (this.requestQueue == null) {
            this.requestQueue = NetworkClient.getInstance(this.context.getApplicationContext()).getRequestQueue();
        }
        this.gson = new Gson();

        this.mobileNumText = (TextView) rootView.findViewById(R.id.text_mobile_num);
        this.errorText = (TextView) rootView.findViewById(R.id.otp_error_text);
        this.editNumberText = (TextView) rootView.findViewById(R.id.text_edit_number);
        Button verifyOtp = (Button) rootView.findViewById(R.id.btn_submit_otp);
        this.otpInput = (EditText) rootView.findViewById(R.id.edt_otp);
        this.timerText = (TextView) rootView.findViewById(R.id.tv_timer);
        this.resendText = (TextView) rootView.findViewById(R.id.tv_resend);
        // The analytics call is wrapped in its own try, so a failure there still lets the OTP
        // request go out. The countdown keeps this view disabled until it finishes.
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                    jetAnalyticsModel.setParam1("sms_resend_Action");
                    jetAnalyticsModel.setParam2(mobileNo);
                    jetAnalyticsModel.setParam3(AppUtils.getReferrer(context) + "");
                    jetAnalyticsModel.setParam4(screenName);
                    jetAnalyticsModel.setParam5("Click Resend");

                    AnalyticsHelper.logEvent(context, jetAnalyticsModel, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestOtp(mobileNo, fromForgetPin);
            }
        });

        mobileNumText.setText(mobileNo);  // set text

        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });

        // Whatever is in the box is sent, including an empty string. The current activity is
        // passed so the result can go back to the right host.
        verifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyOtp(getActivity(), mobileNo, otpInput);
            }
        });

        // Closing the dialog cancels the countdown in onDismiss, so the user can change the number
        // in the host screen.
        editNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The retriever starts before the countdown so it is already listening when the first OTP
        // SMS may arrive.
        startSmsRetriever(getActivity());
        startCountdown();
        return rootView;
    }

    private void startCountdown() {
        // Cancelling first means a successful resend restarts the count from 60 instead of running
        // a second timer alongside the old one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60 000 ms in 1 000 ms steps. With 59 400 ms left the text reads "00:59", with 5 400 ms
        // left it reads "00:05".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // The integer division truncates: 59 999 ms gives 59 and 999 ms gives 0.
                int seconds = (int) (millisUntilFinished / 1000);
                timerText.setText("00:" + (seconds < 10 ? "0" : "") + seconds);
                resendText.setTextColor(getResources().getColor(R.color.text_input_hint));
                resendText.setEnabled(false);
            }

            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // After the view is destroyed getView() is null, and the exception is swallowed,
                // so a late finish changes nothing.
                try {
                    ((TextView) getView().findViewById(R.id.tv_timer)).setText("00" + ":00");
                    resendText.setTextColor(getResources().getColor(R.color.color_resend));
                    resendText.setEnabled(true);
                } catch (Exception ignore) {

                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        try {
            // The exception raised when the receiver was never registered is caught and printed,
            // so destruction always continues.
            context.unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Cancelling here stops ticks from touching the timer and resend views after the
            // dialog closes.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception ignore) {

        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Dialog windows otherwise size to their content; setting MATCH_PARENT in onStart
            // makes it fill the screen each time it is shown.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Returns a new fragment carrying the number and the flag as arguments. The context is stored
     * on the instance this is called on; the returned fragment sets its own context in
     * onCreateView.
     */
    public OtpFragment newInstance(FragmentActivity context, String mobileNo, int fromForgetPin, MarkerInterface markerInterface) {
        OtpFragment otpFragment = new OtpFragment();
        this.context = context;
        Bundle bundle = new Bundle();
        bundle.putString("mobile_no", mobileNo);
        bundle.putInt("from_forget_pin", fromForgetPin);
        otpFragment.setArguments(bundle);
        return otpFragment;
    }

    /**
     * True shows the message and posts a hide after 5 000 ms. False uses INVISIBLE rather than
     * GONE, so the error line keeps its space and the layout does not shift.
     */
    public void showError(Boolean showError, String errorMsg) {
        if (showError) {
            errorText.setText("" + errorMsg);
            errorText.setVisibility(View.VISIBLE);
            errorText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showError(false, "");
                }
            }, 5000);

        } else {
            errorText.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * The body holds the number, the trimmed OTP and the stored locale. The result is routed by
     * the type of HomeActivity, either SignUpActivity or SignInActivity.
     */
    void verifyOtp(final Context HomeActivity, String mNumber, final EditText editText) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_number", mNumber);
            jsonObject.put("otp", editText.getText().toString().trim());
            JSONObject jsonObjectLocale = new JSONObject(PrefsManager.getInstance(getActivity()).getString("app_loacle"));
            jsonObject.put("locale", jsonObjectLocale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.salaryapp.example/v1/" + ApiPaths.verifyOtp;
        String TAG = "VERIFYOTP";

        MessageUtil.logDebug(TAG, "REQUST JSON " + jsonObject.toString());

        // The object sent is the result of AppUtils.decryptResponse for jsonObject using this
        // dialog's own encryptor.
        JSONObject jsonDecryptedObjectToSend = AppUtils.decryptResponse(context,jsonObject,encryptor);
        MessageUtil.logDebug(TAG, " request " + jsonDecryptedObjectToSend.toString());



        AuthJsonRequest jsonObjectRequest = new AuthJsonRequest(Request.Method.POST, url, jsonDecryptedObjectToSend, response -> {
            MessageUtil.logDebug(TAG, "CONTENT RESPONSE " + response);

            BaseResponseModel baseModel = gson.fromJson(String.valueOf(response), BaseResponseModel.class);

            // On a 200 response the dialog closes only when the host is SignUpActivity or
            // SignInActivity. Under any other host it stays open.
            if (baseModel.getCode() == 200) {
                if (HomeActivity instanceof SignUpActivity) {
                    ((SignUpActivity) HomeActivity).showVerificationResult(true, baseModel.getMessage());
                    this.dismiss();
                }
                if (HomeActivity instanceof SignInActivity) {
                    ((SignInActivity) HomeActivity).handleVerificationResult(true, baseModel.getMessage());
                    this.dismiss();
                }


            } else {
                // Sign-up failures log the number, referrer, screen and server message; sign-in
                // failures log fixed OTP labels only.
                if (HomeActivity instanceof SignUpActivity) {
                    try {
                        {
                            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                            jetAnalyticsModel.setParam1("Sign_Up_Action");
                            jetAnalyticsModel.setParam2(mobileNo);
                            jetAnalyticsModel.setParam3(AppUtils.getReferrer(context) + "");
                            jetAnalyticsModel.setParam4(screenName);
                            jetAnalyticsModel.setParam5("Failure ");
                            jetAnalyticsModel.setParam6(baseModel.getMessage() + "");
                            AnalyticsHelper.logEvent(HomeActivity, jetAnalyticsModel, false);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (HomeActivity instanceof SignInActivity) {
                    try {

                        JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                        jetAnalyticsModel.setParam1("OTP_Failed");
                        jetAnalyticsModel.setParam2("SCR_Create New PIN");
                        jetAnalyticsModel.setParam3("OTP Failure");
                        AnalyticsHelper.logEvent(HomeActivity, jetAnalyticsModel, false);



                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Clearing the box lets the user type again at once, and the server message is
                // shown for five seconds.
                editText.setText("");
                showError(true, baseModel.getMessage());
            }

        }, error -> {
        }, this.context, " ");

        // A failed request, after its one retry, reaches the empty error handler above and leaves
        // the dialog unchanged. This 5 000 ms timeout is shorter than the 20 000 ms one used for
        // resend.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * The body holds the number, from_forget_pin only when it is 1, and the stored locale. The
     * request runs with the host activity's progress spinner showing.
     */
    void requestOtp(String mobileNo, int fromForgetPin) {
        MessageUtil.logDebug("OTP", "   getOTP");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_number", mobileNo);
            if (fromForgetPin == 1) {
                jsonObject.put("from_forget_pin", fromForgetPin);
            }
            JSONObject jsonObjectLocale = new JSONObject(PrefsManager.getInstance().getString("app_loacle"));
            jsonObject.put("locale", jsonObjectLocale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.salaryapp.example/v1/" + ApiPaths.getOtp;

        // The body is again the result of AppUtils.decryptResponse, here created from the activity
        // rather than from context.
        JSONObject jsonDecryptedObjectToSend = AppUtils.decryptResponse(getActivity(), jsonObject, encryptor);

        MessageUtil.logDebug("GETOTP", " request " + jsonDecryptedObjectToSend.toString());

        // The host must be a BaseActivity. It is captured as a local so both callbacks can hide
        // its spinner even after the dialog is detached.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.showProgress();

        AuthJsonRequest jsonObjectRequest =
                new AuthJsonRequest(Request.Method.POST, url, jsonDecryptedObjectToSend, response -> {
                    // The spinner is hidden before the isAdded check so it never stays on screen
                    // after the dialog is gone.
                    activity.hideProgress();
                    if (!isAdded()) {
                        return;
                    }

                    MessageUtil.logDebug("GETOTP", "CONTENT RESPONSE " + response);

                    BaseResponseModel baseResponseModel = new Gson().fromJson(response.toString(), BaseResponseModel.class);

                    // A 200 response restarts the 60-second countdown and disables resend again.
                    // Any other code shows the server message as a toast and leaves resend as it
                    // was.
                    if (baseResponseModel.getCode() == 200) {
                        startCountdown();
                    } else {
                        MessageUtil.showToast(getActivity(), baseResponseModel.getMessage());
                    }

                }, error -> {
                    activity.hideProgress();
                }, getActivity(), " ");

        // Caching is off, so every resend reaches the server.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }
}
