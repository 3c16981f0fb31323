/*
 * Runs one document-signing session for a caller app and sends the outcome back to it as an Intent
 * whose action is responseAction, carrying JSON under "esign_response". onCreate reads the launch
 * extras, stores them in shared preferences, validates them and starts the first server request.
 * When the activity is relaunched with an "esign" extra, it instead restores those values from
 * preferences and posts the returned XML. Every server call goes through PostRequestTask, and
 * every reply comes back to onResponse, which picks a branch by comparing the request URL. Fields
 * carry the state between these steps, including ids, header keys, authMode, consent texts,
 * errorCode and authAttempts.
 */
package in.brimelor.esignsdk.esign;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.brimelor.esignsdk.ColorRes;
import in.brimelor.esignsdk.InitiateEsign;
import in.brimelor.esignsdk.LayoutIds;
import in.brimelor.esignsdk.ResourceStyles;
import in.brimelor.esignsdk.SMSListener;
import in.brimelor.esignsdk.SmsCodeListener;
import in.brimelor.esignsdk.StringIds;
import in.brimelor.esignsdk.ViewIds;
import in.brimelor.esignsdk.activity.PDFPreview;
import in.brimelor.esignsdk.customview.ViewHelper;
import in.brimelor.esignsdk.g.NetworkUtils;
import in.brimelor.esignsdk.g.PostRequestTask;
import in.brimelor.esignsdk.g.ResponseCallback;
import in.brimelor.esignsdk.h.EsignRequestValidator;
import in.brimelor.esignsdk.h.ErrorMessages;
import in.brimelor.esignsdk.h.LinkTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseCallback so each PostRequestTask started here hands its reply string and
 * request URL to onResponse. The URL is the only key used to tell replies apart, so two pending
 * requests to the same endpoint cannot be distinguished.
 */
public class eSign extends Activity implements ResponseCallback {
    /**
     * Matched in onRequestPermissionsResult. It has the same value, 100, as esignRequestCode, but
     * permission results and activity results arrive through different callbacks, so the two never
     * meet.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    RadioButton biometricRadio, otpRadio, irisRadio;
    private RadioGroup optionsGroup;
    SharedPreferences prefs;
    Bundle extras;
    /**
     * baseUrl is the prefix for every endpoint path, and each path is appended with no separator.
     * onResponse rebuilds the same strings to match replies, so baseUrl must not change while a
     * request is pending.
     */
    String baseUrl, documentId = "", signerId = "", apiRequestType = "", esignType = "", responseAction, maskedEmail, signerName = "", espName = "";
    /**
     * Static, so the header values outlive a single instance. onCreate sets them from extras, or
     * submitNsdlResponse reloads them from preferences. Both are sent as headers on every server
     * request except the geolocation call.
     */
    static String parseAppId, parseRestKey;
    /**
     * Request codes for the two kinds of child activity handled in onActivityResult.
     */
    int esignRequestCode = 100, otherRequestCode = 1000;
    ProgressDialog progressDialog;
    /**
     * emailValidationDisabled and nameNonEditable come from the getSignerInfo reply's
     * esign_settings. The three *ConsentSet flags record which consent texts the getDefaultEsp
     * reply supplied, so defaults from string resources are used otherwise.
     */
    boolean emailValidationDisabled = false, mobileConsentSet = false, emailConsentSet = false, electronicConsentSet = false, nameNonEditable = false;
    TextView consentTextView, signingConsentView, signerDetailsHeader, uniqueIdLabel, uniqueIdText, mobileOtpContent, resendAttemptsText, enterOtpText, resendMailButton, resendMobileButton, emailVerificationHeader, smsVerificationHeader, electronicConsentText , emailOtpContent;
    EditText signerNameField;
    CheckBox consentCheckBox;
    EditText otpInput;
    LinearLayout otpPanel;
    Button getOtpButton, nextButton, esignButton;
    ImageView emailOtpIcon, smsOtpIcon;
    /**
     * authMode is "email" or "mobile" and names the OTP channel in use. generateOtp sends it, and
     * the generateOTP and validateOTP reply branches read it, so it must be set before those
     * requests go out.
     */
    String signerEmail, signerMobile, authType, maskedMobile, authMode = "";
    /**
     * signingConsentValue is the consent text shown on the electronic panel. consentId is sent to
     * validateOTP and must hold JSON array text by then.
     */
    String signingConsentValue = "", esignConsent = "", consentId = "", mobileConsent = "", emailConsent = "", electronicConsent = "";
    // errorCode stays "NA" until the first signing failure has been recorded
    String resultMessage = "", errorCode = "NA";
    View electronicPanel, aadhaarPanel;
    ImageView invalidEmailIcon, invalidSmsIcon;
    TextView invalidOtpText;
    String otpValue;
    IntentFilter smsFilter;
    SMSListener smsListener;
    String signerInfoName;
    /**
     * Filled by the getAuthSwitchModes reply. Element 0 of authSwitchModes picks the starting
     * option. Element 1 is the fallback offered after a failed signing response. espInfo lists the
     * error codes for which that fallback is offered.
     */
    JSONArray authSwitchModes, espInfo;
    JSONObject authSwitchInfo;
    /**
     * Holds the geolocation reply and is sent as ip_address by validateOtp. It stays null until
     * that reply has been handled.
     */
    JSONObject geoInfo;
    /**
     * Counts signing failures handled after errorCode was first set. The fallback dialog is only
     * offered when this count reaches exactly 1.
     */
    int authAttempts = 0;
    LinearLayout signatureView, radioGroupLayout, signerDetailsPanel;
    EditText signerNameInput;
    /**
     * Sent unchanged as aadhaar_number by the eSign button.
     */
    String aadhaarNumber = "NA";
    /**
     * Passed to every PostRequestTask. It defaults to false when the launch extras lack
     * "encryption_required".
     */
    boolean encryptionRequired = false;

    /**
     * Dismisses the shared progress dialog only while the activity's window still exists.
     * Dismissing a dialog after its activity has gone can throw. Activity.isDestroyed exists only
     * from API 17, so older releases check isFinishing instead. Any exception is swallowed, so a
     * failed dismiss never interrupts the reply handling that called it.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (isDestroyed())
                        return;
                } else {
                    if (isFinishing())
                        return;
                }
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private SpannableStringBuilder buildConsentSpan(final Spanned spanned, TextView tv, int maxLine, String spanableText, boolean viewMore, String replaceString) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        if (spanned.toString().contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                    }
                    showConsentDialog(replaceString);
                }
            }, spanned.toString().indexOf(spanableText), spanned.toString().indexOf(spanableText) + spanableText.length(), 0);

        }
        return (SpannableStringBuilder) ssb;
    }
    /**
     * Replaces characters from start up to end with maskChar and keeps the rest. For example,
     * "9876543210" with start 2 and end 7 gives "98*****210". Null or empty input returns "". A
     * negative start is raised to 0, and an end past the length is cut down to the length, so
     * "abcd" with 3 and 7 gives "abc*". An exception is thrown only if start is still past end
     * after that, as with "ab" and start 3. Equal bounds return the input unchanged.
     */
    private static String maskString(String strText, int start, int end, char maskChar) throws Exception {

        if (strText == null || strText.equals(""))
            return "";

        if (start < 0)
            start = 0;

        if (end > strText.length())
            end = strText.length();

        if (start > end)
            throw new Exception("End index cannot be greater than start index");

        int maskLength = end - start;

        if (maskLength == 0)
            return strText;

        StringBuilder sbMaskString = new StringBuilder(maskLength);

        for (int i = 0; i < maskLength; i++) {
            sbMaskString.append(maskChar);
        }

        return strText.substring(0, start)
                + sbMaskString.toString()
                + strText.substring(start + maskLength);
    }

