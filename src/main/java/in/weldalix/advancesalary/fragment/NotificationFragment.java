/*
 * Shows the signed-in user's notifications in a list, or an empty view when there are none. When
 * the view is created, loadNotifications posts the user code, platform and stored locale to the
 * notification endpoint and fills the list from the reply. Tapping an item calls back into
 * onNotificationAction through the adapter, which posts a read request and marks that row read
 * once the server answers 200. Both replies also refresh the unread badge when the host is
 * MainActivity. The adapter field is shared between the two flows: markNotificationRead can only
 * update rows after showNotifications has built it.
 */
package in.weldalix.advancesalary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.adapters.NotificationAdapter;
import in.weldalix.advancesalary.beans.GetNotificationResponse;
import in.weldalix.advancesalary.beans.NotificationModel;
import in.weldalix.advancesalary.beans.ReadNotiReaponse;
import in.weldalix.advancesalary.callbacks.NotificationActionListener;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends BaseRequestFragment implements NotificationActionListener {

    private Toolbar toolbar;
    /**
     * Null until the first non-empty list arrives; replaced on each later load.
     */
    NotificationAdapter adapter;
    RelativeLayout contentLayout;
    RelativeLayout emptyLayout;
    RecyclerView recyclerView;

    /**
     * Switches between the list and the empty placeholder; exactly one of the two layouts is
     * visible after any call.
     */
    private void showEmptyView(boolean show) {
        if(show) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else{
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by NotificationAdapter, which is given this fragment as its listener in
     * showNotifications; pos is the row to update once the server confirms.
     */
    @Override
    public void onNotificationAction(int pos, NotificationModel notificationModel) {
        markNotificationRead(pos, notificationModel.getId());
    }

    /**
     * Builds the request body, passes it through AppUtils.decryptResponse with the JetEncryptor
     * instance, and posts it. The progress indicator shown here is hidden by both the success and
     * error handlers.
     */
    void loadNotifications() {
        JSONObject request = new JSONObject();
        SessionManager sessionManager = new SessionManager(getActivity());
        String usercode = sessionManager.getString(getActivity(), "user_id");
        try {
            request.put("user_code", usercode);
            request.put("platform", "android");
            // The locale is stored as JSON text and parsed here. If parsing throws, user_code and
            // platform are already in the body and the request goes out without a locale.
            request.put("locale",new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String callUrl = "https://api.lender.example/v1/" +  ApiPaths.getNotification;
        JSONObject response = new JSONObject();
        final JSONObject enRequest = AppUtils.decryptResponse(getActivity(), request,
                JetEncryptor.getInstance());
        ((BaseActivity) getActivity()).showProgress();
        // Method 1 is Volley's POST.
        Request<JSONObject> jsonRequest = new AuthJsonRequest(1,
                callUrl, enRequest,
                result -> {
                    // The reply can arrive after the fragment has left its activity; returning
                    // here avoids touching a missing activity or views.
                    if (getActivity() == null) return;
                    ((BaseActivity) getActivity()).hideProgress();
                    if (result != null) {
                        MessageUtil.logDebug("Notificatio", "Notificatio  response "+result.toString());
                        GetNotificationResponse resp = getGson().fromJson(String.valueOf(result), GetNotificationResponse.class);

                        // A null data list and an empty one both show the empty view. Only a
                        // non-empty list reaches showNotifications.
                        if (resp.getData() != null) {

                            if(resp.getData().isEmpty()) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                                showNotifications(resp.getData());
                            }

                            // The unread count comes from the same reply as the list, so the badge
                            // and list stay in step.
                            if(getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).updateAlertBadge(resp.getUnread());
                            }
                        } else
                            showEmptyView(true);
                    }
                }, error -> {
            // On error the progress is hidden and the screen is left as it was, with no message
            // shown.
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).hideProgress();

        }, getActivity(), " ");
        jsonRequest.setShouldCache(false);
        // A 20000 ms timeout with a retry count of -1: Volley's first retry raises the count to 1,
        // which is above -1, so the request is never retried.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0F));
        requestQueue.add(jsonRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification,container,false);
        contentLayout = view.findViewById(R.id.layout_noti_content);
        emptyLayout = view.findViewById(R.id.layout_empty_view);
        recyclerView = view.findViewById(R.id.notification_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        ((BaseActivity)getActivity()).setSupportActionBar(toolbar);
        // Runs on every view creation, so returning to this screen reloads the list and builds a
        // new adapter.
        loadNotifications();
    }

    /**
     * Same body as loadNotifications plus notification_id, posted to the read endpoint; pos is
     * only used locally to update the row.
     */
    void markNotificationRead(int pos, int notiId) {
        JSONObject request = new JSONObject();
        SessionManager sessionManager = new SessionManager(getActivity());
        String usercode = sessionManager.getString(getActivity(), "user_id");
        try {
            request.put("user_code", usercode);
            request.put("notification_id", notiId);
            request.put("platform", "android");
            request.put("locale",new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String callUrl = "https://api.lender.example/v1/" +  ApiPaths.readNotification;
        JSONObject response = new JSONObject();
        final JSONObject enRequest = AppUtils.decryptResponse(getActivity(), request,
                JetEncryptor.getInstance());
        ((BaseActivity) getActivity()).showProgress();
        Request<JSONObject> jsonRequest = new AuthJsonRequest(1,
                callUrl, enRequest,
                result -> {
                    if (getActivity() == null) return;
                    ((BaseActivity) getActivity()).hideProgress();
                    if (result != null) {
                        ReadNotiReaponse resp = getGson().fromJson(String.valueOf(result), ReadNotiReaponse.class);
                        // Any code other than 200 leaves the row and badge unchanged, with no
                        // message.
                        if(resp.getCode() == 200) {
                            if (adapter != null) {
                                // The adapter can be null if the list was never shown, for example
                                // when the first load failed.
                                adapter.markAsRead(pos, notiId);
                            }

                            if(getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).updateAlertBadge(resp.getUnread());
                            }
                        }
                    }
                }, error -> {
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).hideProgress();

        }, getActivity(), " ");
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0F));
        requestQueue.add(jsonRequest);
    }


    /**
     * Creates a new adapter for each call, with this fragment as the item action listener, and
     * attaches it with a vertical linear layout.
     */
    public void showNotifications(ArrayList<NotificationModel> items) {
        adapter = new NotificationAdapter(getActivity(), this, items);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }
}
