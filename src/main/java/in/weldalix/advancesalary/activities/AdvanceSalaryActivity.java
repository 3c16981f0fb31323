/*
 * Landing screen that loads the sub loan types of one parent loan. onCreate binds the views, reads
 * the parent LoanData from the LOAN_DATA extra and calls loadLoanTypes with its id. That method
 * posts to the loan-type endpoint and sorts the returned sub types into an M entry and a D entry
 * by their getIsDOrM value. On a 200 reply it clicks the EMI radio button in code, and onClick
 * then shows RepaymentInEmisFragment with the M entry as SUB_LOAN. loadLoanTypes has to run after
 * the views are bound, because its callback uses emiRepayRadio.
 */
package in.weldalix.advancesalary.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.beans.LoanData;
import in.weldalix.advancesalary.beans.SubLoanTypeResponse;
import in.weldalix.advancesalary.fragment.RepaymentInEmisFragment;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * landing page activity to show 2 subloans like EMI and Disbursal.
 */
public class AdvanceSalaryActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private ImageView backButton;
    private TextView toolbarTitle;
    private RadioGroup toggleGroup;
    private RadioButton emiRepayRadio;

    private FrameLayout frameContainer;

    /**
     * Parent loan from the LOAN_DATA extra; its id is the loan_type_id sent to the server.
     */
    private LoanData loanData;

    /**
     * Filled by loadLoanTypes. Each field stays null when no sub type carries the matching flag,
     * and a later match in the list overwrites an earlier one.
     */
    private LoanData emiLoanData;
    private LoanData disbursalLoanData;


    /**
     * Posts user_code, loan_type_id and locale to the getLoanTypeInfo path and shows a progress
     * indicator until either callback runs. The locale preference holds a JSON object string. If
     * that string fails to parse, the JSONException is only printed, and the request goes out with
     * just the fields put before it.
     */
    private void loadLoanTypes(int loanTypeCode){

        SessionManager sessionManager = new SessionManager(this);
        String userCode =sessionManager.getString(this, "user_id");

        JSONObject postData = new JSONObject();
        try {
            postData.put("user_code",userCode);
            postData.put("loan_type_id",loanTypeCode);
            postData.put("locale", new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = new JSONObject();
        // The object returned here, not postData, becomes the request body.
        params = AppUtils.decryptResponse(this,postData,JetEncryptor.getInstance());
        String url = "https://api.loans.example/v1/"+ApiPaths.getLoanTypeInfo;
        showProgress();
        // Method code 1 is Volley's Request.Method.POST value.
        Request<JSONObject> request = new AuthJsonRequest(1, url, params, response -> {
            hideProgress();
            if (response == null) return;
            MessageUtil.logDebug("subLoanTypeResponse","TYPES response "+response.toString());
            SubLoanTypeResponse subLoanTypeResponse = new Gson().fromJson(response.toString(), SubLoanTypeResponse.class);

            // Only code 200 picks sub types; any other code just hides the progress indicator and
            // leaves the container empty.
            if (subLoanTypeResponse.getCode() == 200) {

                for (LoanData loanData1: subLoanTypeResponse.getData().getParentLoanType().getSubLoanTypes()) {
                    // The M test ignores case. The D test below upper-cases first, so a lower-case
                    // d matches too. A sub type whose flag is neither value lands in neither
                    // field.
                    if (loanData1.getLoanInfo().getIsDOrM().toUpperCase().equalsIgnoreCase("M"))
                        emiLoanData = loanData1;
                    if (loanData1.getLoanInfo().getIsDOrM().toUpperCase().equals("D"))
                        disbursalLoanData = loanData1;
                }
                // Clicking in code routes through onClick, so the EMI fragment opens with the data
                // just stored; done before the loop, it would pass null.
                emiRepayRadio.performClick();
            }
        }, error -> {
            // On any Volley error the toast is shown and the activity finishes, returning the user
            // to the previous screen.
            hideProgress();
            MessageUtil.showToast(AdvanceSalaryActivity.this, "Unable to load loan details. Please try again.");
            finish();
        }, this," ");
        request.setShouldCache(false);

        // The first attempt times out after 20 s, with one retry allowed; a backoff multiplier of
        // 1.0 makes Volley double the timeout for the retry, to 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        volleyQueue.add(request);
    }

    /**
     * Switch to the given fragment.
     *
     */

    private void showFragment(Fragment fragment) {
        // Views left in the container are cleared before replace swaps in the fragment. The four
        // animations are enter, exit, pop-enter and pop-exit, in that order. This transaction is
        // not added to the back stack, so it never uses the pop pair, and commit applies it
        // asynchronously.
        frameContainer.removeAllViews();
        frameContainer.invalidate();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_left, R.anim.exit_to_left);
        fragmentTransaction.replace(R.id.frame_container,fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

             case R.id.radio_emi_repay:

                // A new fragment on each click. It receives the launch extras plus SUB_LOAN, and
                // SUB_LOAN is null if loadLoanTypes found no M entry.
                Fragment fragment = new RepaymentInEmisFragment();
                Bundle bundle = getIntent().getExtras();
                bundle.putParcelable("SUB_LOAN",emiLoanData);
                fragment.setArguments(bundle);
                showFragment(fragment);

             break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_salary);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);

        backButton = (ImageView)findViewById(R.id.img_back);

        toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        toggleGroup = (RadioGroup)findViewById(R.id.toggle);
        emiRepayRadio = (RadioButton)findViewById(R.id.radio_emi_repay);
        frameContainer = (FrameLayout)findViewById(R.id.frame_container);
         try {
             Bundle extras = getIntent().getExtras();
             int amount = extras.getInt("AMOUNT");

             // LOAN_DATA is required, because loadLoanTypes below reads its id.
             loanData = extras.getParcelable("LOAN_DATA");

         }catch (Exception e){

         }
        toggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

            }
        });
        backButton.setOnClickListener(this);
        // Only these two views get this listener, matching the two ids in onClick's switch.
        emiRepayRadio.setOnClickListener(this);

        // Runs last so that emiRepayRadio is bound before the response callback clicks it.
        loadLoanTypes(loanData.getId());
    }
}
