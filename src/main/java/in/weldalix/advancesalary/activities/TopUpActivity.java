/*
 * Runs the top-up loan application screen. onCreate reads application_id and user_loan_type_id
 * from the launch extras and calls fetchLoanTypeInfo; its reply feeds bindLoanInfo (amount and
 * tenure sliders) and setupDocsList (a horizontal document list). When the adapter reports a
 * document through onDocumentUploaded, the key and row are recorded and FilePickerActivity opens;
 * onActivityResult stores the chosen path in docFiles and on the adapter. The apply button calls
 * submitTopUp, which validates, then posts the param fields from AppUtils.decryptResponse as a
 * multipart request with docFiles. loanAmount and tenureMonths are written by the slider listeners
 * and read at submit time.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;

import app.network.RequestManager;
import app.network.RequestParams;
import app.network.ResponseListener;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.adapters.DocUploadAdapter3;
import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.beans.DocUploadItem;
import in.weldalix.advancesalary.beans.LoanInfo;
import in.weldalix.advancesalary.beans.TopUpLoanTypeInfoResponse;
import in.weldalix.advancesalary.callbacks.DocumentUploadListener;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.callbacks.StepCallback;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.fileupload.activity.FilePickerActivity;
import in.weldalix.advancesalary.filepicker.config.FilePickerConfig.FilePickerConfigBuilder;
import in.weldalix.advancesalary.data.model.ParcelableRecord;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SeekBarBinder;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.SpacingItemDecoration;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpActivity extends BaseActivity implements DocumentUploadListener {
    //Toolbar
    private Toolbar toolbar;

    //simple views
    private ImageView backButton;
    private TextView toolbarTitle;

    private TextView amountText;
    private TextView seekbarAmountText;
    private SeekBar amountSeekBar;
    private TextView amountMinText;
    private TextView amountMaxText;
    private TextView tenureText;
    private TextView durationText;
    private SeekBar tenureSeekBar;
    private TextView tenureMinText;
    private TextView tenureMaxText;

    private Button applyButton;


    //extra
    private EditText salaryEdit;


    private RecyclerView docsRecyclerView = null;
    DocUploadAdapter3 docsAdapter = null;


    /**
     * Maps each document key (the docPath given to onDocumentUploaded) to a picked local file
     * path; a second pick for the same key replaces the first. The whole map is passed into the
     * submit request.
     */
    HashMap<String, String> docFiles = new HashMap<>();

    /**
     * Key and adapter row of the document being picked. They are set in onDocumentUploaded and
     * read when the picker result returns, so only one pick can be pending at a time; -1 means
     * none yet.
     */
    String pendingDocKey = "";
    int pendingDocPosition = -1;
    private int userLoanTypeId;
    /**
     * Comes from the launch extras; when empty, submitTopUp falls back to the user_loan_id saved
     * in the session.
     */
    private String applicationId;

    /**
     * DecimalFormat uses only the last grouping interval in a pattern, so values group in threes,
     * e.g. 1234567 formats as 1,234,567.
     */
    private final DecimalFormat amountFormat = new DecimalFormat("##,##,##,###");
    /**
     * Current slider selections. bindLoanInfo sets them to the minimums, the slider listeners
     * update them, and submitTopUp sends them as loan_amount and tenure; they stay 0 until the
     * loan info loads.
     */
    int loanAmount = 0;
    int tenureMonths = 0;

    /**
     * Runs from the loan-info reply. The adapter gets this activity as its DocumentUploadListener,
     * so document events come back to onDocumentUploaded; the list lays out horizontally with
     * nested scrolling off.
     */
    private void setupDocsList(ArrayList<DocUploadItem> docsList3) {
        docsAdapter = new DocUploadAdapter3(this, docsList3, this);
        docsRecyclerView.setNestedScrollingEnabled(false);
        docsRecyclerView.addItemDecoration(new SpacingItemDecoration(10, 10, 0, 0));
        docsRecyclerView.setHasFixedSize(true);
        docsRecyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
         docsRecyclerView.setAdapter(docsAdapter);
    }

    //=================================================================

    private void submitTopUp() {
        // Stops before any request when the salary is blank or a document is still missing;
        // validateInputs has already shown the message.
        if (!validateInputs()) {
            return;
        }

        SessionManager mSessionManager = new SessionManager(this);
        // This context-taking getInstance call comes before the no-argument getInstance used for
        // the locale below.
        PrefsManager.getInstance(this);

        String user_id = mSessionManager.getString(this, "user_id");
        String gross_month_salary = salaryEdit.getText().toString();
        if (TextUtils.isEmpty(applicationId)) {
            applicationId = mSessionManager.getString(this, "user_loan_id");
        }


        // Body keys: user code, loan account number, the two slider values, the salary text and
        // the locale object.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("user_code", user_id);
            jsonObj.put("loan_acc_no", applicationId);
            jsonObj.put("loan_amount", loanAmount);
            jsonObj.put("tenure", tenureMonths);
            jsonObj.put("gross_month_salary", gross_month_salary);
            // Put last, so if the locale string fails to parse as JSON, the caught exception still
            // leaves the earlier five keys in the body.
            jsonObj.put("locale", new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));

        } catch (JSONException ex) {
            ex.printStackTrace();

        }
        JSONObject encJsonobj = new JSONObject();
        // The plain body goes through AppUtils.decryptResponse with the encryptor singleton; only
        // its param1, param2 and param3 fields are sent.
        encJsonobj = AppUtils.decryptResponse(this, jsonObj, JetEncryptor.getInstance());

        Map<String, String> para = new HashMap<>();
        try {
            // optString gives an empty string for any missing field, so the form always carries
            // all three keys.
            para.put("param1", encJsonobj.optString("param1"));
            para.put("param2", encJsonobj.optString("param2"));
            para.put("param3", encJsonobj.optString("param3"));
            para = AppUtils.addLocaleParams(para);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        try {
            // The bearer header is added only when a JWT key exists; otherwise the request goes
            // out with no Authorization header.
            if (JetEncryptor.getInstance().getJwtkey() != null) {
                headers.put("Authorization", "Bearer " + JetEncryptor.getInstance().getJwtkey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.salaryadvance.example/v1/" + ApiPaths.applyTopUpLoan;
        // Combines headers, form params and the picked files from docFiles in the
        // custom_muiltipart mode.
        RequestParams requestParams = new RequestParams(this, url, headers, para, this.docFiles, "custom_muiltipart");
        // With a maximum retry count of -1, Volley's DefaultRetryPolicy allows no retry after the
        // single 60000 ms attempt.
        requestParams.setRetryPolicy(new DefaultRetryPolicy(60000, -1, 1.0F));
        showProgress();

        RequestManager requestManager = new RequestManager(this);
        requestManager.handle(requestParams, new ResponseListener() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(Object response) {
                hideProgress();
                // The success object is cast to a Volley NetworkResponse; its raw bytes are
                // decoded with the charset from its headers before Gson parses them.
                NetworkResponse jsObjRequest = (NetworkResponse) response;
                try {
                    String jsonString = new String(jsObjRequest.data, HttpHeaderParser.parseCharset(jsObjRequest.headers));
                    MessageUtil.logInfo(jsonString);
                    Gson gson=new Gson();
                     BaseResponseModel  baseresponseModel =gson.fromJson(jsonString,BaseResponseModel.class);
                    // The outcome follows the body's code field, not the HTTP status. Code 200
                    // shows the server message in an info dialog whose negative action closes the
                    // screen; any other code shows the message as a toast.
                    if(baseresponseModel.getCode() == 200){

                        AppDialogs.showInfoDialog(TopUpActivity.this, "" + baseresponseModel.getMessage(), "Great", new SimpleChoiceListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {
                                finish();

                            }
                        });
                    }else {
                        Toast.makeText(TopUpActivity.this, "" + baseresponseModel.getMessage(), Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception jsonException) {
                    // Any failure while decoding, parsing or reading the model ends in this
                    // generic toast, for example a null model from an empty body.
                    Toast.makeText(TopUpActivity.this,"Opps Something Went  Wrong ", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Object error) {
                // Only the overlay is hidden; the apply button comes back through its own 3-second
                // timer.
                hideProgress();

            }
        });
    }

    /**
     * Checks in order and stops at the first problem. A salary that is blank after trimming marks
     * the field with an error and focuses it. Otherwise, once the adapter exists, the first row
     * without a file is scrolled into view and named in a toast. Before the loan info arrives the
     * adapter is null, so only the salary is checked.
     */
    private boolean validateInputs() {
        if ((salaryEdit.getText().toString().trim().isEmpty())) {
            salaryEdit.setError("Please enter Salary (Net Take Home)");
            salaryEdit.requestFocus();
            return false;
        }
        if (docsAdapter != null) {
            // A result of -1 is treated as every document being present.
            int pos = docsAdapter.findFirstEmptyIndex();
            if (pos != -1) {
                docsRecyclerView.smoothScrollToPosition(pos);
                Toast.makeText(this, "Upload " + docsAdapter.getDocAt(pos).getDocTitle(), Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
        }

        return true;
    }

    /**
     * Posts the user code, loan type id and locale, passed through decryptResponse like the submit
     * body, to the loan-type info endpoint. The reply decides whether the screen stays open.
     */
    private void fetchLoanTypeInfo(int loanTypeId) {
        SessionManager mSessionManager = new SessionManager(this);
        String user_id = mSessionManager.getString(this, "user_id");

        final JSONObject safeReq = new JSONObject();
        try {
            safeReq.put("user_code", user_id);
            safeReq.put("loan_type_id", loanTypeId);

            safeReq.put("locale", new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
        } catch (JSONException ex) {
            ex.printStackTrace();

        }

        JSONObject encJsonobj = new JSONObject();
        encJsonobj = AppUtils.decryptResponse(this, safeReq, JetEncryptor.getInstance());

        String apiUrl = "https://api.salaryadvance.example/v1/" + ApiPaths.getTopUpLoanTypeInfo;

        showProgress();
        JSONObject evse = encJsonobj;
        // Method 1 is POST in Volley's Request.Method constants.
        Request<JSONObject> req = new AuthJsonRequest(1, apiUrl, evse, message -> {
            hideProgress();
            MessageUtil.logDebug("subLoanTypeResponse", "TYPES response " + message.toString());
            Gson gson=new Gson();
            TopUpLoanTypeInfoResponse topUpLoanTypeInfoResponse =gson.fromJson(message.toString(),TopUpLoanTypeInfoResponse.class);
            // The sliders and the document list are set up only when the body code is 200. Any
            // other code tells the user and closes the screen.
            if(topUpLoanTypeInfoResponse.getCode() == 200){

                bindLoanInfo(topUpLoanTypeInfoResponse.getData().getLoanDetail().getLoanInfo());
                setupDocsList(topUpLoanTypeInfoResponse.getData().getDocumentList());
            } else {
                Toast.makeText(TopUpActivity.this, "Unable to load loan details. Please try again.", Toast.LENGTH_SHORT).show();
                finish();
            }

        }, error -> {
            hideProgress();
            // A network error also closes the screen, since the sliders and documents cannot be
            // set up without the loan info.
            Toast.makeText(TopUpActivity.this, "Unable to load loan details. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }, this, " ");

        // Caching is off, so each opening of the screen fetches fresh loan details.
        req.setShouldCache(false);
        // 20000 ms initial timeout, one retry, backoff multiplier 1.0.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        volleyQueue.add(req);
    }
    /**
     * Starts both selections at their minimums, then binds each slider to its min–max range
     * through SeekBarBinder. The amount moves in steps of 5000 with a ₹ prefix, and the tenure in
     * steps of 1 with a Months suffix. The listeners only copy the chosen value into loanAmount or
     * tenureMonths.
     */
    public void bindLoanInfo(LoanInfo loanInfo) {

        tenureMonths = loanInfo.getMinEmiDuration();
        loanAmount = loanInfo.getMinAmount();

        amountMinText.setText("₹ " + loanInfo.getMinAmount());
        amountMaxText.setText("Get upto ₹ " + loanInfo.getMaxAmount());
        SeekBarBinder.bindSeekBarWithCallback(
                amountSeekBar,
                loanInfo.getMinAmount(),
                loanInfo.getMaxAmount(),
                5000,
                seekbarAmountText,
                amountFormat,
                "₹",
                "",
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                        // ✅ Update backing variable ONLY
                        loanAmount = value;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );
        // The label shows the formatted minimum directly, matching loanAmount before any slider
        // move.
        seekbarAmountText.setText("₹" + amountFormat.format(loanInfo.getMinAmount()));
        // Progress counts 5000-steps above the minimum, e.g. min 10000 and loanAmount 20000 give
        // (20000 − 10000) / 5000 = 2. With loanAmount just set to the minimum, this gives 0.
        int progress = (loanAmount - loanInfo.getMinAmount()) /5000;
        amountSeekBar.setProgress(progress);

        tenureMinText.setText(loanInfo.getMinEmiDuration() + " MONTHS");
        tenureMaxText.setText("SELECT UPTO " + loanInfo.getMaxEmiDuration() + " MONTHS");
        SeekBarBinder.bindSeekBarWithCallback(
                tenureSeekBar,
                loanInfo.getMinEmiDuration(),
                loanInfo.getMaxEmiDuration(),
                1,
                durationText,
                amountFormat,
                "",
                " Months",
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                        // ✅ Update backing variable ONLY
                        tenureMonths = value;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );
        // Unlike the amount label, no formatter is used, so a minimum of 3 shows as "3 Months".
        durationText.setText(loanInfo.getMinEmiDuration() + " Months");

    }

    @Override
    public void onRefresh() {

    }


    /**
     * The adapter reports which document needs a file: docPath becomes the docFiles key and resPos
     * the row to update later. Each of the dialog's three outcomes opens FilePickerActivity for
     * one file with request code 1234. Accept and dismiss limit the picker to PDF files, and
     * reject shows images only.
     */
    @Override
    public void onDocumentUploaded(DocUploadItem docItem, int position, int resPos, String docPath) {
        pendingDocKey = docPath;
        pendingDocPosition = resPos;
        AppDialogs.showPickMediaDialog(this, new StepCallback() {
            @Override
            public void onAccept() {
                Intent intent = new Intent(TopUpActivity.this, FilePickerActivity.class);
                FilePickerConfigBuilder builder = new FilePickerConfigBuilder();
                builder.setCheckPermission(true);
                builder.setSkipZeroSizeFiles(true);
                builder.setMaxSelection(1);
                builder.setShowAudios(false);
                builder.setShowFiles(true);
                builder.setShowVideos(false);
                builder.enableVideoCapture(false);
                builder.setShowImages(false);
                builder.setSingleChoiceMode(true);
                builder.setSuffixes("pdf");
                // Add the configuration to the intent and start the activity
                intent.putExtra("CONFIGS", builder.build());
                // Only the accept path adds the open_camera extra; the reject and dismiss paths
                // leave it out.
                intent.putExtra("open_camera", 1234);
                startActivityForResult(intent, 1234);


            }

            @Override
            public void onReject() {
                Intent intent = new Intent(TopUpActivity.this, FilePickerActivity.class);
                FilePickerConfigBuilder builder = new FilePickerConfigBuilder();
                builder.setCheckPermission(true);
                builder.setSkipZeroSizeFiles(true);
                builder.setMaxSelection(1);
                builder.setShowAudios(false);
                builder.setShowFiles(false);
                builder.setShowImages(true);
                builder.setSingleChoiceMode(true);
                // Add the configuration to the intent and start the activity
                intent.putExtra("CONFIGS", builder.build());
                startActivityForResult(intent, 1234);

            }

            @Override
            public void onDismiss() {
                Intent intent = new Intent(TopUpActivity.this, FilePickerActivity.class);
                FilePickerConfigBuilder builder = new FilePickerConfigBuilder();

                builder.setCheckPermission(true);
                builder.setSkipZeroSizeFiles(true);
                builder.setMaxSelection(1);
                builder.setShowAudios(false);
                builder.setShowFiles(true);
                builder.setShowVideos(false);
                builder.enableVideoCapture(false);
                builder.setShowImages(false);
                builder.setSingleChoiceMode(true);
                builder.setSuffixes("pdf");

                intent.putExtra("CONFIGS", builder.build());
                startActivityForResult(intent, 1234);

            }

        });
    }

    @Override
    public void onUploadFailed(String message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with request code 1234 and non-null data is handled, whatever its resultCode.
        if (requestCode == 1234 && data != null) {
            ArrayList<ParcelableRecord> mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
            if (mediaFiles.size() > 0) {
                if (mediaFiles.get(0).getCode() != null) {

                    // File.length() returns 0 for a path that does not exist. Only files above 5 ×
                    // 1024 × 1024 = 5242880 bytes are refused, and a refused file leaves docFiles
                    // and the row unchanged.
                    long fileSize = new File(mediaFiles.get(0).getCode()).length();
                    if (fileSize > 5 * 1024 * 1024) {
                        AppUtils.showAlert(TopUpActivity.this, null, "File size Exceeds Upload limit. File size should be less than 5 MB.");
                        return;
                    } else {
                        // Stored under the key and row recorded in onDocumentUploaded; a new pick
                        // for the same document overwrites the old path.
                        docFiles.put(pendingDocKey, mediaFiles.get(0).getCode());
                        docsAdapter.updateDocPath(pendingDocPosition, mediaFiles.get(0).getCode());
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        //simple views
        backButton = findViewById(R.id.back_nav);
        toolbarTitle = (TextView) findViewById(R.id.tool_bar_title);

        amountText = (TextView) findViewById(R.id.text_amount);
        seekbarAmountText = (TextView) findViewById(R.id.text_seekbar_amount);
        amountSeekBar = (SeekBar) findViewById(R.id.seekbar_amount_needed);
        amountMinText = (TextView) findViewById(R.id.text_amount_seekbar_min);
        amountMaxText = (TextView) findViewById(R.id.text_amount_seekbar_max);
        tenureText = (TextView) findViewById(R.id.text_repayment_tenure);
        durationText = (TextView) findViewById(R.id.text_repayment_duration);
        tenureSeekBar = (SeekBar) findViewById(R.id.seekbar_tenure);
        tenureMinText = (TextView) findViewById(R.id.text_tenure_seekbar_min);
        tenureMaxText = (TextView) findViewById(R.id.text_tenure_seekbar_max);

        docsRecyclerView=findViewById(R.id.docs_recycler_view);


        //extra
        salaryEdit = findViewById(R.id.edt_gross_monthly_salary);



        //action button
        applyButton = findViewById(R.id.btn_apply);
        // If the extras bundle is missing, the exception is caught, leaving applicationId null and
        // userLoanTypeId 0, and that 0 is still passed to fetchLoanTypeInfo.
        try {
            Bundle bundle = getIntent().getExtras();
            applicationId = bundle.getString("application_id");
            bundle.getString("loan_type");
            userLoanTypeId = bundle.getInt("user_loan_type_id");
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // The loan info request starts as soon as the views are found.
        fetchLoanTypeInfo(userLoanTypeId);

        //clicklisteners
        applyButton.setOnClickListener(new View.OnClickListener() {
            // The lock is timed, not tied to the request: the button re-enables after 3000 ms even
            // if validation failed or the upload is still running.
            @Override
            public void onClick(View v) {
                // 🔒 Prevent double click immediately
                applyButton.setClickable(false);
                applyButton.setEnabled(false);

                // Submit the top-up request
                submitTopUp();

                // 🔓 Re-enable after 3 seconds
                applyButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyButton.setEnabled(true);
                        applyButton.setClickable(true);
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only code 1001 is matched; an empty grantResults array is skipped.
            case 1001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    int granted=grantResults[0];
                }
                return;
            }
        }

    }


}
