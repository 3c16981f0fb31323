/*
 * Lets the user prepay part of the loan. They enter an amount, pick "Change EMI" or "Change
 * Tenure" on a chip row, and run a simulation whose rows fill a list before payment is allowed.
 * The simulated flag ties these steps together: any edit to the amount or change of chip clears
 * it, and only a 200 simulation response sets it. The pay button opens PrePaymentWebActivity only
 * while the flag is set; otherwise it starts a simulation. selectedTab holds the chip index and
 * maps to changeFactor "E" or "T", and the outstanding amount from the arguments bounds what may
 * be typed.
 */
package in.weldalix.advancesalary.prepay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.gson.Gson;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.customview.chipcloud.ChipCloud;
import in.weldalix.advancesalary.customview.chipcloud.ChipGravity;
import in.weldalix.advancesalary.customview.chipcloud.ChipSelectionListener;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;
import in.weldalix.advancesalary.fragment.LoanStatusFragment;
import in.weldalix.advancesalary.ui.adapter.PaymentSuccessAdapter2;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/*pre pay amount option for user....
 *
 * */
public class OtherAmountFragment extends BaseRequestFragment {

    private ChipCloud chipCloud;
    /**
     * Order matters: index 0 becomes changeFactor "E" and index 1 becomes "T", in both the
     * simulation and the payment requests.
     */
    private String[] tabLabels = {"Change EMI", "Change Tenure"};
    /**
     * -1 means no chip is selected; onSimulateClicked and submitPayment both refuse to go on in
     * that state.
     */
    private int selectedTab = -1;
    /**
     * True only after a 200 simulation for the current amount and chip. It is reset by text edits,
     * by chip changes and at the start of each simulation attempt.
     */
    private boolean simulated = false;
    private Gson gson;
    private ImageView simulationIcon;
    private FrameLayout frameContainer;
    private EditText amountInput;
    private TextView payButton;
    private LinearLayout containerFour;
    private RadioGroup radioGroup;
    private RadioButton changeEmiButton;
    private RadioButton changeTenureButton;
    private RecyclerView recyclerView;
    private TextView repaymentAmountText;
    private LinearLayout repaymentContainer;
    private TextView footerText;
    /**
     * Outstanding amount from the arguments, which isAmountValid compares with the typed amount;
     * it is null when the arguments are missing.
     */
    private String amount;

