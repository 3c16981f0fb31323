/*
 * Runs the sign-in screen: phone and PIN input, a sign-in request, and a forgotten-PIN path that
 * asks for an OTP. Typing exactly ten phone characters turns the sign-in button on. A valid tap
 * posts the credentials through the inherited volleyQueue; a 200 reply stores the session and
 * opens either the maintenance screen or MainActivity. Any other reply adds one to attemptCount
 * and shows the server message. From the third failure on, and from the forgot-PIN link, a dialog
 * leads to requestOtp, which opens OtpFragment when the server accepts.
 */
package in.weldalix.advancesalary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.SignInResponseModel;
import in.weldalix.advancesalary.callbacks.MarkerInterface;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.fragment.OtpFragment;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity {

  /**
   * One Gson instance used both to parse the sign-in reply and to turn the returned data back into
   * JSON for the session.
   */
  private Gson gson3;
  Button signInButton;
  TextView signUpLink;
  EditText phoneInput, pinInput;
  TextView errorText, forgotPinView;
  /**
   * Counts sign-in replies whose code is not 200; it only goes up, in the failure branch of
   * signIn.
   */
  private int attemptCount;
  String phoneFromIntent = "";
  /**
   * Screen name sent as param4 in the analytics events of this screen; the OTP events send their
   * own screen name instead.
   */
  private String screenName = "SCR_SignIn";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_in);
    gson3 = new Gson();
    signUpLink = findViewById(R.id.mtext_sign_up);
    signInButton = findViewById(R.id.btn_sign_in);
    forgotPinView = findViewById(R.id.text_forgot_pin);
    errorText = findViewById(R.id.text_error);
    phoneInput = findViewById(R.id.edt_phone);
    pinInput = findViewById(R.id.edt_password);
    // Passes whatever is typed in the phone field to SignUpActivity so that screen can prefill it.
    signUpLink.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AppUtils.hideKeyboard(SignInActivity.this);
        Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
        intent.putExtra("phone_num", phoneInput.getText().toString());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
      }
    });
    forgotPinView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The OTP request needs a number, so an empty phone field only gets an error and no dialog
        // opens.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
          phoneInput.setError(getString(R.string.enter_mobile_first));
        } else {
          // Each analytics call sits in its own try/catch, so a logging failure is printed and the
          // user action still goes ahead.
          try {
            JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
            model.setParam1("Create New PIN clicked");
            model.setParam2("" + phoneInput.getText().toString().trim());
            model.setParam3("" + AppUtils.getReferrer(SignInActivity.this));
            model.setParam4(screenName);
            model.setParam5("Click");
            AnalyticsHelper.logEvent(SignInActivity.this, model, false);
          } catch (Exception e) {
            e.printStackTrace();
          }
          AppUtils.hideKeyboard(SignInActivity.this);
          showOtpConfirmation(getString(R.string.text_forgot_pin));
        }
      }
    });
    signInButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (validateInputs()) {
          AppUtils.hideKeyboard(SignInActivity.this);
          // after three failed attempts the PIN has to be reset via OTP
          if (attemptCount >= 3) {
            showOtpConfirmation(getString(R.string.limit_reached));
          } else {
            // After validateInputs, the trimmed PIN must be exactly six characters: "12345" shows
            // a toast and "123456" starts signIn.
            if (pinInput.getText().toString().trim().length() == 6) {
              try {
                JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                model.setParam1("Sign In _attempt");
                model.setParam2("" + phoneInput.getText().toString().trim());
                model.setParam3("" + AppUtils.getReferrer(SignInActivity.this));
                model.setParam4(screenName);
                model.setParam5("Attempt");
                AnalyticsHelper.logEvent(SignInActivity.this, model, false);
              } catch (Exception e) {
                e.printStackTrace();
              }
              signIn(SignInActivity.this, phoneInput.getText().toString().trim(),
                  pinInput.getText().toString().trim());
            } else {
              MessageUtil.showToast(getApplicationContext(), "Pin length must be 6");
            }
          }
        }
      }
    });
    // Empty MarkerInterface that requestOtp hands to OtpFragment.newInstance.
    listener = new MarkerInterface() {
    };
    phoneInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence == null) {
          return;
        }
        // Only a trimmed length of exactly 10 turns the button on and moves focus to the PIN
        // field; 9 or 11 characters turn it off again.
        if (charSequence.toString().trim().length() == 10) {
          setSignInEnabled(true);
          pinInput.requestFocus();
          if (SignInActivity.this != null) {
            AppUtils.toggleKeyboard(SignInActivity.this);
          }
        } else {
          setSignInEnabled(false);
        }
      }

      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count,
          int after) {

      }

      @Override public void afterTextChanged(Editable charSequence) {

      }
    });
    // This must run after the click listeners are set, because setOnClickListener makes a view
    // clickable again; it starts both the button and the forgot-PIN link as not clickable.
    setSignInEnabled(false);
    // With no extras, getExtras() gives null and the call throws; the catch leaves phoneFromIntent
    // as "".
    try {
      phoneFromIntent = getIntent().getExtras().getString("phone_num", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // setText fires the TextWatcher above, so a ten-character number from the intent turns the
    // button on and moves focus to the PIN field at once.
    if (!TextUtils.isEmpty(phoneFromIntent)) {
      phoneInput.setText(phoneFromIntent);
    }
  }

  MarkerInterface listener;

  /**
   * Shows a two-button dialog with the given text and a "Get OTP" label. The OTP request is made
   * from onNegative; onPositive does nothing.
   */
  private void showOtpConfirmation(String text) {
    AppDialogs.showTwoButtonDialog(SignInActivity.this, text, "Get OTP", new SimpleChoiceListener() {
      @Override public void onPositive() {

      }

      @Override public void onNegative() {
        String phoneNumber = phoneInput.getText().toString().trim();
        if (!phoneNumber.isEmpty()) {
          String mobileNumber = phoneInput.getText().toString().trim();
          try {
            JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
            model.setParam1("OTP_requested");
            model.setParam2("" + mobileNumber);
            model.setParam3("" + AppUtils.getReferrer(SignInActivity.this));
            model.setParam4("SCR_Create New PIN");
            model.setParam5("Requested");
            AnalyticsHelper.logEvent(SignInActivity.this, model, false);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // The link stays disabled until requestOtp gets a reply or an error, both of which
          // enable it again, so repeated taps can't queue several OTP requests.
          forgotPinView.setClickable(false);
          forgotPinView.setEnabled(false);
          requestOtp(mobileNumber);
        }
      }
    });
  }

  OtpFragment otpFragment;

  /**
   * With alreadyVerified true, an info dialog is shown and the move to PinCodeActivity happens in
   * its onNegative; otherwise msg is shown as a toast.
   */
  public void handleVerificationResult(boolean alreadyVerified, String msg) {
    if (alreadyVerified) {
      AppDialogs.showInfoDialog(this, getString(R.string.text_mobile_verified), getString(R.string.text_okay),
          new SimpleChoiceListener() {
            @Override public void onPositive() {

            }

            @Override public void onNegative() {
              Intent intent = new Intent(SignInActivity.this, PinCodeActivity.class);
              // Sends action code 100 and the current phone number to PinCodeActivity, then
              // finishes this screen so back does not return here.
              intent.putExtra("action_to_perform", 100);
              intent.putExtra("phone_num", phoneInput.getText().toString());
              startActivity(intent);
              finish();
            }
          });
    } else {
      Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Builds the body from the number, the PIN and the locale stored in PrefsManager, then posts it.
   * The reply callback is where the session is stored and the next screen is picked.
   */
  void signIn(Context context, String mobileNo, String pin) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("mobile_number", mobileNo);
      jsonObject.put("pin_number", pin);
      // The stored locale string is parsed into a nested JSON object; if that fails with
      // JSONException, the error is printed and the body keeps the number and PIN without a
      // locale.
      jsonObject.put("locale", new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String url = "https://api.fintech.example/v1/" + ApiPaths.signIn;
    JSONObject headers = new JSONObject();
    // The body is passed through AppUtils.decryptResponse with the inherited encryptor before it
    // is sent.
    jsonObject = AppUtils.decryptResponse(this, jsonObject, encryptor);

    showProgress();
    // method 1 is POST
    Request<JSONObject> jsonObjectRequest =
        new AuthJsonRequest(1, url, jsonObject, (JSONObject response) -> {
          hideProgress();
          if (response != null) {
            MessageUtil.logDebug("SIGNIN", " response received");
            SignInResponseModel model =
                gson3.fromJson(response.toString(), SignInResponseModel.class);

            // Only code 200 counts as success; any other code, wrong PIN included, goes to the
            // failure branch below.
            if (model.getCode() == 200) {
              // A maintenance value of 1 stores the same session keys as a normal login, inside a
              // try/catch, and then opens UnderMaintenanceActivity. Unlike the other branch, it
              // does not pass the JWT to JetEncryptor.
              if ( model.getData().getMaintance() == 1) {

                try {
                  SessionManager sessionManager = new SessionManager(context);
                  sessionManager.putBoolean(context,"is_logged_in",
                          true);
                  sessionManager.putString(context,
                          "user_data",
                          gson3.toJson(model.getData()));
                  sessionManager.putString(context,
                          "user_id",
                          model.getData().getUserCode());
                  sessionManager.putString(context,
                          "user_mob_no",
                          model.getData().getMobileNumber());
                  sessionManager.putString(context,
                          "user_pass", pin);
                }catch (Exception e) {
                  e.printStackTrace();
                }

                Intent intent = new Intent(this, UnderMaintenanceActivity.class);

                // NEW_TASK with CLEAR_TASK, plus finishAffinity, removes every screen of the task
                // so back cannot leave the maintenance screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finishAffinity();
                startActivity(intent);

                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


              }else {
                try {
                  JetAnalyticsModel model1 = new JetAnalyticsModel("Interaction");
                  model1.setParam2("" + phoneInput.getText().toString().trim());
                  model1.setParam3("" + AppUtils.getReferrer(SignInActivity.this));
                  model1.setParam4(screenName);
                  model1.setParam5("Success");
                  AnalyticsHelper.logEvent(context, model1, false);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                SessionManager sessionManager = new SessionManager(context);
                sessionManager.putBoolean(context, "is_logged_in", true);
                sessionManager.putString(context, "user_data", gson3.toJson(model.getData()));
                sessionManager.putString(context, "user_id", model.getData().getUserCode());
                sessionManager.putString(context, "user_mob_no", model.getData().getMobileNumber());
                sessionManager.putString(context, "user_pass", pin);
                // The JWT from the reply is set on JetEncryptor before MainActivity starts.
                JetEncryptor.getInstance().setJwtkey(model.getData().getJwt());
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
              }
            }else{
              try {
                JetAnalyticsModel model1 = new JetAnalyticsModel("Interaction");
                model1.setParam2("" + phoneInput.getText().toString().trim());
                model1.setParam3("" + AppUtils.getReferrer(SignInActivity.this));
                model1.setParam4(screenName);
                model1.setParam5("Failure");
                model1.setParam6("" + model.getMessage());
                AnalyticsHelper.logEvent(SignInActivity.this, model1, false);
              } catch (Exception e) {
                e.printStackTrace();
              }
              // Each failed reply adds one: after three failures attemptCount is 3, and the next
              // valid tap shows the limit dialog instead of calling signIn.
              attemptCount++;
              errorText.setVisibility(View.VISIBLE);
              errorText.setText("" + model.getMessage());
              // Runs HideLoaderRunnable three seconds after the server message is shown.
              errorText.postDelayed(new HideLoaderRunnable(SignInActivity.this), 3000);
            }

          }
        }, (VolleyError error) -> {
          hideProgress();
          MessageUtil.logDebug("SIGNIN", " Error " + error.toString());
          MessageUtil.showToast(SignInActivity.this, "Opps Something went wrong \n Please try again .");
        }, this, " ");

    jsonObjectRequest.setShouldCache(false);
    // Volley retries only while the retry count (0 at first) is at most the maximum; with -1 that
    // check fails, so the request is sent once with a 20000 ms timeout and a backoff multiplier of
    // 1.0.
    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0F));
    volleyQueue.add(jsonObjectRequest);
  }

  /**
   * Returns true only when both trimmed fields are non-empty. Otherwise only the first empty field
   * gets an error, phone before PIN, so with both empty only the phone field is marked.
   */
  public boolean validateInputs() {
    if (!phoneInput.getText().toString().trim().isEmpty() && !pinInput.getText()
        .toString()
        .trim()
        .isEmpty()) {
      return true;
    }
    if (phoneInput.getText().toString().trim().isEmpty()) {
      phoneInput.setError("Please Enter Phone Number ");
      return false;
    }
    if (pinInput.getText().toString().trim().isEmpty()) {
      pinInput.setError("Please Enter Your Pin ");
      return false;
    }
    return false;
  }

  /**
   * Posts the number with the forgot-PIN flag, using the same locale, body processing and retry
   * settings as signIn.
   */
  void requestOtp(String mobileNumber) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("mobile_number", mobileNumber);
      // from_forget_pin is set to 1, unlike the sign-up path.
      jsonObject.put("from_forget_pin", 1);
      jsonObject.put("locale", new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String getOtpUrl = "https://api.fintech.example/v1/" + ApiPaths.getOtp;
    JSONObject headers = new JSONObject();
    jsonObject = AppUtils.decryptResponse(this, jsonObject, encryptor);
    Request<JSONObject> jsonObjectRequest;
    MessageUtil.logDebug("GETOTP", " request " + jsonObject.toString());
    showProgress();
    // method 1 is POST
    jsonObjectRequest =
        new AuthJsonRequest(1, getOtpUrl, jsonObject, (JSONObject response) -> {
          hideProgress();
          MessageUtil.logDebug("GETOTP", "CONTENT RESPONSE " + response);
          Gson gson = new Gson();
          BaseResponseModel baseResponseModel =
              gson.fromJson(response.toString(), BaseResponseModel.class);
          // Only code 200 opens the OTP screen; any other code shows the server message as a
          // toast.
          if (baseResponseModel.getCode() == 200) {
            try {
              JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
              model.setParam1("OTP_sent");
              model.setParam2(mobileNumber);
              model.setParam3("" + AppUtils.getReferrer(SignInActivity.this));
              model.setParam4("SCR_Create New PIN");
              model.setParam5("OTP Success");
              AnalyticsHelper.logEvent(SignInActivity.this, model, false);
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The fragment gets this activity, the number, mode 1 and the empty listener, and
            // cannot be cancelled, so the user must finish or leave it on purpose.
            otpFragment = new OtpFragment().newInstance(SignInActivity.this, mobileNumber,
                1, listener);
            otpFragment.show(getSupportFragmentManager(), "OTP Screen");
            otpFragment.setCancelable(false);
          } else {
            try {
              JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
              model.setParam1("OTP_Failed");
              model.setParam2(mobileNumber);
              model.setParam3("" + AppUtils.getReferrer(SignInActivity.this));
              model.setParam4("SCR_Create New PIN");
              model.setParam5("OTP Failure");
              AnalyticsHelper.logEvent(SignInActivity.this, model, false);
            } catch (Exception e) {
              e.printStackTrace();
            }
            MessageUtil.showToast(SignInActivity.this, baseResponseModel.getMessage());
          }
          // Re-enables the link that showOtpConfirmation disabled, whatever the reply code.
          forgotPinView.setClickable(true);
          forgotPinView.setEnabled(true);
        }, error -> {
          // On a network error the link is enabled again but no message is shown, unlike the
          // sign-in error path, which shows a toast.
          hideProgress();
          forgotPinView.setClickable(true);
          forgotPinView.setEnabled(true);
        }, SignInActivity.this, " ");

    jsonObjectRequest.setShouldCache(false);
    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0F));
    volleyQueue.add(jsonObjectRequest);
  }

  /**
   * Logs a "Page Visit" start event before the base class runs onStart; onStop logs the matching
   * "Exit" event.
   */
  @Override public void onStart() {
    try {
      JetAnalyticsModel model = new JetAnalyticsModel("Page Visit");
      model.setParam3("" + AppUtils.getReferrer(SignInActivity.this));
      model.setParam4(screenName);
      model.setParam5("Start");
      AnalyticsHelper.logEvent(SignInActivity.this, model, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onStart();
  }

  @Override public void onStop() {
    try {
      JetAnalyticsModel model = new JetAnalyticsModel("Page Visit");
      model.setParam3("" + AppUtils.getReferrer(SignInActivity.this));
      model.setParam4(screenName);
      model.setParam5("Exit");
      AnalyticsHelper.logEvent(SignInActivity.this, model, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onStop();
  }

  /**
   * Changes clickability of both the sign-in button and the forgot-PIN link, and swaps the
   * button's drawable between active and inactive. The text color is white in both states.
   */
  public void setSignInEnabled(boolean enable) {
    if (enable) {
      signInButton.setClickable(true);
      forgotPinView.setClickable(true);
      AppUtils.setViewBackground(signInButton,
          getResources().getDrawable(R.drawable.gradient_home_upload_doc));
      signInButton.setTextColor(getResources().getColor(R.color.white));
    } else {
      signInButton.setClickable(false);
      forgotPinView.setClickable(false);
      AppUtils.setViewBackground(signInButton,
          getResources().getDrawable(R.drawable.gradient_home_upload_doc_inactive));
      signInButton.setTextColor(getResources().getColor(R.color.white));
    }
  }
}