    /**
     * Posts the signer's choices to geteSignRequestXMLForPDF. The reply is handled in the first
     * onResponse branch, which also dismisses the progress dialog shown here. Without a network
     * connection, nothing is sent, and a no-internet failure is returned to the caller at once.
     */
    private void submitEsignRequest(String aadhaarNumber, String documentId, String apiRequestType, String esign_type, String signerId, String signerName) {
        JSONObject jsonObject  = new JSONObject();
        try {
            jsonObject.put("aadhaar_number", aadhaarNumber);
            jsonObject.put("document_id", documentId);
            jsonObject.put("signer_id", signerId);
            jsonObject.put("api_request_type", apiRequestType);
            jsonObject.put("eSign_type", esign_type);
            jsonObject.put("signer_name", signerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("x-parse-application-id", parseAppId);
        params.put("x-parse-rest-api-key", parseRestKey);
        params.put("Content-Type", "application/json");
        if (NetworkUtils.isNetworkAvailable(eSign.this)) {
            progressDialog.show();
            new PostRequestTask(eSign.this, jsonObject, params, baseUrl + "sdk/geteSignRequestXMLForPDF",
                    this,encryptionRequired).execute();


        } else {
            try {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.no_internet_error_code), "failed", getString(StringIds.msg_no_internet), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the result Intent for the caller. The action is responseAction, and the DEFAULT and
     * BROWSABLE categories mean only an activity whose filter declares both categories can match
     * it. The JSON goes into the "esign_response" string extra. The activity finishes only when
     * such an activity is found. Otherwise this screen stays open and no result is delivered.
     */
    private void sendResultAndFinish(String responseAction, JSONObject errorJson, String apiRequestType) {
        Intent intent = new Intent(responseAction);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Bundle bundle = new Bundle();
        bundle.putString("esign_response", errorJson.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Closes the screen held in PDFPreview.instance. This runs before the resolve check, so
        // that screen closes even when no receiver of the result is found.
        PDFPreview.instance.finish();
        intent.putExtras(bundle);
        // resolveActivity returns null when nothing matches. Checking first avoids the exception
        // that startActivity throws for an Intent with no receiver.
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles the relaunch path, in which the launching Intent carries the returned XML under
     * "esign". The values that onCreate saved to "sd_pref" are read back into the fields first,
     * because every later request and result needs them. If "api_request_type" is missing, the
     * current field value is kept.
     */
    private void submitNsdlResponse(String responseXML) {
        parseAppId = prefs.getString("header_id", null);
        parseRestKey = prefs.getString("header_key", null);
        baseUrl = prefs.getString("base_url", null);
        responseAction = prefs.getString("response_action", null);
        signerId = prefs.getString("signer_id", null);
        documentId = prefs.getString("document_id", null);
        apiRequestType = prefs.getString("api_request_type", apiRequestType);
        // Fixed provider name sent in the "esp" field on this path.
        espName = "nCode";
        SharedPreferences.Editor editor = prefs.edit();
        // Clears every key in "sd_pref", including the header values just read. commit writes
        // synchronously, so the stored session is gone before the request is sent and cannot feed
        // a later launch.
        editor.clear();
        editor.commit();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_request_type", apiRequestType);
            jsonObject.put("esp", espName);
            jsonObject.put("xml", responseXML);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("x-parse-application-id", parseAppId);
        params.put("x-parse-rest-api-key", parseRestKey);
        params.put("Content-Type", "application/json");
        if (NetworkUtils.isNetworkAvailable(eSign.this)) {
            progressDialog.show();
            new PostRequestTask(eSign.this, jsonObject, params,  baseUrl + "sdk/handleNSDLSDKResponseForPDF", this,encryptionRequired).execute();

        } else {
            ViewHelper.showToast(getString(StringIds.msg_no_internet), eSign.this);
            try {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.no_internet_error_code), "failed", getString(StringIds.msg_no_internet), documentId, signerId, eSign.this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Accepts letters, digits, hyphen, whitespace, apostrophe and period. For example, "A. B-C
     * D'E" passes and "AB@1" fails on the "@". Because of the "*", the empty string also matches,
     * so callers test for an empty name before calling this.
     */
    private boolean isValidName(String email) {
        // The hyphen right after the range 0-9 is taken literally inside the class, so it allows
        // the "-" character rather than starting a new range.
        String regex = "^[a-zA-Z0-9-\\s'.]*$";
        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(email);
        if (matcher.matches() == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The name is checked before the consent box, so only one message shows at a time.
     * consentCheckBox is bound in fetchConsentText, or here from the Aadhaar panel when that has
     * not run yet.
     */
    private boolean validateInputs() {
        // trim makes a name of only spaces count as empty.
        if (signerNameInput.getText().toString().trim().equals("")) {
            signerNameInput.setError("Please enter your name");
            return false;
        }
        else {
            if (consentCheckBox == null) {
                consentCheckBox = (CheckBox) findViewById(ViewIds.cb_accept_concent);
            }
            // If the layout has no consent checkbox, the null test makes this fail with the
            // consent message rather than throw.
            if (consentCheckBox != null && consentCheckBox.isChecked()) {
                return true;
            } else {
                Toast toast = Toast.makeText(eSign.this, "Please agree the consent", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }

        }
    }

    /**
     * Used only when esignType is empty. It posts an empty body to getAuthSwitchModes, and the
     * reply branch preselects the signing option. No progress dialog is shown for this request.
     * Without a network connection, the session ends with a no-internet failure.
     */
    private void fetchAuthSwitchModes() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("x-parse-application-id", parseAppId);
        params.put("x-parse-rest-api-key", parseRestKey);
        params.put("Content-Type", "application/json");
        if (NetworkUtils.isNetworkAvailable(eSign.this)) {
            new PostRequestTask(eSign.this, new JSONObject(), params, baseUrl + "sdk/getAuthSwitchModes",
                    this,encryptionRequired).execute();
        } else {
            ViewHelper.showToast(getString(StringIds.msg_no_internet), eSign.this);
            try {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.no_internet_error_code), "failed", getString(StringIds.msg_no_internet), documentId, signerId, eSign.this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Every request started here reports back to this method. It first dismisses the progress
     * dialog, then picks a branch by comparing requestURL with each endpoint rebuilt from baseUrl.
     * A URL that matches no branch is ignored.
     */
    @Override
    public void onResponse(String responseString, String requestURL) {
        dismissProgress();
        // Reply to submitEsignRequest. With error_code "NA", only espName is kept. A missing xml,
        // esp_name or is_production key throws and is returned as an SDK error. Any other code is
        // forwarded with the server's own error_code, status and error.
        if (requestURL.equals(baseUrl + "sdk/geteSignRequestXMLForPDF")) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // This local errorCode shadows the field, so this branch never changes the field
                // that the signing-response branch depends on.
                String errorCode = jsonObject.getString("error_code");
                JSONObject errorJson;
                if (errorCode.equals("NA")) {
                    try {
                        jsonObject.getString("xml");
                        espName = jsonObject.getString("esp_name");
                        jsonObject.getBoolean("is_production");
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), "failed", e.getMessage(), documentId, signerId, this);
                        sendResultAndFinish(responseAction, errorJson, apiRequestType);

                    }

                } else {
                    errorJson = ErrorMessages.buildErrorJson(jsonObject.getString("error_code"), jsonObject.getString("status"), jsonObject.getString("error"), documentId, signerId,
                            this);
                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), "failed", e.getMessage(), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestURL.equals(baseUrl + "sdk/handleNSDLSDKResponseForPDF")) {
            dismissProgress();
            try {
                JSONObject response = new JSONObject(responseString);
                JSONObject errorJson;
                if (response.getString("error_code").equals("NA")) {
                    errorJson = ErrorMessages.buildErrorJson(response.getString("error_code"), "success", response.getString("result"), documentId, signerId,
                            this);
                    if(response.has("signer_info"))
                        errorJson.put("signer_info",response.get("signer_info"));
                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                    return;

                } else {
                    // The field errorCode still being "NA" marks the first failure. That failure
                    // is recorded in the fields and returned at once. Code "es_001" is reported as
                    // "rejected" and carries the server's "error" as validation_error. Any other
                    // code is reported as "failed".
                    if (errorCode.equals("NA")) {
                        errorCode = response.getString("error_code");
                        resultMessage = response.getString("result");

                        String status = "failed";
                        if(errorCode.equals("es_001"))
                            status = "rejected";

                        errorJson = ErrorMessages.buildErrorJson(response.getString("error_code"), status, resultMessage, documentId, signerId,
                                this);
                        if(errorCode.equals("es_001"))
                            errorJson.put("validation_error", response.get("error"));
                        sendResultAndFinish(responseAction, errorJson, apiRequestType);
                        return;
                    } else {

                        // Reached only when errorCode already holds an earlier failure. Each such
                        // failure raises authAttempts, and the fallback offer below requires this
                        // increment to make it exactly 1.
                        authAttempts+=1;

                        // Copies espInfo into a list so contains() can test the stored errorCode.
                        // This relies on espInfo, authSwitchModes and authSwitchInfo having been
                        // filled by the getAuthSwitchModes reply.
                        ArrayList<String> espErrorCodes = new ArrayList<>();
                        for(int i = 0; i < espInfo.length(); i++){
                            espErrorCodes.add(espInfo.getString(i));
                        }

                        // The fallback is offered only if all of these hold: the stored code is
                        // one of espInfo's codes, there are at least two modes, this is the first
                        // extra attempt, and auth_switch_mode is "true". For example, with modes
                        // ["otp","biometric"] and a listed code, the dialog offers biometric.
                        // Otherwise the failure is returned below.
                        if(espInfo != null && espErrorCodes.contains(errorCode) && authSwitchModes.length() >= 2 && authAttempts == 1 && authSwitchInfo.getString("auth_switch_mode").equals("true")){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(eSign.this, ResourceStyles.AlertDialogTheme);
                            alertDialog.setTitle("eSign Failed");
                            alertDialog.setMessage("Aadhaar number does not have both email ID and mobile number."+"Try signing with biometric?");
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The fallback is element 1 of authSwitchModes. Choosing
                                        // it checks that radio and hides the options layout, so
                                        // the user signs with that mode. For "otp", the other
                                        // radios are disabled only when esignType is "otp". The
                                        // same selection code runs in the getAuthSwitchModes
                                        // branch and in onCreate.
                                        if (authSwitchModes.get(1).equals("biometric")) {
                                            optionsGroup.check(ViewIds.biometric_rd_button);
                                            for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                                                optionsGroup.getChildAt(i).setEnabled(false);
                                            }
                                            biometricRadio.setEnabled(true);
                                            findViewById(ViewIds.space_).setVisibility(View.VISIBLE);
                                            findViewById(ViewIds.layout_esign_options).setVisibility(View.GONE);

                                        } else if (authSwitchModes.get(1).equals("otp")) {
                                            optionsGroup.check(ViewIds.otp_rd_button);
                                            if (esignType.equals("otp")) {
                                                for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                                                    optionsGroup.getChildAt(i).setEnabled(false);
                                                }
                                            }
                                            otpRadio.setEnabled(true);
                                            findViewById(ViewIds.space_).setVisibility(View.VISIBLE);
                                            findViewById(ViewIds.layout_esign_options).setVisibility(View.GONE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Declining the fallback returns the stored errorCode and
                            // resultMessage as a failure.
                            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    JSONObject errorJson = ErrorMessages.buildErrorJson(errorCode, "failed", resultMessage, documentId, signerId,
                                            eSign.this);
                                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                                }
                            });

                            Dialog dialog = alertDialog.create();
                            dialog.show();
                            // The dialog is not cancelable, so after this return the result is
                            // sent later from one of its two buttons.
                            return;
                        }
                        else{
                            // Any failure that does not qualify for the fallback is returned
                            // directly. "es_001" still carries validation_error.
                            resultMessage = response.getString("result");
                            errorJson = ErrorMessages.buildErrorJson(errorCode, "failed", resultMessage, documentId, signerId,
                                    this);
                            if(errorCode.equals("es_001"))
                                errorJson.put("validation_error", response.get("error"));
                            sendResultAndFinish(responseAction, errorJson, apiRequestType);
                            return;
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), "failed", e.getMessage(), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestURL.equals(baseUrl + "sdk/getSignatureStatus")) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String errorCode = jsonObject.getString("error_code");
                JSONObject errorJson;
                if (errorCode.equals("NA")) {
                    if (jsonObject.has("validation_pass")) {
                          if(!jsonObject.getBoolean("validation_pass")){
                              resultMessage = jsonObject.getJSONObject("validation_info").toString();
                              errorJson = ErrorMessages.buildErrorJson("es_001", "rejected", "unsigned", documentId, signerId,
                                      this);
                              errorJson.put("validation_error", jsonObject.get("validation_info"));
                          }
                         else
                              errorJson = ErrorMessages.buildErrorJson("NA", "success", "signed", documentId, signerId,
                                      this);
                    }
                    else{
                         errorJson = ErrorMessages.buildErrorJson("NA", "success", "signed", documentId, signerId,
                                this);
                    }

                    if (jsonObject.has("signer_info") && parseAppId.equals("YOUR_APPLICATION_ID"))
                        errorJson.put("signer_info", jsonObject.get("signer_info"));

                } else {
                    errorJson = ErrorMessages.buildErrorJson(jsonObject.getString("error_code"), "failed", jsonObject.getString("error"), documentId, signerId,
                            this);
                }
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (JSONException e) {
                e.printStackTrace();
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), "failed", e.getMessage(), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            }
        } else if (requestURL.equals(baseUrl + "sdk/getSignerInfo")) {
            try {
                JSONObject response = new JSONObject(responseString);
                JSONObject errorJson;
                if (response.getString("error_code").equals("NA")) {

                    if (response.has("signature_services") && response.has("signerInfo")) {
                        JSONArray signatureServices = response.getJSONArray("signature_services");
                        if (!signatureServices.isNull(0)) {
                            JSONObject signerInfo = response.getJSONObject("signerInfo");
                            String signatureType = signerInfo.getString("signature_type");
                            JSONObject userInfo = signerInfo.getJSONObject("user_info");
                            signerEmail = userInfo.getString("email");
                            signerMobile = userInfo.getString("mobile");
                            signerInfoName = userInfo.getString("name");

                            // The signer's signature_type must appear among the listed services.
                            // For example, services ["x","electronic"] with type "electronic" sets
                            // containType on the second entry.
                            boolean containType = false;
                            for (int i = 0; i < signatureServices.length(); i++) {
                                if (signatureServices.get(i).toString().equals(signatureType)) {
                                    containType = true;
                                    break;
                                }
                            }

                            // Only an electronic type is accepted here. It switches to the
                            // electronic panel and chooses the OTP channel: "mobile" when email
                            // validation is disabled, otherwise "email". fetchConsentText then
                            // requests the consent texts. The getDefaultEsp reply later passes
                            // nameNonEditable, read just after that call, to setupOtpOptions.
                            if (signatureType.equals("electronic") && containType) {
                                aadhaarPanel.setVisibility(View.GONE);
                                electronicPanel.setVisibility(View.VISIBLE);
                                electronicConsentText.setText(signingConsentValue);
                                signerNameField.setText(signerInfoName);

                                try {
                                    if(response.has("esign_settings") && response.getJSONObject("esign_settings").has("electronic_signature") && response.getJSONObject("esign_settings").getJSONObject("electronic_signature").has("email_validation_disabled"))
                                        emailValidationDisabled = response.getJSONObject("esign_settings").getJSONObject("electronic_signature").getBoolean("email_validation_disabled");

                                    if(emailValidationDisabled)
                                        authType = "mobile";
                                    else
                                        authType = "email";

                                    fetchConsentText(authType, signatureType);

                                    if(response.has("esign_settings") && response.getJSONObject("esign_settings").has("electronic_signature") && response.getJSONObject("esign_settings").getJSONObject("electronic_signature").has("name_non_editable"))
                                        nameNonEditable = response.getJSONObject("esign_settings").getJSONObject("electronic_signature").getBoolean("name_non_editable");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), "failed", getString(StringIds.invalid_signature_services), documentId, signerId, this);
                                sendResultAndFinish(responseAction, errorJson, apiRequestType);
                            }

                            // Runs after either outcome above. A name_as_per_aadhaar value fills
                            // and locks the Aadhaar panel's name field. Otherwise the user_info
                            // name is filled in and left editable.
                            try {
                                if(signerInfo.has("signer_validation_inputs") && signerInfo.getJSONObject("signer_validation_inputs").has("name_as_per_aadhaar")){
                                    signerNameInput.setText(""+signerInfo.getJSONObject("signer_validation_inputs").getString("name_as_per_aadhaar"));
                                    signerNameInput.setEnabled(false);
                                }
                                else{
                                    String uniqueID = signerInfo.getJSONObject("user_info").getString("name");
                                    signerNameInput.setText(""+uniqueID);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), "failed", getString(StringIds.invalid_signature_services), documentId, signerId,
                                    eSign.this);
                            sendResultAndFinish(responseAction, errorJson, apiRequestType);
                        }
                    } else {
                        errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), "failed", getString(StringIds.invalid_signature_services), documentId, signerId,
                                eSign.this);
                        sendResultAndFinish(responseAction, errorJson, apiRequestType);
                    }
                } else {
                    errorJson = ErrorMessages.buildErrorJson(response.getString("error_code"), "failed", response.optString("error"), documentId, signerId,
                            eSign.this);
                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), "failed", e.getMessage(), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            }

        } else if (requestURL.equals(baseUrl + "sdk/getAuthSwitchModes")) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                authSwitchInfo = jsonObject;
                if(jsonObject.has("auth_switch_modes"))
                    authSwitchModes = jsonObject.getJSONArray("auth_switch_modes");
                else
                    authSwitchModes = new JSONArray();
                if(jsonObject.has("espInfo"))
                    espInfo = jsonObject.getJSONArray("espInfo");
                else
                    espInfo = new JSONArray();

                if(jsonObject.has("auth_switch_mode") && jsonObject.getString("auth_switch_mode").equals("true")){
                    if (authSwitchModes.get(0).equals("otp")) {
                        optionsGroup.check(ViewIds.otp_rd_button);
                        if (esignType.equals("otp")) {
                            for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                                optionsGroup.getChildAt(i).setEnabled(false);
                            }
                        }
                        otpRadio.setEnabled(true);
                        findViewById(ViewIds.space_).setVisibility(View.VISIBLE);
                        findViewById(ViewIds.layout_esign_options).setVisibility(View.GONE);
                    }
                    if (authSwitchModes.get(0).equals("biometric")) {
                        optionsGroup.check(ViewIds.biometric_rd_button);
                        for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                            optionsGroup.getChildAt(i).setEnabled(false);
                        }
                        biometricRadio.setEnabled(true);
                        findViewById(ViewIds.space_).setVisibility(View.VISIBLE);
                        findViewById(ViewIds.layout_esign_options).setVisibility(View.GONE);
                    }
                }
                else {
                    optionsGroup.check(ViewIds.otp_rd_button);
                    otpRadio.setEnabled(true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestURL.equals(baseUrl + "sdk/getDefaultEsp")) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                if (!"NA".equals(jsonObject.optString("error_code", "NA"))) {
                    JSONObject errorJson = ErrorMessages.buildErrorJson(jsonObject.getString("error_code"), "failed", jsonObject.optString("error"), documentId, signerId, this);
                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                    return;
                }
                esignConsent = jsonObject.getString("esign_consent");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    consentTextView.setText(Html.fromHtml(esignConsent, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    consentTextView.setText(Html.fromHtml(esignConsent));
                }
                if(jsonObject.has("consent_id"))
                    consentId = jsonObject.getString("consent_id");

                if(jsonObject.has("email_consent") && authType.equals("email")){
                    emailConsentSet = true;
                    emailConsent = jsonObject.getString("email_consent");
                }

                if(jsonObject.has("mobile_consent") && authType.equals("mobile")){
                    mobileConsentSet = true;
                    mobileConsent = jsonObject.getString("mobile_consent");
                }

                if(jsonObject.has("electronic_consent")){
                    electronicConsentSet = true;
                    electronicConsent = jsonObject.getString("electronic_consent");
                }

                // Must run after the consent fields are stored, since it picks emailConsent or
                // mobileConsent for the panel. makeExpandableText then cuts the consent view to
                // two lines with a link to the full text.
                setupOtpOptions(emailValidationDisabled, nameNonEditable);

                makeExpandableText(consentTextView, 2, "Read More", true, esignConsent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestURL.equals(baseUrl + "sdk/generateOTP")) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String status = jsonObject.getString("status");
                if (status.equals("success")) {
                    if(jsonObject.has("result")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        if(jsonObject.has("remaining_attempts")) {
                            String attempts = String.valueOf(jsonObject.get("remaining_attempts"));
                            int remainingAttempts = Integer.parseInt(attempts);
                            resendAttemptsText.setVisibility(View.VISIBLE);
                            if (remainingAttempts >= 1) {
                                resendAttemptsText.setText("You have " + attempts + " attempts left");
                            } else if (remainingAttempts == 0) {
                                resendAttemptsText.setText("You have no attempts left");
                            }
                        }
                    }
                    if (authMode.equals("mobile")) {
                        resendMobileButton.setEnabled(false);
                        resendMobileButton.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.resend_otp_disable));
                        resendMobileButton.postDelayed(new Runnable() {
                            public void run() {
                                resendMobileButton.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.resend_otp_enable));
                                resendMobileButton.setEnabled(true);
                            }
                        }, 15000);
                        Toast toast = Toast.makeText(eSign.this, "OTP has been sent to your mobile number\n" + maskedMobile, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        mobileOtpContent.setText("OTP has been sent to your mobile number\n" + maskedMobile);
                        mobileOtpContent.setVisibility(View.VISIBLE);
                        emailOtpContent.setVisibility(View.GONE);
                        otpPanel.setVisibility(View.VISIBLE);
                        smsVerificationHeader.setVisibility(View.VISIBLE);
                        emailVerificationHeader.setVisibility(View.GONE);
                        signerDetailsHeader.setVisibility(View.GONE);
                        invalidEmailIcon.setVisibility(View.GONE);
                        enterOtpText.setVisibility(View.VISIBLE);
                        smsOtpIcon.setVisibility(View.VISIBLE);
                        emailOtpIcon.setVisibility(View.GONE);
                        invalidSmsIcon.setVisibility(View.GONE);
                        otpInput.setText("");
                        // The electronic consent from the server is preferred over the resource
                        // default, and it is cut to three lines with a link to the full text.
                        signingConsentView.setText(electronicConsentSet ? electronicConsent : getString(StringIds.electronic_sign_consent));
                        makeExpandableText(signingConsentView, 3, "Read More", true, electronicConsentSet ? electronicConsent : getString(StringIds.electronic_sign_consent));
                        nextButton.setText("Sign");
                        signingConsentView.setVisibility(View.VISIBLE);
                        resendMailButton.setVisibility(View.GONE);
                        resendMobileButton.setVisibility(View.VISIBLE);
                        invalidOtpText.setVisibility(View.GONE);
                        // Listening starts only once an SMS OTP is expected, so an arriving code
                        // fills otpInput.
                        startSmsListener();

                    } else {
                        Toast toast = Toast.makeText(eSign.this, "OTP has been sent to your email address\n" + maskedEmail, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    // Registers the Next/Sign handler again after each successful send. The new
                    // listener replaces the previous one.
                    setupNextButton();

                } else if (status.equals("failed") && jsonObject.getString("error").equals("No more attempts for OTP")) {
                    JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), status, jsonObject.getString("error"), documentId, signerId, this);
                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                    finish();
                    Toast toast = Toast.makeText(eSign.this, jsonObject.getString("error"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), status, getString(StringIds.msg_no_success), documentId, signerId, this);
                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestURL.equals(baseUrl + "sdk/validateOTP")) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                jsonObject = jsonObject.getJSONObject("data");
                String status = jsonObject.getString("status");
                if (status.equals("success")) {
                    if (authMode.equals("mobile")) {
                        JSONObject errorJson = ErrorMessages.buildErrorJson("NA", "success", "document signed successfully", documentId, signerId, eSign.this);
                        sendResultAndFinish(responseAction, errorJson, apiRequestType);

                    } else if (authMode.equals("email")) {
                        authMode = "mobile";
                        mobileOtpContent.setText("OTP has been sent to your mobile number\n" + maskedMobile);
                        mobileOtpContent.setVisibility(View.VISIBLE);
                        emailOtpContent.setVisibility(View.GONE);
                        smsVerificationHeader.setVisibility(View.VISIBLE);
                        emailVerificationHeader.setVisibility(View.GONE);
                        signerDetailsHeader.setVisibility(View.GONE);
                        invalidEmailIcon.setVisibility(View.GONE);
                        enterOtpText.setVisibility(View.VISIBLE);
                        smsOtpIcon.setVisibility(View.VISIBLE);
                        emailOtpIcon.setVisibility(View.GONE);
                        otpInput.setText("");
                        nextButton.setText("Sign");
                        signingConsentView.setVisibility(View.VISIBLE);
                        resendMailButton.setVisibility(View.GONE);
                        resendMobileButton.setVisibility(View.VISIBLE);
                        invalidOtpText.setVisibility(View.GONE);

                        checkSigner();
                    }
                } else if (status.equals("failed") && jsonObject.has("error")) {
                    if (authMode.equals("email")) {
                        invalidOtpText.setVisibility(View.VISIBLE);
                        invalidEmailIcon.setVisibility(View.VISIBLE);
                        emailOtpIcon.setVisibility(View.GONE);
                        invalidOtpText.setText(jsonObject.getString("error"));
                        enterOtpText.setVisibility(View.GONE);
                    } else if (authMode.equals("mobile")) {
                        smsOtpIcon.setVisibility(View.GONE);
                        invalidOtpText.setVisibility(View.VISIBLE);
                        invalidSmsIcon.setVisibility(View.VISIBLE);
                        invalidOtpText.setText(jsonObject.getString("error"));
                        enterOtpText.setVisibility(View.GONE);
                    }
                } else {
                    JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), status, getString(StringIds.msg_no_success), documentId, signerId, this);
                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestURL.equals("https://geolocate.example:8090/geolocate/")) {
            try {
                geoInfo = new JSONObject(responseString);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestURL.equals(baseUrl + "sdk/checkSigner")) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String status = jsonObject.getString("status");
                // Only a successful signer check leads to OTP generation. Any other status is
                // returned to the caller as a failure.
                if (status.equals("success")) {

                    generateOtp();

                } else {
                    JSONObject errorJson = ErrorMessages.buildErrorJson(jsonObject.optString("error_code", getString(StringIds.common_error_code_es_sdk)), "failed", jsonObject.optString("error"), documentId, signerId, this);
                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only RECEIVE_SMS is checked, but both SMS permissions are requested. If RECEIVE_SMS is
     * already granted, the OTP callback is set at once. Otherwise onRequestPermissionsResult sets
     * it when the first requested permission is granted.
     */
    public void requestSmsPermission() {

        if (ContextCompat.checkSelfPermission(eSign.this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, PERMISSION_REQUEST_CODE);
        } else {
            startSmsListener();
        }
    }

    /**
     * Shortens a TextView to a line limit and appends a clickable link that opens the full
     * replaceString. The layout listener is needed because line breaks are known only after
     * layout. The original text goes into the tag on the first call only. If the text has fewer
     * lines than maxLine, it is left unchanged.
     */
    public void makeExpandableText(final TextView textView, final int maxLine, final String spanableText, final boolean viewMore, final String replaceString) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = textView.getViewTreeObserver();
                // Removing the listener first keeps the setText calls below from triggering this
                // listener again and cutting the text a second time.
                obs.removeGlobalOnLayoutListener(this);
                // maxLine 0 keeps the first line with a little overlap before adding the link. For
                // example, a visible end of 40 with "Read More" (9 characters) keeps 34 characters
                // and then " Read More".
                if (maxLine == 0) {
                    int lineEndIndex = textView.getLayout().getLineVisibleEnd(0);
                    String text = textView.getText().subSequence(0, lineEndIndex - spanableText.length() + 3) + " " + spanableText;
                    textView.setText(text);
                    textView.setOnTouchListener(new LinkTouchListener());
                } else if (maxLine > 0 && textView.getLineCount() >= maxLine) {
                    int lineEndIndex = textView.getLayout().getLineVisibleEnd(maxLine - 1);
                    String text = textView.getText().subSequence(0, lineEndIndex - spanableText.length() - 3) + "... " + spanableText;
                    textView.setText(text);
                    textView.setOnTouchListener(new LinkTouchListener());
                } else {
                    return;
                }
                // The cut text is parsed as HTML again and wrapped so the link becomes clickable.
                textView.setText(
                        buildConsentSpan(Html.fromHtml(textView.getText().toString()), textView, maxLine, spanableText, viewMore, replaceString),
                        TextView.BufferType.SPANNABLE);
            }
        });

    }

    /**
     * Shows the full consent as HTML in a dialog that cannot be cancelled, so only OK closes it.
     */
    public void showConsentDialog(String consentString) {
        View view = getLayoutInflater().inflate(LayoutIds.consent_layout, null);
        TextView consentDescription = view.findViewById(ViewIds.esign_consent_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            consentDescription.setText(Html.fromHtml(consentString, Html.FROM_HTML_MODE_COMPACT));
        } else {
            consentDescription.setText(Html.fromHtml(consentString));
        }

        AlertDialog.Builder b = new AlertDialog.Builder(eSign.this, ResourceStyles.AlertDialogTheme);
        b.setTitle("");
        b.setView(view);
        b.setCancelable(false);
        b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        Dialog dialog = b.create();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Masks the contact details for display. For example, mobile "9876543210" becomes
     * "98*****210", and email masking covers characters 3 to 6. The channel chosen here sets
     * authMode, the label and the consent text. If maskString throws, for example for a
     * one-character mobile, the rest of this block is skipped and only logged, but the Get OTP
     * handler is still registered.
     */
    public void setupOtpOptions(boolean emailValidationDisabled, boolean nameNonEditable) {
        try {
            maskedMobile = maskString(signerMobile, 2, 7, '*');
            maskedEmail = maskString(signerEmail, 3, 7, '*');
            if(nameNonEditable){
                signerNameField.setEnabled(false);
            }
            else{
                signerNameField.setEnabled(true);
            }
            if(!emailValidationDisabled){
                uniqueIdLabel.setText("Email");
                uniqueIdText.setText(maskedEmail);
                authMode = "email";
                signingConsentValue = emailConsentSet ? emailConsent : getString(StringIds.email_consent_text);
                electronicConsentText.setText(signingConsentValue);
            }
            else {
                uniqueIdLabel.setText("Mobile");
                uniqueIdText.setText(maskedMobile);
                authMode = "mobile";
                signingConsentValue = mobileConsentSet ?  mobileConsent : getString(StringIds.mobile_otp_consent_text);
                electronicConsentText.setText(signingConsentValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get OTP checks that the name is non-empty and uses allowed characters. It then blocks
        // mail resend for 30 seconds and shows the OTP panel for the chosen channel. The
        // geolocation and checkSigner requests both show the same progress dialog. Each reply
        // dismisses it, so it can close before the other reply arrives.
        getOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signerNameField.getText().toString().trim().equals("")) {
                    signerNameField.setError("Please enter your name");
                } else if (isValidName(signerNameField.getText().toString().trim())) {
                    resendMailButton.setEnabled(false);
                    resendMailButton.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.resend_otp_disable));
                    resendMailButton.postDelayed(new Runnable() {
                        public void run() {
                            resendMailButton.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.resend_otp_enable));
                            resendMailButton.setEnabled(true);
                        }
                    }, 30000);
                    if(!emailValidationDisabled){
                        emailOtpContent.setText("OTP has been sent to your email address\n" + maskedEmail);
                        invalidOtpText.setVisibility(View.GONE);
                        emailOtpContent.setVisibility(View.VISIBLE);
                        mobileOtpContent.setVisibility(View.GONE);
                        otpPanel.setVisibility(View.VISIBLE);
                        resendMailButton.setVisibility(View.VISIBLE);
                        resendMobileButton.setVisibility(View.GONE);
                        signerDetailsPanel.setVisibility(View.GONE);
                        emailVerificationHeader.setVisibility(View.VISIBLE);
                        emailVerificationHeader.setVisibility(View.VISIBLE);
                        signerDetailsHeader.setVisibility(View.GONE);}

                    else {
                        signerDetailsPanel.setVisibility(View.GONE);
                        otpPanel.setVisibility(View.VISIBLE);
                    }


                    fetchGeolocation();
                    checkSigner();
                } else {
                    signerNameField.setError("Please enter valid name");
                }
            }
        });

    }

    /**
     * Sets the static callback on SMSListener so that a code read from an incoming SMS fills
     * otpInput. Each call replaces the earlier callback, and onDestroy clears it.
     */
    public void startSmsListener() {
        SMSListener.setCallback(new SmsCodeListener() {
            @Override
            public void onOtpReceived(String otp) {
                otpInput.setText(otp);
            }
        });
    }

    /**
     * esignRequestCode and otherRequestCode tell the two kinds of child activity apart. A non-OK
     * result for esignRequestCode, or RESULT_CANCELED for otherRequestCode, is reported as a user
     * cancellation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == esignRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.user_cancelled_esign_process_err_code), "failed", getString(StringIds.user_cancelled_process_err_message), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            }
        } else if (otherRequestCode == requestCode) {
            if (resultCode == Activity.RESULT_OK) {

                data.getStringExtra("signedResponse");
                JSONObject jsonObject = new JSONObject();
                try {
                    // The result's data URI text is parsed as JSON to get transactionId. If that
                    // fails, it is only logged and the status request is sent with an empty body.
                    JSONObject jsonResponse = new JSONObject(data.getData().toString());
                    jsonObject.put("transaction_id", jsonResponse.getString("transactionId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("x-parse-application-id", parseAppId);
                params.put("x-parse-rest-api-key", parseRestKey);
                params.put("Content-Type", "application/json");
                if (NetworkUtils.isNetworkAvailable(eSign.this)) {
                    progressDialog.show();
                    // The reply is handled by the getSignatureStatus branch of onResponse.
                    new PostRequestTask(eSign.this, jsonObject, params, baseUrl + "sdk/getSignatureStatus",
                            this,encryptionRequired).execute();
                } else {
                    ViewHelper.showToast(getString(StringIds.msg_no_internet), eSign.this);
                    try {
                        JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.no_internet_error_code), "failed", getString(StringIds.msg_no_internet), documentId, signerId, this);
                        sendResultAndFinish(responseAction, errorJson, apiRequestType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.user_cancelled_esign_process_err_code), "failed", getString(StringIds.user_cancelled_process_err_message), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            }
        }
    }

    /**
     * Reports a user cancellation first. super.onBackPressed then finishes this activity as well.
     */
    @Override
    public void onBackPressed() {
        JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.user_cancelled_esign_process_err_code), "failed", getString(StringIds.user_cancelled_process_err_message), documentId, signerId, this);
        sendResultAndFinish(responseAction, errorJson, apiRequestType);
        super.onBackPressed();
    }

    /**
     * Binds the views, prepares preferences and the progress dialog, and then chooses a path. With
     * an "esign" extra, it posts the returned XML. Otherwise it reads and validates the launch
     * extras, requests signer info, and sets up the signing options. The SMS receiver setup at the
     * end runs on both paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LayoutIds.signature_panel);
        radioGroupLayout = findViewById(ViewIds.layout_radio_group);
        radioGroupLayout.setVisibility(View.VISIBLE);
        otpPanel = (LinearLayout) findViewById(ViewIds.otp_verification_panel);
        getOtpButton = (Button) findViewById(ViewIds.getOTP);
        uniqueIdText = findViewById(ViewIds.unique_id);
        uniqueIdLabel = findViewById(ViewIds.unique_id_label);
        signerDetailsPanel = findViewById(ViewIds.signer_details_panel);
        signerDetailsHeader = findViewById(ViewIds.signer_details_header);
        emailVerificationHeader = (TextView) findViewById(ViewIds.email_verification_header);
        smsVerificationHeader = (TextView) findViewById(ViewIds.sms_verification_header);
        invalidEmailIcon = (ImageView) findViewById(ViewIds.invalid_otp_email_icon);
        invalidSmsIcon = (ImageView) findViewById(ViewIds.invalid_otp_sms_icon);
        emailOtpIcon = (ImageView) findViewById(ViewIds.email_otp_icon);
        smsOtpIcon = (ImageView) findViewById(ViewIds.sms_otp_icon);
        enterOtpText = (TextView) findViewById(ViewIds.tv_enterOtp);
        signingConsentView = (TextView) findViewById(ViewIds.signing_concent_text);
        emailOtpContent = (TextView) findViewById(ViewIds.emailOTPContent);
        otpInput = (EditText) findViewById(ViewIds.emailOTP);
        resendMailButton = (TextView) findViewById(ViewIds.resendMailOTP);
        resendMobileButton = (TextView) findViewById(ViewIds.resendMobileOTP);
        nextButton = (Button) findViewById(ViewIds.next);
        invalidOtpText = (TextView) findViewById(ViewIds.invalidOTP);
        mobileOtpContent = findViewById(ViewIds.mobileOTPContent);
        aadhaarPanel = (View) findViewById(ViewIds.aadhaar);
        electronicPanel = (View) findViewById(ViewIds.electronic);
        signingConsentValue = getString(StringIds.electronic_consent_text);
        electronicConsentText = findViewById(ViewIds.electronic_consent);
        signerNameField = findViewById(ViewIds.signerName);
        signatureView = (LinearLayout) findViewById(ViewIds.signature_view);
        resendAttemptsText = (TextView) findViewById(ViewIds.resendAttempts);

        prefs = getApplicationContext().getSharedPreferences("sd_pref", 0);
        progressDialog = new ProgressDialog(eSign.this);
        //sets the message to the dialogue
        progressDialog.setMessage(getString(StringIds.loading_text));
        //sets cancelable to false
        progressDialog.setCancelable(false);

        try {
            Intent intent = getIntent();
            // The "esign" extra marks a relaunch that carries the signed-response XML, so the
            // usual extras are not read.
            if (intent.hasExtra("esign")) {

                submitNsdlResponse(getIntent().getStringExtra("esign"));
            }
            else {
                // apiRequestType is fixed to "eSign" on this path.
                extras = intent.getExtras();
                documentId = extras.getString("document_id");
                signerId = extras.getString("signer_id");
                baseUrl = extras.getString("server_path");
                apiRequestType = "eSign";
                parseAppId = extras.getString("x-parse-application-id");
                parseRestKey = extras.getString("x-parse-rest-api-key");
                responseAction = extras.getString("response_action");
                if(extras.containsKey("pidOptionKey")){
                    extras.getString("pidOptionKey");
                }
                if(extras.containsKey("encryption_required")){
                    encryptionRequired = extras.getBoolean("encryption_required");
                }
                else{
                    encryptionRequired = false;
                }
                esignConsent = getString(StringIds.esign_consent_text);
                // Saves what the relaunch path needs, because a new instance started with an
                // "esign" extra has none of these fields. apply writes in the background.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("header_id", parseAppId);
                editor.putString("header_key", parseRestKey);
                editor.putString("base_url", baseUrl);
                editor.putString("document_id", documentId);
                editor.putString("signer_id", signerId);
                editor.putString("api_request_type", apiRequestType);
                editor.putString("response_action", responseAction);
                editor.apply();

                if(extras.containsKey("esign_type")){
                    esignType = extras.getString("esign_type");
                }

                if(extras.containsKey("esign_using")){
                    extras.getString("esign_using");
                }

                if(extras.containsKey("iris_licence_key")){
                    extras.getString("iris_licence_key");
                }
                // The request goes ahead only when the validator reports both valid true and
                // error_code "NA". Otherwise its error_code and message are returned.
                JSONObject parameterValidationResult = EsignRequestValidator.validateRequest(extras);


                if (parameterValidationResult.getBoolean("valid") && parameterValidationResult.get("error_code").equals("NA")) {

                    optionsGroup = findViewById(ViewIds.esign_options);
                    Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
                    biometricRadio = findViewById(ViewIds.biometric_rd_button);
                    otpRadio = findViewById(ViewIds.otp_rd_button);
                    irisRadio = findViewById(ViewIds.iris_rd_button);
                    biometricRadio.setTypeface(tf);
                    otpRadio.setTypeface(tf);
                    irisRadio.setTypeface(tf);

                    // getSignerInfo is the first request of the electronic flow. Its reply decides
                    // which panel is shown.
                    if(NetworkUtils.isNetworkAvailable(this)){
                        progressDialog.show();

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("document_id", documentId);
                            jsonObject.put("signer_id", signerId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("x-parse-application-id", parseAppId);
                        params.put("x-parse-rest-api-key", parseRestKey);
                        params.put("Content-Type", "application/json");
                        new PostRequestTask(eSign.this, jsonObject, params, baseUrl + "sdk/getSignerInfo",
                                eSign.this, encryptionRequired).execute();
                    }


                    // The spacer is hidden by default and shown only for the single-mode types
                    // below, which also hide the options layout.
                    findViewById(ViewIds.space_).setVisibility(View.GONE);

                    // Single modes check one radio, disable all others, and hide the chooser. The
                    // two-mode types hide the third radio. "all" just preselects OTP. An empty
                    // type asks the server through fetchAuthSwitchModes. Any other value leaves no
                    // radio preselected.
                    if (esignType.equals("otp")) {
                        optionsGroup.check(ViewIds.otp_rd_button);
                        if (esignType.equals("otp")) {
                            for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                                optionsGroup.getChildAt(i).setEnabled(false);
                            }
                        }
                        otpRadio.setEnabled(true);
                        findViewById(ViewIds.space_).setVisibility(View.VISIBLE);
                        findViewById(ViewIds.layout_esign_options).setVisibility(View.GONE);
                    } else if (esignType.equals("biometric")) {
                        optionsGroup.check(ViewIds.biometric_rd_button);
                        for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                            optionsGroup.getChildAt(i).setEnabled(false);
                        }
                        biometricRadio.setEnabled(true);
                        findViewById(ViewIds.space_).setVisibility(View.VISIBLE);
                        findViewById(ViewIds.layout_esign_options).setVisibility(View.GONE);
                    } else if (esignType.equals("iris")) {
                        optionsGroup.check(ViewIds.iris_rd_button);
                        for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                            optionsGroup.getChildAt(i).setEnabled(false);
                        }
                        irisRadio.setEnabled(true);
                        findViewById(ViewIds.space_).setVisibility(View.VISIBLE);
                        findViewById(ViewIds.layout_esign_options).setVisibility(View.GONE);
                    } else if (esignType.equals("otp_biometric")) {
                        optionsGroup.check(ViewIds.otp_rd_button);
                        irisRadio.setEnabled(false);
                        findViewById(ViewIds.iris_rd_button).setVisibility(View.GONE);

                    } else if (esignType.equals("otp_iris")) {
                        optionsGroup.check(ViewIds.otp_rd_button);
                        biometricRadio.setEnabled(false);
                        findViewById(ViewIds.biometric_rd_button).setVisibility(View.GONE);

                    } else if (esignType.equals("biometric_iris")) {
                        optionsGroup.check(ViewIds.biometric_rd_button);
                        otpRadio.setEnabled(false);
                        findViewById(ViewIds.otp_rd_button).setVisibility(View.GONE);

                    } else if (esignType.equals("all")) {
                        optionsGroup.check(ViewIds.otp_rd_button);
                    } else if (esignType.equals("")) {
                        fetchAuthSwitchModes();
                    }

                    signerNameInput = findViewById(ViewIds.signer_name);

                    if (signerName != null && !signerName.equals("")) {
                        signerNameInput.setText(signerName);
                        signerNameInput.setFocusable(false);
                        signerNameInput.setEnabled(false);
                        signerNameInput.setCursorVisible(false);
                        signerNameInput.setKeyListener(null);
                    }

                    esignButton = (Button) findViewById(ViewIds.btn_esign_now);

                    // After validateInputs passes, the checked radio becomes esignType and the
                    // request is sent. If no radio is checked, esignType keeps its current value.
                    esignButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (validateInputs()) {
                                signerName = signerNameInput.getText().toString();
                                int selectedOption = optionsGroup.getCheckedRadioButtonId();
                                if (selectedOption == ViewIds.otp_rd_button) {
                                    esignType = "otp";
                                } else if (selectedOption == ViewIds.biometric_rd_button) {
                                    esignType = "biometric";
                                } else if (selectedOption == ViewIds.iris_rd_button) {
                                    esignType = "iris";
                                }
                                submitEsignRequest(aadhaarNumber, documentId, apiRequestType, esignType, signerId, signerName);
                            }
                        }
                    });

                    // Both close buttons report a user cancellation. The explicit finish also
                    // closes the screen when sendResultAndFinish found no receiver.
                    ImageButton closeButton = (ImageButton) findViewById(ViewIds.closeButton);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.user_cancelled_esign_process_err_code), "failed", getString(StringIds.user_cancelled_process_err_message), documentId, signerId, eSign.this);
                            sendResultAndFinish(responseAction, errorJson, apiRequestType);
                            finish();
                        }
                    });
                    ImageButton close_Button = (ImageButton) findViewById(ViewIds.close_Button);
                    close_Button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.user_cancelled_esign_process_err_code), "failed", getString(StringIds.user_cancelled_process_err_message), documentId, signerId, eSign.this);
                            sendResultAndFinish(responseAction, errorJson, apiRequestType);
                            finish();
                        }
                    });
                } else {
                    JSONObject errorJson = ErrorMessages.buildErrorJson(parameterValidationResult.getString("error_code"), "failed", parameterValidationResult.getString("message"), documentId, signerId,
                            this);
                    sendResultAndFinish(responseAction, errorJson, apiRequestType);
                }
            }
        }

        catch (JSONException e) {
            e.printStackTrace();
            try {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.common_error_code_es_sdk), "failed", e.getMessage(), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // These lines run on both paths, even after a result has been sent. The receiver must be
        // registered here because onResume unregisters it before registering it again, and
        // unregistering a receiver that was never registered throws.
        loadSdkDefaults();
        requestSmsPermission();
        //SMS Listener
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsListener = new SMSListener();
        registerReceiver(smsListener, smsFilter);
    }

    /**
     * Clearing the static callback stops SMSListener from filling otpInput of this instance after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(smsListener);
        SMSListener.clearCallback();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked, and that is READ_SMS, the first permission
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSmsListener();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        unregisterReceiver(smsListener);
        registerReceiver(smsListener, smsFilter);
        super.onResume();
    }

    /**
     * Binds the consent checkbox and text view that validateInputs and the getDefaultEsp branch
     * use. It shows the default consent until the reply arrives, then asks getDefaultEsp for the
     * consent texts that match the signature type and OTP channel. Without a network connection,
     * the session ends with a no-internet failure.
     */
    public void fetchConsentText(String authorizationMode, String typeOfSignature) {
        final HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("application_service_type", "sdk");
            jsonObject.put("typeOfSignature", typeOfSignature);
            jsonObject.put("authorizationMode", authorizationMode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("x-parse-application-id", parseAppId);
        params.put("x-parse-rest-api-key", parseRestKey);
        params.put("Content-Type", "application/json");
        consentCheckBox = (CheckBox) this.findViewById(ViewIds.cb_accept_concent);
        consentTextView = this.findViewById(ViewIds.tv_esign_consent);
        consentTextView.setText(esignConsent);

        if (NetworkUtils.isNetworkAvailable(eSign.this)) {
            progressDialog.show();
            new PostRequestTask(eSign.this, jsonObject, params, baseUrl + "sdk/getDefaultEsp",
                    this,encryptionRequired).execute();
        } else {
            ViewHelper.showToast(getString(StringIds.msg_no_internet), eSign.this);
            try {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.no_internet_error_code), "failed", getString(StringIds.msg_no_internet), documentId, signerId, eSign.this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts an empty body with only a content-type header. The reply is stored in geoInfo for
     * validateOtp. Without a network connection, the whole session ends with a no-internet
     * failure.
     */
    public void fetchGeolocation() {
        final HashMap<String, String> params = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        params.put("Content-Type", "application/json");
        if (NetworkUtils.isNetworkAvailable(eSign.this)) {
            progressDialog.show();
            new PostRequestTask(eSign.this, jsonObject, params, "https://geolocate.example:8090/geolocate/",
                    this,encryptionRequired).execute();
        } else {
            ViewHelper.showToast(getString(StringIds.msg_no_internet), eSign.this);
            try {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.no_internet_error_code), "failed", getString(StringIds.msg_no_internet), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * authMode is set before generateOtp because both the request body and the reply branch read
     * it to pick the channel.
     */
    public void resendOTPToMail(View v) {
        authMode = "email";
        generateOtp();
    }

    public void resendOTPToMobile(View v) {
        authMode = "mobile";
        generateOtp();
    }

    /**
     * The body nests the id as {"signerId":{"signerId":id}}. A "success" reply leads to
     * generateOtp, and any other status ends the session.
     */
    public void checkSigner() {
        final HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("signerId", signerId);
            jsonObject.put("signerId", jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("x-parse-application-id", parseAppId);
        params.put("x-parse-rest-api-key", parseRestKey);
        params.put("Content-Type", "application/json");
        if (NetworkUtils.isNetworkAvailable(eSign.this)) {
            progressDialog.show();
            new PostRequestTask(eSign.this, jsonObject, params, baseUrl + "sdk/checkSigner",
                    this,encryptionRequired).execute();
        } else {
            ViewHelper.showToast(getString(StringIds.msg_no_internet), eSign.this);
            try {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.no_internet_error_code), "failed", getString(StringIds.msg_no_internet), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server to send an OTP over authMode's channel. The reply may carry
     * remaining_attempts, which the generateOTP branch displays.
     */
    public void generateOtp() {
        final HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorizationMode", authMode);
            jsonObject.put("signerId", signerId);
            jsonObject.put("documentId", documentId);
            jsonObject.put("attemptsRequired", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("x-parse-application-id", parseAppId);
        params.put("x-parse-rest-api-key", parseRestKey);
        params.put("Content-Type", "application/json");
        if (NetworkUtils.isNetworkAvailable(eSign.this)) {
            progressDialog.show();
            new PostRequestTask(eSign.this, jsonObject, params, baseUrl + "sdk/generateOTP",
                    this,encryptionRequired).execute();
        } else {
            ViewHelper.showToast(getString(StringIds.msg_no_internet), eSign.this);
            try {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.no_internet_error_code), "failed", getString(StringIds.msg_no_internet), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each click blocks mobile resend for 15 seconds, whatever the channel. An empty OTP shows the
     * invalid-OTP state for the current channel without contacting the server. Otherwise
     * validateOtp sends it.
     */
    public void setupNextButton() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendMobileButton.setEnabled(false);
                resendMobileButton.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.resend_otp_disable));
                resendMobileButton.postDelayed(new Runnable() {
                    public void run() {
                        resendMobileButton.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorRes.resend_otp_enable));
                        resendMobileButton.setEnabled(true);
                    }
                }, 15000);
                if (otpInput.getText().toString().trim().equals("") && authMode.equals("email")) {
                    invalidEmailIcon.setVisibility(View.VISIBLE);
                    emailOtpIcon.setVisibility(View.GONE);
                    invalidOtpText.setVisibility(View.VISIBLE);
                    invalidOtpText.setText("Invalid OTP");
                    enterOtpText.setVisibility(View.GONE);
                } else if (otpInput.getText().toString().trim().equals("") && authMode.equals("mobile")) {
                    invalidEmailIcon.setVisibility(View.GONE);
                    invalidOtpText.setVisibility(View.VISIBLE);
                    invalidOtpText.setText("Invalid OTP");
                    smsOtpIcon.setVisibility(View.GONE);
                    enterOtpText.setVisibility(View.GONE);
                    invalidSmsIcon.setVisibility(View.VISIBLE);
                } else {
                    validateOtp();
                }
            }
        });
    }

    /**
     * Sends the OTP with the name from the electronic panel. A null geoInfo makes put drop the
     * ip_address key. new JSONArray needs consentId to hold array text. When it is "", the
     * constructor throws, and the body is sent without consent_id.
     */
    public void validateOtp() {
        otpValue = otpInput.getText().toString();
        signerName = signerNameField.getText().toString();
        final HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("otp", otpValue);
            jsonObject.put("signerId", signerId);
            jsonObject.put("documentId", documentId);
            jsonObject.put("signerName", signerName);
            jsonObject.put("ip_address", geoInfo);
            jsonObject.put("attemptsRequired", true);
            jsonObject.put("consent_id", new JSONArray(consentId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("x-parse-application-id", parseAppId);
        params.put("x-parse-rest-api-key", parseRestKey);
        params.put("Content-Type", "application/json");
        if (NetworkUtils.isNetworkAvailable(eSign.this)) {
            progressDialog.show();
            new PostRequestTask(eSign.this, jsonObject, params, baseUrl + "sdk/validateOTP",
                    this,encryptionRequired).execute();
        } else {
            ViewHelper.showToast(getString(StringIds.msg_no_internet), eSign.this);
            try {
                JSONObject errorJson = ErrorMessages.buildErrorJson(getString(StringIds.no_internet_error_code), "failed", getString(StringIds.msg_no_internet), documentId, signerId, this);
                sendResultAndFinish(responseAction, errorJson, apiRequestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadSdkDefaults() {

        long timeout = InitiateEsign.timeoutSeconds;
        long pollInterval = InitiateEsign.pollIntervalSeconds;

    }

}