    private void showSimulationFragment() {
        LoanStatusFragment fragment = new LoanStatusFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    /**
     * Needs a chip and a non-blank amount before simulating. simulated is set before
     * fetchSimulation, but that method clears it again straight away, so it ends up true only when
     * a 200 response arrives. After that, a tap with unchanged input does nothing until the amount
     * or chip changes.
     */
    private void onSimulateClicked() {
        if (selectedTab != -1) {
            if (!TextUtils.isEmpty(amountInput.getText().toString().trim())) {
                if (!simulated) {
                    simulated = true;
                    fetchSimulation();
                }
            } else {
                amountInput.setError("Please fill amount");
            }
        } else {
            MessageUtil.showToast(getActivity(), "Please select what you want to change EMI OR TENURE");
        }
    }

    /**
     * Returns true only when the outstanding amount is strictly greater than the given one. For
     * example, with "5000" outstanding, "2000" typed passes, while "5000" typed shows the
     * pre_pay_amount_message toast and fails. A blank outstanding amount, or text Double.valueOf
     * cannot parse, fails without a toast.
     */
    private boolean isAmountValid(String assignedAmount) {
        if (!TextUtils.isEmpty(amount))
            try {
                if (Double.valueOf(amount) > Double.valueOf(assignedAmount))
                    return true;
                else
                    MessageUtil.showToast(getActivity(), getString(R.string.pre_pay_amount_message));
            } catch (NumberFormatException e) {
                return false;
            }
        return false;
    }

    /**
     * Needs a chip and a non-blank amount. If the current input has been simulated, it opens the
     * payment page with the typed amount and the E/T factor and finishes the host activity.
     * Otherwise it only runs the simulation, so a second press after a successful one is needed to
     * pay.
     */
    private void submitPayment() {

        if (selectedTab != -1) {
            if (!TextUtils.isEmpty(amountInput.getText().toString().trim())) {

                if (simulated) {
                    Intent intent = new Intent(getActivity(), PrePaymentWebActivity.class);
                    intent.putExtra("is_entire_amount", "0");
                    // The untrimmed text is sent here, while the simulation request used the
                    // trimmed value.
                    intent.putExtra("amount", amountInput.getText().toString());
                    intent.putExtra("changeFactor", selectedTab == 0 ? "E" : "T");
                    startActivity(intent);
                    if (getActivity() != null)
                        getActivity().finish();
                } else {
                    fetchSimulation();
                }
            } else {
                amountInput.setError("Please fill amount");
            }
        } else {
            MessageUtil.showToast(getActivity(), getResources().getString(R.string.chnae_to_emi_tenure));
        }
    }

    /**
     * Checks the typed amount against the outstanding one first; on failure it hides the progress
     * it just showed and returns without sending anything. A passing amount goes out as
     * prePaymentAmount with the change factor and is_entire_amount "0". user_code and the stored
     * locale JSON are added, and the body passes through AppUtils.decryptResponse with the
     * inherited encryptor.
     */
    void fetchSimulation() {
        ((BaseActivity) getActivity()).showProgress();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("user_code", new SessionManager(getActivity()).getString(getContext(), "user_id"));
            if (isAmountValid(amountInput.getText().toString().trim())) {
                // Cleared before sending, so a failed or non-200 reply leaves the pay button
                // running a fresh simulation.
                simulated = false;
                requestJson.put("prePaymentAmount", amountInput.getText().toString().trim());
                requestJson.put("changeFactor", selectedTab == 0 ? "E" : "T");
                requestJson.put("is_entire_amount", "0");
            } else {
                simulated = false;
                ((BaseActivity) getActivity()).hideProgress();
                return;
            }
            String localeObj = PrefsManager.getInstance().getStringOrNull("app_loacle");
            requestJson.put("locale", new JSONObject(localeObj));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.loans.example/v1/" + ApiPaths.getPrepaySimulation;
        MessageUtil.logDebug("otherSimulationResponse", "REQUST JSON " + requestJson.toString());
        JSONObject jsonObject = new JSONObject();
        jsonObject = AppUtils.decryptResponse(getActivity(), requestJson, encryptor);
        // 1 = POST
        Request<JSONObject> req = new AuthJsonRequest(
                1, url, jsonObject,
                (response) -> {
                    MessageUtil.logDebug("otherSimulationResponse", "CONTENT RESPONSE " + response);
                    // Once detached there are no views to update, so the callback stops here.
                    if (getActivity() == null)
                        return;
                    ((BaseActivity) getActivity()).hideProgress();
                    // A null response becomes the text "null", which Gson parses as null, and the
                    // callback returns with simulated still false.
                    SimulationResponse jetResponse = gson.fromJson(response + "", SimulationResponse.class);
                    if (jetResponse == null)
                        return;
                    if (jetResponse.getCode() == 200) {
                        // Marks the current amount and chip as simulated, which lets the next pay
                        // press open the payment page.
                        simulated = true;
                        // The simulation rows are shown as name/value pairs, as in the payment
                        // result dialog.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(new PaymentSuccessAdapter2(getActivity(), jetResponse.getData().getDisplayArrays()));
                    } else {
                        MessageUtil.showToast(getActivity(), jetResponse.getMessage());
                    }
                }, (error) -> {
            // A network error only hides the progress indicator; simulated stays false, so
            // pressing pay simulates again.
            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();
        }, getActivity(), " ");
        req.setShouldCache(false);
        // 20-second timeout and one retry of the same length.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        requestQueue.add(req);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_amount, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing Bundle throws here and the exception is swallowed, leaving amount null so
        // every amount check fails.
        try {
            getArguments().getString("application_id", "");
            getArguments().getInt("user_loan_type_id");
            getArguments().getString("loan_type");
            amount = getArguments().getString("amount");
        } catch (Exception e) {
        }
        frameContainer = (FrameLayout) view.findViewById(R.id.frame_container);

        containerFour = (LinearLayout) view.findViewById(R.id.container4);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_grp);
        changeEmiButton = (RadioButton) view.findViewById(R.id.radio_change_emi);
        changeTenureButton = (RadioButton) view.findViewById(R.id.radio_change_tenure);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        repaymentContainer = (LinearLayout) view.findViewById(R.id.container5);
        repaymentAmountText = (TextView) view.findViewById(R.id.text_repayment_amount);
        footerText = (TextView) view.findViewById(R.id.footer_text);
        simulationIcon = (ImageView) view.findViewById(R.id.iv_simulation);
        simulationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSimulateClicked();
            }
        });
        amountInput = (EditText) view.findViewById(R.id.et_amount);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit invalidates an earlier simulation. The validity check runs here only
                // for its toast while typing, and fetchSimulation checks again before sending.
                if (editable.toString().length() > 0) {
                    simulated = false;
                    simulationIcon.setVisibility(View.VISIBLE);

                    isAmountValid(editable.toString().trim());
                } else {
                    // With the field empty the simulate icon is hidden, so only the pay button can
                    // start a check, and that check asks for an amount.
                    simulationIcon.setVisibility(View.GONE);
                    simulated = false;
                }
            }
        });
        payButton = (TextView) view.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });

        chipCloud = (ChipCloud) view.findViewById(R.id.tabview_emi_tenure);
        ChipCloud.ChipCloudBuilder chipCloudBuilder = new ChipCloud.ChipCloudBuilder();
        chipCloudBuilder.chipCloud(chipCloud);
        // SINGLE mode allows one chip at a time. Selecting or deselecting a chip clears simulated,
        // so switching between EMI and tenure needs a new simulation.
        chipCloudBuilder.selectMode(ChipCloud.ChipSelectMode.SINGLE);
        chipCloudBuilder.allCaps(false);
        chipCloudBuilder.gravity(ChipGravity.ChipHorizontalAlign.LEFT);
        chipCloudBuilder.labels(tabLabels);
        chipCloudBuilder.chipListener(new ChipSelectionListener() {
            @Override
            public void onChipDeselected(int index) {
                selectedTab = -1;
                simulated = false;
            }

            @Override
            public void onChipSelected(int index) {
                selectedTab = index;
                simulated = false;

            }
        });
        chipCloudBuilder.build();
        showSimulationFragment();
        // Created last, but gson is read only in simulation callbacks, which start from user taps
        // after this method has returned.
        gson = new Gson();
    }
}
