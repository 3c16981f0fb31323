/*
 * Shows a user's loan screen: the current application's status in one of several header layouts,
 * the loan products that can be applied for, and a collapsible list of past loans. Once the view
 * exists, three POST requests run one after another on the inherited request queue: loan status,
 * then loan types, then loan history, each started from the previous request's response or error
 * handler. The status response fills loanStatusData and loanStatusKey, and these later drive the
 * header buttons, the analytics events and what happens when a loan product is picked. Each
 * request shows the host activity's progress indicator before it is queued and hides it in its
 * handlers.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.AdvanceSalaryActivity;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.EMIScheduleActivity;
import in.weldalix.advancesalary.activities.GenericFragmentLoaderActivity;
import in.weldalix.advancesalary.activities.LoanDetailsActivity;
import in.weldalix.advancesalary.activities.UnderMaintenanceActivity;
import in.weldalix.advancesalary.adapters.LoanAdapter;
import in.weldalix.advancesalary.adapters.PastLoanAdapter;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.LoanData;
import in.weldalix.advancesalary.beans.LoanHistory;
import in.weldalix.advancesalary.beans.LoanStatusBean;
import in.weldalix.advancesalary.beans.LoanStatusData;
import in.weldalix.advancesalary.beans.LoanTypeInfoResponse;
import in.weldalix.advancesalary.beans.PastLoanDetail;
import in.weldalix.advancesalary.callbacks.LoanSelectionListener;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.demo.CheckoutActivity;
import in.weldalix.advancesalary.demo.EAgreementActivity;
import in.weldalix.advancesalary.demo.SanctionLetterActivity;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own header button clicks and is passed to both list adapters as a listener. Product
 * picks come back through onLoanSelected.
 */
public class LoanFragment extends BaseRequestFragment implements View.OnClickListener, LoanSelectionListener {

    /**
     * Holds the status message in the area that headers 1 and 2 share. showType1Header writes the
     * fixed evaluation message into it.
     */
    private TextView statusText;
    private RelativeLayout headerType1Parent;
    private RelativeLayout headerType2Parent;
    private TextView loanTitleType1;
    private TextView loanNoType1;
    private TextView loanTitleType2;
    private SeekBar progressSeekBar;
    private RelativeLayout discLayout;
    private TextView amountValueType1;
    private TextView repaymentTimeType1;
    private TextView interestValueType1;
    private TextView repaymentAmountType1;
    /**
     * Lists the loan products from the loan-types response. Its adapter and layout manager are
     * only created in showLoanTypes, after that response arrives.
     */
    RecyclerView loanTypeRecycler;
    LoanAdapter loanTypeAdapter;
    LinearLayoutManager loanTypeLayoutManager;
    private List<LoanData> arrayList;
    LinearLayout statusLayout;
    private RelativeLayout uploadContainer;
    private TextView docStatusValueType1;
    private ImageView headerBackgroundType1;
    private LinearLayout headerHeaderLayout;
    private LinearLayout emiRepaymentApprovedLayout;
    private RelativeLayout approvedContentLayout;
    private TextView amountLabel;
    private TextView timeLabel;
    private Button loanDetailButtonType2;
    private TextView headerLine1Type2;
    private TextView headerLine2Type2;
    private TextView loanNoType2;
    private LinearLayout amountLayout;
    private TextView amountSymbol;
    private TextView amountValueType2;
    private TextView timeValueType2;
    private ImageView headerBackgroundType2;
    private RelativeLayout headerType3Parent;
    /**
     * Read from the session in onCreate and sent as user_code in the status request. It stays an
     * empty string until then.
     */
    private String userId = "";
    private LinearLayout loanDetailsButtonsLayout;
    private Button emiScheduleButton;
    private Button sanctionLetterButton;
    private Button agreementButton;
    private Button enachButton;
    private RelativeLayout expandParent;
    private ExpandableLayout expandableLayout;
    private ToggleButton historyToggle;
    private TextView loanNoType3;
    private TextView actionLabelType3;
    private TextView loanTypeType3;
    private TextView repaymentTimeType3;
    private TextView amountValueType3;
    private TextView loanDetailTextType3;
    /**
     * Parses the loan-status response. The type and history responses are parsed with the
     * inherited getGson() instead.
     */
    private Gson gson8;
    /**
     * Set only when a status response carries code 200. Every header click handler and the
     * active-loan dialog in onLoanSelected read it, so they depend on that response having
     * arrived.
     */
    private LoanStatusData loanStatusData;
    private RecyclerView historyRecycler;
    PastLoanAdapter historyAdapter;
    /**
     * Filled while building the status analytics event and reused unchanged by the two
     * "Loan_Details" click events. They stay null if that step never ran or threw before reaching
     * them.
     */
    String loanIdLabel,activeLoanLabel, documentStatusLabel;
    /**
     * The first entry of the past-loan list, forwarded to AdvanceSalaryActivity. It stays null
     * until a non-empty history arrives.
     */
    private PastLoanDetail pastLoanDetail;
    /**
     * Stays empty until a status response maps userLoanStatus to a key: 0 gives "loan_status_no"
     * and 1 through 6 give "loan_status_active". Any other status, an error or a non-200 code
     * leaves it empty, and onLoanSelected then does nothing.
     */
    private String loanStatusKey = "";
    private TextView loanDetailsTextType1;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. This one
     * only prepares an empty list.
     */
    public LoanFragment(){
        arrayList = new ArrayList<>();
    }

