/*
 * Stand-in for the lender's accounts endpoints (part of stubserver.StubServer): OTP by SMS, PIN,
 * sign-in, the older web app's customers and the maintenance switch. Users are kept in memory by
 * mobile number; the other areas find them by user_code through user(..).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class Accounts {

    /** A user of the app, with the profile its sign-in data carries. */
    public static class User {
        public final String mobile;
        public final String userCode;
        public String pin;
        public String firstName = "", lastName = "", email = "", gender = "", dob = "", profilePic = "";

        User(String mobile, String pin) {
            this.mobile = mobile;
            this.pin = pin;
            this.userCode = "U" + NEXT_CODE.incrementAndGet();
        }
    }

    /** The lender's back office: when on, every sign-in reply carries maintance=1. */
    public static volatile boolean maintenance;

    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** Customers of the older web app, by mobile number: their first name. */
    public static final Map<String, String> OLD_CUSTOMERS = new ConcurrentHashMap<>();
    private static final Map<String, String> OTPS = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> VERIFIED = new ConcurrentHashMap<>();
    /** The user_code of the user who last signed in on each device, by the device its handshake token names. */
    private static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_CODE = new AtomicInteger(1000);
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        StubServer.HANDLERS.put("/v1/User/getOtp", Accounts::getOtp);
        StubServer.HANDLERS.put("/v1/User/verifyOtp", Accounts::verifyOtp);
        StubServer.HANDLERS.put("/v1/User/setPinNumber", Accounts::setPinNumber);
        StubServer.HANDLERS.put("/v1/Login/signIn", Accounts::signIn);
        StubServer.HANDLERS.put("/v1/Loan/checkLoanStatus", Accounts::checkLoanStatus);
        OLD_CUSTOMERS.putIfAbsent("9000000001", "Ravi");
    }

    static void reset() {
        USERS.clear();
        OTPS.clear();
        VERIFIED.clear();
        DEVICES.clear();
        maintenance = false;
    }

    /** Makes a user with that PIN, as the sign-up flow would (for tests that start signed up). */
    public static User create(String mobile, String pin) {
        User user = new User(mobile, pin);
        USERS.put(mobile, user);
        return user;
    }

    /**
     * The user the request's user_code names, when its Bearer JWT was issued to that user or is the
     * handshake token of the device that user last signed in on; else null.
     */
    public static User user(HttpExchange exchange, JSONObject json) {
        String code = json.optString("user_code"), subject = StubServer.subject(exchange);
        if (subject == null || !code.equals(subject) && !code.equals(DEVICES.get(subject))) return null;
        for (User user : USERS.values()) {
            if (user.userCode.equals(code)) return user;
        }
        return null;
    }

    static JSONObject json(String body) throws Exception {
        return new JSONObject(body.isEmpty() ? "{}" : body);
    }

    private static String getOtp(HttpExchange exchange, String body) throws Exception {
        if (StubServer.subject(exchange) == null) return StubServer.reply(401, "Unauthorised device", null);
        JSONObject json = json(body);
        String mobile = json.optString("mobile_number");
        if (!mobile.matches("\\d{10}")) return StubServer.reply(400, "Please enter a valid mobile number", null);
        if (json.optInt("from_forget_pin") == 1 && !USERS.containsKey(mobile)) {
            return StubServer.reply(400, "This mobile number is not registered. Please sign up.", null);
        }
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        OTPS.put(mobile, otp);
        StubServer.sms(mobile, "OTP " + otp + " is your Advance Salary verification code.");
        return StubServer.reply(200, "OTP sent to " + mobile, null);
    }

    private static String verifyOtp(HttpExchange exchange, String body) throws Exception {
        if (StubServer.subject(exchange) == null) return StubServer.reply(401, "Unauthorised device", null);
        JSONObject json = json(body);
        String mobile = json.optString("mobile_number");
        String otp = OTPS.get(mobile);
        if (otp == null || !otp.equals(json.optString("otp"))) return StubServer.reply(400, "Invalid OTP. Please try again.", null);
        OTPS.remove(mobile);
        VERIFIED.put(mobile, true);
        return StubServer.reply(200, "Mobile number verified", null);
    }

    private static String setPinNumber(HttpExchange exchange, String body) throws Exception {
        if (StubServer.subject(exchange) == null) return StubServer.reply(401, "Unauthorised device", null);
        JSONObject json = json(body);
        String mobile = json.optString("mobile_number");
        String pin = json.optString("pin_number");
        if (VERIFIED.remove(mobile) == null) return StubServer.reply(400, "Please verify your mobile number first", null);
        if (!pin.matches("\\d{6}")) return StubServer.reply(400, "PIN must be 6 digits", null);
        User user = USERS.get(mobile);
        if (user == null) {
            user = create(mobile, pin);
            Home.welcome(user);
        }
        user.pin = pin;
        return StubServer.reply(200, "PIN set", signedIn(exchange, user));
    }

    private static String signIn(HttpExchange exchange, String body) throws Exception {
        if (StubServer.subject(exchange) == null) return StubServer.reply(401, "Unauthorised device", null);
        JSONObject json = json(body);
        User user = USERS.get(json.optString("mobile_number"));
        if (user == null) return StubServer.reply(400, "This mobile number is not registered", null);
        if (!user.pin.equals(json.optString("pin_number"))) return StubServer.reply(400, "Incorrect PIN", null);
        return StubServer.reply(200, "Signed in", signedIn(exchange, user));
    }

    /** The user signed in: a sign-in that comes with a device's handshake token makes that user the device's. */
    private static JSONObject signedIn(HttpExchange exchange, User user) throws Exception {
        String subject = StubServer.subject(exchange);
        if (USERS.values().stream().noneMatch(u -> u.userCode.equals(subject))) DEVICES.put(subject, user.userCode);
        return signInData(user);
    }

    /** The sign-in data the app keeps as user_data, with a JWT issued to the user. */
    static JSONObject signInData(User user) throws Exception {
        return new JSONObject().put("user_code", user.userCode).put("mobile_number", user.mobile)
                .put("email", user.email).put("first_name", user.firstName).put("last_name", user.lastName)
                .put("gender", user.gender).put("dob", user.dob).put("profile_pic", user.profilePic)
                .put("maintance", maintenance ? 1 : 0).put("jwt", StubServer.jwt(user.userCode));
    }

    private static String checkLoanStatus(HttpExchange exchange, String body) throws Exception {
        if (StubServer.subject(exchange) == null) return StubServer.reply(401, "Unauthorised device", null);
        String mobile = json(body).optString("mobile_number");
        String firstName = OLD_CUSTOMERS.get(mobile);
        if (firstName == null) return StubServer.reply(200, "New customer", new JSONObject().put("is_old", 0));
        String url = StubServer.page("api.lender.example", "/classic/" + mobile, "Welcome back, " + firstName,
                "Your loans with us, in the classic interface.");
        return StubServer.reply(200, "Existing customer", new JSONObject().put("is_old", 1)
                .put("first_name", firstName).put("url", url));
    }
}
