/*
 * Shows one loan's EMI schedule with buttons for top-up and part-prepayment. onCreate copies the
 * loan identifiers from the fragment arguments. onViewCreated wires both buttons to launch their
 * activities with those identifiers, embeds LoanStatusFragment as a header, and posts the schedule
 * request. The response decides whether each button is visible and fills the recycler list. The
 * request queue, Gson and encryptor it uses come from BaseRequestFragment, and the progress
 * spinner belongs to the host activity, which must be a BaseActivity.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.TopUpActivity;
import in.weldalix.advancesalary.adapters.EmiScheduleAdapter;
import in.weldalix.advancesalary.beans.EmiDetailsMPDetails;
import in.weldalix.advancesalary.beans.EmiScheduleResponse;
import in.weldalix.advancesalary.prepay.PrePayActivity;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EmiScheduleFragment extends BaseRequestFragment {
    private RecyclerView emiRecycler;
    private EmiScheduleAdapter emiAdapter;
    private SessionManager sessionManager;
    private RelativeLayout prepayLayout;
    private RelativeLayout topupLayout;
    /**
     * These four values are set once in onCreate and then forwarded unchanged as intent extras by
     * the top-up and prepay click handlers.
     */
    private String applicationId;
    private int userLoanTypeId;
    private String loanType;
    private String amount;

    /**
     * The header goes into frame_container through the child fragment manager, so it is tied to
     * this fragment's lifecycle. Using replace rather than add means a second call swaps the old
     * header out instead of stacking another one on top.
     */
    private void showLoanHeader() {
        LoanStatusFragment headerFragment = new LoanStatusFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, headerFragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments every field keeps its default: null strings and a zero loan type id,
        // which are then sent as extras exactly as they are.
        if (getArguments() == null) return;
        try {
            // A missing application_id becomes an empty string, but a missing loan_type or amount
            // becomes null. Any exception is swallowed, and fields assigned before it keep their
            // values.
            this.applicationId = getArguments().getString("application_id", "");
            this.userLoanTypeId = getArguments().getInt("user_loan_type_id");
            this.loanType = getArguments().getString("loan_type");
            this.amount = getArguments().getString("amount");
        } catch (Exception ignored) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fetchEmiSchedule reads this sessionManager, so it has to exist before onViewCreated
        // starts the request.
        sessionManager = new SessionManager(getActivity());
        return inflater.inflate(R.layout.fragment_emischedule, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emiRecycler = view.findViewById(R.id.emischedule_list);
        prepayLayout = view.findViewById(R.id.rl_prepay);
        topupLayout = view.findViewById(R.id.rl_topup);

        topupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-up intent carries no amount; only openPrePay passes it on.
                Intent intent = new Intent(getActivity(), TopUpActivity.class);
                intent.putExtra("application_id", applicationId);
                intent.putExtra("loan_type", loanType);
                intent.putExtra("user_loan_type_id", userLoanTypeId);
                startActivity(intent);
            }
        });
        prepayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openPrePay();

            }
        });
        // The prepay button stays hidden until a 200 response carries a Y flag. The top-up button
        // has no reset here, so it shows whatever the layout declares until the response arrives.
        prepayLayout.setVisibility(View.GONE);
        // The header and the schedule each send their own request, and neither waits for the
        // other.
        showLoanHeader();
        fetchEmiSchedule();
    }

    private void openPrePay() {
        Intent intent = new Intent(getActivity(), PrePayActivity.class);
        intent.putExtra("application_id", applicationId);
        intent.putExtra("user_loan_type_id", userLoanTypeId);
        intent.putExtra("loan_type", loanType);
        intent.putExtra("amount", amount);
        startActivity(intent);
    }

    private void fetchEmiSchedule() {

        ((BaseActivity) getActivity()).showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds user_code from the session plus the locale parsed from the stored
            // string. If that string does not parse as a JSON object, the exception is printed and
            // the request goes out with user_code only.
            jsonObject.put("user_code", sessionManager.getString(getActivity(), "user_id"));
            String locale = PrefsManager.getInstance().getString("app_loacle");
            JSONObject jsonObjectLocale = new JSONObject(locale);
            jsonObject.put("locale", jsonObjectLocale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String myURL = "https://api.salaryapp.example/v1/" + ApiPaths.getEmiSchedules;
        String TAG = "getEmiSchedule";
        MessageUtil.logDebug(TAG, "REQUST JSON " + jsonObject.toString());

        // The object sent is the result of AppUtils.decryptResponse with the inherited encryptor.
        // It is not jsonObject, which is what the debug log above prints.
        JSONObject jsonDecryptedObjectToSend = AppUtils.decryptResponse(getActivity(), jsonObject, encryptor);


        AuthJsonRequest jsonObjectRequest = new AuthJsonRequest(Request.Method.POST, myURL, jsonDecryptedObjectToSend, response -> {
            MessageUtil.logDebug(TAG, "CONTENT RESPONSE " + response);
            // If the fragment is detached there is no host activity to cast, so the method returns
            // before hiding the progress.
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).hideProgress();

            EmiScheduleResponse emiScheduleResponse = gson.fromJson(String.valueOf(response), EmiScheduleResponse.class);
            // Any code other than 200 leaves the list and both buttons untouched and shows no
            // message.
            if (emiScheduleResponse.getCode() == 200) {

                // The flag is compared ignoring case, so "y" and "Y" both show the button. Null,
                // "N" or any other value hides it. The same rule applies to top-up below.
                if (emiScheduleResponse.getShowPartPrePay() != null) {
                    if (emiScheduleResponse.getShowPartPrePay().equalsIgnoreCase("Y")) {
                        prepayLayout.setVisibility(View.VISIBLE);
                    } else {
                        prepayLayout.setVisibility(View.GONE);
                    }
                } else {
                    prepayLayout.setVisibility(View.GONE);
                }

                if (emiScheduleResponse.getTopUp() != null) {

                    if (emiScheduleResponse.getTopUp().equalsIgnoreCase("Y")) {
                        topupLayout.setVisibility(View.VISIBLE);
                    } else {
                        topupLayout.setVisibility(View.GONE);
                    }
                } else {
                    topupLayout.setVisibility(View.GONE);
                }
                // This cast succeeds only if getData returns an ArrayList at runtime.
                showEmiList((ArrayList<EmiDetailsMPDetails>) emiScheduleResponse.getData());
            }


        }, error -> {
            // On a network error the progress is hidden and logged; the buttons keep their current
            // visibility and the list stays empty.
            MessageUtil.logInfo("Error");
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).hideProgress();
        }, getActivity(), " ");

        jsonObjectRequest.setShouldCache(false);
        // The timeout is 20 000 ms with one retry. The backoff multiplier of 1.0 gives the retry
        // another 20 000 ms. Caching is off, so each opening fetches a fresh schedule.
        jsonObjectRequest.setRetryPolicy(new
                DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * A new adapter is built on every call, so a later response replaces the list rather than
     * appending to it. The fixed-size flag tells RecyclerView that changes to the adapter's
     * contents will not change its own size.
     */
    private void showEmiList(ArrayList<EmiDetailsMPDetails> emiList) {
        emiAdapter = new EmiScheduleAdapter(getActivity(), emiList);
        emiRecycler.setHasFixedSize(true);
        emiRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        emiRecycler.setAdapter(emiAdapter);
    }
}
