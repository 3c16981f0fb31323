/*
 * Lists the user's saved billers fetched from the server and lets the user remove one through a
 * popup menu and a confirmation dialog. onViewCreated sets up the list and calls loadBillers,
 * whose response either builds the adapter or reveals the empty view. Tapping a row's remove icon
 * stores that row's MyBiller in selectedBiller and opens the popup; choosing remove asks for
 * confirmation, and Yes calls removeSelectedBiller. A successful delete takes the biller out of
 * the shared billers list and hands it back to bAdapter. Removal therefore needs a prior non-empty
 * load, the only path that sets billers and bAdapter.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.beans.GetMyBillers;
import in.weldalix.advancesalary.beans.MyBiller;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;
import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.ui.adapter.ManageBillerAdapter;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageBillersFragment extends BaseRequestFragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private RecyclerView billersList;
    private ManageBillerAdapter bAdapter;
    private MyBiller selectedBiller;
    private ArrayList<MyBiller> billers;
    private RelativeLayout emptyView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_billers, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        billersList = (RecyclerView) view.findViewById(R.id.my_biller_recycler);
        emptyView = (RelativeLayout) view.findViewById(R.id.layout_empty_view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        billersList.setLayoutManager(llm);
        billersList.setNestedScrollingEnabled(false);

        loadBillers();
    }


    /**
     * Shows progress, posts user_code and locale, and parses the reply with Gson into
     * GetMyBillers; both callbacks hide progress while the fragment is still attached.
     */
    private void loadBillers() {
        ((BaseActivity) getActivity()).showProgress();

        JSONObject requestPayload = new JSONObject();

        try {
            // user_code comes from the session and locale from the stored "app_loacle" preference,
            // parsed as a JSON object; a JSONException is only printed, and the request is still
            // sent with the fields already put.
            requestPayload.put("user_code", new SessionManager(getActivity()).getString(getContext(), "user_id"));
            String locale = PrefsManager.getInstance().getString("app_loacle");
            requestPayload.put("locale", new JSONObject(locale));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.billpay.example/v1/" + ApiPaths.getMyAllBillers;
        new JSONObject();

        AuthJsonRequest request = new AuthJsonRequest(1, url, AppUtils.decryptResponse(getActivity(), requestPayload, JetEncryptor.getInstance()), response -> {

            GetMyBillers res = gson.fromJson(String.valueOf(response), GetMyBillers.class);
            MessageUtil.logInfo(res.toString());

            if (res == null) return;
            // The response can arrive after the fragment has left its activity; returning here
            // keeps the code below away from a missing activity and its views.
            if (getActivity() == null) return;

            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();

            // The list is kept only when it has at least one entry; the cast relies on Gson
            // building List fields as ArrayList.
            if (res.getMyBiller() != null && res.getMyBiller().size() > 0) {
                billers = (ArrayList<MyBiller>) res.getMyBiller();
                showBillers();
            } else {
                // Only ever made visible here; nothing in this class hides it again.
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            }
        }
                , error -> {
            MessageUtil.logInfo("error");
            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();
        }

                , getActivity(), " ");

        // Volley will not cache this reply, so each load reads the current list from the server.
        request.setShouldCache(false);

        // Each attempt times out after 20000 ms, with a backoff multiplier of 1.0.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, -1, 1.0F));
        requestQueue.add(request);
    }

    /**
     * Sends the delete request for selectedBiller, which onClick set from the tapped row before
     * the popup opened.
     */
    private void removeSelectedBiller() {

        JSONObject requestPayload = new JSONObject();

        if (getActivity() != null)
            ((BaseActivity) getActivity()).showProgress();

        try {
            requestPayload.put("user_code", new SessionManager(getActivity()).getString(getContext(), "user_id"));
            // Identifies the biller account to delete; selectedBiller must not be null at this
            // point.
            requestPayload.put("biller_account_id", selectedBiller.getBillerAccountId());
            String locale = PrefsManager.getInstance().getString("app_loacle");
            requestPayload.put("locale", new JSONObject(locale));
            MessageUtil.logInfo("requestRemoveBiller" + requestPayload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.billpay.example/v1/" + ApiPaths.deleteBillerAccountByID;
        new JSONObject();

        AuthJsonRequest request = new AuthJsonRequest(1, url, AppUtils.decryptResponse(getActivity(), requestPayload, JetEncryptor.getInstance()), response -> {

            BaseResponseModel res = gson.fromJson(String.valueOf(response), BaseResponseModel.class);
            MessageUtil.logInfo("removeBillerRes" + res.toString());

            if (res == null) return;
            if (getActivity() == null) return;

            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();

            // Only code 200 changes the list: the biller is removed with ArrayList.remove(Object)
            // and the same list goes back to the adapter. Any other code shows the server's
            // message as a toast.
            if (res.getCode() == 200) {
                billers.remove(selectedBiller);
                bAdapter.setBillers(billers);
            } else
                MessageUtil.showToast(getActivity(), res.getMessage());
        }
                , error -> {
            MessageUtil.logInfo("error");
            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();
        }

                , getActivity(), " ");

        request.setShouldCache(false);

        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, -1, 1.0F));
        requestQueue.add(request);
    }

    private void showBillers() {

        bAdapter = new ManageBillerAdapter(getActivity(), billers, this);
        billersList.setAdapter(bAdapter);
    }

    /**
     * Any view with id iv_remove_biller must carry a MyBiller as its tag, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_remove_biller:

                selectedBiller = (MyBiller) v.getTag();
                showPopupMenu(v);

                break;
        }
    }

    public void showPopupMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.remove, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    /**
     * Returns true only for remove_biller, marking that item handled; other items return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.remove_biller:
                confirmRemove(getActivity());
                return true;
        }

        return false;
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through Yes or
     * No. Yes checks for an activity because removeSelectedBiller uses it for progress and the
     * session.
     */
    public void confirmRemove(Activity context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do You Really Want To Remove This" + " " + "Biller" + " " + "?")
                .setCancelable(false)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        if (getActivity() != null) {

                            removeSelectedBiller();
                        }
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        if (getActivity() != null) {

                            dialog.cancel();
                        }
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
