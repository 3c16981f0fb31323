/*
 * Shows the entire-amount prepayment screen. As soon as the view exists, it posts a simulation
 * request flagged is_entire_amount "1" and lists the returned rows, while a LoanStatusFragment
 * sits in its frame container. The amount comes only from the fragment arguments. Pressing pay
 * hands that amount to PrePaymentWebActivity and closes the host activity. The gson field is
 * created in onCreateView, before onViewCreated starts the request, so the response callback can
 * parse with it; requestQueue and encryptor are inherited from BaseRequestFragment.
 */
package in.weldalix.advancesalary.prepay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class EntireAmountFragment extends BaseRequestFragment {

    private TextView payButton;
    private Gson gson;
    /**
     * Outstanding amount from the "amount" argument. It stays null when the arguments are missing,
     * and then the pay button shows an error toast instead of opening the payment page.
     */
    private String amount;
    private RecyclerView recyclerView;

    /**
     * Replaces whatever is in frame_container with a new LoanStatusFragment through the child
     * fragment manager, so the nested fragment is tied to this fragment's lifecycle.
     */
    private void showSimulationFragment() {

        LoanStatusFragment fragment = new LoanStatusFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    private void proceedToPayment() {
        // The web activity gets is_entire_amount "1" and no changeFactor, so its payment request
        // leaves that key out.
        if (amount != null) {

            Intent intent = new Intent(getActivity(), PrePaymentWebActivity.class);
            intent.putExtra("is_entire_amount", "1");
            intent.putExtra("amount", amount);
            startActivity(intent);
            // Finishing the host activity means backing out of the payment page does not return to
            // the prepay choice.
            if (getActivity() != null)
                getActivity().finish();
        } else
            MessageUtil.showToast(getActivity(), "Some error occurred .Please try again later");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        gson = new Gson();
        return inflater.inflate(R.layout.fragment_entire_amount, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing Bundle throws here and the exception is swallowed, leaving amount null.
        try {
            getArguments().getString("application_id", "");
            getArguments().getInt("user_loan_type_id");
            getArguments().getString("loan_type");
            amount = getArguments().getString("amount");
        } catch (Exception e) {
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        payButton = (TextView) view.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToPayment();
            }
        });

        // Placed before the request starts, so the nested fragment is already shown while the
        // progress indicator is up.
        showSimulationFragment();

        fetchSimulation();
    }

    /**
     * Builds the body from user_code, the is_entire_amount flag and the stored locale JSON. It
     * passes the body through AppUtils.decryptResponse with the inherited encryptor and posts the
     * result. Progress is shown at the start and hidden in both callbacks, but only while the
     * fragment is still attached.
     */
    void fetchSimulation() {
        ((BaseActivity) getActivity()).showProgress();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("user_code", new SessionManager(getActivity()).getString(getContext(), "user_id"));
            requestJson.put("is_entire_amount", "1");

            // The locale is stored as JSON text under "app_loacle" and is sent as a nested object,
            // not as a string.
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
                    if (response != null) {
                        MessageUtil.logDebug("otherSimulationResponse", "CONTENT RESPONSE " + response.toString());
                    }

                    // Once detached there is no activity or view to update, so the callback stops
                    // here.
                    if (getActivity() == null)
                        return;
                    ((BaseActivity) getActivity()).hideProgress();
                    // Appending "" turns a null response into the text "null", which Gson parses
                    // as null, so the next check returns.
                    SimulationResponse jetResponse = gson.fromJson(response + "", SimulationResponse.class);
                    if (jetResponse == null)
                        return;
                    // Only code 200 fills the list; any other code shows the server message and
                    // leaves the list as it was.
                    if (jetResponse.getCode() == 200) {
                        // The simulation rows are shown as name/value pairs, as in the payment
                        // result dialog.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(new PaymentSuccessAdapter2(getActivity(), jetResponse.getData().getDisplayArrays()));
                    } else {
                        MessageUtil.showToast(getActivity(), jetResponse.getMessage());
                    }
                }, (error) -> {
            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();
        }, getActivity(), " ");
        req.setShouldCache(false);
        // 20-second timeout and one retry; the backoff multiplier of 1.0 makes the retry wait 20
        // seconds too.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        requestQueue.add(req);
    }
}
