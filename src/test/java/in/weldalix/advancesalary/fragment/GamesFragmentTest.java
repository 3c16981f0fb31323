/*
 * Checks that the Games tab fills its grid from the stub catalogue and that tapping a game opens
 * it in the app's web view. The stub server is started explicitly before signing in.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.WebviewActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GamesFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void gamesTabListsTheCatalogueAndATapOpensTheGame() throws Exception {
        StubServer.start(80, false);
        MainActivity main = Steps.signedIn("9877000041");
        RecyclerView grid = Steps.tab(main, "Games", GamesFragment.class).getView().findViewById(R.id.game_list_recycler);
        // Waits until all three catalogue entries are drawn; the loop below expects them in
        // catalogue order.
        Steps.await(() -> grid.getChildCount() == 3, 10000);
        String[] names = {"Sudoku", "Carrom", "Word Hunt"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_gameName)).getText().toString());
        }
        // Row 1 is Carrom, whose play URL is checked next.
        Steps.tap(grid.getChildAt(1));
        Activity game = Steps.next(main, WebviewActivity.class);
        String url = shadowOf((WebView) game.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals("https://games.example/play/carrom", url);
        // Fetching the URL confirms that the stub serves the game page, not only that the web view
        // was pointed at it.
        assertTrue(Steps.fetch(url).contains("Pocket the coins"));
    }
}
