/*
 * Stand-in for the lender's home and user-data endpoints (part of stubserver.StubServer): the
 * static pages (key -> URL of a small page this server serves, and the support e-mail), the home
 * menu (its sections and tiles, the bill categories, the app version the lender publishes), each
 * user's reported location and push token, and each user's alerts (a welcome on sign-up; the
 * lender's other alerts through alert(..)). An image for menus and push messages is served at
 * IMAGE_PATH.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home {

    /** The app version the lender publishes; a menu reply carries it (the app asks for an update when it differs). */
    public static volatile String androidVersion = "2.6";

    /** An alert sent to a user. */
    public static class Alert {
        public final int id = NEXT_ALERT.incrementAndGet();
        public final String title, description, date = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy"));
        public volatile boolean read;

        Alert(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }

    public static final String IMAGE_PATH = "/images/offer.png";
    /** Each user's alerts by user_code, oldest first. */
    public static final Map<String, List<Alert>> ALERTS = new ConcurrentHashMap<>();
    /** Each user's last setLocation by user_code: lat, lng, firebase_token, platform as sent. */
    public static final Map<String, JSONObject> LOCATIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ALERT = new AtomicInteger(500);

    static void register() {
        StubServer.HANDLERS.put("/v1/Home/getStaticPages", Home::getStaticPages);
        StubServer.HANDLERS.put("/v1/home/getMenu", Home::getMenu);
        StubServer.HANDLERS.put("/v1/User/setLocation", Home::setLocation);
        StubServer.HANDLERS.put("/v1/User/getNotification", Home::getNotification);
        StubServer.HANDLERS.put("/v1/User/readNotification", Home::readNotification);
        StubServer.HANDLERS.put(IMAGE_PATH, Home::image);
    }

    static void reset() {
        androidVersion = "2.6";
        ALERTS.clear();
        LOCATIONS.clear();
    }

    /** The lender sends the user an alert (unread until the user opens it). */
    public static Alert alert(String userCode, String title, String description) {
        Alert alert = new Alert(title, description);
        ALERTS.computeIfAbsent(userCode, code -> new CopyOnWriteArrayList<>()).add(alert);
        return alert;
    }

    /** A user signed up: the welcome alert. */
    static void welcome(Accounts.User user) {
        alert(user.userCode, "Welcome to Advance Salary", "Your account for " + user.mobile
                + " is ready. Apply for a salary advance from the Home tab.");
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

    /** The home menu: sections by categorySequence (listed out of order), tiles that open pages served here. */
    private static String getMenu(HttpExchange exchange, String body) throws Exception {
        if (Accounts.user(exchange, Accounts.json(body)) == null) return StubServer.reply(401, "Please sign in again", null);
        String image = "https://api.lender.example" + IMAGE_PATH;
        JSONArray menus = new JSONArray()
                .put(section(3, "Shopping", "0", tile(31, 3, "Partner store", image, StubServer.page("api.lender.example",
                        "/offers/store", "Partner store", "10% off for Advance Salary members.")), tile(32, 3, "Daily deals", image,
                        StubServer.page("api.lender.example", "/offers/deals", "Daily deals", "Today's deals."))))
                .put(section(1, "Borrow Money", "0", tile(11, 1, "Advance Salary", image, "")))
                .put(section(2, "Pay Bill", "1", tile(21, 2, "Electricity", image, ""), tile(22, 2, "Mobile Pay", image, ""),
                        tile(23, 2, "Water", image, ""), tile(24, 2, "Insurance", image, ""), tile(25, 2, "DTH", image, ""),
                        tile(26, 2, "Broadband", image, ""), tile(27, 2, "Landline", image, ""), tile(28, 2, "Gas", image, "")))
                .put(section(4, "Travel", "0", tile(41, 4, "Bus tickets", image, StubServer.page("api.lender.example",
                        "/offers/bus", "Bus tickets", "Book by phone: <a href=\"tel:18001234567\">1800 123 4567</a>"))));
        return StubServer.reply(200, "Menu", new JSONObject().put("menus", menus).put("android_version", androidVersion));
    }

    private static JSONObject section(int sequence, String title, String more, JSONObject... items) throws Exception {
        return new JSONObject().put("category_id", sequence).put("categoryTitle", title).put("isMoreBtnShow", more)
                .put("categorySequence", sequence).put("isVisible", "1").put("items", new JSONArray(items));
    }

    private static JSONObject tile(int id, int category, String title, String image, String url) throws Exception {
        return new JSONObject().put("item_id", id).put("category_id", category).put("title", title)
                .put("contentImageUrl", image).put("logoImageUrl", image).put("redirectUrl", url)
                .put("itemSequence", id % 10).put("isVisible", "1");
    }

    private static String setLocation(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        String lat = json.optString("lat"), lng = json.optString("lng");
        if (!coordinate(lat, 90) || !coordinate(lng, 180)) return StubServer.reply(400, "Invalid location", null);
        LOCATIONS.put(user.userCode, new JSONObject().put("lat", lat).put("lng", lng)
                .put("firebase_token", json.optString("firebase_token")).put("platform", json.optString("platform")));
        return StubServer.reply(200, "Location saved", null);
    }

    /** Empty (no location given) or a number within +-limit degrees. */
    private static boolean coordinate(String value, double limit) {
        try {
            return value.isEmpty() || Math.abs(Double.parseDouble(value)) <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String getNotification(HttpExchange exchange, String body) throws Exception {
        Accounts.User user = Accounts.user(exchange, Accounts.json(body));
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        List<Alert> alerts = new ArrayList<>(ALERTS.getOrDefault(user.userCode, List.of()));
        JSONArray data = new JSONArray();
        for (int i = alerts.size() - 1; i >= 0; i--) {
            Alert alert = alerts.get(i);
            data.put(new JSONObject().put("id", alert.id).put("title", alert.title).put("description", alert.description)
                    .put("date", alert.date).put("is_readed", alert.read ? 0 : 1));
        }
        return new JSONObject(StubServer.reply(200, "Notifications", data)).put("unread", unread(user)).toString();
    }

    private static String readNotification(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        for (Alert alert : ALERTS.getOrDefault(user.userCode, List.of())) {
            if (alert.id == json.optInt("notification_id", -1)) {
                alert.read = true;
                return new JSONObject(StubServer.reply(200, "Marked read", null)).put("unread", unread(user)).toString();
            }
        }
        return StubServer.reply(404, "No such notification", null);
    }

    private static int unread(Accounts.User user) {
        int unread = 0;
        for (Alert alert : ALERTS.getOrDefault(user.userCode, List.of())) if (!alert.read) unread++;
        return unread;
    }

    /** A small PNG banner (GET), drawn here. */
    private static String image(HttpExchange exchange, String body) throws Exception {
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x1E88E5));
        graphics.fillRect(0, 0, 96, 48);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        exchange.getResponseBody().write(png.toByteArray());
        exchange.close();
        return null;
    }
}
