/*
 * Loads and shows the header card for the current user's loan: applied amount, EMI count, next EMI
 * date, interest, processing fee, total repayment, loan number and title. onCreate fills any
 * missing shared networking fields and reads the user code. onCreateView binds the views and sends
 * the status request straight away. A response flagged for maintenance clears the task and opens
 * UnderMaintenanceActivity. Otherwise a 200 response fills the text views. Progress is shown with
 * an overlay inside this fragment's own layout, not with the host activity's spinner.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.UnderMaintenanceActivity;
import in.weldalix.advancesalary.beans.LoanStatusBean;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.NetworkClient;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanStatusFragment extends BaseRequestFragment implements View.OnClickListener {
    private TextView loanTitleText;
    private TextView loanNoText;
    private TextView appliedAmountText;
    private TextView lastEmiText;
    private TextView emiDateText;
    private TextView emiText;
    private TextView emiCountText;
    private TextView interestLabel;
    private TextView interestText;
    private TextView processingFeeLabel;
    private TextView processingFeeText;
    private RelativeLayout taxLayout;
    private TextView stampDutyText;
    private TextView gstText;
    private TextView repaymentText;
    private TextView totalPaymentText;
    /**
     * This starts empty and is replaced in onCreate. onCreateView, which runs after onCreate,
     * passes it to fetchLoanStatus.
     */
    private String userCode = "";
    /**
     * The overlay is null until onCreateView finds it, which is why showProgress and hideProgress
     * both check for null.
     */
    private RelativeLayout progressLayout;
    /**
     * This fragment uses its own Gson instance, created in onCreate, to parse the status response.
     */
    private Gson gson4;

    private void hideProgress() {
        if (this.progressLayout != null) {
            this.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * These lookups must run before showLoanStatus writes to the views. onCreateView calls this
     * before starting the request.
     */
    private void bindViews(View view) {
        loanTitleText = view.findViewById(R.id.tv_header_loan_title);
        loanNoText = view.findViewById(R.id.tv_header_loan_no);
        appliedAmountText = view.findViewById(R.id.tv_applied_amount);
        lastEmiText = view.findViewById(R.id.text_last_emi);
        emiDateText = view.findViewById(R.id.tv_emi_date);
        emiText = view.findViewById(R.id.text_emi);
        emiCountText = view.findViewById(R.id.tv_emi_count);
        interestLabel = view.findViewById(R.id.text_interest);
        interestText = view.findViewById(R.id.tv_interest);
        processingFeeLabel = view.findViewById(R.id.text_processing_fee);
        processingFeeText = view.findViewById(R.id.tv_processing_fee);
        taxLayout = view.findViewById(R.id.layout_additional_tax);
        stampDutyText = view.findViewById(R.id.text_stamp_duty);
        gstText = view.findViewById(R.id.text_gst_applied);
        repaymentText = view.findViewById(R.id.text_repayment_amount);
        totalPaymentText = view.findViewById(R.id.tv_total_payment);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each inherited field is filled only when it is still null, so a value the base class
        // already set is kept. getActivity() must be non-null here. The queue is built from the
        // application context.
        if (encryptor == null) {
            encryptor = JetEncryptor.getInstance();
        }

        if (requestBuilder == null) {
            requestBuilder = new AppUtils();
        }

        if (requestQueue == null) {
            requestQueue = NetworkClient.getInstance(getActivity().getApplicationContext()).getRequestQueue();
        }

        gson4 = new Gson();

        // The user code is read once per fragment creation, so a session change is only seen after
        // the fragment is recreated.
        userCode = new SessionManager(getActivity()).getString(getActivity(), "user_id");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emi_schedule_header, container, false);

        progressLayout = view.findViewById(R.id.rl_progress_layout);
        bindViews(view);
        // Because the request starts from onCreateView, every time the view is recreated a new
        // request is sent.
        fetchLoanStatus(getActivity(), this.userCode);
        return view;
    }

    private void showLoanStatus(LoanStatusBean model) {
        // A null model is ignored, but a non-null model must carry loan data, or the first getter
        // call throws.
        if (model == null) {
            return;
        }
        // The "" + prefix turns any value, including null, into its string form for display.
        appliedAmountText.setText("" + AppUtils.formatAmount(model.getLoanStatusData().getAppliedAmt()));
        // Only digits are kept from the repayment time: "12 Months" becomes "12", and a value with
        // no digits shows as empty text.
        String emiCount = model.getLoanStatusData().getRepaymentTime().replaceAll("[^0-9]", "");
        emiCountText.setText(emiCount);
        emiDateText.setText("" + model.getLoanStatusData().getNextEmi());
        interestText.setText(model.getLoanStatusData().getIntrest());
        processingFeeText.setText("" + model.getLoanStatusData().getProcessingFee());

        totalPaymentText.setText("" + AppUtils.formatAmount(model.getLoanStatusData().getRepaymentAmt()));
        // The loan number is the loan_acc string resource with the application number appended
        // directly after it, with no separator added.
        loanNoText.setText(getString(R.string.loan_acc) + model.getLoanStatusData().getApplicationNo());
        loanTitleText.setText(model.getLoanStatusData().getLoanTitle());
    }

    private void showProgress() {
        if (this.progressLayout != null) {
            this.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The given context is used both to build the request body and as the request's context. The
     * user code is passed in rather than read from the field.
     */
    void fetchLoanStatus(final Context homeActivity, String userCode) {
        this.showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_code", userCode);

            String appLocale = PrefsManager.getInstance().getString("app_loacle");
            JSONObject jsonObjectLocale = new JSONObject(appLocale);
            jsonObject.put("locale", jsonObjectLocale);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String myURL = "https://api.salaryapp.example/v1/" + ApiPaths.getLoanStatus;
        String TAG = "getLoanStatus";
        MessageUtil.logDebug(TAG, "REQUST JSON " + jsonObject.toString());

        // As in the EMI request, the body actually sent is what AppUtils.decryptResponse returns
        // for jsonObject.
        JSONObject jsonDecryptedObjectToSend = AppUtils.decryptResponse(homeActivity, jsonObject, encryptor);


        AuthJsonRequest jsonObjectRequest = new AuthJsonRequest(Request.Method.POST, myURL, jsonDecryptedObjectToSend, response -> {
            if (response != null) {
                MessageUtil.logDebug(TAG, "CONTENT RESPONSE " + response.toString());
            }
            // The overlay is hidden before the detach check because it belongs to this fragment's
            // own view.
            hideProgress();

            if (getActivity() == null) {
                return;
            }

            // A null response becomes the text "null", which Gson parses to a null bean, so the
            // next line returns without changing anything.
            LoanStatusBean loanStatusBean = gson4.fromJson(String.valueOf(response), LoanStatusBean.class);

            if (loanStatusBean == null) return;

            // The maintenance flag is checked before the response code, so a flag of 1 redirects
            // whatever the code is.
            if (loanStatusBean.getLoanStatusData() != null
                    && loanStatusBean.getLoanStatusData().getMaintance() == 1) {
                Intent intent = new Intent(getActivity(), UnderMaintenanceActivity.class);
                // NEW_TASK with CLEAR_TASK, together with finishAffinity, removes the app's
                // existing activities, so Back cannot return to the loan screens. The slide
                // animation is applied after the current activity finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().finishAffinity();
                startActivity(intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                // Codes other than 200 leave the header fields at their layout defaults without
                // any message.
                if (loanStatusBean.getCode() == 200) {
                    showLoanStatus(loanStatusBean);
                }

            }


        }, error -> {

            // On a network error the overlay is hidden only while the fragment is attached.
            if (getActivity() != null) {
                hideProgress();
            }

        }, homeActivity, " ");

        // This uses the same policy as the schedule request: 20 000 ms timeout, one retry, no
        // backoff growth and no caching.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new
                DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }
}
