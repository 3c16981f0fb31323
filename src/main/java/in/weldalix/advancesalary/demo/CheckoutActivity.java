/*
 * Fetches an ENachDetailsResponse, shows its bank fields, and, once the terms box is checked,
 * starts the payment library's PaymentModesActivity with a Checkout built from that payload.
 * Control runs from onCreate to fetchDetails, an async request whose listener fills details and
 * the form. From there the Start button leads to startCheckout, then startActivityForResult with
 * code 7281, then onActivityResult. onActivityResult picks success or failure from the returned
 * status code and calls submitStatus (the 0398 success path does not), which posts the serialized
 * Checkout with "Completed" or "Pending" and opens ENachResultActivity on a successful response.
 * startCheckout and submitStatus both read the shared details field unchecked, so they assume
 * fetchDetails has already delivered.
 */
package in.weldalix.advancesalary.demo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.gson.Gson;
import com.paynimo.android.payment.PaymentModesActivity;
import com.paynimo.android.payment.model.Checkout;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.ENachDetailsResponse;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed server response; null until fetchDetails' success listener runs, and then read by
     * startCheckout and submitStatus without a null check.
     */
    ENachDetailsResponse details;
    /**
     * Display only: populateFields fills them from details, and startCheckout reads the payload,
     * not these views, so edits made here do not reach the checkout.
     */
    EditText ifscEdit, accountEdit, bankEdit, branchEdit, nameEdit;
    /**
     * Gates the Start button in onCreate; besides the user's own taps, the terms dialog's
     * onNegative callback sets it checked.
     */
    private CheckBox acceptCheckBox;
    private TextView termsText;
    private Button startButton;

    /**
     * Copies IFSC, account number, bank, branch and holder name from the payload into the form,
     * and does nothing while details is null. It runs from fetchDetails' success listener, which
     * Volley delivers on the main thread, so touching views here is allowed.
     */
    private void populateFields() {
        if (details != null) {

            ifscEdit.setText(details.getPayload().getPaymentInstrumentIfsc());
            accountEdit.setText(details.getPayload().getBankAccountNumber());
            bankEdit.setText(details.getPayload().getBankName());
            branchEdit.setText(details.getPayload().getBranch());
            nameEdit.setText(details.getPayload().getConsumerAccountHolderName());
        }

    }

    /**
     * Builds a Checkout from the fetched payload and launches the payment library's authorization
     * screen; its result comes back through onActivityResult under request code 7281. Needs
     * details loaded, since every payload getter is called on it.
     */
    private void startCheckout()   {

        Checkout checkout = new Checkout();
        checkout.setMerchantIdentifier(details.getPayload().getMerchantIdentifier());
        checkout.setTransactionIdentifier(details.getPayload().getTransactionIdentifier());
        checkout.setTransactionReference(details.getPayload().getTransactionReference());
        // SALE with DEBIT is what is sent here; onActivityResult compares the returned type and
        // sub-type with PREAUTH and RESERVE to choose which status codes mean success.
        checkout.setTransactionType("SALE");
        checkout.setTransactionSubType("DEBIT");
        checkout.setTransactionCurrency("INR");
        checkout.setTransactionAmount(details.getPayload().getTransactionAmount());
        checkout.setTransactionDateTime(details.getPayload().getTransactionDateTime());
        checkout.setConsumerAccountHolderName(details.getPayload().getConsumerAccountHolderName());
        checkout.setConsumerAccountNo(details.getPayload().getBankAccountNumber());
        checkout.setConsumerIdentifier(details.getPayload().getConsumerIdentifier());
        checkout.setConsumerEmailID(details.getPayload().getConsumerEmailId());
        checkout.setConsumerMobileNumber(details.getPayload().getConsumerMobileNumber());
        // A single cart item made only of fixed literals; nothing in it comes from the payload.
        checkout.addCartItem("FIRST", "1.00", "0.0", "0.0", "SMSG2015-01-12345", "test", "Test", "");
        checkout.setPaymentInstructionAction("Y"); // for SI
        checkout.setPaymentInstructionType("F"); // for SI
        checkout.setPaymentInstructionType(details.getPayload().getSetPaymentInstructionType()); // for SI
        checkout.setPaymentInstrumentIFSC(details.getPayload().getPaymentInstrumentIfsc());
        checkout.setPaymentInstructionLimit("100.00");
        // Concatenating with an empty string turns the payload's limit, whatever its type, into
        // the String this setter takes.
        checkout.setPaymentInstructionLimit(""+details.getPayload().getSetPaymentInstructionLimit());
        checkout.setPaymentInstructionFrequency("ADHO");
        checkout.setPaymentInstructionFrequency(details.getPayload().getSetPaymentInstructionFrequency());
        checkout.setPaymentInstructionStartDateTime(details.getPayload().getPaymentInstructionStartDateTime());
        checkout.setPaymentInstructionEndDateTime("07-12-2036");
        checkout.setPaymentInstructionEndDateTime(details.getPayload().getPaymentInstructionEndDateTime());
        checkout.setTransactionMerchantInitiated("Y"); // for SI
        checkout.setPaymentMethodToken(details.getPayload().getPaymentMethodToken());
        Log.e("Paynimo",""+ gson.toJson(checkout));
        Intent checkOutIntent = PaymentModesActivity.Factory.getAuthorizationIntent(getApplicationContext(), true);
        Log.d("Checkout Request Object", checkout.getMerchantRequestPayload().toString());
        // The Checkout travels under the checkoutData key, the same key onActivityResult reads it
        // back from with getSerializableExtra.
        checkOutIntent.putExtra("checkoutData", checkout);
        checkOutIntent.putExtra("paynimo.payment.publicKey", details.getPayload().getSecretKey());
        // The requested mode is fixed to Netbanking regardless of the payload.
        checkOutIntent.putExtra("paynimo.payment.requestedPaymentMode","Netbanking");

        PaymentModesActivity.Settings paymentSetting = new PaymentModesActivity.Settings(); // default
        checkOutIntent.putExtra("settingData",paymentSetting);

        // 7281 is the request code; onActivityResult ignores results carrying any other code, so
        // both places must change together.
        this.startActivityForResult(checkOutIntent, 7281);

    }

    /**
     * Requests the details for the stored user and, on a non-null response, parses them into
     * details and fills the form. Called once, from onCreate.
     */
    void fetchDetails() {
        SessionManager sessionManager = new SessionManager(CheckoutActivity.this);
        // The user_id saved through SessionManager is sent as user_code.
        String uid = sessionManager.getString(CheckoutActivity.this, "user_id");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_code", uid);
            // user_code is put first, so if the saved locale string is not valid JSON the
            // JSONException skips only locale and the request still goes out.
            jsonObject.put("locale", new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.salary-lender.example/v1/" + ApiPaths.getENachDetails;

        JSONObject params = new JSONObject();
        // The body actually sent is whatever AppUtils.decryptResponse returns for jsonObject and
        // encryptor.
        params = AppUtils.decryptResponse(CheckoutActivity.this, jsonObject, encryptor);

        // Both the success and the error listener call hideProgress, so each finished request
        // clears this indicator.
        showProgress();

        Request<JSONObject> jsonObjReq = new AuthJsonRequest(1, url, params, jsonObject1 -> {
            hideProgress();

            // A null response hides progress only; details and the form stay as they were.
            if (jsonObject1 == null)
                return;

            String sTAG = "ENACH";
            MessageUtil.logDebug(sTAG, " Response " + jsonObject1.toString());


            // Gson maps the entire response JSON onto ENachDetailsResponse; populateFields then
            // reads it.
            details = new Gson().fromJson(jsonObject1.toString(), ENachDetailsResponse.class);
            populateFields();


        }, volleyError -> {
            // Errors are only logged: details stays null and the form stays empty, since
            // fetchDetails runs only once.
            hideProgress();
            MessageUtil.logDebug("ENACH", " Error " + volleyError.toString());

        }, this, " ");
        // Caching is off so each call reaches the server; DefaultRetryPolicy sets a 20000 ms
        // timeout, and with a negative retry count Volley makes no second attempt.
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0F));
        volleyQueue.add(jsonObjReq);
    }

    /**
     * Posts the serialized Checkout, user_code, the status label passed in by onActivityResult
     * ("Completed" or "Pending") and the payload's transaction reference; any successful response
     * opens ENachResultActivity with result=success.
     */
    void submitStatus(String json, String status) {
        SessionManager sessionManager = new SessionManager(CheckoutActivity.this);
        String uid = sessionManager.getString(CheckoutActivity.this, "user_id");

        JSONObject jsonObject = new JSONObject();
        try {
            // The locale is parsed before any put, so if it is not valid JSON the JSONException
            // skips every field here, not just locale.
            JSONObject locale=new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
            jsonObject.put("response", json);
            jsonObject.put("user_code", uid);
            jsonObject.put("e_nach_status", status);
            jsonObject.put("TransactionReference", details.getPayload().getTransactionReference());
            jsonObject.put("locale",locale);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.salary-lender.example/v1/" + ApiPaths.storeENachResponse;

        JSONObject params = new JSONObject();
        params = AppUtils.decryptResponse(CheckoutActivity.this, jsonObject, encryptor);

        showProgress();

        Request<JSONObject> jsonObjReq = new AuthJsonRequest(1, url, params, jsonObject1 -> {
            // The response body is not examined: any success delivery opens ENachResultActivity
            // with result=success, and this activity is not finished, so it stays beneath it.
            Intent intent=new Intent(CheckoutActivity.this,ENachResultActivity.class);
            intent.putExtra("result","success");
            startActivity(intent);
            hideProgress();


        }, volleyError -> {
            // Failures are only logged; no result screen opens.
            hideProgress();
            MessageUtil.logDebug("ENACH", " Error " + volleyError.toString());

        }, this, " ");
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0F));
        volleyQueue.add(jsonObjReq);
    }


    /**
     * Handles the payment screen's result for request code 7281. -1 (RESULT_OK) carries the
     * returned Checkout, -2 is expected to carry error_code and error_description extras, and 0
     * (RESULT_CANCELED) only shows an aborted toast and logs. Only the -1 path calls submitStatus.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7281) {
            if (resultCode == -1) {
                Log.d("CheckOut", "Result Code :" + resultCode);
                if (data != null) {
                    try {
                        // Everything from this cast to the message string sits in one
                        // catch(Exception), so any null along these getter chains throws, skips
                        // the remaining steps and is only printed; a submitStatus call made just
                        // before it still goes ahead.
                        Checkout checkout = (Checkout) data.getSerializableExtra("checkoutData");
                        Log.d("Checkout Response Obj", checkout.getMerchantResponsePayload().toString());
                        Toast toast = null;
                        // Type and sub-type come from the returned Checkout's request payload, not
                        // its response payload.
                        String responseTransactionType = checkout.getMerchantRequestPayload().getTransaction().getType();
                        String responseTransactionSubType = checkout.getMerchantRequestPayload().getTransaction().getSubType();
                        // PREAUTH/RESERVE branch: status 0200 is success and submits "Completed";
                        // every other code submits "Pending". Example: 0300 here counts as
                        // failure.
                        if (responseTransactionType != null && responseTransactionType.equalsIgnoreCase("PREAUTH") && responseTransactionSubType != null && responseTransactionSubType.equalsIgnoreCase("RESERVE")) {
                            if (!checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0200")) {
                                submitStatus(getGson().toJson(checkout).toString(), "Pending");
                                Log.v("TRANSACTION STATUS=>", "FAILURE");
                                toast = Toast.makeText(this.getApplicationContext(), "Transaction Status - Failure", Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                toast = Toast.makeText(this.getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT);
                                toast.show();
                                Log.v("TRANSACTION STATUS=>", "SUCCESS");
                                submitStatus(getGson().toJson(checkout).toString(), "Completed");
                                // An empty instruction status code is only logged and does not
                                // change the status already submitted.
                                if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode().equalsIgnoreCase("")) {
                                    Log.v("TRANSACTION SI STATUS=>", "SI Transaction Not Initiated");
                                }
                            }
                        } else {
                            // Any other type: 0300 submits "Completed"; 0398 shows success and
                            // logs the SI outcome but submits nothing; every other code submits
                            // "Pending".
                            if (!checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0300")) {
                                if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0398")) {
                                    toast = Toast.makeText(this.getApplicationContext(), "Transaction                                        Status - Success", Toast.LENGTH_SHORT);
                                    toast.show();
                                    Log.v("TRANSACTION STATUS=>", "SUCCESS");
                                    // A null or empty instruction id logs SI FAILURE, anything
                                    // else logs INITIATED; both outcomes are log-only.
                                    if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() == null || (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null && checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId().isEmpty())) {
                                        Log.v("TRANSACTION SI STATUS=>", "FAILURE");
                                    } else {
                                        Log.v("TRANSACTION SI STATUS=>", "INITIATED");
                                    }
                                } else {
                                    submitStatus(getGson().toJson(checkout).toString(), "Pending");
                                    Log.v("TRANSACTION STATUS=>", "FAILURE");
                                    toast = Toast.makeText(this.getApplicationContext(), "Transaction Status - Failure", Toast.LENGTH_SHORT);
                                    toast.show();
                                }

                            } else {
                                toast = Toast.makeText(this.getApplicationContext(), "Transaction    Status - Success", Toast.LENGTH_SHORT);
                                toast.show();
                                Log.v("TRANSACTION STATUS=>", "SUCCESS");
                                submitStatus(getGson().toJson(checkout).toString(), "Completed");
                                // An empty id logs not initiated and a non-empty id logs success;
                                // a null id matches neither test and logs nothing.
                                if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null && checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId().isEmpty()) {
                                    Log.v("TRANSACTION SI STATUS=>", "SI Transaction Not Initiated");
                                } else if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null && !checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId().isEmpty()) {
                                    Log.v("TRANSACTION SI STATUS=>", "SUCCESS");
                                }
                            }

                        }


                        final String message = "StatusCode : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode()
                                + "\nStatusMessage : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusMessage()
                                + "\nErrorMessage : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getErrorMessage()
                                + "\nAmount : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getAmount()
                                + "\nDateTime : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getDateTime()
                                + "\nMerchantTransactionIdentifier : " + checkout.getMerchantResponsePayload().getMerchantTransactionIdentifier()
                                + "\nIdentifier : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getIdentifier()
                                + "\nBankSelectionCode : " + checkout.getMerchantResponsePayload().getPaymentMethod().getBankSelectionCode()
                                + "\nBankReferenceIdentifier : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getBankReferenceIdentifier()
                                + "\nRefundIdentifier : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getRefundIdentifier()
                                + "\nBalanceAmount : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getBalanceAmount()
                                + "\nInstrumentAliasName : " + checkout.getMerchantResponsePayload().getPaymentMethod().getInstrumentAliasName()
                                + "\nSI Mandate Id : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId()
                                + "\nSI Mandate Status : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode()
                                + "\nSI Mandate Error Code : " + checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getErrorcode();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == -2) {
                Log.d("CheckOut", "got an error");
                // The toast and detail logs appear only when both extras are present; otherwise
                // only the first log line records the error.
                if (data != null && data.hasExtra("error_code") && data.hasExtra("error_description")) {
                    String err_code = data.getStringExtra("error_code");
                    String err_desc = data.getStringExtra("error_description");
                    Toast.makeText(getApplicationContext(), " Got error :" + err_code + "--- " + err_desc, Toast.LENGTH_SHORT).show();
                    Log.d("CheckOut Code=>", err_code);
                    Log.d("CheckOut Desc=>", err_desc);

                }

            } else if (resultCode == 0) {
                // Cancellation only informs the user; no status is submitted for it.
                Toast.makeText(this.getApplicationContext(), "Transaction Aborted by User", Toast.LENGTH_SHORT).show();
                Log.d("CheckOut", "User pressed back button");

            }
        }

    }

    /**
     * Both the checkbox and the terms text open the stored terms_and_conditions text in a dialog.
     * A CheckBox toggles itself before its click listener runs, so the dialog opens over the
     * already changed state; onNegative then forces it checked, while onPositive leaves it as it
     * is.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.checkbox_accept:
            case R.id.tv_terms_conditions:
                AppDialogs.showInfoDialog(this, PrefsManager.getInstance().getStringOrNull("terms_and_conditions"), "Terms & Condition", new SimpleChoiceListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        acceptCheckBox.setChecked(true);

                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every id looked up below, because the listener calls on
        // startButton, acceptCheckBox and termsText would fail on a null view.
        setContentView(R.layout.merchant_activity_checkout);

        termsText = findViewById(R.id.tv_terms_conditions);
        startButton = findViewById(R.id.btnStart);
        ifscEdit = findViewById(R.id.edt_ifsc);
        accountEdit = findViewById(R.id.edt_acc_num);
        bankEdit = findViewById(R.id.edt_bank);
        branchEdit = findViewById(R.id.edt_branch_name);
        nameEdit = findViewById(R.id.edt_name);
        acceptCheckBox = findViewById(R.id.checkbox_accept);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is the only gate; the payload is not checked here, so startCheckout
                // assumes fetchDetails has already filled details.
                if (acceptCheckBox.isChecked()) {
                    startCheckout();
                } else {
                    Toast.makeText(CheckoutActivity.this, "Please Accept Terms and Condition", Toast.LENGTH_SHORT).show();

                }

            }
        });
        // The checkbox and the terms text share the switch in onClick, while the Start button
        // keeps its own listener above.
        acceptCheckBox.setOnClickListener(this::onClick);
        termsText.setOnClickListener(this::onClick);


        // Called after the views are bound, because its response listener writes into them through
        // populateFields.
        fetchDetails();
    }
}
