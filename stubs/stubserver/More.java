/*
 * Stand-in for the More tab's endpoints (part of stubserver.StubServer): feedback kept per user,
 * the PIN change, the profile (multipart, with the photo that this server then serves back), and
 * the games catalogue at http://games.example/games.php (plain HTTP: StubServer.start(80, false)),
 * each game's page and thumbnail served here too.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class More {

    /** The feedback each user sent, by user_code, oldest first. */
    public static final Map<String, List<JSONObject>> FEEDBACK = new ConcurrentHashMap<>();
    /** The games catalogue: package id, name, description, categories. */
    static final String[][] GAMES = {{"sudoku", "Sudoku", "Fill the grid with the digits 1 to 9.", "Puzzle"},
            {"carrom", "Carrom", "Pocket the coins before your opponent.", "Board"},
            {"word-hunt", "Word Hunt", "Find the hidden words in the letters.", "Puzzle"}};

    static void register() {
        StubServer.HANDLERS.put("/v1/User/saveFeedback", More::saveFeedback);
        StubServer.HANDLERS.put("/v1/User/changePinNumber", More::changePinNumber);
        StubServer.HANDLERS.put("/v1/User/saveUserInfo", More::saveUserInfo);
        StubServer.HANDLERS.put("/games.php", More::games);
    }

    static void reset() {
        FEEDBACK.clear();
    }

    private static String saveFeedback(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        for (String field : new String[]{"full_name", "email", "feedback"}) {
            if (json.optString(field).trim().isEmpty()) return StubServer.reply(400, "Please fill in " + field.replace('_', ' '), null);
        }
        JSONObject feedback = new JSONObject().put("full_name", json.getString("full_name")).put("email", json.getString("email"))
                .put("loan_type", json.optString("loan_type")).put("feedback", json.getString("feedback"));
        FEEDBACK.computeIfAbsent(user.userCode, code -> new ArrayList<>()).add(feedback);
        return StubServer.reply(200, "Thank you for your feedback", null);
    }

    /** The signed-in user's PIN: the old one must match, then the new one replaces it. */
    private static String changePinNumber(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.USERS.get(json.optString("mobile_number"));
        if (user == null || !user.userCode.equals(StubServer.subject(exchange))) return StubServer.reply(401, "Please sign in again", null);
        if (!user.pin.equals(json.optString("old_pin_number"))) return StubServer.reply(400, "Your old PIN is incorrect", null);
        String pin = json.optString("pin_number");
        if (!pin.matches("\\d{6}")) return StubServer.reply(400, "PIN must be 6 digits", null);
        user.pin = pin;
        return StubServer.reply(200, "Your PIN has been changed", null);
    }

    /** The user's profile from the form; a "media" photo is kept and served back as the profile picture. */
    private static String saveUserInfo(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        String first = json.optString("first_name").trim(), last = json.optString("last_name").trim(), email = json.optString("email").trim();
        if (first.isEmpty() || last.isEmpty()) return StubServer.reply(400, "Please enter your first and last name", null);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return StubServer.reply(400, "Please enter a valid e-mail address", null);
        String dob = json.optString("dob");
        if (!dob.isEmpty()) dob = LocalDate.parse(dob, DateTimeFormatter.ofPattern("d-M-yyyy")).toString();
        StubServer.Upload photo = StubServer.files(exchange).get("media");
        if (photo != null) {
            String path = "/uploads/" + user.userCode + "/" + photo.fileName;
            StubServer.file(path, photo.type, photo.data);
            user.profilePic = "https://api.app.example" + path;
        }
        user.firstName = first;
        user.lastName = last;
        user.email = email;
        user.gender = json.optString("gender", user.gender);
        user.dob = dob;
        return StubServer.reply(200, "Profile updated", Accounts.signInData(user));
    }

    /** The catalogue: its categories and its games, each with a page and a thumbnail served here. */
    private static String games(HttpExchange exchange, String body) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        TreeSet<String> categories = new TreeSet<>();
        JSONArray games = new JSONArray();
        for (String[] game : GAMES) {
            StubServer.page("games.example", "/play/" + game[0], game[1], game[2]);
            StubServer.file("/thumbs/" + game[0] + ".png", "image/png", png.toByteArray());
            categories.add(game[3]);
            games.put(new JSONObject().put("package_id", game[0]).put("name", game[1]).put("description", game[2])
                    .put("thumb", "http://games.example/thumbs/" + game[0] + ".png").put("link", "http://games.example/play/" + game[0])
                    .put("categories", new JSONArray().put(game[3])).put("orientation", "portrait").put("aspect_ratio", 1.0));
        }
        return new JSONObject().put("categories", new JSONArray(categories)).put("games", games).toString();
    }
}
