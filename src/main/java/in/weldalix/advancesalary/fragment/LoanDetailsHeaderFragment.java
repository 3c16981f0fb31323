/*
 * Fetches the signed-in user's loan status from the server and shows it in one of two header
 * layouts. onCreate prepares the encryptor, request helper, shared request queue, Gson and the
 * session user id. onCreateView inflates the layout, starts loadLoanStatus and binds the views of
 * both layouts. The response callback either redirects to a maintenance screen or stores
 * loanStatusData, switches headers with updateHeaderVisibility and fills the pending (status 1) or
 * approved (status 2) views. The click handlers build their intents from the stored
 * loanStatusData, so they rely on a successful response having arrived first.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.EMIScheduleActivity;
import in.weldalix.advancesalary.activities.GenericFragmentLoaderActivity;
import in.weldalix.advancesalary.activities.LoanDetailsActivity;
import in.weldalix.advancesalary.activities.UnderMaintenanceActivity;
import in.weldalix.advancesalary.beans.LoanStatusBean;
import in.weldalix.advancesalary.beans.LoanStatusData;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.NetworkClient;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the views of both header variants once and reuses them for whichever status the server
 * returns, acting as the single click listener for the upload, details and EMI schedule controls.
 */
public class LoanDetailsHeaderFragment extends BaseRequestFragment implements View.OnClickListener
{

    // pending view fields start here
    private RelativeLayout headerType1Parent;
    private TextView statusText;
    private TextView loadDetailText;
    /**
     * Looked up in showPendingStatus rather than in bindPendingViews, and made non-interactive
     * there.
     */
    private SeekBar progressBar;
    /**
     * Overlay shown while the status request is in flight; showProgress and hideProgress
     * null-check it.
     */
    private RelativeLayout progressLayout;
    private TextView loanTitleText;
    private TextView loanNoText;
    private RelativeLayout discLayout;
    private TextView amountValueText;
    private TextView repaymentTimeText;
    private TextView interestValueText;
    private TextView repaymentAmountText;
    private RelativeLayout uploadContainer;
    private TextView docStatusText;

    private RelativeLayout headerType2Parent;

    private ImageView headerBgType2Image;
    private TextView loanTitleApprovedText;
    private TextView headerLine1Text;
    private TextView headerLine2Text;
    private TextView approvedLoanNoText;

    private LinearLayout approvedAmountLayout;
    private TextView approvedAmountSymbol;
    private TextView approvedAmountValue;

    private LinearLayout approvedEmiLayout;


    private TextView approvedTimeValue;

    private Button loanDetailButton;
    private ImageView headerBgImage;
    private Button emiScheduleButton;
    /**
     * Set from the session in onCreate; onCreateView passes it to loadLoanStatus, and the
     * lifecycle runs onCreate first, so the request carries the stored id.
     */
    private String userId = "";
    private LinearLayout headerHeaderLayout;
    private RelativeLayout approvedContentLayout;
    private TextView approvedAmountLabel;

    private TextView approvedTimeLabel;

    /**
     * Maps the status response text onto LoanStatusBean in the request callback.
     */
    private Gson gson7;
    private LinearLayout statusLayout;
    /**
     * Last status received from the server; null until the first successful response, yet every
     * click handler dereferences it.
     */
    private LoanStatusData loanStatusData;
    private ArrayList<LoanStatusData> cardDetails = new ArrayList<>();


