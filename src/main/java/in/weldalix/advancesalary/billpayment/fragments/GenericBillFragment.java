/*
 * Lists the billers of one category fetched from the server, lets the user narrow them with a
 * search box and pick one. The category arrives as the "biller_category" argument in onCreate.
 * onViewCreated wires the search listener and starts loadBillers, and the response to that request
 * builds the BillerListAdapter that the search filter needs. A tapped row opens GetBillActivity
 * with the category and the chosen biller's data.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.GetBillerListByCategory;
import in.weldalix.advancesalary.billpay.activity.GetBillActivity;
import in.weldalix.advancesalary.ui.adapter.BillerListAdapter;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericBillFragment extends BaseRequestFragment implements View.OnClickListener {

    private RecyclerView billerRecycler;
    private SearchView searchView;
    private String billerCategory;
    private BillerListAdapter billerAdapter;
    private ArrayList<GetBillerListByCategory.Data> billers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, billerCategory stays null, and the request then has no
        // "biller_category" key, since Android's JSONObject.put with a null value stores no
        // mapping.
        if (getArguments() == null)
            return;
        billerCategory = getArguments().getString("biller_category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_generic_bill, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        billerRecycler = view.findViewById(R.id.recycler_biller);
        searchView = view.findViewById(R.id.search_view);
        EditText searchText =
                (EditText) searchView.findViewById(R.id.search_src_text);
        // The text field inside the AppCompat SearchView is found by its search_src_text id so its
        // text colour can be set to black.
        searchText.setTextColor(getResources().getColor(R.color.black));
        // onQueryTextChange passes each string to the adapter's filter. Before the billers load, billerAdapter is
        // null and the string is dropped. onQueryTextSubmit does nothing and returns false.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                if (billerAdapter != null)
                    billerAdapter.getFilter().filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        loadBillers();
    }

    private void loadBillers() {
        // Shows the host's progress indicator through a cast to BaseActivity; the error callback
        // hides it, and the success callback hides it once the response has passed its null
        // checks.
        if (getActivity() != null) ((BaseActivity) getActivity()).showProgress();
        // The body carries the session's "user_id" as user_code, the category, and the locale JSON
        // stored under "app_loacle". A JSONException is only printed, and the request is still
        // sent with whatever keys were added before it.
        JSONObject request = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            request.put("user_code", sessionManager.getString(getContext(), "user_id"));
            request.put("biller_category", billerCategory);
            String appLocale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject locale = new JSONObject(appLocale);
            request.put("locale", locale);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String URL = "https://api.billing.example/v1/" + ApiPaths.getBillersByCategory;
        JSONObject jsonObject = new JSONObject();
        // The plain request and the JetEncryptor instance go through AppUtils.decryptResponse, and
        // its result, not the plain JSON, is the posted body.
        JSONObject encryptedRequest = AppUtils.decryptResponse(getActivity(), request, JetEncryptor.getInstance());
        // method 1 is POST
        Request<JSONObject> requestApi = new AuthJsonRequest(1, URL,
                encryptedRequest, response -> {
            GetBillerListByCategory responseData = gson.fromJson(String.valueOf(response),
                    GetBillerListByCategory.class);
            if (responseData == null)
                return;
            if (getContext() == null)
                return;

            if (getActivity() != null) ((BaseActivity) getActivity())
                    .hideProgress();
            // Only code 200 shows billers; any other code shows the server's message as a toast
            // and leaves the list as it was.
            if (responseData.getCode() == 200) {
                billers = (ArrayList<GetBillerListByCategory.Data>) responseData.getData();
                if(billers != null)
                    showBillers(billers);
            } else {
                if (getContext() != null)
                    MessageUtil.showToast(getContext(), responseData.getMessage());
            }
        }, error -> {
            if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
        }, getActivity(), " ");

        // Caching is off, so each load reaches the server. The 20-second timeout is paired with a
        // negative retry count, which gives Volley no retry after the first failure.
        requestApi.setShouldCache(false);
        requestApi.setRetryPolicy(new DefaultRetryPolicy(20000,
                -1, 1f));
        requestQueue.add(requestApi);
    }

    private void showBillers(ArrayList<GetBillerListByCategory.Data> billers) {
        // An empty list leaves the recycler without an adapter, so billerAdapter stays null and
        // the query listener drops any search text.
        if (billers.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            billerRecycler.setLayoutManager(linearLayoutManager);
            billerAdapter = new BillerListAdapter(getActivity(), billers , this);
            billerRecycler.setAdapter(billerAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // BillerListAdapter receives this fragment as its listener. The clicked view's tag
            // holds the biller's GetBillerListByCategory.Data, which is forwarded as
            // "get_bill_data" together with the category.
            case R.id.rl_search_parent:
                GetBillerListByCategory.Data getBillerData =
                        (GetBillerListByCategory.Data) view.getTag();
                Intent getBillIntent = new Intent(getActivity(), GetBillActivity.class);
                getBillIntent.putExtra("biller_category", billerCategory);
                getBillIntent.putExtra("get_bill_data", getBillerData);
                startActivity(getBillIntent);
                break;
        }
    }
}
