/*
 * Shows the home-screen loan header. When its view is created it posts the user's code and stored
 * locale to the loan-status endpoint, and the response callback picks one of several header
 * layouts by the numeric user loan status and fills it with that loan's figures. The four init
 * methods must bind every view before the request is queued, because the callback writes into
 * those fields. The parsed response is kept in loanStatusData and mirrored into loanStatusKey and
 * three analytics strings. Click handlers, loan selection and the start/stop page-visit events all
 * read those values later. Status 0 also fills a horizontal product list.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.AdvanceSalaryActivity;
import in.weldalix.advancesalary.activities.EMIScheduleActivity;
import in.weldalix.advancesalary.activities.GenericFragmentLoaderActivity;
import in.weldalix.advancesalary.activities.LoanDetailsActivity;
import in.weldalix.advancesalary.activities.UnderMaintenanceActivity;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.adapters.LoanProductAdapter;
import in.weldalix.advancesalary.beans.Category;
import in.weldalix.advancesalary.beans.CategoryItem;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.LoanData;
import in.weldalix.advancesalary.beans.LoanStatusBean;
import in.weldalix.advancesalary.beans.LoanStatusData;
import in.weldalix.advancesalary.customview.MyRecyclerView;
import in.weldalix.advancesalary.demo.CheckoutActivity;
import in.weldalix.advancesalary.demo.EAgreementActivity;
import in.weldalix.advancesalary.demo.SanctionLetterActivity;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.callbacks.LoanSelectionListener;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.NetworkClient;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeHeaderFragment extends BaseRequestFragment implements View.OnClickListener, LoanSelectionListener {

    /**
     * Created in onCreate and used only to map the raw status response into LoanStatusBean.
     */
    private Gson gson6;
    /**
     * Empty until onCreate reads the stored "user_id". It is the user_code that fetchLoanStatus
     * sends.
     */
    private String userId = "";


    private LinearLayout headerLayout;
    private LinearLayout emiRepaymentApproved;
    private TextView loanTitleApproved;

    /**
     * These four type-2 views are toggled as a group. The active-loan header shows the header and
     * the buttons and hides the review image and text. The loan-summary header does the opposite.
     */
    LinearLayout activeLoanHeader;
    LinearLayout loanDetailsButtons;
    ImageView loanReviewImage;
    TextView loanReviewText;


    private TextView headerLine1Type2;
    private TextView headerLine2Type2;
    private TextView loanNoType2;

    /**
     * Label and value pairs on the type-2 card. Both type-2 fill methods write the four values
     * from the same response fields.
     */
    private TextView loanAmountLabel;
    private TextView loanAmount;
    private TextView interestRateLabel;
    private TextView interestRate;
    private TextView emiAmountLabel;
    private TextView emiAmount;
    private TextView tenureLabel;
    private TextView tenureValue;

    private Button emiScheduleButton;
    private Button loanDetailButtonType2;
    private Button enachButton;


    private LinearLayout headerStatusLayout;
    private TextView headerStatusText;

    /**
     * Parent containers, one per header type. showHeaderForStatus switches the type-0, type-1 and
     * type-2 parents, while the status-specific fill methods make the type-2 and type-3 parents
     * visible.
     */
    private FrameLayout typeZeroParent;
    private RelativeLayout typeHeader1Parent;

    private RelativeLayout headerType2Parent;
    private ImageView headerBgType2;

    private RelativeLayout headerType3Parent;
    private ImageView headerBgType3;
    private LinearLayout titleLayoutType3;
    private ImageView loanReviewImageType3;
    private TextView cardTitleType3;
    private LinearLayout detailsLayoutType3;
    private TextView loanTypeType3;
    private TextView loanNoType3;
    private TextView typeZeroTitle;
    private TextView typeZeroSubTitle;
    private TextView typeZeroBorrowTitle;
    private RelativeLayout loanDiscLayout;
    private TextView headerLoanTitle;
    private TextView headerLoanNo;
    private TextView headerAmountValue;
    private TextView headerRepaymentTime;
    private TextView headerInterestValue;
    private TextView headerRepaymentAmount;
    private RelativeLayout uploadContainer;
    private TextView docStatusValue;
    private TextView loanDetailsLink;
    private ImageView headerBackground;

    private RelativeLayout approvedContentLayout;
    private TextView appliedAmountLabel;
    private LinearLayout amountLayout;
    private TextView currencySymbol;
    private TextView appliedAmountValue;
    private TextView repaymentTimeLabel;
    private TextView repaymentTimeValue;
    private TextView actionLabel;
    private Button sanctionLetterButton;
    private Button agreementLetterButton;
    private TextView loanDetailButtonType3;
    /**
     * Last successful status payload. It is null until the first 200 response, and the detail,
     * EMI-schedule and upload handlers all read from it.
     */
    private LoanStatusData loanStatusData;
    /**
     * Receives the "Borrow Money" products through showCategories.
     */
    private MyRecyclerView borrowMoneyRecycler;
    private TextView howItWorksView;
    /**
     * Holds "loan_status_no" for user loan status 0 and "loan_status_active" for statuses 1
     * through 6. It stays null before any response, which makes onLoanSelected ignore taps, and
     * other status values leave it unchanged.
     */
    private String loanStatusKey;
    /**
     * Analytics labels built in the status callback and reused by click events and the page-visit
     * events. They are null until the first successful response.
     */
    String analyticsLoanId;
    String analyticsActiveLoan;
    String analyticsDocStatus;

    public HomeHeaderFragment() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The encryptor, request builder and request queue are inherited fields that are created
        // only when still null, so any instance already set on them is reused. getActivity is
        // non-null here because onCreate runs after the fragment is attached.
        if (encryptor == null)
            encryptor = JetEncryptor.getInstance();
        if (requestBuilder == null)
            requestBuilder = new AppUtils();
        if (requestQueue == null)
            requestQueue = NetworkClient.getInstance(getActivity().getApplicationContext()).getRequestQueue();
        gson6 = new Gson();

        // Must be read here, before onCreateView, because onCreateView passes it straight to
        // fetchLoanStatus.
        userId = new SessionManager(getActivity()).getString(getActivity(), "user_id");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates with attachToRoot false, since the fragment framework attaches the returned
        // view itself.
        View headerView = inflater.inflate(R.layout.fragment_home_header, container, false);
        // All four init calls come before the request, so every header field is bound by the time
        // the asynchronous response lands.
        initType0Views(headerView);
        initType1Views(headerView);
        initType2Views(headerView);
        initType3Views(headerView);
        // Runs on every view creation, so a recreated view queries the status again.
        fetchLoanStatus(getActivity(), userId);
        return headerView;
    }

    /**
     * Also binds the type-1 parent, because showHeaderForStatus toggles the type-0 and type-1
     * parents together.
     */
    private void initType0Views(View headerView) {
        typeZeroParent = headerView.findViewById(R.id.ll_type_0_parent);
        typeHeader1Parent = headerView.findViewById(R.id.ll_header_type_1_parent);
        typeZeroTitle = headerView.findViewById(R.id.tv_type_0_title);
        typeZeroSubTitle = headerView.findViewById(R.id.tv_type_0_sub_title);
        typeZeroBorrowTitle = headerView.findViewById(R.id.tv_type_0_title_barrow);
        howItWorksView = headerView.findViewById(R.id.tv_type_0_how_it_work);
        borrowMoneyRecycler = headerView.findViewById(R.id.borrow_money_recycler);
        // Among these views, only the how-it-works link is routed to onClick.
        howItWorksView.setOnClickListener(this);
    }

    /**
     * Binds the type-1 views used for a status-1 application.
     */
    private void initType1Views(View headerView) {
        headerStatusLayout = headerView.findViewById(R.id.ll_header_type_12_status_layout);
        headerStatusText = headerView.findViewById(R.id.tv_header_type_12_status_text);
        headerLoanTitle = headerView.findViewById(R.id.tv_header_type_1_loan_title);
        headerLoanNo = headerView.findViewById(R.id.tv_header_type_1_loan_no);
        loanDiscLayout = headerView.findViewById(R.id.rl_type_1_loan_disc_layout);
        headerAmountValue = headerView.findViewById(R.id.tv_header_type_1_amount_value);
        headerRepaymentTime = headerView.findViewById(R.id.tv_header_type_1_repayment_time);
        headerInterestValue = headerView.findViewById(R.id.tv_header_type_1_interest_value);
        headerRepaymentAmount = headerView.findViewById(R.id.tv_header_type_1_repayment_amount);
        uploadContainer = headerView.findViewById(R.id.rl_type_1_upload_container);
        docStatusValue = headerView.findViewById(R.id.tv_header_type_1_doc_status_value);
        // The document-status text is colored red once here, so every status string later written
        // into it appears in red.
        docStatusValue.setTextColor(getResources().getColor(R.color.red));
        // Kept only as a local, since nothing but its click, handled in onClick by id, is needed.
        View uploadDocButton = headerView.findViewById(R.id.btn_header_type_1_upload_doc);
        uploadDocButton.setOnClickListener(this);
        loanDetailsLink = headerView.findViewById(R.id.tv_header_type_1_loan_details);
        loanDetailsLink.setOnClickListener(this);
        headerBackground = headerView.findViewById(R.id.iv_header_bg);
    }

    /**
     * Binds the type-2 card shared by the active-loan header (status 2) and the loan-summary
     * header (status 5).
     */
    private void initType2Views(View headerView) {
        headerType2Parent = headerView.findViewById(R.id.rl_header_type_2_parent);
        headerBgType2 = headerView.findViewById(R.id.iv_header_bg_type_2);
        headerLayout = headerView.findViewById(R.id.header_header);
        emiRepaymentApproved = headerView.findViewById(R.id.emi_repayment_approved);
        loanTitleApproved = headerView.findViewById(R.id.loan_title_approved_type_2);
        headerLine1Type2 = headerView.findViewById(R.id.tv_header_line_1_type_2);
        headerLine2Type2 = headerView.findViewById(R.id.tv_header_line_2_type_2);
        loanNoType2 = headerView.findViewById(R.id.loan_no_type_2);

        activeLoanHeader = headerView.findViewById(R.id.layout_loan_active_header);
        loanDetailsButtons = headerView.findViewById(R.id.layout_loan_details_buttons);
        loanReviewImage = headerView.findViewById(R.id.img_loan_review_header);
        loanReviewText = headerView.findViewById(R.id.text_header_loan_review);

        loanAmountLabel = headerView.findViewById(R.id.txt_label_loan_amount);
        loanAmount = headerView.findViewById(R.id.txt_loan_amount);
        interestRateLabel = headerView.findViewById(R.id.txt_label_interest_rate);
        interestRate = headerView.findViewById(R.id.txt_interest_rate);
        emiAmountLabel = headerView.findViewById(R.id.txt_label_emi_amount);
        emiAmount = headerView.findViewById(R.id.txt_emi_amount);
        tenureLabel = headerView.findViewById(R.id.txt_label_tenure);
        tenureValue = headerView.findViewById(R.id.txt_tenure);


        // All three buttons route to onClick, which tells them apart by view id.
        loanDetailButtonType2 = headerView.findViewById(R.id.btn_loan_detail_type_2);
        emiScheduleButton = headerView.findViewById(R.id.btn_emi_schedule_type_2);
        enachButton = headerView.findViewById(R.id.btnEnach);
        emiScheduleButton.setOnClickListener(this);
        loanDetailButtonType2.setOnClickListener(this);
        enachButton.setOnClickListener(this);
    }

    /**
     * Binds the type-3 card shared by the sanction (3), approved (4) and evaluating (6) headers.
     * Which letter button is visible depends on the status.
     */
    private void initType3Views(View headerView) {
        headerType3Parent = headerView.findViewById(R.id.rl_header_type_3_parent);
        headerBgType3 = headerView.findViewById(R.id.iv_header_bg_header3);
        titleLayoutType3 = headerView.findViewById(R.id.layout_title_header3);
        loanReviewImageType3 = headerView.findViewById(R.id.img_loan_review_header3);
        cardTitleType3 = headerView.findViewById(R.id.txt_card_title_header3);
        detailsLayoutType3 = headerView.findViewById(R.id.layout_loan_details_header3);
        loanTypeType3 = headerView.findViewById(R.id.txt_loan_type_header3);
        loanNoType3 = headerView.findViewById(R.id.txt_loan_no_header3);
        approvedContentLayout = headerView.findViewById(R.id.content_layout_approved);
        appliedAmountLabel = headerView.findViewById(R.id.label_applied_amount_header3);
        amountLayout = headerView.findViewById(R.id.amount_layout_app);
        currencySymbol = headerView.findViewById(R.id.currency_symbol_header3);
        appliedAmountValue = headerView.findViewById(R.id.txt_amount_value_app_header3);
        repaymentTimeLabel = headerView.findViewById(R.id.txt_label_repayment_time_header3);
        repaymentTimeValue = headerView.findViewById(R.id.txt_repayment_time_header3);
        actionLabel = headerView.findViewById(R.id.txt_action_label_header3);
        sanctionLetterButton = headerView.findViewById(R.id.btn_sanction_letter_header3);
        agreementLetterButton = headerView.findViewById(R.id.btn_agreement_letter_header3);
        sanctionLetterButton.setOnClickListener(this);
        agreementLetterButton.setOnClickListener(this);
        loanDetailButtonType3 = headerView.findViewById(R.id.btn_loan_detail_header3);
        loanDetailButtonType3.setOnClickListener(this);
    }

    // Other status values leave the header layouts untouched
    private void showHeaderForStatus(int status) {
        // Example: status 1 hides type 0, shows type 1 and then, after the break, hides type 2.
        // Status 2 returns early so type 2 stays visible. The type-3 parent is not touched here,
        // so statuses 3, 4 and 6 rely on their own fill methods to show it.
        switch (status) {
            case 0:
                typeZeroParent.setVisibility(View.VISIBLE);
                typeHeader1Parent.setVisibility(View.GONE);
                break;
            case 1:
                typeZeroParent.setVisibility(View.GONE);
                typeHeader1Parent.setVisibility(View.VISIBLE);
                break;
            case 2:
                typeZeroParent.setVisibility(View.GONE);
                typeHeader1Parent.setVisibility(View.GONE);
                headerType2Parent.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        // Reached only through the breaks in cases 0 and 1, so both of those end with the type-2
        // card hidden.
        headerType2Parent.setVisibility(View.GONE);
    }


    /**
     * Status-0 header. Builds the product list from the response's menus, then sets the title and
     * subtitle, each guarded against an unbound view.
     */
    private void showNoLoanHeader(LoanStatusData data) {
        showCategories(data.getMenus());
        if (typeZeroTitle != null) {
            typeZeroTitle.setText(data.getHomeTitle());
        }
        if (typeZeroSubTitle != null) {
            typeZeroSubTitle.setText(data.getHomeSubTitle());
        }
    }

    /**
     * Status-1 header. Only this header formats the applied amount through AppUtils.formatAmount;
     * the other headers prefix a rupee sign to the raw value.
     */
    private void showActionRequiredHeader(LoanStatusData loanData) {
        headerLoanTitle.setText(loanData.getLoanTitle());
        // The application number follows the label directly, so application number 1234 reads
        // "Loan App. no. -1234".
        headerLoanNo.setText("Loan App. no. -" + loanData.getApplicationNo());
        headerAmountValue.setText(AppUtils.formatAmount(loanData.getAppliedAmt()));
        headerRepaymentTime.setText(loanData.getRepaymentTime());
        // Expects a non-null loan status. Example: "Docs Pending" matches case-insensitively, so
        // the upload container appears with that text and the generic status line is hidden. Any
        // other status, say "UNDER REVIEW", hides the upload container and shows the fixed
        // evaluating message instead.
        if (loanData.getLoanStatus().equalsIgnoreCase("ACTION REQUIRED") ||
                loanData.getLoanStatus().equalsIgnoreCase("DOCS PENDING") ||
                loanData.getLoanStatus().equalsIgnoreCase("NEWLY ADDED")) {
            uploadContainer.setVisibility(View.VISIBLE);
            headerStatusLayout.setVisibility(View.GONE);
            docStatusValue.setText("" + loanData.getLoanStatus());
        } else {
            uploadContainer.setVisibility(View.GONE);
            headerStatusLayout.setVisibility(View.VISIBLE);
            headerStatusText.setText("Your loan application is being evaluated and we will notify you shortly.");
        }
    }

    /**
     * Status-5 header on the type-2 card. It hides the active-loan header and detail buttons and
     * shows the eNACH button and the review image and text.
     */
    private void showLoanSummaryHeader(LoanStatusData loanData) {
        headerStatusLayout.setVisibility(View.GONE);
        headerType2Parent.setVisibility(View.VISIBLE);
        headerStatusText.setOnClickListener(this);
        loanTitleApproved.setText(loanData.getLoanTitle());

        activeLoanHeader.setVisibility(View.GONE);
        loanDetailsButtons.setVisibility(View.GONE);

        enachButton.setVisibility(View.VISIBLE);

        loanReviewImage.setVisibility(View.VISIBLE);
        loanReviewText.setVisibility(View.VISIBLE);
        // Example: an applied amount of 50000 shows as "₹50000", and an interest of 12.5 on the
        // line below shows as "12.5%".
        loanAmount.setText("\u20B9" + loanData.getAppliedAmt());
        emiAmount.setText("\u20B9" + loanData.getHeader_emi_amount());
        interestRate.setText(loanData.getIntrest() + "%");
        // The empty-string prefix makes the argument a String, so setText shows the value as text
        // whatever type the getter returns.
        tenureValue.setText("" + loanData.getRepaymentTime());
        // The account label comes from the loan_acc string resource, with the application number
        // appended directly.
        loanNoType2.setText(getString(R.string.loan_acc) + loanData.getApplicationNo());
    }

    /**
     * Status-4 header on the type-3 card. It shows the agreement button and its prompt, hides the
     * sanction button, and sets a fixed approval title and loan type.
     */
    private void showApprovedLoanHeader(LoanStatusData loanData) {
        headerStatusLayout.setVisibility(View.GONE);
        headerType3Parent.setVisibility(View.VISIBLE);
        agreementLetterButton.setVisibility(View.VISIBLE);
        appliedAmountValue.setText("\u20B9" + loanData.getAppliedAmt());
        repaymentTimeValue.setText(loanData.getRepaymentTime() + "");
        actionLabel.setText("Click below to E-Agreement.");
        cardTitleType3.setText("Congratulation! Your loan has been approved");
        loanNoType3.setText(getString(R.string.loan_acc) + loanData.getApplicationNo());
        loanTypeType3.setText("SALARY PLUS EMI");
        sanctionLetterButton.setVisibility(View.GONE);
        actionLabel.setVisibility(View.VISIBLE);
        // Also writes the account number into the type-2 loan-number view, although this path does
        // not make the type-2 card visible.
        loanNoType2.setText(getString(R.string.loan_acc) + loanData.getApplicationNo());
        sanctionLetterButton.setOnClickListener(this);
    }

    /**
     * Status-2 header. It sets the reverse of the loan-summary toggles: active header and detail
     * buttons shown, eNACH button and review image and text hidden.
     */
    private void showActiveLoanHeader(LoanStatusData loanData) {
        headerStatusLayout.setVisibility(View.GONE);
        headerType2Parent.setVisibility(View.VISIBLE);

        activeLoanHeader.setVisibility(View.VISIBLE);
        loanDetailsButtons.setVisibility(View.VISIBLE);
        enachButton.setVisibility(View.GONE);

        loanReviewImage.setVisibility(View.GONE);
        loanReviewText.setVisibility(View.GONE);
        headerStatusText.setOnClickListener(this);
        loanTitleApproved.setText(loanData.getLoanTitle());
        loanAmount.setText("\u20B9" + loanData.getAppliedAmt());
        emiAmount.setText("\u20B9" + loanData.getHeader_emi_amount());
        interestRate.setText(loanData.getIntrest() + "%");
        tenureValue.setText("" + loanData.getRepaymentTime());
        // The two type-2 header lines carry the EMI date and EMI amount from the response,
        // converted to text.
        headerLine1Type2.setText("" + loanData.getHeader_emi_date());
        headerLine2Type2.setText("" + loanData.getHeader_emi_amount());
        loanNoType2.setText(getString(R.string.loan_acc) + loanData.getApplicationNo());
    }

    /**
     * Status-6 header on the type-3 card. It hides both letter buttons and the action prompt,
     * leaving only the evaluating title and the loan figures.
     */
    private void showEvaluatingLoanHeader(LoanStatusData loanData) {
        headerStatusLayout.setVisibility(View.GONE);
        headerType3Parent.setVisibility(View.VISIBLE);
        appliedAmountValue.setText("\u20B9" + loanData.getAppliedAmt());
        repaymentTimeValue.setText(loanData.getRepaymentTime() + "");
        cardTitleType3.setText("Your loan application is being evaluated and we will notify you shortly.");
        loanNoType3.setText(getString(R.string.loan_acc) + loanData.getApplicationNo());
        loanTypeType3.setText("SALARY PLUS EMI");
        sanctionLetterButton.setVisibility(View.GONE);
        agreementLetterButton.setVisibility(View.GONE);
        actionLabel.setVisibility(View.GONE);
        loanNoType2.setText(getString(R.string.loan_acc) + loanData.getApplicationNo());
        sanctionLetterButton.setOnClickListener(this);
    }

    /**
     * Status-3 header. It shows the sanction button and the action prompt and hides the agreement
     * button. The card title and loan-type text are not set here, so they keep whatever the layout
     * or an earlier call left.
     */
    private void showSanctionHeader(LoanStatusData loanData) {
        headerStatusLayout.setVisibility(View.GONE);
        headerType3Parent.setVisibility(View.VISIBLE);
        appliedAmountValue.setText("\u20B9" + loanData.getAppliedAmt());
        repaymentTimeValue.setText(loanData.getRepaymentTime() + "");
        sanctionLetterButton.setVisibility(View.VISIBLE);
        agreementLetterButton.setVisibility(View.GONE);
        actionLabel.setVisibility(View.VISIBLE);
        loanNoType3.setText(getString(R.string.loan_acc) + loanData.getApplicationNo());
        sanctionLetterButton.setOnClickListener(this);


    }


    /**
     * Each call attaches a fresh adapter and a horizontal layout manager and adds one more spacing
     * decoration, so decorations accumulate if the same recycler is set up more than once.
     */
    public void setupCategoryRecycler(RecyclerView recyclerView, ArrayList<CategoryItem> categoryItemList) {
        LoanProductAdapter categoryAdapter = new LoanProductAdapter(getActivity(), categoryItemList);
        // setHasFixedSize tells RecyclerView that adapter content changes do not change its own
        // size, so it can skip requesting a parent relayout for them.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration(20, 20, 0, 0));
        // Horizontal orientation with reverseLayout false, so the first sorted item sits at the
        // start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Sorts the given list in place by ascending sequence, then passes every category titled
     * "Borrow Money" (in any case) to the borrow recycler; other categories are ignored. Example:
     * sequences 3, 1, 2 become 1, 2, 3 before the scan.
     */
    public void showCategories(List<Category> categoryList) {
        Collections.sort(categoryList, new Comparator<Category>() {
            @Override
            public int compare(final Category object1, final Category object2) {
                // Integer.compare avoids the overflow that subtracting two far-apart sequence
                // numbers could cause.
                return Integer.compare(object1.getCategorySequence(), object2.getCategorySequence());
            }
        });
        for (Category menu : categoryList) {
            if (menu.getCategoryTitle().equalsIgnoreCase("Borrow Money")) {
                // The cast requires getItems to return an actual ArrayList. Lists that Gson builds
                // for List fields are ArrayList instances.
                setupCategoryRecycler(borrowMoneyRecycler, (ArrayList<CategoryItem>) menu.getItems());
            }
        }
    }

    /**
     * Only a product with id 1 starts AdvanceSalaryActivity, with the amount under "AMOUNT" and
     * the product under "LOAN_DATA". Any other id does nothing.
     */
    private void openAdvanceSalaryFlow(Context context, LoanData loanData, int amount) {
        loanData.getId();
        if (loanData.getId() == 1) {
            Intent intent = new Intent(context, AdvanceSalaryActivity.class);
            intent.putExtra("AMOUNT", amount);
            intent.putExtra("LOAN_DATA", loanData);
            context.startActivity(intent);
        }
    }

    /**
     * Taps are ignored until a status response has set loanStatusKey. For an active application
     * (status 1 to 6), an info dialog quotes the stored applied amount, repayment time and status,
     * and its listener callbacks do nothing. For no loan (status 0), a non-null item starts the
     * advance-salary flow, with the postion argument passed as its amount.
     */
    @Override
    public void onLoanSelected(LoanData item, int postion) {
        if (!TextUtils.isEmpty(loanStatusKey)) {
            if (loanStatusKey.equalsIgnoreCase("loan_status_active")) {
                // Example: amount 50000, repayment time "6 months" and status "DOCS PENDING" give
                // "You have already applied for a Loan of Rs.50000 with Repayment Duration as 6
                // months, your Application is in DOCS PENDING state. ".
                String message = ("You have already applied for a Loan of Rs." + loanStatusData.getAppliedAmt() + " with Repayment Duration as " + loanStatusData.getRepaymentTime() + ", your Application is in " + loanStatusData.getLoanStatus() + " state. ");
                AppDialogs.showInfoDialog(getActivity(), message, "CLOSE", new SimpleChoiceListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
            } else if (loanStatusKey.equalsIgnoreCase("loan_status_no")) {
                if (item != null)
                    openAdvanceSalaryFlow(getActivity(), item, postion);
            }
        }
    }

    /**
     * The request body holds "user_code" and a "locale" object parsed from the stored "app_loacle"
     * JSON string. A JSONException in that block is only printed, so the body may be sent with
     * just the user code.
     */
    void fetchLoanStatus(final Context context, String user_code) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_code", user_code);
            String appLocale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeObject = new JSONObject(appLocale);
            jsonObject.put("locale", localeObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint is a fixed base URL joined with ApiPaths.getLoanStatus.
        String URL = "https://api.lending.example/v1/" + ApiPaths.getLoanStatus;
        // Logs the plain body before it is transformed below.
        MessageUtil.logDebug("getLoanStatus", "REQUST JSON " + jsonObject.toString());
        JSONObject object = new JSONObject();
        // The payload actually queued is the value returned by AppUtils.decryptResponse for the
        // plain body and the shared encryptor.
        object = AppUtils.decryptResponse(context, jsonObject, encryptor);
        ((BaseActivity) getActivity()).showProgress();
        AuthJsonRequest request = new AuthJsonRequest(1, URL, object,

                rep -> {
                    MessageUtil.logDebug("getLoanStatus", "CONTENT RESPONSE " + rep);
                    // The response can arrive after the fragment is detached. Returning here skips
                    // all UI work when there is no activity.
                    if (getActivity() == null)
                        return;
                    ((BaseActivity) getActivity()).hideProgress();
                    // String.valueOf turns the response object into the JSON text that Gson
                    // parses.
                    LoanStatusBean bean = gson6.fromJson(String.valueOf(rep), LoanStatusBean.class);
                    // Any code other than 200 only shows a toast with the server message, and the
                    // header layouts stay as inflated.
                    if (bean.getCode() == 200) {
                        // A maintenance flag of 1 clears the task and opens
                        // UnderMaintenanceActivity with a slide transition. Execution then
                        // continues through the rest of this callback.
                        if (bean.getLoanStatusData().getMaintance() == 1) {
                            Intent intent = new Intent(getActivity(), UnderMaintenanceActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getActivity().finishAffinity();
                            startActivity(intent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                        // Stored before any header is drawn, so later taps and loan selections see
                        // this response.
                        loanStatusData = bean.getLoanStatusData();
                        // Settles the type-0, type-1 and type-2 parents before the status-specific
                        // fill below; that fill then shows the card for statuses 3 to 6.
                        showHeaderForStatus(loanStatusData.getUserLoanStatus());
                        // The catch-all keeps a failure in building or logging the analytics event
                        // from stopping the header fill that follows.
                        try {
                            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                            loanStatusData.getUserLoanStatus();
                            jetAnalyticsModel.setParam2("" + loanStatusData.getLoanType());
                            jetAnalyticsModel.setParam3("Loan ID:" + loanStatusData.getApplicationNo());
                            analyticsLoanId = "Loan ID:" + loanStatusData.getApplicationNo();
                            jetAnalyticsModel.setParam4("SCR_Home");
                            jetAnalyticsModel.setParam5("Start");
                            // Only status 2 counts as an active loan in analytics, even though
                            // statuses 1 to 6 all set loanStatusKey to active.
                            if (loanStatusData.getUserLoanStatus() == 2) {
                                jetAnalyticsModel.setParam6("Active Loan: Yes");
                                analyticsActiveLoan = "Active Loan: Yes";
                            } else {
                                jetAnalyticsModel.setParam6("Active Loan: No");
                                analyticsActiveLoan = "Active Loan: No";
                            }
                            // Document status is recorded only for statuses 1 and 2; for other
                            // statuses analyticsDocStatus keeps its previous value. Example:
                            // status 1 with loan status "newly added" logs "Document Status:
                            // InComplete".
                            if (loanStatusData.getUserLoanStatus() == 1) {
                                if (loanStatusData.getLoanStatus().equalsIgnoreCase("ACTION REQUIRED") ||
                                        loanStatusData.getLoanStatus().equalsIgnoreCase("DOCS PENDING") ||
                                        loanStatusData.getLoanStatus().equalsIgnoreCase("NEWLY ADDED")) {
                                    jetAnalyticsModel.setParam7("Document Status: InComplete");
                                    analyticsDocStatus = "Document Status: InComplete";
                                } else {
                                    jetAnalyticsModel.setParam7("Document Status: Complete");
                                    analyticsDocStatus = "Document Status: Complete";
                                }
                            } else if (loanStatusData.getUserLoanStatus() == 2) {
                                jetAnalyticsModel.setParam7("Document Status: Complete");
                                analyticsDocStatus = "Document Status: Complete";
                            }
                            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Maps each status to a selection key and header: 0 no loan, 1 action
                        // required, 2 active loan, 3 sanction, 4 approved, 5 loan summary, 6
                        // evaluating. Any other value leaves the key and the header unchanged.
                        if (loanStatusData.getUserLoanStatus() == 0) {
                            loanStatusKey = "loan_status_no";
                            showNoLoanHeader(loanStatusData);
                        } else if (loanStatusData.getUserLoanStatus() == 1) {
                            loanStatusKey = "loan_status_active";
                            showActionRequiredHeader(loanStatusData);
                        } else if (loanStatusData.getUserLoanStatus() == 2) {
                            loanStatusKey = "loan_status_active";
                            showActiveLoanHeader(loanStatusData);
                        } else if (loanStatusData.getUserLoanStatus() == 3) {
                            loanStatusKey = "loan_status_active";
                            showSanctionHeader(loanStatusData);
                        } else if (loanStatusData.getUserLoanStatus() == 4) {
                            loanStatusKey = "loan_status_active";
                            showApprovedLoanHeader(loanStatusData);
                        } else if (loanStatusData.getUserLoanStatus() == 5) {
                            loanStatusKey = "loan_status_active";
                            showLoanSummaryHeader(loanStatusData);
                        } else if (loanStatusData.getUserLoanStatus() == 6) {
                            loanStatusKey = "loan_status_active";
                            showEvaluatingLoanHeader(loanStatusData);
                        }
                        // Every non-zero status stores the application number under "user_loan_id"
                        // in the session. Status 0 leaves any earlier stored value in place.
                        if (loanStatusData.getUserLoanStatus() != 0) {
                            SessionManager sharedPreference = new SessionManager(getActivity());
                            sharedPreference.putString(getActivity(), "user_loan_id", loanStatusData.getApplicationNo());
                        }
                    } else {
                        // The empty-string prefix turns a null message into the text "null" rather
                        // than passing null to the toast.
                        Toast.makeText(getActivity(), "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },

                error -> {
                    // The error listener makes the same detached-fragment check before hiding the
                    // progress indicator, and otherwise only logs.
                    if (getActivity() != null)
                        ((BaseActivity) getActivity()).hideProgress();
                    MessageUtil.logInfo("getLoanStatusError " + error.toString());
                }, context, " ");
        // Caching is off, so each request fetches a fresh status. The retry policy gives each
        // attempt a 20000 ms timeout and allows one retry. With Volley's default backoff
        // multiplier of 1, the retry's timeout grows to 40000 ms.
        request.setShouldCache(false);
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }

    /**
     * Opens the EMI schedule with the application number, loan type id, loan type and repayment
     * amount. These come from loanStatusData, which must already hold a response.
     */
    private void openEmiSchedule(){
        Intent intent = new Intent(getActivity(), EMIScheduleActivity.class);
        intent.putExtra("application_id", loanStatusData.getApplicationNo());
        intent.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());
        intent.putExtra("loan_type", loanStatusData.getLoanType());
        intent.putExtra("amount", loanStatusData.getRepaymentAmt());
        startActivity(intent);
    }

    /**
     * Opens loan details with the application number, loan type id and whether documents are
     * editable, all read from loanStatusData.
     */
    private void openLoanDetails(){
        Intent intent = new Intent(getActivity(), LoanDetailsActivity.class);
        intent.putExtra("application_id", loanStatusData.getApplicationNo());
        intent.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());
        intent.putExtra("user_loan_doc_editable", loanStatusData.isDocEditable());
        startActivity(intent);
    }


    /**
     * Shows the stored "how_it_works" preference value in a web-view dialog titled with the
     * how_it_works string and closed by a CLOSE button.
     */
    private void showHowItWorks() {
        PrefsManager prefsManager = PrefsManager.getInstance();
        String value = prefsManager.getStringOrNull("how_it_works");
        AppDialogs.showWebViewDialog(getActivity(), value,
                getString(R.string.how_it_works), "CLOSE");
    }


    /**
     * Dispatches by view id. Each detail, EMI and upload case first logs a click event, then
     * navigates. The event's first parameter names the action, and its loan-id, active-loan and
     * document-status parameters reuse the strings cached by the status callback. The try blocks
     * keep a logging failure from blocking the navigation that follows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_type_1_loan_details:
                try {
                    JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                    jetAnalyticsModel.setParam1("Loan_Details");
                    jetAnalyticsModel.setParam2("" + loanStatusData.getLoanType());
                    jetAnalyticsModel.setParam3(analyticsLoanId);
                    jetAnalyticsModel.setParam4("SCR_Home");
                    jetAnalyticsModel.setParam5("Click");
                    jetAnalyticsModel.setParam6(analyticsActiveLoan);
                    jetAnalyticsModel.setParam7(analyticsDocStatus);
                    AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openLoanDetails();
                break;
            case R.id.btn_loan_detail_type_2:
                try {
                    JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                    jetAnalyticsModel.setParam1("Loan_Details");
                    jetAnalyticsModel.setParam2("" + loanStatusData.getLoanType());
                    jetAnalyticsModel.setParam3(analyticsLoanId);
                    jetAnalyticsModel.setParam4("SCR_Home");
                    jetAnalyticsModel.setParam5("Click");
                    jetAnalyticsModel.setParam6(analyticsActiveLoan);
                    jetAnalyticsModel.setParam7(analyticsDocStatus);
                    AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openLoanDetails();
                break;
            case R.id.btn_emi_schedule_type_2:
                try {
                    JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                    jetAnalyticsModel.setParam1("EMI_Scheduled");
                    jetAnalyticsModel.setParam2("" + loanStatusData.getLoanType());
                    jetAnalyticsModel.setParam3(analyticsLoanId);
                    jetAnalyticsModel.setParam4("SCR_Home");
                    jetAnalyticsModel.setParam5("Click");
                    jetAnalyticsModel.setParam6(analyticsActiveLoan);
                    jetAnalyticsModel.setParam7(analyticsDocStatus);
                    AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openEmiSchedule();
                break;
            case R.id.btn_loan_detail_header3:
                try {
                    JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                    jetAnalyticsModel.setParam1("Loan_Details");
                    jetAnalyticsModel.setParam2("" + loanStatusData.getLoanType());
                    jetAnalyticsModel.setParam3(analyticsLoanId);
                    jetAnalyticsModel.setParam4("SCR_Home");
                    jetAnalyticsModel.setParam5("Click");
                    jetAnalyticsModel.setParam6(analyticsActiveLoan);
                    jetAnalyticsModel.setParam7(analyticsDocStatus);
                    AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openLoanDetails();
                break;
            case R.id.btn_header_type_1_upload_doc:
                try {
                    JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                    jetAnalyticsModel.setParam1("Upload_Documents");
                    jetAnalyticsModel.setParam2("" + loanStatusData.getLoanType());
                    jetAnalyticsModel.setParam3(analyticsLoanId);
                    jetAnalyticsModel.setParam4("SCR_Home");
                    jetAnalyticsModel.setParam5("Click");
                    jetAnalyticsModel.setParam6(analyticsActiveLoan);
                    jetAnalyticsModel.setParam7(analyticsDocStatus);
                    AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only loan type ids 1, 2 and 3 open the document-upload screen. It opens as
                // fragment 2 of GenericFragmentLoaderActivity, with the application number passed
                // as a string. Any other id leaves the tap without effect.
                int loanTypeId = loanStatusData.getLoanTypeId();
                if (loanTypeId == 1 || loanTypeId == 2 || loanTypeId == 3) {
                    Intent intent = new Intent(getActivity(), GenericFragmentLoaderActivity.class);
                    intent.putExtra("fragment_load", 2);
                    intent.putExtra("user_loan_id", "" + loanStatusData.getApplicationNo());
                    intent.putExtra("user_loan_type_id", loanStatusData.getLoanTypeId());
                    startActivity(intent);
                }
                break;
            // Needs no loaded status, so it works before the response arrives.
            case R.id.tv_type_0_how_it_work:
                showHowItWorks();
                break;
            case R.id.btnEnach:
                // This variable is declared in this case and reassigned by the two cases below. A
                // switch body is one scope in Java, so wrapping this case in braces or moving the
                // declaration would break them.
                Intent intent = new Intent(getActivity(), CheckoutActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_agreement_letter_header3:
                intent = new Intent(getActivity(), EAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_sanction_letter_header3:
                intent = new Intent(getActivity(), SanctionLetterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Logs a "Page Visit" event with stage "Start" on each start, before super.onStart. On the
     * first start the loan fields are usually still null, because they are set only when the
     * asynchronous status response arrives.
     */
    @Override
    public void onStart() {
        try {
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam3(analyticsLoanId);
            jetAnalyticsModel.setParam4("SCR_Home");
            jetAnalyticsModel.setParam5("Start");
            jetAnalyticsModel.setParam6(analyticsActiveLoan);
            jetAnalyticsModel.setParam7(analyticsDocStatus);
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Mirrors onStart with stage "Exit", using whatever analytics strings the latest status
     * response left.
     */
    @Override
    public void onStop() {
        try {
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam3(analyticsLoanId);
            jetAnalyticsModel.setParam4("SCR_Home");
            jetAnalyticsModel.setParam5("Exit");
            jetAnalyticsModel.setParam6(analyticsActiveLoan);
            jetAnalyticsModel.setParam7(analyticsDocStatus);
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