    public LoanDetailsHeaderFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_loan_details_header, container, false);

        progressLayout = view.findViewById(R.id.rl_progress_layout);
        // The request is only queued here; its callback runs later and uses the views that the
        // bind calls below set up.
        loadLoanStatus(getActivity(), userId);


        headerType1Parent = view.findViewById(R.id.ll_header_type_1_parent);
        bindPendingViews(view);
        bindApprovedViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Each shared helper is created only when the base class has not already set it, so
        // existing instances are kept.
        if (encryptor == null)
            encryptor = JetEncryptor.getInstance();

        if (requestBuilder == null)
            requestBuilder = new AppUtils();

        if (requestQueue == null)
            requestQueue = NetworkClient.getInstance(getActivity().getApplicationContext()).getRequestQueue();

            gson7 = new Gson();

        // The value stored under user_id becomes the user_code sent with the status request.
        String user_id = new SessionManager(getActivity()).getString(getActivity(), "user_id");
        this.userId = user_id;
    }

    private void bindPendingViews(View view)
    {

        if (view == null)
            return;

        statusLayout = view.findViewById(R.id.ll_header_type_12_status_layout);
        statusText = view.findViewById(R.id.tv_header_type_12_status_text);
        loanTitleText = view.findViewById(R.id.tv_header_type_1_loan_title);
        loanNoText = view.findViewById(R.id.tv_header_type_1_loan_no);
        discLayout = view.findViewById(R.id.rl_type_1_loan_disc_layout);
        amountValueText = view.findViewById(R.id.tv_header_type_1_amount_value);
        repaymentTimeText = view.findViewById(R.id.tv_header_type_1_repayment_time);
        interestValueText = view.findViewById(R.id.tv_header_type_1_interest_value);
        repaymentAmountText = view.findViewById(R.id.tv_header_type_1_repayment_amount);
        uploadContainer = view.findViewById(R.id.rl_type_1_upload_container);
        docStatusText = view.findViewById(R.id.tv_header_type_1_doc_status_value);
        // The document status always starts red; showPendingStatus only changes its text.
        docStatusText.setTextColor(getResources().getColor(R.color.red));

        // The upload button is not kept in a field; only its clicks are routed to onClick.
        view.findViewById(R.id.btn_header_type_1_upload_doc).setOnClickListener(this);
        loadDetailText = view.findViewById(R.id.tv_header_type_1_loan_details);
        loadDetailText.setOnClickListener(this);

        headerBgImage = view.findViewById(R.id.iv_header_bg);


    }

    private void bindApprovedViews(View view)
    {

        if (view == null)
            return;

        headerType2Parent = view.findViewById(R.id.rl_header_type_2_parent);
        headerBgType2Image = view.findViewById(R.id.iv_header_bg_type_2);
        headerHeaderLayout = view.findViewById(R.id.header_header);
        approvedEmiLayout = view.findViewById(R.id.emi_repayment_approved);

        loanTitleApprovedText = view.findViewById(R.id.loan_title_approved_type_2);
        approvedContentLayout = view.findViewById(R.id.content_layout_approved);
        approvedAmountLabel = view.findViewById(R.id.label_amount_app);
        headerLine1Text = view.findViewById(R.id.tv_header_line_1_type_2);
        headerLine2Text = view.findViewById(R.id.tv_header_line_2_type_2);
        approvedLoanNoText = view.findViewById(R.id.loan_no_type_2);
        approvedAmountLayout = view.findViewById(R.id.amount_layout_app);
        approvedAmountSymbol = view.findViewById(R.id.amount_symbol_app);
        approvedAmountValue = view.findViewById(R.id.amount_value_app_type_2);
        approvedTimeLabel = view.findViewById(R.id.label_time_app);
        approvedTimeValue = view.findViewById(R.id.time_value_app_type_2);
        loanDetailButton = view.findViewById(R.id.btn_loan_detail_type_2);
        emiScheduleButton = view.findViewById(R.id.btn_emi_schedule_type_2);
        emiScheduleButton.setOnClickListener(this);
        loanDetailButton.setOnClickListener(this);
    }

    private void showProgress()
    {

        if (progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);

    }

    private void hideProgress()
    {

        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);
    }

    private void showPendingStatus(LoanStatusData loanStatusData)
    {

        if (loanStatusData == null)
            return;

        // Looked up from the fragment's current root view each time a pending status is shown.
        progressBar = (SeekBar) getView().findViewById(R.id.progress_loan);
        if (progressBar != null)
        {

            // the progress bar is display only, so touches are swallowed
            progressBar.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning true consumes every touch event, so the user cannot drag the
                    // SeekBar thumb.
                    return true;
                }
            });

        }


        loanTitleText.setText(loanStatusData.getLoanTitle());
        // For example, application number 1234 is shown as "Loan App. no. -1234".
        loanNoText.setText("Loan App. no. -" + loanStatusData.getApplicationNo());
        amountValueText.setText(AppUtils.formatAmount(loanStatusData.getAppliedAmt()));
        repaymentTimeText.setText(loanStatusData.getRepaymentTime());

        // These three statuses, compared ignoring case, mean documents are still needed: the
        // upload panel shows with the raw status text and the status row is hidden. Any other
        // status hides the panel and shows a fixed evaluation message. getLoanStatus must not
        // return null here.
        if (loanStatusData.getLoanStatus().equalsIgnoreCase("ACTION REQUIRED") || loanStatusData.getLoanStatus().equalsIgnoreCase("NEWLY ADDED") || loanStatusData.getLoanStatus().equalsIgnoreCase("DOCS PENDING"))
        {

            uploadContainer.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
            // Concatenating with an empty string turns the status into a String for setText.
            docStatusText.setText("" + loanStatusData.getLoanStatus());

        } else
        {

            uploadContainer.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);

            statusText.setText("Your loan application is being evaluated and we will notify you shortly.");


        }

    }

    private void showApprovedDetails(LoanStatusData loanStatusData)
    {

        if (loanStatusData == null)
            return;

        statusLayout.setVisibility(View.GONE);
        statusText.setOnClickListener(this);

        loanTitleApprovedText.setText(loanStatusData.getLoanTitle());
        // The approved header shows the repayment amount, whereas the pending header shows the
        // applied amount.
        approvedAmountValue.setText(AppUtils.formatAmount(loanStatusData.getRepaymentAmt()));
        approvedTimeValue.setText(loanStatusData.getRepaymentTime());

        headerLine1Text.setText(loanStatusData.getHeader_emi_date());
        headerLine2Text.setText(loanStatusData.getHeader_emi_amount());

        // The loan_acc string resource is joined directly to the application number, with no
        // separator added here.
        approvedLoanNoText.setText(getString(R.string.loan_acc) + loanStatusData.getApplicationNo());


    }


    /**
     * Builds a JSON body holding the user code and the stored locale, transforms it with the
     * encryptor, and POSTs it. The callback then decides which header to show.
     */
    void loadLoanStatus(Context mContext, String userCode)
    {

        showProgress();

        JSONObject json = new JSONObject();

        try
        {
            json.put("user_code", userCode);
            // The locale preference holds JSON text. If that text is malformed, a JSONException is
            // thrown and caught below, so the body carries only user_code.
            String localeJSONObject = PrefsManager.getInstance().getStringOrNull("app_loacle");
            json.put("locale", new JSONObject(localeJSONObject));

        } catch (JSONException e)
        {
            // The error is only printed; the request still goes out with whatever fields were
            // added before the failure.
            e.printStackTrace();
        }

        String url = "https://api.lending.example/v1/" + ApiPaths.getLoanStatus;

        MessageUtil.logDebug("getLoanStatus", "REQUST JSON " + json.toString());

        JSONObject jsonObject = new JSONObject();
        // The empty object created just above is replaced. The body actually sent is what
        // AppUtils.decryptResponse returns for the plain JSON and the encryptor.
        jsonObject = AppUtils.decryptResponse(mContext, json, encryptor);

        MessageUtil.logDebug("getLoanStatus", " request " + jsonObject.toString());

        // method 1 is POST
        Request<JSONObject> request = new AuthJsonRequest(1, url, jsonObject, response ->
        {

            MessageUtil.logDebug("getLoanStatus", "CONTENT RESPONSE " + response);
            // The fragment may have been detached while the request was pending; returning here
            // keeps the getActivity() calls below from running on a null activity.
            if (getActivity() == null)
            {
                return;
            }
            hideProgress();
            // The response is turned back into text and mapped by Gson. A null result ends
            // handling, with the progress overlay already hidden.
            LoanStatusBean data=gson7.fromJson(String.valueOf(response),LoanStatusBean.class);
            if(data==null)
            {
                return;
            }
            // A maintenance flag of 1 takes priority over the response code. The task is cleared
            // and the maintenance screen is started, so no header is filled.
            if(data.getLoanStatusData()!=null && data.getLoanStatusData().getMaintance()==1){
                Intent i1 = new Intent(getActivity(), UnderMaintenanceActivity.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().finishAffinity();
                startActivity(i1);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
           else
                if(data.getCode()==200)
                {
                    loanStatusData=data.getLoanStatusData();
                    updateHeaderVisibility(loanStatusData.getUserLoanStatus());
                    // Status 1 fills the pending layout and status 2 the approved one. Any other
                    // value changes nothing on screen, but loanStatusData is still stored for the
                    // click handlers.
                    if(loanStatusData.getUserLoanStatus()==1)
                    {
                        showPendingStatus(loanStatusData);
                    }
                    else
                        if(loanStatusData.getUserLoanStatus()==2)
                            showApprovedDetails(loanStatusData);
                }

        }, error -> {

            if (getActivity() == null) {
                return;
            }
            // On failure only the progress overlay is removed. No message is shown, and
            // loanStatusData keeps its previous value.
            hideProgress();

            
        },mContext," ");

        // no caching; 20 s timeout, one retry, backoff multiplier 1
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        // Uses the queue obtained in onCreate, so onCreate must have run before this is called.
        requestQueue.add(request);

    }


    /**
     * Status 1 shows the pending header and hides the approved one, and status 2 does the reverse.
     * Other codes leave visibility unchanged.
     */
    private void updateHeaderVisibility(int pendingCode)
    {

        if (pendingCode == 1)
        {

            headerType1Parent.setVisibility(View.VISIBLE);
            headerType2Parent.setVisibility(View.GONE);

        } else if (pendingCode == 2)
        {

            headerType1Parent.setVisibility(View.GONE);
            headerType2Parent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The pending details text and the approved detail button both open the same details
        // screen.
        switch (v.getId())
        {

            case R.id.btn_header_type_1_upload_doc:
                openUploadDocs();
                break;

            case R.id.tv_header_type_1_loan_details:
                openLoanDetails();
                break;

            case R.id.btn_loan_detail_type_2:
                openLoanDetails();
                break;

            case R.id.btn_emi_schedule_type_2:
                openEmiSchedule();
                break;

        }
    }

    /**
     * Loan type ids 1 to 3 load fragment 2 in the generic loader, and ids 4 to 6 load fragment 1,
     * each with the application number as a string and the type id. For example, type 5 sends
     * fragment_load 1. Any other type id starts nothing.
     */
    private void openUploadDocs()
    {

        Intent i = null;

        if ((loanStatusData.getLoanTypeId() == 1) || (loanStatusData.getLoanTypeId() == 2) || (loanStatusData.getLoanTypeId() == 3))
        {
            i = new Intent(getActivity(), GenericFragmentLoaderActivity.class);
            i.putExtra("fragment_load", ((int) 2));
            i.putExtra("user_loan_id", "" + loanStatusData.getApplicationNo());
            i.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());
            startActivity(i);

        } else if ((loanStatusData.getLoanTypeId() == 4) || (loanStatusData.getLoanTypeId() == 5) || (loanStatusData.getLoanTypeId() == 6))
        {
            i = new Intent(getActivity(), GenericFragmentLoaderActivity.class);
            i.putExtra("fragment_load", ((int) 1));
            i.putExtra("user_loan_id", "" + loanStatusData.getApplicationNo());
            i.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());
            startActivity(i);
        }

    }

    /**
     * Passes the application number and whether the loan's documents are still editable to the
     * details screen.
     */
    private void openLoanDetails()
    {
        Intent i = new Intent(getActivity(), LoanDetailsActivity.class);
        i.putExtra("application_id", loanStatusData.getApplicationNo());
        i.putExtra("user_loan_doc_editable", loanStatusData.isDocEditable());
        startActivity(i);
    }

    /**
     * Passes the application number, type id, loan type and repayment amount; the amount is the
     * same value shown in the approved header.
     */
    private void openEmiSchedule()
    {
        Intent intent = new Intent(getActivity(), EMIScheduleActivity.class);
        intent.putExtra("application_id", loanStatusData.getApplicationNo());
        intent.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());
        intent.putExtra("loan_type", loanStatusData.getLoanType());
        intent.putExtra("amount", loanStatusData.getRepaymentAmt());
        startActivity(intent);
    }

}
