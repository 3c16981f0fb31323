/*
 * Runs a mobile prepaid recharge: the user enters a number, picks an operator and a circle from
 * dialogs, can tap a plan, and submits an amount. When the view is created, it loads the operator
 * and circle lists for the fixed "Mobile Prepaid" category. Choosing a circle loads plans for the
 * chosen operator and circle, and tapping a plan copies its amount into the amount field. Proceed
 * runs validateInputs and then submitRechargeRequest, which sends the recharge; on success it
 * opens PaymentWebActivity and finishes the host activity. The selected operator, circle and plan
 * live in fields shared by the dialog callbacks, the validation and the request builders.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.android.material.textfield.TextInputLayout;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.adapters.PrepaidPlanAdapter;
import in.weldalix.advancesalary.beans.CircleList;
import in.weldalix.advancesalary.beans.FinalGetBillResponse;
import in.weldalix.advancesalary.beans.MobilePayPrepaidResponseBean;
import in.weldalix.advancesalary.beans.OperatorList;
import in.weldalix.advancesalary.beans.PrepaidPlanDataListList;
import in.weldalix.advancesalary.beans.PrepaidPlanListBean;
import in.weldalix.advancesalary.billpay.activity.PaymentWebActivity;
import in.weldalix.advancesalary.callbacks.CircleSelectionListener;
import in.weldalix.advancesalary.callbacks.OperatorSelectionListener;
import in.weldalix.advancesalary.dialogs.OperatorDialogFragment;
import in.weldalix.advancesalary.dialogs.OperatorSelectionDialog;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidBillFragment extends BaseRequestFragment implements View.OnClickListener ,
        OperatorSelectionListener, CircleSelectionListener{

    private TextInputLayout mobileNumberLayout, operatorLayout, circleLayout , amountLayout ;
    /**
     * operatorList and circleList start empty in onViewCreated and are replaced by the initial
     * load, so a dialog opened before that response arrives shows nothing.
     */
    private ArrayList<OperatorList> operatorList;
    private ArrayList<PrepaidPlanDataListList> planList;
    private ArrayList<CircleList> circleList;
    /**
     * selectedOperator is set only by onOperatorSelected. Its first authenticator supplies the
     * regex, the error text and the parameter name used for the mobile number.
     */
    private OperatorList selectedOperator;
    private CircleList selectedCircle;
    private RecyclerView plansRecycler;
    private RelativeLayout plansParent ;
    /**
     * Holds the plan last tapped and is cleared when the operator changes; submitRechargeRequest
     * sends its id only if the typed amount still equals the plan's amount.
     */
    private PrepaidPlanDataListList selectedPlan;
    private MobilePayPrepaidResponseBean.Data prepaidData;
    private String billerCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category is fixed rather than read from arguments. It is sent with the initial load
        // and passed on to PaymentWebActivity.
        billerCategory = "Mobile Prepaid";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prepaid_bill, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mobileNumberLayout = view.findViewById(R.id.til_mob_no);
        operatorLayout = view.findViewById(R.id.til_operator);
        circleLayout = view.findViewById(R.id.til_circle);
        amountLayout = view.findViewById(R.id.til_amount);
        plansRecycler = view.findViewById(R.id.recycler_plans_prepaid);
        view.findViewById(R.id.btn_proceed_recharge).setOnClickListener(this);
        plansParent = view.findViewById(R.id.rl_plan__parent);

        // The operator and circle fields act as buttons: their clicks open the selection dialogs
        // through onClick.
        getOperatorInput().setOnClickListener(this);
        getCircleInput().setOnClickListener(this);

        planList = new ArrayList<>();
        circleList = new ArrayList<>();
        operatorList = new ArrayList<>();

        getMobileInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No check runs while the field is empty or until an operator with at least one
                // authenticator is chosen. The whole text must match the first authenticator's
                // regex; for example, a pattern of exactly ten digits rejects "98765".
                if (editable.length() > 0 && selectedOperator != null
                        && selectedOperator.getAuthenticators().size() > 0) {
                    String pattern = selectedOperator.getAuthenticators().get(0)
                            .getRegex();
                    String mobileNumber = editable.toString();
                    if (matchesRegex(mobileNumber, pattern)) {
                        mobileNumberLayout.setErrorEnabled(false);
                    } else {
                        mobileNumberLayout.setErrorEnabled(true);
                        mobileNumberLayout.setError(selectedOperator.getAuthenticators().get(0)
                                .getErrorMessage());
                    }
                }
            }
        });

        loadPrepaidInitialData();
    }

    /**
     * Loads the operator and circle lists for billerCategory from the mobile-pay endpoint, sending
     * user_code from the session's "user_id", the category, and the locale stored under
     * "app_loacle".
     */
    private void loadPrepaidInitialData() {
        if (getActivity() != null) ((BaseActivity) getActivity()).showProgress();
        JSONObject request = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            request.put("user_code", sessionManager.getString(getContext(), "user_id"));
            request.put("biller_category", billerCategory);
            String appLocale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject locale = new JSONObject(appLocale);
            request.put("locale", locale);
        } catch (JSONException e) {
            // A JSONException while building the body is only printed, and the request is then
            // sent with the keys added before it.
            e.printStackTrace();
        }


        String URL = "https://api.billing.example/v1/" + ApiPaths.getMobilePayBillersByCategory;
        JSONObject jsonObject = new JSONObject();
        // The plain request goes through AppUtils.decryptResponse with the JetEncryptor instance,
        // and its result is the posted body; every request in this fragment uses the same step.
        JSONObject encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        // method 1 is POST
        Request<JSONObject> requestApi = new AuthJsonRequest(1, URL,
                encryptedRequest, response -> {
            MessageUtil.logInfo("getPrepaidInitialApiResponse" + response.toString());
            MobilePayPrepaidResponseBean responseData = gson.fromJson(String.valueOf(response),
                    MobilePayPrepaidResponseBean.class);
            if (responseData == null)
                return;
            if (getContext() == null)
                return;
            if (getActivity() != null) ((BaseActivity) getActivity())
                    .hideProgress();

            // On code 200, the operator and circle lists replace the empty ones. Nothing else on
            // screen changes; the lists are read only when a dialog opens.
            if (responseData.getCode() == 200) {
                prepaidData = responseData.getData();
                operatorList = (ArrayList<OperatorList>) prepaidData.getOperatorList();
                circleList = (ArrayList<CircleList>) prepaidData.getCircleList();

            }else {
                if (getContext() != null)
                    MessageUtil.showToast(getContext(), responseData.getMessage());
            }
        }, error -> {
            if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
            MessageUtil.logInfo("Errorprepaid" + error.toString());
        }, getActivity(), " ");

        // Caching is off, so every call reaches the server. The timeout is 20 seconds, and the
        // negative retry count gives Volley no retry after the first failure.
        requestApi.setShouldCache(false);
        requestApi.setRetryPolicy(new DefaultRetryPolicy(20000,
                -1, 1f));
        requestQueue.add(requestApi);
    }

    /**
     * Fetches recharge plans for the chosen operator and circle. It is called only from
     * onCircleSelected, and the circle dialog opens only once the operator field has text, so
     * selectedOperator and selectedCircle are expected to be set.
     */
    private void loadPlanList() {
        if (getActivity() != null) ((BaseActivity) getActivity()).showProgress();
        JSONObject request = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            request.put("user_code", sessionManager.getString(getContext(), "user_id"));
            request.put("biller_id", selectedOperator.getBillerId());
            request.put("circle_id", selectedCircle.getCircleId());
            String appLocale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject locale = new JSONObject(appLocale);
            request.put("locale", locale);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String URL = "https://api.billing.example/v1/" + ApiPaths.getAllRechargePlans;
        JSONObject jsonObject = new JSONObject();
        JSONObject encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        // method 1 is POST
        Request<JSONObject> requestApi = new AuthJsonRequest(1, URL,
                encryptedRequest, response -> {
            PrepaidPlanListBean responseData = gson.fromJson(String.valueOf(response), PrepaidPlanListBean.class);
            if (responseData == null)
                return;
            if (getContext() == null)
                return;
            if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();

            // Code 200 with at least one plan shows the plans and returns. Code 200 with an empty
            // list, and any other code, fall through to a toast with the server's message.
            if (responseData.getCode() == 200) {
                if (getActivity() == null) return;
                planList = (ArrayList<PrepaidPlanDataListList>) responseData.getData();
                if (planList.size() > 0) {
                    showPlans();
                    return;
                }
            }else {
                if (getContext() == null)
                    return;
            }
            MessageUtil.showToast(getContext(), responseData.getMessage());
        }, error -> {
            if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
            MessageUtil.logInfo("error" + error.toString());
        }, getActivity(), " ");

        requestApi.setShouldCache(false);
        requestApi.setRetryPolicy(new DefaultRetryPolicy(20000,
                -1, 1f));
        requestQueue.add(requestApi);
    }

    /**
     * Builds the plan grid with three staggered columns in a vertical layout, and shows
     * plansParent again after it was hidden by an operator change.
     */
    private void showPlans() {
        if (plansRecycler != null) {
            plansParent.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager layoutManager =
                    new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            plansRecycler.setLayoutManager(layoutManager);
            // PrepaidPlanAdapter gets this fragment as its click listener; onClick handles
            // plan_item_parent by reading the plan from the view's tag.
            PrepaidPlanAdapter prepaidPlanAdapter = new PrepaidPlanAdapter(getActivity(), planList, this);
            plansRecycler.setAdapter(prepaidPlanAdapter);
            plansRecycler.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_proceed_recharge:
                if (validateInputs()) {
                    submitRechargeRequest();
                }
                break;
            case R.id.et_operator:
                operatorLayout.setErrorEnabled(false);
                showOperatorDialog();
                break;
            case R.id.et_circle:
                // Clears any earlier circle error. It refuses to open the circle dialog while the
                // operator field is empty, because the plan request needs both an operator and a
                // circle.
                circleLayout.setErrorEnabled(false);
                if (TextUtils.isEmpty(getOperatorInput().getText().toString())) {
                    MessageUtil.showToast(getActivity(), "Select operator");
                } else
                    showCircleDialog();
                break;
            case R.id.plan_item_parent:
                // The plan's amount replaces the amount field, and the field takes focus so it can
                // be edited. If the amount is later edited so it no longer matches the plan, the
                // request becomes a special recharge.
                selectedPlan = (PrepaidPlanDataListList) view.getTag();
                if(selectedPlan != null) {
                    getAmountInput().setText(selectedPlan.getAmount());
                    getAmountInput().requestFocus();
                }
                break;
        }
    }

    /**
     * Compares the two amounts as numbers, so "199" and "199.0" both parse to 199.0f and match,
     * while "199" and "200" do not. Text that is not a number, such as an empty field, gives false
     * instead of throwing.
     */
    private boolean amountsMatch(String planAmount, String typedAmount) {
        try {
            return Float.valueOf(planAmount).equals(Float.valueOf(typedAmount));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The pattern is compiled on every call, and matches() needs the whole input to fit, not just
     * part of it. An invalid pattern throws PatternSyntaxException to the caller.
     */
    public boolean matchesRegex(String input, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(input);
        return matcher.matches();
    }

    /**
     * Checks run in a fixed order: empty number, number against the operator's regex, empty
     * amount, empty operator, empty circle. The first failure puts its message on that field's
     * layout and stops, so each press shows only one error. The regex check is skipped when no
     * operator is chosen or it has no authenticators.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(getMobileInput().getText())) {
            mobileNumberLayout.setErrorEnabled(true);
            mobileNumberLayout.setError("Mobile number can't be empty");
            return false;
        }else if (selectedOperator != null && selectedOperator.getAuthenticators().size() > 0
                && !matchesRegex(getMobileInput().getText().toString(),
                selectedOperator.getAuthenticators().get(0).getRegex())) {
            mobileNumberLayout.setErrorEnabled(true);
            mobileNumberLayout.setError(selectedOperator.getAuthenticators().get(0).getErrorMessage());
            return false;
        } else if(getAmountInput() != null && TextUtils.isEmpty(getAmountInput().getText())) {
            amountLayout.setErrorEnabled(true);
            amountLayout.setError("Please fill amount");
            return false;
        }else if(getOperatorInput() != null &&  TextUtils.isEmpty(getOperatorInput().getText())) {
            operatorLayout.setErrorEnabled(true);
            operatorLayout.setError("Please select operator");
            return false;
        } else if (getCircleInput() != null && TextUtils.isEmpty(getCircleInput().getText())) {
            circleLayout.setErrorEnabled(true);
            circleLayout.setError("Please select circle");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each input is looked up in getView() on every call, so these helpers work only while the
     * fragment's view exists; outside that time, getView() returns null.
     */
    private EditText getMobileInput() {
        return getView().findViewById(R.id.et_mob_number);
    }

    private EditText getOperatorInput() {
        return getView().findViewById(R.id.et_operator);
    }

    private EditText getCircleInput() {
        return getView().findViewById(R.id.et_circle);
    }

    private EditText getAmountInput() {
        return getView().findViewById(R.id.et_mob_amount);
    }


    /**
     * The dialog is shown through the child fragment manager with this fragment as its listener,
     * and setCancelable(false) stops the back key and outside touches from dismissing it.
     */
    private void showOperatorDialog() {
        FragmentManager fm = getChildFragmentManager();
        OperatorDialogFragment fragment = OperatorDialogFragment.newInstance(operatorList);
        fragment.setListener(this);
        fragment.show(fm, "");
        fragment.setCancelable(false);
    }

    private void showCircleDialog() {
        FragmentManager fm = getChildFragmentManager();
        OperatorSelectionDialog circleFragment = OperatorSelectionDialog.newInstance(circleList);
        circleFragment.setListener(this);
        circleFragment.show(fm, "");
        circleFragment.setCancelable(false);
    }

    /**
     * A new operator leaves the previous circle in place but drops the chosen plan and hides the
     * plans. Plans reload only when a circle is chosen.
     */
    @Override
    public void onOperatorSelected(OperatorList operator) {
        // The new operator's first authenticator now drives the mobile number checks, but a number
        // already typed is rechecked only on its next edit or on proceed.
        selectedOperator = operator;
        selectedPlan = null;
        if (plansParent != null) plansParent.setVisibility(View.GONE);
        getOperatorInput().setText(operator.getBillerName());
    }

    @Override
    public void onCircleSelected(CircleList circle) {
        // Every circle choice, even a repeat of the same one, starts a new plan request for the
        // current operator.
        selectedCircle = circle;
        getCircleInput().setText(circle.getCircleName());
        loadPlanList();
    }

    /**
     * Builds the recharge body from the selected operator, circle and plan and the typed number
     * and amount, then posts it; it runs only after validateInputs has passed.
     */
    private void submitRechargeRequest() {

        if (getActivity() != null) ((BaseActivity) getActivity()).showProgress();
        JSONObject request = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            JSONArray authenticators = new JSONArray();
            // The authenticators array holds one object: the number as "value", plus
            // "parameter_name" from the operator's first authenticator when one exists (absent
            // otherwise).
            JSONObject authJson = new JSONObject();

            if (selectedOperator.getAuthenticators().size() > 0) {
                authJson.put("parameter_name", selectedOperator.getAuthenticators().get(0).getParameterName());
            }
            authJson.put("value", getMobileInput().getText().toString());

            authenticators.put(authJson);
            request.put("user_code", sessionManager.getString(getContext(), "user_id"));
            request.put("biller_id", selectedOperator.getBillerId());
            request.put("circle_id", selectedCircle.getCircleId());

            // Plan fields are sent only when a plan was tapped and the typed amount still equals
            // its amount. For example, plan 199 with the field edited to 250 sends an empty
            // plan_id and "Special Recharge", while 199.0 keeps the plan.
            if (selectedPlan == null ||
                    !amountsMatch(selectedPlan.getAmount(), getAmountInput().getText().toString())) {
                request.put("plan_id", "");
                request.put("plan_category_name", "Special Recharge");
            } else {
                request.put("plan_id", selectedPlan.getPlanId());
                request.put("plan_category_name", selectedPlan.getPlanCategoryName());
            }

            // payment_amount is the typed text as it stands, not the parsed number.
            request.put("payment_amount", getAmountInput().getText().toString());
            request.put("authenticators", authenticators);
            String appLocale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject locale = new JSONObject(appLocale);
            request.put("locale", locale);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String URL = "https://api.billing.example/v1/" + ApiPaths.makeRecharge;
        JSONObject jsonObject = new JSONObject();
        JSONObject encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        // method 1 is POST
        Request<JSONObject> requestApi = new AuthJsonRequest(1, URL,
                encryptedRequest, response -> {
            FinalGetBillResponse responseData = gson.fromJson(String.valueOf(response), FinalGetBillResponse.class);
            if (responseData == null)
                return;
            if (getContext() == null)
                return;

            if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
            // Moving on needs both status "success" (in any case) and code 200; any other
            // combination shows the server's message as a toast.
            if (responseData.getStatus().equalsIgnoreCase("success")) {
                if (responseData.getCode() == 200) {
                    Intent i = new Intent(getActivity(), PaymentWebActivity.class);
                    i.putExtra("final_bill_data", responseData.getData());
                    i.putExtra("biller_category", billerCategory);
                    startActivity(i);
                    // Because the host activity finishes after PaymentWebActivity starts, going
                    // back from payment does not return to this form.
                    getActivity().finish();
                    return;
                } else {
                    MessageUtil.showToast(getContext(), responseData.getMessage());
                }
            } else {
                MessageUtil.showToast(getActivity(), responseData.getMessage());
            }
        }, error -> {
            if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
            MessageUtil.logInfo("error" + error.toString());
        }, getActivity(), " ");

        requestApi.setShouldCache(false);
        requestApi.setRetryPolicy(new DefaultRetryPolicy(20000,
                -1, 1f));
        requestQueue.add(requestApi);
    }
}
