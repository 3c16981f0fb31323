/*
 * Stand-in for the lender's home and user-data endpoints (part of stubserver.StubServer): the
 * static pages (key -> URL of a small page this server serves, and the support e-mail).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home {

    static void register() {
        StubServer.HANDLERS.put("/v1/Home/getStaticPages", Home::getStaticPages);
    }

    static void reset() {
    }

    private static String getStaticPages(HttpExchange exchange, String body) throws Exception {
        if (Accounts.user(exchange, Accounts.json(body)) == null) return StubServer.reply(401, "Please sign in again", null);
        String[][] pages = {{"about_us", "About us"}, {"faq", "FAQs"}, {"privacy", "Privacy policy"},
                {"terms_and_conditions", "Terms and conditions"}, {"fair_practice_policy", "Fair practice code"},
                {"refund_policy", "Refund policy"}, {"how_it_works", "How it works"}};
        JSONArray data = new JSONArray();
        for (String[] page : pages) {
            data.put(new JSONObject().put("key", page[0]).put("url", StubServer.page("api.lender.example",
                    "/pages/" + page[0], page[1], page[1] + " of the Advance Salary app.")));
        }
        data.put(new JSONObject().put("key", "support_email").put("url", "support@lender.example"));
        return StubServer.reply(200, "Static pages", data);
    }
}
