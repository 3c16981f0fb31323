package in.weldalix.advancesalary.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.PersonalDetailActivity;
import in.weldalix.advancesalary.adapters.BankAdapter;
import in.weldalix.advancesalary.beans.AdvanceMasterData;
import in.weldalix.advancesalary.beans.PastLoanDetail;
import in.weldalix.advancesalary.callbacks.ResultListener;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.FormValidator;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bank step of the loan form, shown after the personal details (result 301). The bank, IFSC,
 * branch and account number go into the activity's user detail, then result 302 submits the
 * application. A valid IFSC is looked up to fill the branch and pick the bank.
 */
public class BankDetailsFragment extends BaseRequestFragment implements View.OnClickListener {

    private Spinner spinnerBank;
    private EditText etBankName;
    private EditText etIfsc;
    private EditText etBranchName;
    private EditText etAccountNumber;
    private BankAdapter bankAdapter;
    private AdvanceMasterData.Data.Banks selectedBank;
    private ResultListener fragmentCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_details, container, false);
        try {
            fragmentCallback = (ResultListener) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinnerBank = view.findViewById(R.id.spinner_bank);
        etBankName = view.findViewById(R.id.edt_bank_name);
        etIfsc = view.findViewById(R.id.edt_ifsc);
        etBranchName = view.findViewById(R.id.edt_branch_name);
        etAccountNumber = view.findViewById(R.id.edt_account_number);
        etBankName.setOnClickListener(this);
        view.findViewById(R.id.btn_submit_application).setOnClickListener(this);

        if (getActivity() instanceof PersonalDetailActivity) {
            final PersonalDetailActivity activity = (PersonalDetailActivity) getActivity();
            bankAdapter = new BankAdapter(getActivity(), activity.getBankList());
            spinnerBank.setAdapter(bankAdapter);
            spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the "Select Bank" entry and is never taken as a choice.
                    if (position != 0) {
                        selectedBank = bankAdapter.getItem(position);
                        etBankName.setText(selectedBank.getBankName());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Back returns to the personal details form instead of leaving the application.
            activity.setBackPressHandler(() -> {
                activity.setBackPressHandler(null);
                activity.onResult(1, null);
            });

            etIfsc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (FormValidator.isValidIfsc(s.toString())) {
                        fetchBankDetail(s.toString());
                    }
                }
            });

            // A past loan prefills the IFSC, which is then looked up, and the account number.
            PastLoanDetail pastLoanDetail = activity.getPastLoanDetail();
            if (pastLoanDetail != null) {
                if (pastLoanDetail.getSbac() != null) {
                    etAccountNumber.setText(pastLoanDetail.getSbac());
                }
                if (pastLoanDetail.getIfsc() != null) {
                    etIfsc.setText(pastLoanDetail.getIfsc());
                }
            }
        }
    }

    /**
     * Looks the IFSC up; on code 200 the branch is filled and the bank whose name contains the
     * returned bank name is selected. Any failure leaves the fields for the user to fill.
     */
    private void fetchBankDetail(String ifsc) {
        String userCode = new SessionManager(getActivity()).getString(getActivity(), "user_id");
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("user_code", userCode);
            requestJSON.put("ifsc", ifsc);
            JSONObject locale = new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
            requestJSON.put("locale", locale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject encryptedRequest = AppUtils.decryptResponse(getActivity(), requestJSON, encryptor);
        String url = "https://api.lender.example/v1/" + ApiPaths.getBankDetailByIFSC;
        ((BaseActivity) getActivity()).showProgress();
        Request<JSONObject> request = new AuthJsonRequest(1, url, encryptedRequest, response -> {
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).hideProgress();
            MessageUtil.logDebug("BankDetailByIFSC", " response " + response.toString());
            JSONObject data = response.optJSONObject("data");
            if (response.optInt("code") == 200 && data != null) {
                etBranchName.setText(data.optString("branch"));
                int position = bankAdapter.findBankPosition(data.optString("bank").toUpperCase());
                if (position != 0) {
                    spinnerBank.setSelection(position);
                }
            }
        }, error -> { if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress(); }, getActivity(), " ");
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_bank_name:
                spinnerBank.performClick();
                break;
            case R.id.btn_submit_application:
                if (validateAndCollect() && fragmentCallback != null) {
                    fragmentCallback.onResult(302, null);
                }
                break;
        }
    }

    /**
     * Stops at the first failing field and focuses it, writing each valid value into the
     * activity's user detail: brnm holds the bank code, brnmm the branch name.
     */
    public boolean validateAndCollect() {
        if (getActivity() instanceof PersonalDetailActivity) {
            PersonalDetailActivity activity = (PersonalDetailActivity) getActivity();

            if (selectedBank == null) {
                etBankName.setError("Please Choose Bank");
                etBankName.requestFocus();
                return false;
            }
            activity.getUserDetail().setBrnm(selectedBank.getBankCode());

            String ifsc = etIfsc.getText().toString().trim();
            if (!FormValidator.isValidIfsc(ifsc)) {
                etIfsc.setError("Please Enter Valid IFSC Code");
                etIfsc.requestFocus();
                return false;
            }
            activity.getUserDetail().setIfsc(ifsc);

            if (TextUtils.isEmpty(etBranchName.getText().toString().trim())) {
                etBranchName.setError("Please Enter Branch Name");
                etBranchName.requestFocus();
                return false;
            }
            activity.getUserDetail().setBrnmm(etBranchName.getText().toString().trim());

            if (TextUtils.isEmpty(etAccountNumber.getText().toString().trim())) {
                etAccountNumber.setError("Please Enter Account Number");
                etAccountNumber.requestFocus();
                return false;
            }
            activity.getUserDetail().setSbac(etAccountNumber.getText().toString().trim());
        }
        return true;
    }
}
