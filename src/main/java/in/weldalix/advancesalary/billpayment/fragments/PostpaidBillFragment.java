/*
 * Lets the user pick a mobile postpaid operator, fill that operator's required fields and then
 * either fetch the bill or go to payment. onCreate fixes billerCategory, and onViewCreated binds
 * views and listeners and calls loadPostpaidInitial, whose reply fills operators for the picker.
 * Choosing in OperatorDialogFragment calls back onOperatorSelected, which stores selectedOperator,
 * shows the amount field for BOTH or PAYEE billers and rebuilds the authenticator inputs through
 * BillerAuthenticatorAdapter. The proceed button checks the operator and the inputs, then sends
 * BOTH or PAYEE operators to submitPostpaidPayment and the rest to submitPostpaidBill. Both submit
 * methods finish the host activity after starting the next screen on success, and the host must be
 * a BaseActivity for the progress calls.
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.android.material.textfield.TextInputLayout;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.BillerAuthenticators;
import in.weldalix.advancesalary.beans.EditTextCheckBean;
import in.weldalix.advancesalary.beans.FinalGetBillResponse;
import in.weldalix.advancesalary.beans.MobilePayPrepaidResponseBean;
import in.weldalix.advancesalary.beans.OperatorList;
import in.weldalix.advancesalary.billpay.activity.FinalSubmitGetBillActivity;
import in.weldalix.advancesalary.billpay.activity.PaymentWebActivity;
import in.weldalix.advancesalary.ui.adapter.BillerAuthenticatorAdapter;
import in.weldalix.advancesalary.callbacks.LoadingStateListener;
import in.weldalix.advancesalary.callbacks.OperatorSelectionListener;
import in.weldalix.advancesalary.dialogs.OperatorDialogFragment;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostpaidBillFragment extends BaseRequestFragment implements View.OnClickListener, OperatorSelectionListener, LoadingStateListener {

    /**
     * Starts as the empty list made in onViewCreated and is replaced by the operator list from a
     * code 200 reply to loadPostpaidInitial.
     */
    private ArrayList<OperatorList> operators;
    /**
     * Null until the picker reports a choice; onClick and both submit methods dereference it,
     * which is why onClick first requires the operator field to be filled.
     */
    private OperatorList selectedOperator;
    private TextInputLayout mobileLayout, operatorLayout, amountLayout;
    /**
     * Kept from the last code 200 reply; only its operator list is read in this class.
     */
    private MobilePayPrepaidResponseBean.Data operatorData;
    /**
     * Set once in onCreate, sent as biller_category in the initial load and passed on as an extra
     * to the next screen.
     */
    private String billerCategory;
    // Common Views and controls
    private RecyclerView authenticatorsRecycler;
    private BillerAuthenticatorAdapter authenticatorsAdapter;
    /**
     * Snapshot of the adapter's entered values taken by validateAuthenticators; the submit methods
     * send it, so validation must run before either of them.
     */
    private ArrayList<EditTextCheckBean> authenticatorInputs;
    /**
     * Replaced by the chosen operator's list in onOperatorSelected.
     */
    private ArrayList<BillerAuthenticators> authenticators=new ArrayList<>();
    public PostpaidBillFragment() {
        // Required empty public constructor
    }
    /**
     * Posts the chosen biller id with the entered authenticator values to the get-bill endpoint. A
     * reply with status "success" and code 200 opens FinalSubmitGetBillActivity with the bill data
     * and closes the host activity; anything else shows the reply's message.
     */
    private void submitPostpaidBill() {
        JSONObject request = new JSONObject();
        if(getActivity()!=null)
            ((BaseActivity)getActivity()).showProgress();

        try {

            SessionManager userSession = new SessionManager(getActivity());
            JSONArray jsonArray = new JSONArray();
            // Each entry becomes one object with parameter_name and value, kept in the order the
            // adapter returned them; with no entries an empty array is sent.
            if (authenticatorInputs != null && authenticatorInputs.size() > 0) {
                for (int i = 0; i < authenticatorInputs.size(); i++) {
                    EditTextCheckBean editTextValuesBean = authenticatorInputs.get(i);
                    JSONObject jsonObjectAuth = new JSONObject();
                    jsonObjectAuth.put("parameter_name", editTextValuesBean.getParameter_name());
                    jsonObjectAuth.put("value", editTextValuesBean.getValue());
                    jsonArray.put(jsonObjectAuth);
                }
            }
            request.put("user_code", userSession.getString(getActivity(), "user_id"));
            request.put("biller_id", selectedOperator.getBillerId());
            request.put("authenticators", jsonArray);
            // If the stored locale string is not valid JSON, the exception is only printed and the
            // request goes out without the locale key.
            String localeString = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeObject = new JSONObject(localeString);
            request.put("locale", localeObject);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        String finalGetBillUrl = "https://api.fintech.example/v1/".concat(ApiPaths.getBill);
        JSONObject encryptedRequest = new JSONObject();
        // The body actually sent is what AppUtils.decryptResponse returns for the plain JSON and
        // the JetEncryptor instance.
        encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        Request<JSONObject> jsObjRequestFinalGetBill = new AuthJsonRequest(1, finalGetBillUrl, encryptedRequest, response -> {
            FinalGetBillResponse finalGetBillResponse = gson.fromJson(String.valueOf(response), FinalGetBillResponse.class);
            if(response!=null)
                MessageUtil.logInfo("getfinalbillresponse:"+response.toString());

            if (finalGetBillResponse == null)
                return;
            // A detached fragment has no host whose progress or navigation could be touched, so
            // handling stops here.
            if(getActivity()==null)
                return;
            if(getActivity()!=null)
                ((BaseActivity) getActivity()).hideProgress();

            if (finalGetBillResponse.getStatus().equalsIgnoreCase("success") && finalGetBillResponse.getCode() == 200) {
                FinalGetBillResponse.Data finalGetBillData = finalGetBillResponse.getData();

                Intent intent = new Intent(getActivity(), FinalSubmitGetBillActivity.class);
                intent.putExtra("final_bill_data", finalGetBillData);
                intent.putExtra("biller_category", billerCategory);
                startActivity(intent);
                // Finishing the host removes this form from the activity back stack, so pressing
                // back on the bill screen does not return here.
                getActivity().finish();
            } else {
                MessageUtil.showToast(getActivity(), finalGetBillResponse.getMessage());
            }
        }, error -> {
            MessageUtil.logInfo("errorGetBill:"+error.toString());
            if(getActivity()!=null)
                ((BaseActivity) getActivity()).hideProgress();
        }, getActivity(), " ");
        jsObjRequestFinalGetBill.setShouldCache(false);
        jsObjRequestFinalGetBill.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        requestQueue.add(jsObjRequestFinalGetBill);
    }

    /**
     * Posts a payment for BOTH or PAYEE billers to the makeRecharge endpoint with the typed amount
     * and the authenticator values. Status "success" with code 200 opens PaymentWebActivity with
     * the returned data and finishes the host; a success status with another code, or any other
     * status, shows the reply's message.
     */
    private void submitPostpaidPayment() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
        JSONObject request = new JSONObject();
        try {
            SessionManager userSession = new SessionManager(getActivity());
            JSONArray jsonArray = new JSONArray();
            if (authenticatorInputs != null && authenticatorInputs.size() > 0) {
                for (int i = 0; i < authenticatorInputs.size(); i++) {
                    EditTextCheckBean editTextValuesBean = authenticatorInputs.get(i);
                    JSONObject jsonObjectAuth = new JSONObject();
                    jsonObjectAuth.put("parameter_name", editTextValuesBean.getParameter_name());
                    jsonObjectAuth.put("value", editTextValuesBean.getValue());
                    jsonArray.put(jsonObjectAuth);
                }
            }
            request.put("user_code", userSession.getString(getContext(), "user_id"));
            request.put("biller_id", selectedOperator.getBillerId());
            // The circle and plan fields go out as empty strings for these postpaid payments.
            request.put("circle_id", "");
            request.put("plan_id", "");
            request.put("plan_category_name", "");
            // The amount is sent as typed; onClick only checked that its trimmed text is
            // non-empty, so surrounding spaces are kept.
            request.put("payment_amount", getAmountField().getText().toString());
            request.put("authenticators", jsonArray);
            String localeString = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeObject = new JSONObject(localeString);
            request.put("locale", localeObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String submitPrepaidUrl = "https://api.fintech.example/v1/".concat(ApiPaths.makeRecharge);
        JSONObject encryptedRequest = new JSONObject();
        encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        Request<JSONObject> jsObjRequestPaspaidMobileRecharge = new AuthJsonRequest(1, submitPrepaidUrl, encryptedRequest,
                response -> {
                    FinalGetBillResponse finalGetBillResponse = gson.fromJson(String.valueOf(response), FinalGetBillResponse.class);

                    if (finalGetBillResponse == null)
                        return;
                    // getContext() is null once the fragment is detached, so this stops the
                    // callback before any UI call.
                    if(getContext()==null)
                        return;
                    if(getActivity()!=null)
                        ((BaseActivity) getActivity()).hideProgress();
                    if (finalGetBillResponse.getStatus().equalsIgnoreCase("success")) {
                        if (finalGetBillResponse.getCode() == 200) {
                            Intent intent = new Intent(getActivity(), PaymentWebActivity.class);
                            intent.putExtra("final_bill_data", finalGetBillResponse.getData());
                            intent.putExtra("biller_category", billerCategory);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            MessageUtil.showToast(getContext(), finalGetBillResponse.getMessage());
                        }
                    } else {
                        MessageUtil.showToast(getActivity(), finalGetBillResponse.getMessage());
                    }
                }, error -> {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).hideProgress();
            }
            MessageUtil.logInfo("error" + error.toString());
        }, getActivity(), " ");
        jsObjRequestPaspaidMobileRecharge.setShouldCache(false);
        jsObjRequestPaspaidMobileRecharge.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        requestQueue.add(jsObjRequestPaspaidMobileRecharge);
    }

    /**
     * Opened through the child fragment manager and made non-cancelable, so back presses and
     * outside touches do not dismiss it; the choice comes back through setListener to
     * onOperatorSelected.
     */
    private void showOperatorPicker() {
        FragmentManager fragmentManager = getChildFragmentManager();
        OperatorDialogFragment operatorDialogFragment = OperatorDialogFragment.newInstance(operators);
        operatorDialogFragment.setListener(PostpaidBillFragment.this);
        operatorDialogFragment.show(fragmentManager, "");
        operatorDialogFragment.setCancelable(false);
    }

    /**
     * Fetches the operators for billerCategory. A code 200 reply replaces operators with the
     * reply's list, and any other code shows its message. Until a load succeeds, the picker
     * receives the empty list created in onViewCreated.
     */
    private void loadPostpaidInitial() {
        ((BaseActivity) getActivity()).showProgress();
        JSONObject request = new JSONObject();
        try {
            SessionManager userSession = new SessionManager(getActivity());
            request.put("user_code", userSession.getString(getContext(), "user_id"));
            request.put("biller_category", billerCategory);
            String localeString = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeObject = new JSONObject(localeString);
            request.put("locale", localeObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String getInitialLoadDataUrl = "https://api.fintech.example/v1/".concat(ApiPaths.getMobilePayBillersByCategory);
        JSONObject encryptedRequest = new JSONObject();
        encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        Request<JSONObject> jObjectInitialLoadData = new AuthJsonRequest(1, getInitialLoadDataUrl, encryptedRequest, response -> {
            if (response != null) {
                MessageUtil.logInfo("getPostpaidInitialApiResponse" + response.toString());
            }
            // The raw reply is logged first, then handling stops if the fragment has been
            // detached.
            if(getActivity()==null)
                return;
            ((BaseActivity) getActivity()).hideProgress();
            MobilePayPrepaidResponseBean operatorsResponseBean = gson.fromJson(String.valueOf(response), MobilePayPrepaidResponseBean.class);
            if (operatorsResponseBean == null)
                return;
            if(getContext()==null)
                return;
            if (operatorsResponseBean.getCode() == 200) {
                operatorData = operatorsResponseBean.getData();
                operators = (ArrayList<OperatorList>) operatorData.getOperatorList();
            } else {
                if(getContext()!=null)
                    MessageUtil.showToast(getContext(), operatorsResponseBean.getMessage());
            }

        }, error -> {
            // Errors clear the progress indicator and are logged, leaving operators empty for the
            // picker.
            if(getActivity()!=null)
                ((BaseActivity) getActivity()).hideProgress();
            MessageUtil.logInfo("ErrorPostpaid" + error.toString());
        }, getActivity(), " ");
        jObjectInitialLoadData.setShouldCache(false);
        jObjectInitialLoadData.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        requestQueue.add(jObjectInitialLoadData);
    }

    /**
     * Creates one EditTextCheckBean per authenticator, all starting invalid, so three
     * authenticators give three beans with isVAlid false. It then installs a new adapter that gets
     * this fragment as both click and loading listener. Nothing changes when the list is null or
     * empty.
     */
    private void setupAuthenticators(){
        if (authenticators != null && authenticators.size() > 0) {
            ArrayList<EditTextCheckBean> checkBeanArrayList = new ArrayList<>();
            for (int i = 0; i < authenticators.size(); i++) {
                EditTextCheckBean bean = new EditTextCheckBean();
                bean.setIsVAlid(false);
                // add(i, bean) appends here, because i always equals the list's current size.
                checkBeanArrayList.add(i, bean);
            }
            LinearLayoutManager authenticatorLayoutManager = new LinearLayoutManager(getActivity());
            authenticatorsRecycler.setLayoutManager(authenticatorLayoutManager);
            authenticatorsAdapter = new BillerAuthenticatorAdapter(getActivity(), authenticators, this, PostpaidBillFragment.this, checkBeanArrayList);
            authenticatorsRecycler.setAdapter(authenticatorsAdapter);
        }
    }
    /**
     * Refreshes authenticatorInputs from the adapter and returns true only if every entry is
     * valid. It returns false when no adapter exists yet or the adapter returns null, and true for
     * an empty list. For entries valid, invalid, valid it stops at index 1 and returns false.
     */
    private boolean validateAuthenticators(){
        if (authenticatorsAdapter == null)
            return false;
        authenticatorInputs = null;
        authenticatorInputs = authenticatorsAdapter.getEnteredValues();
        if (authenticatorInputs == null)
            return false;
        boolean isValid = true;
        for (int i = 0; i < authenticatorInputs.size(); i++) {
            if (!authenticatorInputs.get(i).getIsVAlid()) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * These helpers look the field up from getView() on every call, so they work only while the
     * fragment's view exists: getView() is null before onCreateView returns and after the view is
     * destroyed.
     */
    private EditText getAmountField(){
        return (EditText)getView().findViewById(R.id.et_amount);
    }

    private EditText getMobileField(){
        return (EditText)getView().findViewById(R.id.et_mob_number);
    }

    private EditText getOperatorField(){
        return (EditText)getView().findViewById(R.id.et_operator);
    }

    /**
     * The adapter reports loading changes here; the boolean result is ignored, and the call only
     * keeps authenticatorInputs current.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        validateAuthenticators();
    }

    @Override
    public void onOperatorSelected(OperatorList operatorList) {
        this.selectedOperator = operatorList;

        // Clears any "Please Select Operator" error left from an earlier proceed attempt.
        operatorLayout.setErrorEnabled(false);
        getOperatorField().setText(operatorList.getBillerName());

        // Show/Hide Amount Layout
        if (operatorList.getBiller_type().equalsIgnoreCase("BOTH") || operatorList.getBiller_type().equalsIgnoreCase("PAYEE"))
            amountLayout.setVisibility(View. VISIBLE);
        else
            amountLayout.setVisibility(View. GONE);
        // Refresh RecyclerView
        authenticators = (ArrayList<BillerAuthenticators>) operatorList.getAuthenticators();
        // For a non-empty list, a fresh adapter with new beans replaces the previous one, so the
        // input rows match the new operator.
        setupAuthenticators();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_proceed_recharge:

                // An empty operator field means nothing has been picked yet; the checks below
                // dereference selectedOperator, so this return must come first.
                if (TextUtils.isEmpty(getOperatorField().getText())) {
                    operatorLayout.setErrorEnabled(true);
                    operatorLayout.setError("Please Select Operator");
                    return;
                }

                // Besides checking, this refreshes authenticatorInputs, which both submit methods
                // send.
                if(!validateAuthenticators())
                    return;

                // This is the same BOTH/PAYEE test that set the amount field's visibility in
                // onOperatorSelected, so an amount is required exactly when the field is shown.
                if (selectedOperator.getBiller_type().equalsIgnoreCase("BOTH") || selectedOperator.getBiller_type().equalsIgnoreCase("PAYEE")) {
                    if(TextUtils.isEmpty(getAmountField().getText().toString().trim())) {
                        amountLayout.setErrorEnabled(true);
                        amountLayout.setError("Please fill a valid amount");
                        return;
                    }
                    submitPostpaidPayment();
                }
                else
                    submitPostpaidBill();

                if(amountLayout.getVisibility()==View.VISIBLE)
                {

                }
                break;
            case R.id.et_operator:
                operatorLayout.setErrorEnabled(false);
                // The operator field gets this listener in onViewCreated; tapping it opens the
                // picker rather than relying on typed text.
                showOperatorPicker();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onViewCreated runs, so loadPostpaidInitial already sends this category.
        billerCategory = "Mobile Postpaid";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_postpaid_bill, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileLayout = (TextInputLayout) view.findViewById(R.id.til_mob_no);
        operatorLayout = (TextInputLayout) view.findViewById(R.id.til_operator);
        amountLayout = (TextInputLayout)view.findViewById(R.id.til_amount);
        authenticatorsRecycler=view.findViewById(R.id.recycler_view);

        // Only the proceed button and the operator field use this fragment as click listener here;
        // the authenticator adapter also receives it in setupAuthenticators.
        view.findViewById(R.id.btn_proceed_recharge).setOnClickListener(this);
        getOperatorField().setOnClickListener(this);
        // Reset on every view creation, so the picker shows an empty list until
        // loadPostpaidInitial succeeds.
        operators=new ArrayList<>();
        ((EditText)getMobileField()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            // The mobile number is checked only once an operator with at least one authenticator
            // is chosen. The check uses the first authenticator's regex and error message and
            // reruns after every edit.
            if(s.length()>0
                    && selectedOperator!=null
                    && selectedOperator.getAuthenticators()!=null
                    && !selectedOperator.getAuthenticators().isEmpty())
            {
                // validate on regex
                if(matchesRegex(s.toString(),selectedOperator.getAuthenticators().get(0).getRegex()))
                    mobileLayout.setErrorEnabled(false);
                else {
                    // The error text comes from the operator data, not a fixed string.
                    mobileLayout.setErrorEnabled(true);
                    mobileLayout.setError(selectedOperator.getAuthenticators().get(0).getErrorMessage());
                }
            }
            }
        });
        // Started last so the views and listeners that the reply and later taps use are already
        // bound.
        loadPostpaidInitial();

    }
    /**
     * Requires the whole text to match, not just a part of it: for the regex [0-9]{10}, 9876543210
     * matches but 98765432101 does not. The pattern is compiled again on every call, and an
     * invalid regex throws PatternSyntaxException.
     */
    public boolean matchesRegex(String text, String regex) {
        final Pattern r = Pattern.compile(regex);
        final Matcher m = r.matcher(text);
        return m.matches();
    }


}
