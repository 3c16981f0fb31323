/*
 * Collects the loan applicant's details across a series of fragments shown one at a time in a
 * single container, then submits them. onCreate copies the amount, duration and loan data from the
 * launching intent into the shared static UserDetail and the header, then requests master data.
 * When that request succeeds, storeMasterData indexes the option items by category and opens the
 * personal details form. The public getters expose banks, employers, states and option lists from
 * that data, and onResult picks the next screen from a result code or triggers submission. A
 * successful submission refreshes the cached user data in the session. It then shows either a
 * success dialog or, when a past loan detail was supplied, a chooser that leads to document
 * upload.
 */
package in.weldalix.advancesalary.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.AdvanceMasterData;
import in.weldalix.advancesalary.beans.AdvanceSalaryInfoUploadResponse;
import in.weldalix.advancesalary.beans.EmployerAS;
import in.weldalix.advancesalary.beans.LoanData;
import in.weldalix.advancesalary.beans.PastLoanDetail;
import in.weldalix.advancesalary.beans.State;
import in.weldalix.advancesalary.beans.UserData;
import in.weldalix.advancesalary.beans.UserDetail;
import in.weldalix.advancesalary.callbacks.ResultListener;
import in.weldalix.advancesalary.callbacks.SimpleCallback;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.fragment.BankDetailsFragment;
import in.weldalix.advancesalary.fragment.DocUploadFragment;
import in.weldalix.advancesalary.fragment.OldDocListDialog;
import in.weldalix.advancesalary.fragment.PersonalDetailsFragment;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.DateUtils;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailActivity extends BaseActivity implements ResultListener {

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private ImageView backButton;
    private TextView toolbarTitle;
    private FrameLayout frameContainer;
    ScrollView scrollContainer;
    TextView durationText,amountText;
    LoanData loanData;
    int amount = 0, duration = 0;
    private AdvanceMasterData masterData;
    /**
     * Option items keyed by category title, rebuilt from each successful master-data response;
     * null until then, which the option getters treat as having no options.
     */
    private HashMap<String, List<AdvanceMasterData.Data.MasterData.Items>> masterItemsByCategory;
    /**
     * Non-null only when the launching intent carried past_loan_detail; after a successful
     * submission it selects the old-document chooser instead of the success dialog.
     */
    private PastLoanDetail pastLoanDetail;

    /**
     * DecimalFormat applies only the last grouping interval, so this groups by three digits:
     * 150000 formats as "150,000".
     */
    private final DecimalFormat amountFormat = new DecimalFormat("##,##,##,###");

    /**
     * Set through setBackPressHandler by whatever needs to intercept back; when null, back falls
     * through to the default activity behaviour.
     */
    private SimpleCallback backPressHandler;
    /**
     * Static, so its values outlive a single instance of this activity and are shared by every
     * caller of getUserDetail; submitPersonalDetails serializes this field directly.
     */
    public static UserDetail userDetail;

    /**
     * Posts the user code and the stored locale JSON to the master-data endpoint, then hands a 200
     * response to storeMasterData, which opens the first form.
     */
    private void fetchMasterData() {
        String userId = new SessionManager(this).getString(this, "user_id");
        JSONObject requestPayload = new JSONObject();
        JSONObject locale;
        try {
            requestPayload.put("user_code", userId);
            String localeJsonStr = PrefsManager.getInstance().getStringOrNull("app_loacle");
            locale = new JSONObject(localeJsonStr);
            requestPayload.put("locale", locale);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        JSONObject encryptedRequest = new JSONObject();
        // The request body is whatever AppUtils.decryptResponse returns for the built payload; the
        // empty JSONObject created on the line above is discarded.
        encryptedRequest = AppUtils.decryptResponse(PersonalDetailActivity.this, requestPayload, JetEncryptor.getInstance());
        final String url = "https://api.lender.example/v1/" + ApiPaths.getAdvanceSalaryMasterData;
        showProgress();
        // method 1 = POST
        Request<JSONObject> jsonObject = new AuthJsonRequest(1, url, encryptedRequest,
                retailer -> {
                    hideProgress();
                    MessageUtil.logDebug("MasterDataResponse", " PersonalDetailActivity AS response " + retailer.toString());
                    masterData = new Gson().fromJson(retailer.toString(), AdvanceMasterData.class);

                    // Only code 200 proceeds; any other code shows a toast and closes the
                    // activity.
                    if (masterData.getCode() == 200) {
                        storeMasterData(masterData);
                    } else {
                        Toast.makeText(PersonalDetailActivity.this, "Opps..Something went wrong \n Please Try again.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, error -> {
            // A network failure only hides the progress indicator, so no fragment is opened.
            hideProgress();
        }, PersonalDetailActivity.this, "");
        jsonObject.setShouldCache(false);
        // 20-second initial timeout, one retry, backoff multiplier 1.
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));
        volleyQueue.add(jsonObject);

    }

    /**
     * Adds rather than replaces, so earlier fragments stay registered with the fragment manager;
     * clearing the container's views first is what removes the previous screen from sight.
     */
    final void showFragment(final Fragment fragment) {
        frameContainer.removeAllViews();
        frameContainer.invalidate();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_left, R.anim.exit_to_left);
        transaction.add(R.id.frame_container, fragment);
        transaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_personal_detail);
        setToolbar();
        initControl();
        try {
            // Any exception here is swallowed: values read before the failure keep what they got,
            // and later ones stay at their defaults, such as 0 for amount and duration.
            Bundle bundle = getIntent().getExtras();
            amount = bundle.getInt("AMOUNT");
            duration = bundle.getInt("Duration");
            loanData = bundle.getParcelable("LOAN_DATA");
            // Loan values are stored as strings through setLoa, setTen, setTfrq and setPrd so they
            // are part of the later submission.
            getUserDetail().setLoa("" + amount);
            getUserDetail().setTen("" + duration);
            getUserDetail().setTfrq("" + loanData.getLoanInfo().getIsDOrM());
            getUserDetail().setPrd("" + loanData.getLoanType());
        } catch (Exception e) {
        }
        try {
            // Read in a separate try so that a missing or unreadable past_loan_detail only nulls
            // this field and cannot disturb the values read above.
            Bundle bundle = getIntent().getExtras();
            pastLoanDetail = bundle.getParcelable("past_loan_detail");
        } catch (Exception e) {
            pastLoanDetail = null;
        }

        amountText.setText("" + amountFormat.format(amount));
        // A flag of M (any case) shows months; any other flag value is shown as days, e.g.
        // duration 15 with D gives "15 Days".
        if (loanData.getLoanInfo().getIsDOrM().equalsIgnoreCase("M")) {
            durationText.setText("" + duration + " Months");
        } else {
            durationText.setText("" + duration + " Days");
        }

        // The toolbar back image is routed through onBackPressed so a registered backPressHandler
        // also intercepts it.
        backButton.setOnClickListener((View.OnClickListener) v -> onBackPressed());
        // Called last, after the header is filled, because its success path opens the first form.
        fetchMasterData();
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns a "Select Bank" placeholder with code -1 followed by the master-data banks; before
     * master data arrives the list is empty, without even the placeholder.
     */
    public ArrayList<AdvanceMasterData.Data.Banks> getBankList() {
        ArrayList<AdvanceMasterData.Data.Banks> list = new ArrayList<>();
        AdvanceMasterData.Data.Banks banks = new AdvanceMasterData.Data.Banks();
        banks.setBankName("Select Bank");
        banks.setBankCode("-1");
        list.add(banks);
        if (this.masterData != null) {
            list.addAll(this.masterData.getData().getBanks());
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Sends the user code, the serialized UserDetail and the locale to the new-application
     * endpoint; reached only through onResult(302).
     */
    private void submitPersonalDetails() {
        SessionManager sessionManager = new SessionManager(this);
        String userId = sessionManager.getString(this, "user_id");
        JSONObject requestPayload = new JSONObject();
        JSONObject locale,userDetails;
        try {
            requestPayload.put("user_code", userId);
            // Serializes the static field itself, so it carries every value set through
            // getUserDetail up to this point.
            String detailsJsonStr = getGson().toJson(PersonalDetailActivity.userDetail);
            userDetails = new JSONObject(detailsJsonStr);
            requestPayload.put("user_detail", userDetails);
            String localeJsonStr = PrefsManager.getInstance().getStringOrNull("app_loacle");
            locale = new JSONObject(localeJsonStr);
            requestPayload.put("locale", locale);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        JSONObject encryptedRequest = new JSONObject();
        encryptedRequest = AppUtils.decryptResponse(PersonalDetailActivity.this, requestPayload, JetEncryptor.getInstance());
        final String url = "https://api.lender.example/v1/" + ApiPaths.newLoanApp;
        showProgress();
        // method 1 = POST
        Request<JSONObject> jsonObject = new AuthJsonRequest(1, url, encryptedRequest,
                user -> {
                    hideProgress();
                    MessageUtil.logDebug("subLoanTypeResponse", "TYPES response " + user.toString());
                    AdvanceSalaryInfoUploadResponse uploadResponse = new Gson()
                            .fromJson(user.toString(), AdvanceSalaryInfoUploadResponse.class);
                    if (uploadResponse.getCode() == 200) {
                        try {
                            String local_user_data = sessionManager.getString(PersonalDetailActivity.this, "user_data");
                            UserData userData = new Gson().fromJson(local_user_data, UserData.class);
                            // Overwrites the session's cached user data with the names, date of
                            // birth, gender and email echoed back in the response.
                            userData.setFirstName(uploadResponse.getData().getData().getFon());
                            userData.setLastName(uploadResponse.getData().getData().getLsn());
                            try {
                                // Converts from the DateUtils.dashDate layout to
                                // DateUtils.isoDate; if conversion throws, the raw response string
                                // is stored instead.
                                userData.setDob(DateUtils.convertDate(uploadResponse.getData().getData().getDob(), DateUtils.dashDate, DateUtils.isoDate));
                            } catch (Exception e) {
                                userData.setDob(uploadResponse.getData().getData().getDob());
                            }
                            // M and F (any case) map to Male and Female; any other value leaves
                            // the cached gender unchanged.
                            if (uploadResponse.getData().getData().getSex().equalsIgnoreCase("M")) {
                                userData.setGender("Male");
                            } else if (uploadResponse.getData().getData().getSex().equalsIgnoreCase("F")) {
                                userData.setGender("Female");
                            }
                            userData.setEmail(uploadResponse.getData().getData().getEmaili());
                            sessionManager.putString(PersonalDetailActivity.this, "user_data", new Gson().toJson(userData));
                            sessionManager.putString(PersonalDetailActivity.this, "user_email", userData.getEmail());
                            // The application number is kept under user_loan_id. Exceptions
                            // anywhere in this block are ignored, so the dialog or chooser below
                            // still appears even if the session update stops partway.
                            sessionManager.putString(PersonalDetailActivity.this, "user_loan_id", uploadResponse.getData().getData().getApplno());
                        } catch (Exception ignored) {}
                        // A supplied past loan detail leads to the old-document chooser; otherwise
                        // the success dialog is shown with PersonalDetailNavListener.
                        if (pastLoanDetail != null) {
                            showVerificationFlow();
                        }else{
                            AppDialogs.showDocumentUploadSuccessDialog(this, new PersonalDetailNavListener(this), true, null);

                        }
                    } else {
                        // On a non-200 code the dialog is shown with false and a no-op listener,
                        // the server message is toasted, and the current form stays in place.
                        AppDialogs.showDocumentUploadSuccessDialog(this, new PersonalDetailNoOpListener(this), false, null);
                        Toast.makeText(PersonalDetailActivity.this, "" + uploadResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
            hideProgress();
        }, PersonalDetailActivity.this, " ");
        jsonObject.setShouldCache(false);
        // 50-second initial timeout, backoff multiplier 1.
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(50000, -1, 1));
        volleyQueue.add(jsonObject);
    }

    /**
     * Builds masterItemsByCategory and, only when the container holds no fragment yet, opens the
     * personal details form through onResult.
     */
    private void storeMasterData(AdvanceMasterData masterData) {

        masterItemsByCategory = new HashMap<>();
        for (final AdvanceMasterData.Data.MasterData data : masterData.getData().getMasterData()) {
            // Categories with null items are skipped, so the option getters treat them like
            // unknown titles; a repeated title keeps the items of its last occurrence.
            if (data.getItems() != null) {
                masterItemsByCategory.put(data.getCategoryTitle(), data.getItems());
            }
        }
        // any code other than 301-303 opens the personal details form, unless a recreated
        // activity already holds it
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) == null)
            onResult(1, null);
    }

    /**
     * Both choices end at DocUploadFragment: the positive one opens it directly, the negative one
     * after the old-document list dialog is dismissed.
     */
    private void showVerificationFlow() {
        AppDialogs.showOldDocChooserDialog(this, new SimpleChoiceListener() {
            @Override
            public void onPositive() {
                final Fragment fragment = new DocUploadFragment();
                fragment.setArguments(getIntent().getExtras());
                showFragment(fragment);
                scrollContainer.fullScroll(ScrollView.FOCUS_UP);
            }

            @Override
            public void onNegative() {
                FragmentManager fm = getSupportFragmentManager();
                // Cancelling does nothing; only dismissal continues, through result code 303, to
                // document upload.
                DialogFragment dialog = OldDocListDialog.newInstance(new DialogInterface() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {
                        onResult(303, null);
                    }
                });
                dialog.show(fm, "");
                // Non-cancelable, so the user can leave it only by dismissal, which triggers the
                // move to document upload.
                dialog.setCancelable(false);
            }
        }, "");

    }

    /**
     * Prepends a label for the three titles matched below, then appends item values. Example: for
     * industry_type with items (A, Private) and (B, Public), the result is ["Select Industry
     * Type", "Private", "Public"].
     */
    public ArrayList<String> getOptionValues(String categoryTitle) {
        ArrayList<String> list = new ArrayList<>();
            if(categoryTitle.equalsIgnoreCase("organization _type"))
                list.add("Select Organisation Type");
            else if(categoryTitle.equalsIgnoreCase("industry_type"))
                list.add("Select Industry Type");
            else if(categoryTitle.equalsIgnoreCase("loan_purpose"))
                list.add("Select Purpose Of Loan");

        if (masterItemsByCategory != null && masterItemsByCategory.containsKey(categoryTitle)) {
            for (AdvanceMasterData.Data.MasterData.Items item : masterItemsByCategory.get(categoryTitle)) {
                list.add(item.getValue());
            }
        }

        return list;
    }

    /**
     * Mirrors getOptionValues, including the same label text in slot 0, so index i matches across
     * both lists. For the example there, the result is ["Select Industry Type", "A", "B"].
     */
    public ArrayList<String> getOptionCodes(String categoryTitle) {
        ArrayList<String> list = new ArrayList<>();
        if(categoryTitle.equalsIgnoreCase("organization _type"))
            list.add("Select Organisation Type");
        else if(categoryTitle.equalsIgnoreCase("industry_type"))
            list.add("Select Industry Type");
        else if(categoryTitle.equalsIgnoreCase("loan_purpose"))
            list.add("Select Purpose Of Loan");
        if (masterItemsByCategory != null && masterItemsByCategory.containsKey(categoryTitle)) {
            for (AdvanceMasterData.Data.MasterData.Items item : masterItemsByCategory.get(categoryTitle)) {
                list.add(item.getCode());
            }
        }

        return list;
    }

    /**
     * Unlike the list versions, adds no label: index 0 is the first real item, and an unknown
     * title or missing master data gives an empty array.
     */
    public String[] getOptionValueArray(String categoryTitle) {
        String[] list = {};
        if (masterItemsByCategory != null && masterItemsByCategory.containsKey(categoryTitle)) {
            list = new String[masterItemsByCategory.get(categoryTitle).size()];
            for (int i = 0; i < masterItemsByCategory.get(categoryTitle).size(); i++) {
                list[i] = masterItemsByCategory.get(categoryTitle).get(i).getValue();
            }

        }
        return list;
    }

    /**
     * Code counterpart of getOptionValueArray, with the same indexing and the same empty result.
     */
    public String[] getOptionCodeArray(String categoryTitle) {
        String[] list = {};
        if (masterItemsByCategory != null && masterItemsByCategory.containsKey(categoryTitle)) {
            list = new String[masterItemsByCategory.get(categoryTitle).size()];
            for (int i = 0; i < masterItemsByCategory.get(categoryTitle).size(); i++) {
                list[i] = masterItemsByCategory.get(categoryTitle).get(i).getCode();
            }

        }
        return list;

    }

    /**
     * Joins the duration and the D or M flag, e.g. 3 and M give "3 M".
     */
    public String getLoanSummary() {
        return duration + " " + loanData.getLoanInfo().getIsDOrM();
    }

    /**
     * Returns a "Select Company Name" placeholder with code -1 followed by the master-data
     * employers, or an empty list before master data arrives.
     */
    public ArrayList<EmployerAS> getEmployerList() {
        ArrayList<EmployerAS> list = new ArrayList<>();
        EmployerAS employerAS = new EmployerAS();
        employerAS.setEmployerCode("-1");
        employerAS.setEmployerName("Select Company Name");
        list.add(employerAS);
        if (this.masterData != null) {
            list.addAll(this.masterData.getData().getEmployer());
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Indexes the raw items with no label offset, so position 0 is the first real item. An unknown
     * title, missing data or an out-of-range position returns an empty string.
     */
    public String getItemCode(String categoryTitle, int position) {
        try {
            if (masterItemsByCategory != null && masterItemsByCategory.containsKey(categoryTitle)) {
                return masterItemsByCategory.get(categoryTitle).get(position).getCode();
            }
        } catch (Exception e) {

        }
        return "";
    }

    public String getLoanType() {
        return loanData.getLoanType();
    }

    public PastLoanDetail getPastLoanDetail() {
        return pastLoanDetail;
    }

    /**
     * Returns a "Select State" placeholder with id and code -1 followed by the master-data states,
     * or an empty list before master data arrives.
     */
    public ArrayList<State> getStateList() {
        ArrayList<State> list = new ArrayList<>();
        State state = new State();
        state.setId(-1);
        state.setStateCode("-1");
        state.setStateName("Select State");
        if (this.masterData != null) {
            list.add(state);
            list.addAll(this.masterData.getData().getStates());
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Creates the shared UserDetail on first use; later calls, including from other instances,
     * return the same object until the static field is replaced.
     */
    public UserDetail getUserDetail() {
        if (userDetail == null) {
            userDetail = new UserDetail();
        }
        return userDetail;
    }

    public void setBackPressHandler(SimpleCallback backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    /**
     * 301 opens bank details, 302 submits without changing screens, 303 opens document upload with
     * the intent's extras, and any other code opens the personal details form.
     */
    @Override
    public void onResult(int resultCode, Bundle bundle) {
        Fragment fragment = null;

        if (resultCode == 301) {
            fragment = new BankDetailsFragment();
        } else if (resultCode == 302) {
            // all details entered: submit them instead of switching fragments
            submitPersonalDetails();
            return;
        } else if (resultCode == 303) {
            fragment = new DocUploadFragment();
            fragment.setArguments(getIntent().getExtras());
        } else {
            fragment = new PersonalDetailsFragment();
        }
        showFragment(fragment);
        // Resets the scroll so each new screen starts at the top rather than at the previous
        // screen's scroll position.
        scrollContainer.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onBackPressed() {
        // A registered handler fully replaces the default, so the activity is not closed unless
        // the handler does it.
        if (this.backPressHandler != null) {
            this.backPressHandler.onComplete();
        } else {
            super.onBackPressed();
        }
    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Must run after setContentView and before onCreate fills the header texts and sets the back
     * listener, which use these views.
     */
    private void initControl() {
        scrollContainer = findViewById(R.id.parent_scroll_container);
        appBarLayout = findViewById(R.id.appbar_layout);
        backButton = findViewById(R.id.img_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        frameContainer = findViewById(R.id.frame_container);
        durationText = findViewById(R.id.text_duration);
        amountText = findViewById(R.id.text_amount_needed);
    }


}
