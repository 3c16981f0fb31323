/*
 * Builds the home screen: a vertical list of menu categories from the server, a header child
 * fragment, and a forced-update prompt when the server's Android version differs from the one the
 * code expects. onCreate fills in the inherited encryptor, request builder and request queue when
 * they are still null. onCreateView sets the toolbar and calls loadHomeMenu with the session's
 * user id, and onViewCreated schedules the header fragment. The menu response stores
 * androidVersion, runs checkAppVersion and passes the menus through prepareCategories to
 * setupCategories; onResume repeats the version check once androidVersion is known.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.Category;
import in.weldalix.advancesalary.beans.HomeMenuResponse;
import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.ui.adapter.CategoryAdapter;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.NetworkClient;
import in.weldalix.advancesalary.dialogs.AppDialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseRequestFragment implements View.OnClickListener {

    private RecyclerView categoryRecycler;
    /**
     * Created in onCreate and used only to parse the menu response.
     */
    private Gson gson5;
    private String userCode = "";

    private Toolbar toolbar;

    /**
     * Null until a successful menu response reports a version, which keeps onResume from checking
     * too early.
     */
    private String androidVersion;

    public HomeFragment() {

    }


    /**
     * Adds the header fragment 300 ms after the view is created, on the thread that calls this
     * method.
     */
    private void showHeaderFragment() {
        Handler mBackgroundHandler = new Handler();
        mBackgroundHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // By the time the delayed task runs the fragment may be detached or hidden, so the
                // transaction is skipped then.
                if (!isAdded() || !isVisible()) {
                    return;
                }
                HomeHeaderFragment fragment = new HomeHeaderFragment();
                FragmentTransaction ftransaction = getChildFragmentManager().beginTransaction();
                ftransaction.replace(R.id.frame_container_header, fragment);
                // commitAllowingStateLoss avoids an exception if the task runs after the host's
                // state has been saved.
                ftransaction.commitAllowingStateLoss();
            }
        }, 300);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        categoryRecycler = (RecyclerView) view.findViewById(R.id.my_recycler);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        SessionManager userSession = new SessionManager(getActivity());
        // Read again each time the view is created, so every view creation triggers a fresh menu
        // request.
        userCode = userSession.getString(getActivity(), "user_id");
        loadHomeMenu(getActivity(), userCode);
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Re-checking on resume means the update prompt reappears after the user leaves and
        // returns without updating.
        if (androidVersion != null) {
            checkAppVersion();
        }
    }

    private void checkAppVersion() {

        if (androidVersion == null) {
            return;
        }

        // The comparison ignores case and is exact otherwise: a server value of " 2.7 " is trimmed
        // to "2.7", differs from "2.6" and opens the dialog; "2.6" opens nothing.
        if (!androidVersion.equalsIgnoreCase("2.6")) {
            AppDialogs.showForceUpdateDialog(getActivity(), new SimpleChoiceListener() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {
                    // The negative choice opens the store listing through AppUtils.openPlayStore;
                    // the positive choice does nothing.
                    AppUtils.openPlayStore(getActivity());
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inherited request fields are created only when null, so values already set by the
        // base class are kept.
        if (encryptor == null) {
            encryptor = JetEncryptor.getInstance();
        }
        if (requestBuilder == null) {
            requestBuilder = new AppUtils();
        }
        if (requestQueue == null) {
            requestQueue = NetworkClient.getInstance(getActivity().getApplicationContext()).getRequestQueue();
        }

        gson5 = new Gson();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showHeaderFragment();
    }

    /**
     * Posts the user code and stored locale to the menu endpoint; must run while attached, since
     * it casts the activity for the progress indicator.
     */
    void loadHomeMenu(Context context, String useCode) {
        ((BaseActivity) getActivity()).showProgress();

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("user_code", useCode);
            String localeString = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeObj = new JSONObject(localeString);
            requestJson.put("locale", localeObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lending-service.example/v1/" + ApiPaths.getMenu;
        MessageUtil.logDebug("getLoanStatus", "REQUST JSON " + requestJson.toString());
        JSONObject inputObj = new JSONObject();
        // As in the feedback request, the body sent is the object returned by
        // AppUtils.decryptResponse, not requestJson.
        inputObj = AppUtils.decryptResponse(context, requestJson, encryptor);
        MessageUtil.logDebug("getLoanStatus", " request " + inputObj.toString());
        // method 1 is POST
        Request<JSONObject> jsobjRequest = new AuthJsonRequest(1, url, inputObj, response -> {
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).hideProgress();

            MessageUtil.logDebug("getLoanStatus", "CONTENT RESPONSE " + response);
            HomeMenuResponse wholeResponse = gson5.fromJson(String.valueOf(response), HomeMenuResponse.class);
            // Only code 200 updates the version and the list; other codes leave the screen as it
            // was.
            if (wholeResponse.getCode() == 200) {
                if (wholeResponse.getData().getAndroid_version() != null) {
                    androidVersion = wholeResponse.getData().getAndroid_version().trim();
                    checkAppVersion();
                }
                prepareCategories(wholeResponse.getData().getMenus());
            }


        }, error -> {
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).hideProgress();
        }, context, " ");

        jsobjRequest.setShouldCache(false);
        // Five-second timeout with one retry, so a failure is reported after at most two attempts.
        jsobjRequest.setRetryPolicy((new com.android.volley.DefaultRetryPolicy(5000, 1, 1.0f)));
        requestQueue.add(jsobjRequest);
    }

    /**
     * Sets up a vertical list with a fixed size and the fragment itself as the adapter's click
     * listener.
     */
    public void setupCategories(RecyclerView categoryRecycler, ArrayList<Category> categoryList) {
        CategoryAdapter recyclerViewAdapter = new CategoryAdapter(getActivity(), categoryList, this);
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        categoryRecycler.setAdapter(recyclerViewAdapter);

    }

    public void prepareCategories(ArrayList<Category> categoryList) {
        // Sorts the given list in place by category sequence; Integer.compare keeps the order
        // correct even for widely spread values.
        Collections.sort(categoryList, new Comparator<Category>() {
            @Override
            public int compare(final Category object1, final Category object2) {
                return Integer.compare(object1.getCategorySequence(), object2.getCategorySequence());
            }
        });

        // After a removal the index is decremented so the element shifted into that slot is
        // checked too: for [A, Borrow Money, borrow money, B], index 1 is removed, the index
        // returns to 1 on the next pass and removes the second match, leaving [A, B].
        for (int categoryIn = 0; categoryIn < categoryList.size(); categoryIn++) {
            Category tempCategory = categoryList.get(categoryIn);
            if (tempCategory.getCategoryTitle().equalsIgnoreCase("Borrow Money")) {
                categoryList.remove(categoryIn--);
            }

        }
        setupCategories(categoryRecycler, categoryList);

    }

}
