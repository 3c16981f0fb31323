/*
 * Read-only screen showing a loan application's personal, residence, work, bank and HR details.
 * onCreateView reads the application id from the arguments, binds the views, wires the two
 * expandable sections, and starts loadLoanDetails. That method posts the user code, the
 * application id and the locale; a 200 reply is passed to populateLoanDetails, which writes each
 * field into its view. The HR block is shown only when the employer name is "others". bindViews
 * must run before the reply arrives, because populateLoanDetails writes straight into the bound
 * views.
 */
package in.weldalix.advancesalary.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.ASLoanDetailsResponse;
import in.weldalix.advancesalary.beans.AsLoanDetail;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailFragment extends BaseRequestFragment {

    private TextView name;
    private TextView company;
    private TextView email;
    private TextView mobile;
    private TextView dob;
    private TextView panNo;
    private TextView aadharNo;
    private TextView placeOfWork;
    private TextView maritalStatus;

    private TextView occupation;
    private TextView monthlySalary;

    private TextView bankNumber;
    private TextView bankName;
    private TextView branchName;
    private TextView ifscCode;

    private TextView numDependents;
    private TextView purposeOfLoan;
    private TextView resAddress;
    private TextView resCity;
    private TextView resState;
    private TextView resPincode;
    private TextView workCity;
    private TextView orgType;
    private TextView industryType;

    private LinearLayout hrDetailLayout;
    private TextView hrName;
    private TextView hrContactEmail;
    private TextView hrContactPhone;

    /**
     * bankDetailLayout and bankDetailExpandable are bound to the same view id, as are
     * bankDetailToggle and bankDetailCollapseToggle.
     */
    ExpandableLayout personalDetailLayout;
    ExpandableLayout bankDetailLayout;
    ToggleButton personalDetailToggle;
    ToggleButton bankDetailToggle;

    private SessionManager session;
    /**
     * Read from the "application_id" argument and sent in both the appno and the applnid fields.
     */
    private String applicationId;

    private FrameLayout documentUploadContainer;

    private ExpandableLayout bankDetailExpandable;
    private ToggleButton bankDetailCollapseToggle;

    /**
     * placeOfWork and workCity both look up text_place_of_work, so they refer to the same view.
     */
    private void bindViews(View view) {
        name = (TextView) view.findViewById(R.id.name);
        company = (TextView) view.findViewById(R.id.company);
        email = (TextView) view.findViewById(R.id.email);
        mobile = (TextView) view.findViewById(R.id.mobile);
        dob = (TextView) view.findViewById(R.id.dob);
        panNo = (TextView) view.findViewById(R.id.pan_no);
        aadharNo = (TextView) view.findViewById(R.id.adhar_no);
        placeOfWork = (TextView) view.findViewById(R.id.text_place_of_work);
        maritalStatus = (TextView) view.findViewById(R.id.marital_status);

        occupation = (TextView) view.findViewById(R.id.occupation);
        monthlySalary = (TextView) view.findViewById(R.id.salary_month);

        numDependents = view.findViewById(R.id.text_num_dependents);
        purposeOfLoan = view.findViewById(R.id.text_purpose_of_loan);
        resAddress = view.findViewById(R.id.text_res_address);
        resCity = view.findViewById(R.id.text_res_city);
        resState = view.findViewById(R.id.text_res_state);
        resPincode = view.findViewById(R.id.text_res_pincode);
        workCity = view.findViewById(R.id.text_place_of_work);
        orgType = view.findViewById(R.id.text_org_type);
        industryType = view.findViewById(R.id.text_industry_type);

        hrDetailLayout = view.findViewById(R.id.layout_hr_detail);
        hrName = view.findViewById(R.id.text_hr_name);
        hrContactEmail = view.findViewById(R.id.text_hr_contact_email);
        hrContactPhone = view.findViewById(R.id.text_hr_contact_phone);
        bankDetailExpandable = view.findViewById(R.id.bank_detail_expandable_layout);
        bankDetailCollapseToggle = view.findViewById(R.id.img_bank_detail_collapse);

        bankNumber = (TextView) view.findViewById(R.id.bank_number);
        bankName = (TextView) view.findViewById(R.id.bank_name);
        branchName = (TextView) view.findViewById(R.id.branch_name);
        ifscCode = (TextView) view.findViewById(R.id.ifsc_code);

        documentUploadContainer = (FrameLayout) view.findViewById(R.id.frame_container_document_upload);
    }

    /**
     * Shows progress first. Both reply handlers hide it, but only while the fragment is still
     * attached to its activity.
     */
    private void loadLoanDetails() {
        if(getActivity() != null)
            ((BaseActivity)getActivity()).showProgress();

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("user_code", session.getString(getActivity(), "user_id"));
            jsonBody.put("appno", applicationId);
            jsonBody.put("applnid", applicationId);
            String locale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            // The stored locale is JSON text. If parsing fails, the earlier keys are already in
            // the body and it is sent without a locale.
            jsonBody.put("locale", new JSONObject(locale));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lender.example/v1/" +  ApiPaths.getLosLoanDetails;
        MessageUtil.logDebug("loanDetailRequest", "REQUST JSON "+jsonBody.toString());
        final JSONObject enRequest = AppUtils.decryptResponse(getActivity(), jsonBody, encryptor);
        // Logs the body after it has passed through AppUtils.decryptResponse with the encryptor
        // field, alongside the plain body logged above.
        MessageUtil.logDebug("loanDetailRequest", " request "+enRequest.toString());

        Request<JSONObject> jsonRequest = new AuthJsonRequest(1,
                url, enRequest, response -> {
            MessageUtil.logDebug("loanDetailResponse", "CONTENT RESPONSE "+ response);
            if(getActivity() != null)
                ((BaseActivity)getActivity()).hideProgress();

            ASLoanDetailsResponse loanResponse = getGson().fromJson(String.valueOf(response), ASLoanDetailsResponse.class);
            // Any other code leaves the layout's default text in place, with no message shown.
            if (loanResponse.getCode() == 200) {
                populateLoanDetails(loanResponse.getData());
            }
        }, error -> {
            MessageUtil.logInfo("loanDetailResponse Error"+error.toString());
            if(getActivity() != null)
                ((BaseActivity)getActivity()).hideProgress();
        }, getActivity(), " ");
        jsonRequest.setShouldCache(false);
        // One retry, with backoff 1.0: the first attempt times out at 20000 ms, and the retry at
        // 20000 + 20000 × 1.0 = 40000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        requestQueue.add(jsonRequest);
    }


    /**
     * Expects data.getLoanDetail() to be present; each getter's value goes into its own view.
     */
    private void populateLoanDetails(ASLoanDetailsResponse.Data data) {

        AsLoanDetail loanDetail = data.getLoanDetail();

        // Plain string joining turns a missing part into the text "null": first name "A" with a
        // null last name shows "A null".
        name.setText(loanDetail.getFon() + " " + loanDetail.getLsn());

        // Prefixing with an empty string turns any value into text, with null becoming "null".
        company.setText("" + loanDetail.getEmpnm());
        email.setText("" + loanDetail.getEmaili());
        mobile.setText("" + loanDetail.getMobn());
        dob.setText("" + loanDetail.getDob());

        panNo.setText(loanDetail.getPan());
        // Aadhaar and place of work are written only when non-empty; otherwise the layout's own
        // text stays.
        if(!TextUtils.isEmpty(loanDetail.getUid())) {
            aadharNo.setText("" + loanDetail.getUid());
        }
        if(!TextUtils.isEmpty(loanDetail.getSlc())) {
            placeOfWork.setText(loanDetail.getSlc());
        }
        maritalStatus.setText("" + loanDetail.getMas());

        monthlySalary.setText(loanDetail.getGsal());
        occupation.setText(loanDetail.getProc());

        bankNumber.setText(loanDetail.getSbac());
        bankName.setText(loanDetail.getBrnm());
        branchName.setText(loanDetail.getBrnmm());
        ifscCode.setText(loanDetail.getIfsc());

        purposeOfLoan.setText(loanDetail.getLop());

        // The extra address line is appended only when present, so there is no trailing space when
        // it is empty.
        if(!TextUtils.isEmpty(loanDetail.getEx1()))
            resAddress.setText(loanDetail.getA1() + " " + loanDetail.getA2() + " " + loanDetail.getEx1());
        else
            resAddress.setText(loanDetail.getA1() + " " + loanDetail.getA2());

        resCity.setText(loanDetail.getCit());
        resState.setText(loanDetail.getSta());
        resPincode.setText(loanDetail.getPoscd());
        industryType.setText(loanDetail.getIty());
        orgType.setText(loanDetail.getOrty());
        numDependents.setText(loanDetail.getNod());

        // The match ignores case, so "Others" and "OTHERS" also show the HR block. The company
        // text is replaced by the other-employer name only when that name is non-empty.
        if("others".equalsIgnoreCase(loanDetail.getEmpnm())) {
            hrDetailLayout.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(loanDetail.getOthemp())) {
                company.setText("" + loanDetail.getOthemp());
            }
            hrName.setText(loanDetail.getHrcn());
            hrContactEmail.setText(loanDetail.getHrce());
            hrContactPhone.setText(loanDetail.getHrcp());
        } else {
            hrDetailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // The arguments must be set before the fragment is created; getString is called on them
        // with no null check.
        applicationId = bundle.getString("application_id");

        View view = inflater.inflate(R.layout.fragment_personal_detail_read_only, container, false);
        bindViews(view);

        // Created before loadLoanDetails, which reads the user id from it.
        session = new SessionManager(getActivity());

        personalDetailLayout = (ExpandableLayout) view.findViewById(R.id.personal_detail_expandable_layout);
        bankDetailLayout = (ExpandableLayout) view.findViewById(R.id.bank_detail_expandable_layout);
        personalDetailToggle = (ToggleButton) view.findViewById(R.id.img_personal_detail_collapse);
        bankDetailToggle = (ToggleButton) view.findViewById(R.id.img_bank_detail_collapse);


        View bankDetailExpandParent = view.findViewById(R.id.bank_detail_expand_parent);
        View personalDetailExpandParent = view.findViewById(R.id.personal_detail_expand_parent);

        // Drives the toggle from the layout's state: checked means collapsed.
        personalDetailExpandParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // state 0: the section is collapsed
                if (personalDetailLayout.getState() == 0) {
                    personalDetailLayout.expand();
                    personalDetailToggle.setChecked(false);
                } else {
                    personalDetailLayout.collapse();
                    personalDetailToggle.setChecked(true);
                }
            }
        });

        // Unlike the personal header, this flips the toggle from its own checked state and,
        // separately, expands or collapses the layout from the layout's state.
        bankDetailExpandParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bankDetailToggle.isChecked())
                    bankDetailToggle.setChecked(false);
                else
                    bankDetailToggle.setChecked(true);


                if (bankDetailLayout.getState() == 0)
                    bankDetailLayout.expand();
                else
                    bankDetailLayout.collapse();
            }
        });

        // Called before the view is returned; the reply fills the views bound above once it
        // arrives.
        loadLoanDetails();

        return view;
    }
}
