/*
 * Shows a three-column grid of games fetched from a fixed games URL. onViewCreated finds the
 * recycler and calls loadGames, which shows the host's progress indicator and queues an
 * authenticated GET on the inherited requestQueue. A non-empty list in the response goes to
 * showGames, which sets up the grid and a GameAdapter. onStart and onStop log page-visit analytics
 * events marking entry to and exit from the games screen. onCreateView installs the fragment's
 * toolbar as the action bar of the host, which must be a MainActivity.
 */
package in.weldalix.advancesalary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.GameListRes;
import in.weldalix.advancesalary.beans.Games;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.GamesUrl;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.SpacingItemDecoration;
import in.weldalix.advancesalary.adapters.GameAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GamesFragment extends BaseRequestFragment implements View.OnClickListener {

    private RecyclerView gameListRecycler;
    private ArrayList<Games> games;
    private Toolbar toolbar;

    public GamesFragment() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games_fragement, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        return view;
    }

    /**
     * Passed to the GameAdapter as its click listener but takes no action on any click.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * onStart and onStop send the same "SCR_Games" event, told apart by "Start" and "Exit";
     * analytics failures are swallowed so they cannot break the lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam4("SCR_Games");
            jetAnalyticsModel.setParam5("Start");
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam4("SCR_Games");
            jetAnalyticsModel.setParam5("Exit");
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameListRecycler = (RecyclerView) view.findViewById(R.id.game_list_recycler);
        loadGames();

    }

    /**
     * Sends a GET with no body; the response is parsed into GameListRes before any UI work.
     */
    private void loadGames() {
        JSONObject obj = new JSONObject();
        String url = GamesUrl.gamesUrl;
        ((BaseActivity) getActivity()).showProgress();
        // method 0 is GET
        Request<JSONObject> jsonObjectRequest = new AuthJsonRequest(0, url, null, response -> {
            // String.valueOf turns a null response into "null", which Gson parses to null, so the
            // check below also covers a missing body.
            GameListRes wholeRes = getGson().fromJson(String.valueOf(response), GameListRes.class);

            if (wholeRes != null && wholeRes.getGames() != null) {
                MessageUtil.logInfo("getgameres " + wholeRes.getGames().toString());
            }

            if (wholeRes == null) {
                return;
            }

            // Returns when the fragment is no longer attached, before casting the activity or
            // touching the recycler.
            if (getContext() == null) {
                return;
            }

            ((BaseActivity) getActivity()).hideProgress();

            // An empty or missing list leaves the grid without an adapter.
            if (wholeRes.getGames() != null && wholeRes.getGames().size() > 0) {
                showGames(wholeRes.getGames());
            }
        }, refreshError -> {
            MessageUtil.logInfo(refreshError.toString());
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).hideProgress();
            }

        }, getActivity(), " ");
        // No caching and a 20-second timeout per attempt, the same settings the feedback request
        // uses.
        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, -1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Every position returns a span of 1 in the 3-span grid, so each row holds exactly three
     * games.
     */
    private void showGames(List<Games> loanListDatasResponse) {
        games = new ArrayList<>();
        games = (ArrayList<Games>) loanListDatasResponse;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        gameListRecycler.setLayoutManager(gridLayoutManager);
        gameListRecycler.addItemDecoration(new SpacingItemDecoration(10, 10, 10, 10));

        // The fragment itself is handed to the adapter as its click listener.
        GameAdapter adapter = new GameAdapter(getActivity(), games, this);
        gameListRecycler.setAdapter(adapter);
    }
}