    /**
     * Runs before onCreateView, so userId is already read when onViewCreated starts the status
     * request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson8 = new Gson();
        userId = new SessionManager(getActivity()).getString(getActivity(),
                "user_id");
    }

    /**
     * Inflates the header layout and caches the view references through the three bind methods.
     * The show methods later write into these fields, so binding must finish before any response
     * arrives; onViewCreated starts the requests only after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_header, container, false);
        // The type 1 container is looked up here rather than in bindType1Header.
        // toggleHeaderLayout and the type 3 to 5 show methods all rely on it.
        headerType1Parent = view.findViewById(R.id.ll_header_type_1_parent);
        this.expandableLayout = view.findViewById(R.id.expandable_layout);
        this.expandParent = view.findViewById(R.id.expand_parent);

        bindType1Header(view);
        bindType2Header(view);
        bindHeaderType3(view);

        // The two recyclers get their managers and adapters only when their responses arrive, so
        // they stay empty on errors.
        loanTypeRecycler = view.findViewById(R.id.loan_type_recyclerview);
        historyRecycler = view.findViewById(R.id.loan_history_recycler_view);
        return view;
    }

    /**
     * Switches between the two header containers for statuses 1 and 2. Any other status leaves
     * both containers as inflated; the type 3 to 6 show methods set the visibility they need
     * themselves.
     */
    private void toggleHeaderLayout(int status) {
        if (status == 1) {
            headerType1Parent.setVisibility(View.VISIBLE);
            headerType2Parent.setVisibility(View.GONE);
        } else if (status == 2) {
            headerType1Parent.setVisibility(View.GONE);
            headerType2Parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First step of the request chain. It sends user_code and the stored locale object. On a
     * response it either sends the user to the maintenance screen, or records the status, draws
     * the matching header and moves on to fetchLoanTypes. The error handler also moves on to loan
     * types. A null context stops here, before any request is queued or any progress indicator is
     * shown.
     */
    private void fetchLoanStatus(final Context context, String userCode) {

        if(context == null) {
            return;
        }

        // A JSONException while building the body is only printed, so the request can still go
        // out, for example without the locale field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_code", userCode);
            PrefsManager prefsManager = PrefsManager.getInstance();
            String localJString = prefsManager.getStringOrNull("app_loacle");
            JSONObject localObject = new JSONObject(localJString);
            jsonObject.put("locale", localObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String mUrl = "https://api.loans.example/v1/" + ApiPaths.getLoanStatus;

        MessageUtil.logDebug("getLoanStatus", "REQUST JSON " + jsonObject.toString());

        JSONObject reqJsonObject = new JSONObject();
        // The plain body is passed through AppUtils.decryptResponse with the inherited encryptor.
        // The object it returns, not jsonObject, is what gets sent, and it replaces the empty
        // JSONObject created on the line above.
        reqJsonObject = AppUtils.decryptResponse(context, jsonObject, encryptor);
        MessageUtil.logDebug("getLoanStatus", " request " + reqJsonObject.toString());

        ((BaseActivity) getActivity()).showProgress();
        // Method code 1 is the value of Volley's Request.Method.POST.
        com.android.volley.Request<JSONObject> apiRequest = new AuthJsonRequest(1, mUrl,
                reqJsonObject,
                response -> {
                    MessageUtil.logDebug("getLoanStatus", "CONTENT RESPONSE " + response);
                    // The response can arrive after the fragment has been detached. Returning
                    // early avoids using a null activity, and in that case the progress indicator
                    // is not hidden from here.
                    if(getActivity() == null) {
                        return;
                    }
                    ((BaseActivity)getActivity()).hideProgress();
                    LoanStatusBean loanStatusBean = gson8.fromJson(String.valueOf(response), LoanStatusBean.class);
                    // A missing data object counts as maintenance mode 0, so only an explicit 1
                    // redirects.
                    int maintenanceMode = loanStatusBean.getLoanStatusData() != null ? loanStatusBean.getLoanStatusData().getMaintance() : 0;
                    // Maintenance mode clears the task, finishes this activity and opens the
                    // maintenance screen. The chain stops here, so loan types and history are not
                    // fetched.
                    if (maintenanceMode == 1) {
                        Intent intent = new Intent(getActivity(), UnderMaintenanceActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getActivity().finishAffinity();
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        // A code other than 200 skips header drawing and leaves loanStatusData and
                        // loanStatusKey as they were. It still continues to fetchLoanTypes below.
                        if (loanStatusBean.getCode() == 200) {

                            loanStatusData = loanStatusBean.getLoanStatusData();
                            // Only statuses 1 and 2 switch containers here. Statuses 3 to 6 are
                            // drawn further down by their own show methods.
                            toggleHeaderLayout(loanStatusData.getUserLoanStatus());

                            // Builds the screen-start interaction event and stores the three
                            // labels that the later "Loan_Details" clicks reuse. Any exception is
                            // printed, and the header below is still drawn.
                            try {
                                JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                                model.setParam2("" + loanStatusData.getLoanType());
                                model.setParam3("Loan ID:" + loanStatusData.getApplicationNo());
                                loanIdLabel = "Loan ID:" + loanStatusData.getApplicationNo();
                                model.setParam4("SCR_Loans");
                                model.setParam5("Start");

                                // Only status 2 counts as an active loan for analytics, even
                                // though statuses 1 and 3 to 6 all map to loan_status_active
                                // below.
                                if (loanStatusData.getUserLoanStatus() == 2) {
                                    model.setParam6("Active Loan: Yes");
                                    activeLoanLabel = "Active Loan: Yes";
                                } else {
                                    model.setParam6("Active Loan: No");
                                    activeLoanLabel = "Active Loan: No";
                                }

                                // For status 1, the pending states ACTION REQUIRED, DOCS PENDING
                                // and NEWLY ADDED, compared ignoring case, mark documents
                                // incomplete; any other state marks them complete. Status 2 is
                                // always complete. Other statuses leave param7 and
                                // documentStatusLabel untouched.
                                if (loanStatusData.getUserLoanStatus() == 1) {
                                    if (loanStatusData.getLoanStatus().equalsIgnoreCase("ACTION REQUIRED") || loanStatusData.getLoanStatus().
                                            equalsIgnoreCase("DOCS PENDING") || loanStatusData.getLoanStatus().equalsIgnoreCase("NEWLY ADDED")) {
                                        model.setParam7("Document Status: InComplete");
                                        documentStatusLabel = "Document Status: InComplete";
                                    } else {
                                        model.setParam7("Document Status: Complete");
                                        documentStatusLabel = "Document Status: Complete";
                                    }
                                } else if (loanStatusData.getUserLoanStatus() == 2) {
                                    model.setParam7("Document Status: Complete");
                                    documentStatusLabel = "Document Status: Complete";
                                }
                                AnalyticsHelper.logEvent(getActivity(), model, false);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Maps userLoanStatus to its header and key. For example, status 4
                            // gives key loan_status_active and the e-agreement header. Status 0
                            // draws no header but lets onLoanSelected open a new application.
                            if (loanStatusData.getUserLoanStatus() == 0) {
                                loanStatusKey = "loan_status_no";
                            } else if (loanStatusData.getUserLoanStatus() == 1) {
                                showType1Header(loanStatusData);
                                loanStatusKey = "loan_status_active";
                            } else if (loanStatusData.getUserLoanStatus() == 2) {
                                showType2Header(loanStatusData);
                                loanStatusKey = "loan_status_active";
                            } else if (loanStatusData.getUserLoanStatus() == 3) {
                                loanStatusKey = "loan_status_active";
                                showType3Header(loanStatusData);
                            } else if (loanStatusData.getUserLoanStatus() == 4) {
                                loanStatusKey = "loan_status_active";
                                showType4Header(loanStatusData);
                            } else if (loanStatusData.getUserLoanStatus() == 5) {
                                loanStatusKey = "loan_status_active";
                                showType5Header(loanStatusData);
                            } else if (loanStatusData.getUserLoanStatus() == 6) {
                                loanStatusKey = "loan_status_active";
                                showType6Header(loanStatusData);
                            }
                        }
                        // context is the activity captured when the request was built, and it was
                        // checked non-null at the top. This therefore continues the chain whenever
                        // the fragment is still attached.
                        if(context != null) {
                            fetchLoanTypes();
                        }
                    }
                },
                error -> {
                    // On a network or server error the headers stay as inflated and the chain
                    // moves on to loan types. If the fragment is already detached, the chain
                    // stops.
                    if(getActivity() != null) {
                        ((BaseActivity) getActivity()).hideProgress();
                        fetchLoanTypes();
                    }
                }, context, " ");
        // Caching is turned off so each screen visit fetches a fresh status.
        apiRequest.setShouldCache(false);
        // Uses a 20 second initial timeout with one retry. With backoff multiplier 1, Volley adds
        // the current timeout to itself before the retry, so the retry waits 40 seconds and the
        // request can take about a minute before the error handler runs.
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(20 * 1000,
                1,
                1f);
        apiRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(apiRequest);
    }

    /**
     * Fills the header for a pending application (status 1). The seek bar is looked up from the
     * fragment's current view, so this must run while the view exists.
     */
    private void showType1Header(LoanStatusData loanStatusData) {

        SeekBar seekBar2 = getView().findViewById(R.id.progress_loan);
        progressSeekBar = seekBar2;
        if(progressSeekBar != null) {
            // the progress bar is display-only, so touches are swallowed
            progressSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        // The applied amount goes through AppUtils.formatAmount, unlike headers 3 to 6, which put
        // the rupee sign in front of the raw value.
        loanTitleType1.setText(loanStatusData.getLoanTitle());
        loanNoType1.setText("Loan App. no. -" + loanStatusData.getApplicationNo());
        amountValueType1.setText(AppUtils.formatAmount(loanStatusData.getAppliedAmt()));
        repaymentTimeType1.setText(loanStatusData.getRepaymentTime());
        // Pending document states show the upload container with the raw status text. Any other
        // status shows the status layout with the fixed evaluation message.
        if (loanStatusData.getLoanStatus().equalsIgnoreCase("ACTION REQUIRED") || loanStatusData.getLoanStatus().
                equalsIgnoreCase("NEWLY ADDED") || loanStatusData.getLoanStatus().equalsIgnoreCase("DOCS PENDING")) {
            uploadContainer.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
            docStatusValueType1.setText("" + loanStatusData.getLoanStatus());
        } else {
            uploadContainer.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText("Your loan application is being evaluated and we will notify you shortly.");
        }
    }

    /**
     * Fills the repayment header for status 2 with the repayment amount and time, the two EMI
     * header lines exactly as the server sent them, and the application number after the loan_acc
     * string.
     */
    private void showType2Header(LoanStatusData loanStatusData) {
        statusLayout.setVisibility(View.GONE);
        statusText.setOnClickListener(this);
        loanTitleType2.setText(loanStatusData.getLoanTitle());
        amountValueType2.setText(AppUtils.formatAmount(loanStatusData.getRepaymentAmt()));
        timeValueType2.setText(loanStatusData.getRepaymentTime());
        headerLine1Type2.setText(loanStatusData.getHeader_emi_date());
        headerLine2Type2.setText(loanStatusData.getHeader_emi_amount());
        loanNoType2.setText(getString(R.string.loan_acc) + loanStatusData.getApplicationNo());
    }

    /**
     * Status 3 shows the shared third header with only the sanction letter button and the action
     * label. Headers 3 to 6 write into the same views, so each one sets button visibility
     * explicitly.
     */
    private void showType3Header(LoanStatusData loanStatusData) {
        statusLayout.setVisibility(View.GONE);
        headerType1Parent.setVisibility(View.GONE);
        headerType3Parent.setVisibility(View.VISIBLE);
        loanNoType3.setText(getString(R.string.loan_acc) + loanStatusData.getApplicationNo());
        // Example: an applied amount of 5000 shows as "₹5000", built without formatAmount.
        amountValueType3.setText("₹" + loanStatusData.getAppliedAmt());
        repaymentTimeType3.setText("" + loanStatusData.getRepaymentTime());
        sanctionLetterButton.setVisibility(View.VISIBLE);
        agreementButton.setVisibility(View.GONE);
        actionLabelType3.setVisibility(View.VISIBLE);
        loanNoType2.setText(getString(R.string.loan_acc) + loanStatusData.getApplicationNo());
        sanctionLetterButton.setOnClickListener(this);
    }

    /**
     * Status 4 shows the agreement button and hides the sanction letter button, with a fixed
     * action prompt and loan type text. The agreement button opens EAgreementActivity through
     * onClick.
     */
    private void showType4Header(LoanStatusData loanStatusData) {
        headerType1Parent.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);
        headerType3Parent.setVisibility(View.VISIBLE);
        agreementButton.setVisibility(View.VISIBLE);
        amountValueType3.setText("₹" + loanStatusData.getAppliedAmt());
        repaymentTimeType3.setText("" + loanStatusData.getRepaymentTime());
        actionLabelType3.setText("Click below to E-Agreement.");
        loanNoType3.setText(getString(R.string.loan_acc) + loanStatusData.getApplicationNo());
        loanTypeType3.setText("ANYDAY MONEY EMI");
        sanctionLetterButton.setVisibility(View.GONE);
        actionLabelType3.setVisibility(View.VISIBLE);
        loanNoType2.setText(getString(R.string.loan_acc) + loanStatusData.getApplicationNo());
        sanctionLetterButton.setOnClickListener(this);
    }

    /**
     * Status 5 hides the sanction letter, agreement and action views and the loan detail text, and
     * shows the e-NACH button. That button opens CheckoutActivity through onClick.
     */
    private void showType5Header(LoanStatusData loanStatusData) {
        headerType1Parent.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);
        headerType3Parent.setVisibility(View.VISIBLE);
        loanTitleType2.setText(loanStatusData.getLoanTitle());
        sanctionLetterButton.setVisibility(View.GONE);
        agreementButton.setVisibility(View.GONE);
        actionLabelType3.setVisibility(View.GONE);
        enachButton.setVisibility(View.VISIBLE);
        loanDetailTextType3.setVisibility(View.GONE);
        amountValueType3.setText("₹" + loanStatusData.getAppliedAmt());
        repaymentTimeType3.setText("" + loanStatusData.getRepaymentTime());
        loanTypeType3.setText("ANYDAY MONEY EMI");
        loanNoType3.setText(getString(R.string.loan_acc) + loanStatusData.getApplicationNo());
    }

    /**
     * Status 6 shows the third header with amount, repayment time and application number. It hides
     * the sanction letter, agreement and action views and leaves the other third-header controls
     * as inflated.
     */
    private void showType6Header(LoanStatusData loanStatusData) {
        statusLayout.setVisibility(View.GONE);
        headerType3Parent.setVisibility(View.VISIBLE);
        amountValueType3.setText("₹" + loanStatusData.getAppliedAmt());
        repaymentTimeType3.setText("" + loanStatusData.getRepaymentTime());
        loanNoType3.setText(getString(R.string.loan_acc) + loanStatusData.getApplicationNo());
        loanTypeType3.setText("ANYDAY MONEY EMI");
        sanctionLetterButton.setVisibility(View.GONE);
        agreementButton.setVisibility(View.GONE);
        actionLabelType3.setVisibility(View.GONE);
        sanctionLetterButton.setOnClickListener(this);
    }

    /**
     * Shows the collapsible past-loan section, or hides it for a null or empty list. A tap on the
     * section header flips both the arrow toggle and the expandable layout. The list gets a new
     * adapter and a vertical layout manager on each call.
     */
    private void showLoanHistory(List<PastLoanDetail> dataList) {
        LinearLayout history_parent = getView().findViewById(R.id.history_parent);
        if (null == dataList || dataList.size() == 0) {
            history_parent.setVisibility(View.GONE);
            return;
        }
        history_parent.setVisibility(View.VISIBLE);
        this.historyToggle = getView().findViewById(R.id.img_collapse);

        expandParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the toggle so the arrow follows the expand or collapse below.
                historyToggle.setChecked(historyToggle.isChecked() ? false : true);

                // state 0 is the collapsed state
                if (expandableLayout.getState() == 0) {
                    expandableLayout.expand();
                } else {
                    expandableLayout.collapse();
                }
            }
        });

        // Starts checked, and each header tap then inverts it together with the layout.
        historyToggle.setChecked(true);

        // The cast needs an ArrayList at runtime, and Gson builds List fields as ArrayList by
        // default. The fragment is passed to the adapter as its listener.
        this.historyAdapter = new PastLoanAdapter(getActivity(), (ArrayList<PastLoanDetail>) dataList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        historyRecycler.setLayoutManager(layoutManager);
        // Adds spacing of 10 on each of the four sides of every history item.
        historyRecycler.addItemDecoration(new SpacingItemDecoration(10, 10, 10, 10));
        historyRecycler.setAdapter(historyAdapter);
    }

    /**
     * Binds the loan product list from the loan-types response. The item-click callback is empty,
     * so a tap takes effect only through the fragment, which is passed in the last two arguments.
     */
    private void showLoanTypes(LoanTypeInfoResponse response) {
        loanTypeAdapter = new LoanAdapter(getActivity(), response.getData(), new LoanAdapter.LoanItemClickListener() {
            @Override
            public void onItemClick(int pos) {
            }
        }, this, this);
        loanTypeLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        loanTypeRecycler.setLayoutManager(loanTypeLayoutManager);
        loanTypeRecycler.addItemDecoration(new SpacingItemDecoration(10, 10, 10, 10));
        loanTypeRecycler.setAdapter(loanTypeAdapter);
    }

    /**
     * Caches the views shared by headers 3 to 6 and routes their four buttons to onClick. The show
     * methods then only change text and visibility.
     */
    private void bindHeaderType3(View view) {
        headerType3Parent = view.findViewById(R.id.rl_header_type_3_parent);
        loanNoType3 = view.findViewById(R.id.txt_loan_no_header3);
        repaymentTimeType3 = view.findViewById(R.id.txt_repayment_time_header3);
        actionLabelType3 = view.findViewById(R.id.txt_action_label_header3);
        sanctionLetterButton = view.findViewById(R.id.btn_sanction_letter_header3);
        agreementButton = view.findViewById(R.id.btn_agreement_letter_header3);
        loanDetailTextType3 = view.findViewById(R.id.btn_loan_detail_header3);
        loanTypeType3 = view.findViewById(R.id.txt_loan_type_header3);
        amountValueType3 = view.findViewById(R.id.txt_amount_value_app_header3);
        enachButton = view.findViewById(R.id.btnEnach);
        loanDetailsButtonsLayout = view.findViewById(R.id.layout_loan_details_buttons);

        // Listeners are set here once. The repeated setOnClickListener calls in the show methods
        // set the same handler again.
        loanDetailTextType3.setOnClickListener(this);
        enachButton.setOnClickListener(this);
        sanctionLetterButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
    }

    /**
     * Caches the type 1 header views plus the status layout and text that headers 1 and 2 share.
     * The upload button is not stored; it is only wired to onClick.
     */
    private void bindType1Header(View view) {
        statusLayout = view.findViewById(R.id.ll_header_type_12_status_layout);
        statusText = view.findViewById(R.id.tv_header_type_12_status_text);
        loanTitleType1 = view.findViewById(R.id.tv_header_type_1_loan_title);
        loanNoType1 = view.findViewById(R.id.tv_header_type_1_loan_no);
        discLayout = view.findViewById(R.id.rl_type_1_loan_disc_layout);
        amountValueType1 = view.findViewById(R.id.tv_header_type_1_amount_value);
        repaymentTimeType1 = view.findViewById(R.id.tv_header_type_1_repayment_time);
        interestValueType1 = view.findViewById(R.id.tv_header_type_1_interest_value);
        repaymentAmountType1 = view.findViewById(R.id.tv_header_type_1_repayment_amount);
        uploadContainer = view.findViewById(R.id.rl_type_1_upload_container);
        docStatusValueType1 = view.findViewById(R.id.tv_header_type_1_doc_status_value);

        view.findViewById(R.id.btn_header_type_1_upload_doc).setOnClickListener(this);

        loanDetailsTextType1 = view.findViewById(R.id.tv_header_type_1_loan_details);
        loanDetailsTextType1.setOnClickListener(this);
        headerBackgroundType1 = view.findViewById(R.id.iv_header_bg);
    }

    /**
     * Caches the type 2 header views. Of these, only the EMI schedule and loan detail buttons are
     * wired to onClick.
     */
    private void bindType2Header(View view) {
        headerType2Parent = view.findViewById(R.id.rl_header_type_2_parent);
        headerBackgroundType2 = view.findViewById(R.id.iv_header_bg_type_2);

        headerHeaderLayout = view.findViewById(R.id.header_header);
        emiRepaymentApprovedLayout = view.findViewById(R.id.emi_repayment_approved);

        loanTitleType2 = view.findViewById(R.id.loan_title_approved_type_2);
        approvedContentLayout = view.findViewById(R.id.content_layout_approved);
        amountLabel = view.findViewById(R.id.label_amount_app);
        headerLine1Type2 = (TextView) view.findViewById(R.id.tv_header_line_1_type_2);
        headerLine2Type2 = (TextView) view.findViewById(R.id.tv_header_line_2_type_2);
        loanNoType2 = (TextView) view.findViewById(R.id.loan_no_type_2);
        amountLayout = view.findViewById(R.id.amount_layout_app);
        amountSymbol = view.findViewById(R.id.amount_symbol_app);
        amountValueType2 = view.findViewById(R.id.amount_value_app_type_2);
        timeLabel = view.findViewById(R.id.label_time_app);
        timeValueType2 = view.findViewById(R.id.time_value_app_type_2);
        loanDetailButtonType2 = (Button) view.findViewById(R.id.btn_loan_detail_type_2);
        emiScheduleButton = (Button) view.findViewById(R.id.btn_emi_schedule_type_2);
        emiScheduleButton.setOnClickListener(this);
        loanDetailButtonType2.setOnClickListener(this);
    }

    /**
     * Second step of the chain. It asks for loan products with loan_type_id 0, user_code and the
     * locale. On code 200 it fills the product list and then requests history. A null response or
     * a non-200 code ends the chain, while a network error still moves on to history.
     */
    private void fetchLoanTypes() {
        SessionManager mSessionManager = new SessionManager(getActivity());
        // The user code is read from the session again rather than taken from userId. Both come
        // from the same user_id key.
        String userCode = mSessionManager.getString(getActivity(), "user_id");


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_code", userCode);
            jsonObject.put("loan_type_id", 0);
            PrefsManager prefsManager = PrefsManager.getInstance();
            String localJString = prefsManager.getStringOrNull("app_loacle");
            JSONObject localObject = new JSONObject(localJString);
            jsonObject.put("locale", localObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String mUrl = "https://api.loans.example/v1/" + ApiPaths.getLoanTypeInfo;

        JSONObject loginJsonObject = new JSONObject();
        // The body goes through the same AppUtils.decryptResponse step as the status request, here
        // using the JetEncryptor singleton rather than the inherited encryptor field.
        loginJsonObject = AppUtils.decryptResponse(getActivity(), jsonObject, JetEncryptor.getInstance());
        ((BaseActivity)getActivity()).showProgress();
        com.android.volley.Request<JSONObject> apiRequest = new AuthJsonRequest(1, mUrl,
                loginJsonObject,
                response -> {
                    if(getActivity() == null) {
                        return;
                    }
                    ((BaseActivity)getActivity()).hideProgress();
                    // A null response returns after hiding the progress indicator, so history is
                    // not requested.
                    if (response == null) return;
                    MessageUtil.logDebug("Loans", "TYPES response " + response.toString());
                    LoanTypeInfoResponse loanTypeInfoResponse = getGson().fromJson(response.toString(), LoanTypeInfoResponse.class);
                    if (loanTypeInfoResponse.getCode() == 200) {
                        showLoanTypes(loanTypeInfoResponse);
                        fetchLoanHistory();
                    }
                },
                error -> {
                    // fetchLoanHistory is called even when the fragment is detached. It checks
                    // getActivity itself and returns before building a request.
                    if(getActivity() != null) {
                        ((BaseActivity)getActivity()).hideProgress();
                    }
                    fetchLoanHistory();
                }, getActivity(), " ");
        apiRequest.setShouldCache(false);
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(20000,
                1,
                1f);
        apiRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(apiRequest);
    }

    /**
     * Last step of the chain. It fetches past loans, keeps the first one as pastLoanDetail for new
     * applications, and draws the history section. An error only hides the progress indicator, so
     * the section stays as inflated.
     */
    private void fetchLoanHistory() {

        if(getActivity() == null) {
            return;
        }

        SessionManager mSessionManager = new SessionManager(getActivity());
        String userCode = mSessionManager.getString(getActivity(), "user_id");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_code", userCode);
            PrefsManager prefsManager = PrefsManager.getInstance();
            String localJString = prefsManager.getStringOrNull("app_loacle");
            JSONObject localObject = new JSONObject(localJString);
            jsonObject.put("locale", localObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String mUrl = "https://api.loans.example/v1/" + ApiPaths.getPastLoanHistory;

        JSONObject loginJsonObject = new JSONObject();
        loginJsonObject = AppUtils.decryptResponse(getActivity(), jsonObject, JetEncryptor.getInstance());
        ((BaseActivity)getActivity()).showProgress();
        com.android.volley.Request<JSONObject> apiRequest = new AuthJsonRequest(1, mUrl,
                loginJsonObject,
                response -> {
                    if(getActivity() == null) {
                        return;
                    }
                    ((BaseActivity)getActivity()).hideProgress();
                    MessageUtil.logDebug("Loans", "LOAN History response " + response.toString());
                    LoanHistory loanHistory = getGson().fromJson(response.toString(), LoanHistory.class);
                    // A null parse result stops here, after the progress indicator is hidden.
                    if(loanHistory == null) return;
                    if (loanHistory.getCode() == 200) {
                        // Only a non-empty list replaces pastLoanDetail, so an empty list keeps
                        // whatever value was stored before.
                        if(loanHistory.getData() != null && loanHistory.getData().size() > 0) {
                            pastLoanDetail = loanHistory.getData().get(0);
                        }
                        // Runs for every 200 response. A null or empty list makes showLoanHistory
                        // hide the section.
                        showLoanHistory(loanHistory.getData());
                    }
                },
                error -> {
                    if(getActivity() != null) {
                        ((BaseActivity) getActivity()).hideProgress();
                    }
                }, getActivity(), " ");
        apiRequest.setShouldCache(false);
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(20000,
                1,
                1f);
        apiRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(apiRequest);
    }

    /**
     * Starts the request chain once the views are bound, so the show methods can write into them.
     * The activity check keeps fetchLoanStatus from receiving a null context.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() != null) {
            fetchLoanStatus(getActivity(), userId);
        }
    }

    /**
     * Opens the advance salary flow only for the product whose id is 1; any other product does
     * nothing. The status argument goes under the AMOUNT extra, and the latest past loan, which
     * may be null, goes under past_loan_detail.
     */
    private void openAdvanceSalary(Context context, LoanData data, int status) {
        int id = data.getId();
        // Integer.valueOf(1) is unboxed here, so this is a plain int comparison.
        if (id == Integer.valueOf(1)) {
            Intent intent = new Intent(context, AdvanceSalaryActivity.class);
            intent.putExtra("AMOUNT", status);
            intent.putExtra("LOAN_DATA", data);
            intent.putExtra("past_loan_detail", pastLoanDetail);
            context.startActivity(intent);
        }
    }

    /**
     * Decides what a product pick does, based on loanStatusKey. With an active loan it shows an
     * information dialog describing that loan; with no loan it opens the application for a
     * non-null product. With an empty key, meaning no status was recorded, nothing happens.
     */
    @Override
    public void onLoanSelected(LoanData data, int status) {

        if(!TextUtils.isEmpty(loanStatusKey)) {
            if(loanStatusKey.equalsIgnoreCase("loan_status_active")) {
                // Example: an applied amount of 5000, repayment time "3 Months" and status DOCS
                // PENDING give "You have already applied for a Loan of Rs.5000 with Repayment
                // Duration as 3 Months, your Application is in DOCS PENDING state. ".
                String strMessage = "You have already applied for a Loan of Rs." + loanStatusData.getAppliedAmt()
                        + " with Repayment Duration as " + loanStatusData.getRepaymentTime() + ", your Application is in " +
                        loanStatusData.getLoanStatus() + " state. ";

                // Both dialog callbacks are empty, so its CLOSE button triggers no further action
                // here.
                AppDialogs.showInfoDialog(getActivity(), strMessage, "CLOSE", new SimpleChoiceListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
            } else if(loanStatusKey.equalsIgnoreCase("loan_status_no")) {
                if(data != null) {
                    openAdvanceSalary(getActivity(), data, status);
                }
            }
        }
    }

    /**
     * Opens the generic loader on a document screen for the current loan. Loan type ids 1 to 3
     * pass fragment_load 2, and ids 4 to 6 pass fragment_load 1. Any other id returns without
     * navigating. The application number is sent as a string under user_loan_id.
     */
    private void openLoanDocuments() {
        Intent intent = null;
        if (loanStatusData.getLoanTypeId() == 1 || loanStatusData.getLoanTypeId() == 2 || loanStatusData.getLoanTypeId() == 3) {
            intent = new Intent(getActivity(), GenericFragmentLoaderActivity.class);
            intent.putExtra("fragment_load", 2);
            intent.putExtra("user_loan_id", "" + loanStatusData.getApplicationNo());
            intent.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());

        } else if (loanStatusData.getLoanTypeId() == 4 || loanStatusData.getLoanTypeId() == 5 || loanStatusData.getLoanTypeId() == 6) {
            intent = new Intent(getActivity(), GenericFragmentLoaderActivity.class);
            intent.putExtra("fragment_load", 1);
            intent.putExtra("user_loan_id", "" + loanStatusData.getApplicationNo());
            intent.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());
        } else {
            return;
        }
        startActivity(intent);
    }

    /**
     * Passes the application number, loan type id, loan type and repayment amount from the stored
     * status. It reads loanStatusData directly, so that field must already be set.
     */
    private void openEmiSchedule() {
        Intent intent = new Intent(getActivity(), EMIScheduleActivity.class);
        intent.putExtra("application_id", loanStatusData.getApplicationNo());
        intent.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());
        intent.putExtra("loan_type", loanStatusData.getLoanType());
        intent.putExtra("amount", loanStatusData.getRepaymentAmt());
        startActivity(intent);
    }

    /**
     * Sends the application number, loan type id and whether the loan's documents can still be
     * edited, all taken from the stored status.
     */
    private void openLoanDetails() {
        Intent intent = new Intent(getActivity(), LoanDetailsActivity.class);
        intent.putExtra("application_id", loanStatusData.getApplicationNo());
        intent.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());
        intent.putExtra("user_loan_doc_editable", loanStatusData.isDocEditable());
        startActivity(intent);
    }

    /**
     * Dispatches header clicks by view id. The detail, upload and EMI buttons first log an
     * interaction event inside a try, so a failure there is printed and navigation still follows.
     * The letter, agreement and e-NACH buttons navigate without an event.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // The type 2 detail event recomputes the active-loan and document labels from the
            // current status, using the same rules as fetchLoanStatus.
            case R.id.btn_loan_detail_type_2:
                try {
                    JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                    model.setParam1("Loan_Details_Clicked");
                    model.setParam2("" + loanStatusData.getLoanType());
                    model.setParam3("Loan ID:" + loanStatusData.getApplicationNo());
                    model.setParam4("SCR_Loans");
                    model.setParam5("Clicked");

                    if (loanStatusData.getUserLoanStatus() == 2) {
                        model.setParam6("Active Loan: Yes");
                    } else {
                        model.setParam6("Active Loan: No");
                    }

                    if (loanStatusData.getUserLoanStatus() == 1) {
                        if (loanStatusData.getLoanStatus().equalsIgnoreCase("ACTION REQUIRED") || loanStatusData.getLoanStatus().
                                equalsIgnoreCase("DOCS PENDING") || loanStatusData.getLoanStatus().equalsIgnoreCase("NEWLY ADDED")) {
                            model.setParam7("Document Status: InComplete");
                        } else {
                            model.setParam7("Document Status: Complete");
                        }
                    } else if (loanStatusData.getUserLoanStatus() == 2) {
                        model.setParam7("Document Status: Complete");
                    }
                    AnalyticsHelper.logEvent(getActivity(), model, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                openLoanDetails();
                break;
            // The upload button appears only in the type 1 header. Its event uses the same label
            // rules before the document screen opens.
            case R.id.btn_header_type_1_upload_doc:
                try {
                    JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                    model.setParam1("Upload_Documents_Clicked");
                    model.setParam2("" + loanStatusData.getLoanType());
                    model.setParam3("Loan ID:" + loanStatusData.getApplicationNo());
                    model.setParam4("SCR_Loans");
                    model.setParam5("Clicked");

                    if (loanStatusData.getUserLoanStatus() == 2) {
                        model.setParam6("Active Loan: Yes");
                    } else {
                        model.setParam6("Active Loan: No");
                    }

                    if (loanStatusData.getUserLoanStatus() == 1) {
                        if (loanStatusData.getLoanStatus().equalsIgnoreCase("ACTION REQUIRED") || loanStatusData.getLoanStatus().
                                equalsIgnoreCase("DOCS PENDING") || loanStatusData.getLoanStatus().equalsIgnoreCase("NEWLY ADDED")) {
                            model.setParam7("Document Status: InComplete");
                        } else {
                            model.setParam7("Document Status: Complete");
                        }
                    } else if (loanStatusData.getUserLoanStatus() == 2) {
                        model.setParam7("Document Status: Complete");
                    }
                    AnalyticsHelper.logEvent(getActivity(), model, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                openLoanDocuments();
                break;
            // The EMI schedule button sits in the type 2 header. Its event is followed by the EMI
            // schedule screen for the stored application.
            case R.id.btn_emi_schedule_type_2:
                try {
                    JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                    model.setParam1("EMI_Schedule_Clicked");
                    model.setParam2("" + loanStatusData.getLoanType());
                    model.setParam3("Loan ID:" + loanStatusData.getApplicationNo());
                    model.setParam4("SCR_Loans");
                    model.setParam5("Clicked");

                    if (loanStatusData.getUserLoanStatus() == 2) {
                        model.setParam6("Active Loan: Yes");
                    } else {
                        model.setParam6("Active Loan: No");
                    }

                    if (loanStatusData.getUserLoanStatus() == 1) {
                        if (loanStatusData.getLoanStatus().equalsIgnoreCase("ACTION REQUIRED") || loanStatusData.getLoanStatus().
                                equalsIgnoreCase("DOCS PENDING") || loanStatusData.getLoanStatus().equalsIgnoreCase("NEWLY ADDED")) {
                            model.setParam7("Document Status: InComplete");
                        } else {
                            model.setParam7("Document Status: Complete");
                        }
                    } else if (loanStatusData.getUserLoanStatus() == 2) {
                        model.setParam7("Document Status: Complete");
                    }
                    AnalyticsHelper.logEvent(getActivity(), model, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                openEmiSchedule();
                break;
            // The agreement and sanction letter screens are opened without extras.
            case R.id.btn_agreement_letter_header3:
                intent = new Intent(getActivity(), EAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_sanction_letter_header3:
                intent = new Intent(getActivity(), SanctionLetterActivity.class);
                startActivity(intent);
                break;
            // The header 3 and type 1 detail links reuse the labels stored by the status event
            // instead of recomputing them.
            case R.id.btn_loan_detail_header3:
                try {
                    JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                    model.setParam1("Loan_Details");
                    model.setParam2("" + loanStatusData.getLoanType());
                    model.setParam3(loanIdLabel);
                    model.setParam4("SCR_Loans");
                    model.setParam5("Click");
                    model.setParam6(activeLoanLabel);
                    model.setParam7(documentStatusLabel);
                    AnalyticsHelper.logEvent(getActivity(), model, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                openLoanDetails();
                break;
            case R.id.tv_header_type_1_loan_details:
                try {
                    JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                    model.setParam1("Loan_Details");
                    model.setParam2("" + loanStatusData.getLoanType());
                    model.setParam3(loanIdLabel);
                    model.setParam4("SCR_Loans");
                    model.setParam5("Click");
                    model.setParam6(activeLoanLabel);
                    model.setParam7(documentStatusLabel);
                    AnalyticsHelper.logEvent(getActivity(), model, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                openLoanDetails();
                break;

            // The e-NACH button opens the checkout screen without extras.
            case R.id.btnEnach:
                intent = new Intent(getActivity(), CheckoutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Logs the screen-start page visit before calling super. A failure is printed and does not
     * block the lifecycle call.
     */
    @Override
    public void onStart() {
        try {
            JetAnalyticsModel model = new JetAnalyticsModel("Page Visit");
            model.setParam1("Loan_Screen_Started");
            model.setParam4("SCR_Loans");
            model.setParam5("Start");
            AnalyticsHelper.logEvent(getActivity(), model, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Logs the screen-exit page visit before calling super. Any exception is printed so the stop
     * still completes.
     */
    @Override
    public void onStop() {
        try {
            JetAnalyticsModel model = new JetAnalyticsModel("Page Visit");
            model.setParam1("Loan_Screen_Exited");
            model.setParam4("SCR_Loans");
            model.setParam5("Exit");
            AnalyticsHelper.logEvent(getActivity(), model, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();

    }
}
