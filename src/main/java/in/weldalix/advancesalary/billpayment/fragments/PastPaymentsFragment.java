/*
 * Lists the user's past bill payments in a single column. onViewCreated binds the recycler and
 * empty view, sets the layout manager, then calls loadPastPayments. That method shows the host's
 * progress indicator and posts the user code and locale. The reply either fills pastPayments and
 * hands it to PastPaymentsAdapter through showPastPayments, or reveals the empty view when the
 * data is missing or empty. The host must be a BaseActivity, since both progress calls cast to it.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.PastPaymentsResponse;
import in.weldalix.advancesalary.beans.PastPaymentsResponseData;
import in.weldalix.advancesalary.ui.adapter.PastPaymentsAdapter;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PastPaymentsFragment extends BaseRequestFragment implements View.OnClickListener {
    private RecyclerView paymentsRecycler;
    private RelativeLayout emptyView;
    /**
     * Null until a reply with at least one payment arrives; replaced as a whole on each such
     * reply.
     */
    private ArrayList<PastPaymentsResponseData> pastPayments;

    public PastPaymentsFragment() {
        // Required empty public constructor
    }

    /**
     * The first progress call has no null check, so this must run while attached, as it does from
     * onViewCreated; the callbacks recheck because the reply may arrive after detaching.
     */
    private void loadPastPayments()
    {
        ((BaseActivity) getActivity()).showProgress();
        JSONObject request = new JSONObject();

        try {

            SessionManager userSession = new SessionManager(getActivity());
            request.put("user_code", userSession.getString(getContext(), "user_id"));
            // A locale string that is not valid JSON raises JSONException, which is only printed,
            // leaving the request with just user_code.
            String localeString = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeObject = new JSONObject(localeString);
            request.put("locale", localeObject);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String getPastPaymentsUrl = "https://api.fintech.example/v1/".concat(ApiPaths.pastPayments);
        JSONObject encryptedRequest = new JSONObject();
        // What is posted is the result of AppUtils.decryptResponse on the plain JSON with the
        // JetEncryptor instance.
        encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        Request<JSONObject> getPastPaymentRequest = new AuthJsonRequest(1, getPastPaymentsUrl, encryptedRequest, response -> {
            // Progress is hidden before parsing, so it clears even when the parsed reply turns out
            // null.
            if(getActivity()!=null)
                ((BaseActivity) getActivity()).hideProgress();
            PastPaymentsResponse past_payments_response = gson.fromJson(String.valueOf(response), PastPaymentsResponse.class);
            if (past_payments_response == null)
                return;
            if(getActivity()==null)
                return;
            MessageUtil.logInfo("getPastPayments :"+past_payments_response.toString());
            // A missing data list and an empty one both count as nothing to show and lead to the
            // empty view.
            if(past_payments_response.getData()!=null && past_payments_response.getData().size()>0) {
                //do not display empty screen
                pastPayments = (ArrayList<PastPaymentsResponseData>) past_payments_response.getData();

                showPastPayments();
            }
            else {
                if(emptyView!=null)
                    emptyView.setVisibility(View.VISIBLE);

            }
        }, error ->{
            // Errors are only logged and progress cleared, so the screen stays blank without the
            // empty view.
            MessageUtil.logInfo("error");
            if(getActivity()!=null)
                ((BaseActivity) getActivity()).hideProgress();
        }, getActivity(), " ");
        getPastPaymentRequest.setShouldCache(false);
        // Each attempt waits 20000 ms, and the negative retry count means no retry after a
        // timeout.
        getPastPaymentRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        requestQueue.add(getPastPaymentRequest);


    }

    private void showPastPayments()
    {
        // This fragment is passed as the row click listener, but its onClick is empty, so taps on
        // payments have no effect.
        PastPaymentsAdapter adapter=new PastPaymentsAdapter(getActivity(),pastPayments,this);
        paymentsRecycler.setAdapter(adapter);

    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_past_payments,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reuses the my_biller_recycler id, so fragment_past_payments must contain a RecyclerView
        // with that id.
        paymentsRecycler=(RecyclerView)view.findViewById(R.id.my_biller_recycler);
        emptyView=(RelativeLayout)view.findViewById(R.id.layout_empty_view);
        // One column with span 1 for every item makes the grid behave as a plain vertical list.
        GridLayoutManager gridLayoutManager =new GridLayoutManager(getActivity(),1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        paymentsRecycler.setLayoutManager(gridLayoutManager);
        loadPastPayments();
    }
}
