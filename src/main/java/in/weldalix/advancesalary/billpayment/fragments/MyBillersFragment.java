/*
 * Shows the user's saved billers in a three-column grid and starts payment for the one tapped.
 * onViewCreated binds the views and calls loadMyBillers, which posts the user code and stored
 * locale. That reply either hands the list to MyBillerAdapter through showBillers or reveals the
 * empty view. The adapter gets this fragment as its click listener, so onClick receives the tapped
 * item with its MyBiller in the view tag, checks the saved profile, then opens GetBillForPayee or
 * calls fetchFinalBill. selectedBiller carries the choice from onClick into fetchFinalBill and its
 * callback, and the host must be a MoreBillPayActivity for the progress calls.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.ProfileActivity;
import in.weldalix.advancesalary.beans.FinalGetBillResponse;
import in.weldalix.advancesalary.beans.GetMyBillers;
import in.weldalix.advancesalary.beans.MyBiller;
import in.weldalix.advancesalary.beans.UserData;
import in.weldalix.advancesalary.billpay.activity.FinalSubmitGetBillActivity;
import in.weldalix.advancesalary.billpay.activity.GetBillForPayee;
import in.weldalix.advancesalary.billpay.activity.MoreBillPayActivity;
import in.weldalix.advancesalary.ui.adapter.MyBillerAdapter;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBillersFragment extends BaseRequestFragment implements View.OnClickListener {
    private RecyclerView billersRecycler;
    private RelativeLayout emptyView;
    /**
     * Set in onClick before any navigation; fetchFinalBill and its response callback read it for
     * the account id and for the category extra.
     */
    private MyBiller selectedBiller;
    /**
     * Replaced as a whole by each non-empty load and null until then; showBillers passes it
     * straight to a new adapter.
     */
    private ArrayList<MyBiller> billers ;
    public MyBillersFragment() {
        // Required empty public constructor
    }


    /**
     * Requests the current bill for selectedBiller. A reply with status "success" and code 200
     * opens FinalSubmitGetBillActivity with the returned data, and any other reply shows its
     * message as a toast. The progress indicator shown at the start is hidden from either callback
     * while the fragment is still attached.
     */
    private void fetchFinalBill() {

        JSONObject request = new JSONObject();
        if(getActivity()!=null)
            ((MoreBillPayActivity)getActivity()).showProgress();

        try {

            SessionManager userSession = new SessionManager(getActivity());
            JSONArray jsonArray = new JSONArray();
            // The user code sent to the server is the session value stored under the key user_id.
            request.put("user_code", userSession.getString(getActivity(), "user_id"));
            request.put("biller_account_id", selectedBiller.getBillerAccountId());
            // The locale is kept as a JSON string under the key app_loacle and sent as a nested
            // object. If parsing it throws JSONException, the catch below only prints it, and the
            // request goes out with just the fields put before the failure.
            String localeString = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeObject = new JSONObject(localeString);
            request.put("locale", localeObject);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        String finalGetBillUrl = "https://api.fintech.example/v1/".concat(ApiPaths.getBill);
        JSONObject encryptedRequest = new JSONObject();
        // The body actually posted is the object that AppUtils.decryptResponse returns for this
        // JSON and the JetEncryptor instance, not the plain request built above.
        encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        // Method 1 is Volley's POST; gson and requestQueue are not declared in this class and are
        // inherited from BaseRequestFragment.
        Request<JSONObject> jsObjRequestFinalGetBill = new AuthJsonRequest(1, finalGetBillUrl, encryptedRequest, response -> {
            FinalGetBillResponse finalGetBillResponse = gson.fromJson(String.valueOf(response), FinalGetBillResponse.class);
            if(response!=null)
                MessageUtil.logInfo("getfinalbillresponse:"+response.toString());

            if (finalGetBillResponse == null)
                return;
            if(getActivity()!=null)
                ((MoreBillPayActivity)getActivity()).hideProgress();
            // Volley still delivers the reply after the fragment has been detached, when
            // getActivity() returns null, so navigation and toasts stop here in that case.
            if(getActivity()==null)
                return;
            if (finalGetBillResponse.getStatus().equalsIgnoreCase("success") && finalGetBillResponse.getCode() == 200) {
                FinalGetBillResponse.Data finalGetBillData = finalGetBillResponse.getData();
                Intent intent = new Intent(getActivity(), FinalSubmitGetBillActivity.class);
                intent.putExtra("final_bill_data", finalGetBillData);
                // The category extra comes from the tapped biller's own type rather than a fixed
                // value.
                intent.putExtra("biller_category", selectedBiller.getType());
                startActivity(intent);
            } else {
                MessageUtil.showToast(getActivity(), finalGetBillResponse.getMessage());
            }
        }, error -> {
            // Network errors are logged and the progress indicator is cleared, but the user sees
            // no message.
            MessageUtil.logInfo("errorGetBill:"+error.toString());
            if(getActivity()!=null)
                ((MoreBillPayActivity)getActivity()).hideProgress();
        }, getActivity(), " ");
        jsObjRequestFinalGetBill.setShouldCache(false);
        // Each attempt waits 20000 ms. With a negative retry count, Volley's DefaultRetryPolicy
        // allows no second attempt, so a single timeout goes straight to the error callback.
        jsObjRequestFinalGetBill.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        requestQueue.add(jsObjRequestFinalGetBill);
    }

    /**
     * Fetches the saved billers for the signed-in user. A non-empty list is stored in billers and
     * drawn, while an empty one makes the empty view visible. Errors are only logged, so a failed
     * load leaves the grid blank without the empty view.
     */
    private void loadMyBillers()
    {
        JSONObject request = new JSONObject();

        try {

            SessionManager userSession = new SessionManager(getActivity());
            request.put("user_code", userSession.getString(getContext(), "user_id"));
            String localeString = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeObject = new JSONObject(localeString);
            request.put("locale", localeObject);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String getMyBillUrl = "https://api.fintech.example/v1/".concat(ApiPaths.getMyAllBillers);
        JSONObject encryptedRequest = new JSONObject();
        encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        Request<JSONObject> getMyBillRequest = new AuthJsonRequest(1, getMyBillUrl, encryptedRequest, response -> {
            GetMyBillers myBillers = gson.fromJson(String.valueOf(response), GetMyBillers.class);
            if (myBillers == null)
                return;
            MessageUtil.logInfo(myBillers.toString());
            if(getActivity()==null)
                return;
            if(myBillers.getMyBiller().size()>0) {
                //do not display empty screen
                billers = (ArrayList<MyBiller>) myBillers.getMyBiller();
                showBillers();
            }
            else {
                if(emptyView!=null)
                    emptyView.setVisibility(View.VISIBLE);

            }
        }, error -> MessageUtil.logInfo("error"), getActivity(), " ");
        getMyBillRequest.setShouldCache(false);
        getMyBillRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        requestQueue.add(getMyBillRequest);


    }

    /**
     * Builds a fresh adapter on every call instead of updating an existing one; passing this
     * fragment as listener is how item taps reach onClick.
     */
    private void showBillers()
    {
        MyBillerAdapter adapter=new MyBillerAdapter(getActivity(),billers,this);
        billersRecycler.setAdapter(adapter);

    }


    @Override
    public void onClick(View v) {
        // Only clicks from the layout_mobile_pay item are handled, and that view's tag must hold
        // the item's MyBiller for the cast to succeed.
        if(v.getId()==R.id.layout_mobile_pay)
        {
            selectedBiller=(MyBiller)v.getTag();
            /*code for check whether profile is filled or not.
            * */
            String userData = new SessionManager(getActivity()).getString(getActivity(), "user_data");
            // The profile is read from the session's user_data JSON, and payment continues only if
            // email, first name and last name are all non-empty.
            Gson gson = new Gson();
            UserData userObject = gson.fromJson(userData, UserData.class);
            if(TextUtils.isEmpty(userObject.getEmail())
                    || TextUtils.isEmpty(userObject.getFirstName()) || TextUtils.isEmpty(userObject.getLastName())) {
                // The positive choice closes the dialog with no action; only the negative choice
                // sends the user to ProfileActivity with the slide animations.
                AppDialogs.showProfileIncompleteDialog(getActivity(), new SimpleChoiceListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        //navigate user to profile

                        Intent intent =new Intent(getActivity(), ProfileActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                    }
                });

            }
            else
            {
                // BOTH and PAYEE billers, compared ignoring case, go to GetBillForPayee with only
                // the account id; every other type fetches the bill directly through
                // fetchFinalBill.
                if (selectedBiller.getBiller_type().equalsIgnoreCase("BOTH") || selectedBiller.getBiller_type().equalsIgnoreCase("PAYEE")) {
                    Intent intent = new Intent(getActivity(), GetBillForPayee.class);
                    intent.putExtra("biller_account_id", selectedBiller.getBillerAccountId());
                    startActivity(intent);
                } else {
                    fetchFinalBill();
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container; view binding happens in onViewCreated.
        View view =inflater.inflate(R.layout.fragment_my_billers,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        billersRecycler=(RecyclerView)view.findViewById(R.id.my_biller_recycler);
        emptyView=(RelativeLayout)view.findViewById(R.id.layout_empty_view);
        // Three columns with every position spanning one cell means billers fill rows of three;
        // seven billers give rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager =new GridLayoutManager(getActivity(),3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        billersRecycler.setLayoutManager(gridLayoutManager);
        // The load starts only after the views are bound, because its callbacks use
        // billersRecycler and emptyView.
        loadMyBillers();
    }
}
