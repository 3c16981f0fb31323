/*
 * Stand-in for the bill-payment endpoints (part of stubserver.StubServer): billers by category
 * with their authenticators, mobile operators, circles and recharge plans, bill fetch from each
 * bill-fetching biller's accounts, recharges and amount payments, the users' saved billers and
 * their payments' history. A fetched bill or a checked amount is kept under a validation id until
 * JetPG/getJetPGDetails opens its payment at the gateway (Gateway); the gateway's result lands in
 * the history, and a paid bill is no longer due. Biller types: BILLER fetches a bill, PAYEE and
 * BOTH take an amount (a saved one's payment and its history carry the saved biller). Billers saved
 * outside the app (the lender's saveBiller) list with those the app saves.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillPayments {

    /** Convenience fee on utility bills, rupees; none on mobile. */
    public static final double FEE = 5.0;

    /** A biller (or mobile operator) of a category. */
    public static class Biller {
        public final String id, name, category, type;
        final JSONArray authenticators = new JSONArray();

        Biller(String... row) throws Exception {
            category = row[0];
            id = row[1];
            name = row[2];
            type = row[3];
            for (int i = 4; i + 2 < row.length; i += 3) {
                authenticators.put(new JSONObject().put("seq", String.valueOf(i / 3)).put("parameter_name", row[i])
                        .put("regex", row[i + 1]).put("error_message", row[i + 2]).put("optional", "N")
                        .put("data_type", row[i + 1].startsWith("^[0-9]") ? "NUMERIC" : "ALPHANUMERIC"));
            }
        }

        double fee() {
            return category.startsWith("Mobile") ? 0 : FEE;
        }

        String param() {
            return authenticators.optJSONObject(0).optString("parameter_name");
        }

        JSONObject json() throws Exception {
            return new JSONObject().put("biller_id", id).put("biller_name", name).put("biller_type", type)
                    .put("biller_logo", "").put("biller_bill_copy", "N").put("is_biller_bbps", "Y")
                    .put("customer_conv_fee", String.format("%.2f", fee())).put("authenticators", authenticators);
        }
    }

    /** An account of a bill-fetching biller: its consumer number, customer and current bill. */
    public static class Account {
        public final Biller biller;
        public final String consumer, customer;
        public final double amount;
        public volatile boolean paid;

        Account(Biller biller, String consumer, String customer, double amount) {
            this.biller = biller;
            this.consumer = consumer;
            this.customer = customer;
            this.amount = amount;
        }

        String billNumber() {
            return biller.id + "/" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyMM")) + "/" + consumer.substring(consumer.length() - 4);
        }
    }

    /** A biller the user saved under a nickname, with the values that identify the account. */
    public static class Saved {
        public final String id = "BA" + NEXT_ID.incrementAndGet();
        public final String userCode, nickname;
        public final Biller biller;
        final JSONArray authenticators;

        Saved(String userCode, Biller biller, JSONArray authenticators, String nickname) {
            this.userCode = userCode;
            this.biller = biller;
            this.authenticators = authenticators;
            this.nickname = nickname;
        }
    }

    /** A checked bill or amount awaiting payment (validation_id), then its payment at the gateway. */
    public static class Bill {
        public final String validationId = "VAL" + NEXT_ID.incrementAndGet();
        public final String userCode;
        public final Biller biller;
        public final JSONArray authenticators;
        /** Without the fee. */
        public final double amount;
        public final Account account;
        public Saved saved;
        public Gateway.Payment payment;

        Bill(String userCode, Biller biller, JSONArray authenticators, double amount, Account account, Saved saved) {
            this.userCode = userCode;
            this.biller = biller;
            this.authenticators = authenticators;
            this.amount = amount;
            this.account = account;
            this.saved = saved;
        }

        double total() {
            return amount + biller.fee();
        }
    }

    public static final Map<String, Biller> BILLERS = new LinkedHashMap<>();
    /** Bill-fetching billers' accounts, by biller id + "|" + consumer number. */
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** The users' saved billers, by biller_account_id. */
    public static final Map<String, Saved> SAVED = new ConcurrentHashMap<>();
    /** Checked bills and amounts, by validation id. */
    public static final Map<String, Bill> BILLS = new ConcurrentHashMap<>();
    /** Bills whose payment was opened at the gateway, oldest first. */
    public static final List<Bill> PAYMENTS = new CopyOnWriteArrayList<>();
    private static final String[][] CIRCLES = {{"1", "Delhi NCR"}, {"2", "Mumbai"}, {"3", "Karnataka"}};
    /** Recharge plans of the prepaid operators: biller, plan id, amount, validity (days), description, category. */
    private static final String[][] PLANS = {
            {"MP01", "SK199", "199", "28", "1.5 GB/day, unlimited calls", "Data"},
            {"MP01", "SK479", "479", "56", "1.5 GB/day, unlimited calls", "Unlimited"},
            {"MP02", "NV149", "149", "24", "1 GB/day, unlimited calls", "Data"},
            {"MP02", "NV599", "599", "84", "2 GB/day, unlimited calls", "Unlimited"}};
    private static final AtomicInteger NEXT_ID = new AtomicInteger(5000);

    static void register() throws Exception {
        String ten = "^[0-9]{10}$", mobile = "^[6-9][0-9]{9}$", mobileError = "Please enter a valid 10 digit mobile number";
        String[][] billers = {
                {"Electricity", "EL01", "City Power Distribution", "BILLER", "Consumer Number", ten, "Consumer Number must be 10 digits"},
                {"Electricity", "EL02", "Metro Electric Supply", "PAYEE", "Account Number", "^[A-Z]{2}[0-9]{6}$",
                        "Account Number is 2 letters and 6 digits", "Registered Mobile", mobile, mobileError},
                {"Water", "WA01", "Jal Board", "BILLER", "K Number", "^[0-9]{8}$", "K Number must be 8 digits"},
                {"Water", "WA02", "Lake City Water Works", "BOTH", "Connection ID", "^[A-Z][0-9]{7}$", "Connection ID is a letter and 7 digits"},
                {"Insurance", "IN01", "Shield General Insurance", "BILLER", "Policy Number", ten, "Policy Number must be 10 digits"},
                {"Insurance", "IN02", "Secure Life Insurance", "BOTH", "Policy Number", "^[0-9]{9}$", "Policy Number must be 9 digits"},
                {"DTH", "DT01", "Star Dish TV", "PAYEE", "Subscriber ID", "^[0-9]{11}$", "Subscriber ID must be 11 digits"},
                {"DTH", "DT02", "Sky Vision DTH", "PAYEE", "Customer ID", ten, "Customer ID must be 10 digits"},
                {"Broadband", "BB01", "FastNet Broadband", "BILLER", "Account ID", "^[0-9]{6,10}$", "Account ID is 6 to 10 digits"},
                {"Broadband", "BB02", "Fiber Home", "BOTH", "User Name", "^[a-z0-9._]{4,20}$", "User Name is 4 to 20 small letters or digits"},
                {"Landline", "LL01", "City Telephone", "BILLER", "Telephone Number", "^0[0-9]{10}$", "Telephone Number is 11 digits with the STD code"},
                {"Landline", "LL02", "Metro Telecom Landline", "BILLER", "Account Number", ten, "Account Number must be 10 digits"},
                {"Gas", "GS01", "Indra Piped Gas", "BILLER", "BP Number", ten, "BP Number must be 10 digits"},
                {"Gas", "GS02", "Green Gas", "BILLER", "Customer Number", "^[0-9]{8}$", "Customer Number must be 8 digits"},
                {"Mobile Prepaid", "MP01", "Skyline Mobile", "PAYEE", "Mobile Number", mobile, mobileError},
                {"Mobile Prepaid", "MP02", "Nova Telecom", "PAYEE", "Mobile Number", mobile, mobileError},
                {"Mobile Postpaid", "MQ01", "Skyline Postpaid", "BILLER", "Mobile Number", mobile, mobileError},
                {"Mobile Postpaid", "MQ02", "Nova Postpaid", "BOTH", "Mobile Number", mobile, mobileError}};
        for (String[] row : billers) BILLERS.put(row[1], new Biller(row));
        String[][] accounts = {{"EL01", "1234567890", "Asha Rao", "1240.50"}, {"EL01", "2345678901", "Vikram Shah", "860.00"},
                {"WA01", "12345678", "Meena Iyer", "310.00"}, {"IN01", "4455667788", "Rahul Das", "5200.00"},
                {"BB01", "556677", "Kiran Patel", "999.00"}, {"LL01", "01123456789", "Sunil Gupta", "450.00"},
                {"LL02", "3344556677", "Farah Khan", "520.00"}, {"GS01", "7788990011", "Neha Jain", "715.25"},
                {"GS02", "66778899", "Ajay Menon", "380.00"}, {"MQ01", "9876543210", "Asha Rao", "649.00"}};
        for (String[] row : accounts) {
            ACCOUNTS.put(row[0] + "|" + row[1], new Account(BILLERS.get(row[0]), row[1], row[2], Double.parseDouble(row[3])));
        }
        Map<String, StubServer.Handler> handlers = StubServer.HANDLERS;
        handlers.put("/v1/PayBills/getBillersByCategory", BillPayments::getBillersByCategory);
        handlers.put("/v1/PayBills/getMobilePayBillersByCategory", BillPayments::getMobilePayBillersByCategory);
        handlers.put("/v1/PayBills/getAllRechargePlans", BillPayments::getAllRechargePlans);
        handlers.put("/v1/PayBills/getBill", BillPayments::getBill);
        handlers.put("/v1/PayBills/makeRecharge", BillPayments::makeRecharge);
        handlers.put("/v1/PayBills/getMyAllBillers", BillPayments::getMyAllBillers);
        handlers.put("/v1/PayBills/getInfoByBillerAccountID", BillPayments::getInfoByBillerAccountID);
        handlers.put("/v1/PayBills/deleteBillerAccountByID", BillPayments::deleteBillerAccountByID);
        handlers.put("/v1/PayBills/pastPayments", BillPayments::pastPayments);
        handlers.put("/v1/JetPG/getJetPGDetails", BillPayments::getJetPGDetails);
    }

    static void reset() {
        for (Account account : ACCOUNTS.values()) account.paid = false;
        SAVED.clear();
        BILLS.clear();
        PAYMENTS.clear();
    }

    /** The lender saves a biller for the user under a nickname, its authenticators' values in order (a biller saved outside the app). */
    public static Saved saveBiller(String userCode, String billerId, String nickname, String... values) throws Exception {
        Biller biller = BILLERS.get(billerId);
        JSONArray authenticators = new JSONArray();
        for (int i = 0; i < values.length; i++) {
            authenticators.put(new JSONObject().put("parameter_name", biller.authenticators.getJSONObject(i).getString("parameter_name"))
                    .put("value", values[i]));
        }
        Saved saved = new Saved(userCode, biller, authenticators, nickname);
        SAVED.put(saved.id, saved);
        return saved;
    }

    private static String signInAgain() throws Exception {
        return StubServer.reply(401, "Please sign in again", null);
    }

    private static List<Biller> inCategory(String category) {
        List<Biller> list = new ArrayList<>();
        for (Biller biller : BILLERS.values()) if (biller.category.equals(category)) list.add(biller);
        return list;
    }

    private static JSONArray json(List<Biller> billers) throws Exception {
        JSONArray array = new JSONArray();
        for (Biller biller : billers) array.put(biller.json());
        return array;
    }

    private static String getBillersByCategory(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        if (Accounts.user(exchange, json) == null) return signInAgain();
        List<Biller> billers = inCategory(json.optString("biller_category"));
        if (billers.isEmpty()) return StubServer.reply(400, "No billers found for " + json.optString("biller_category"), null);
        return StubServer.reply(200, billers.size() + " billers", json(billers));
    }

    private static String getMobilePayBillersByCategory(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        if (Accounts.user(exchange, json) == null) return signInAgain();
        String category = json.optString("biller_category");
        if (!category.startsWith("Mobile") || inCategory(category).isEmpty()) {
            return StubServer.reply(400, "No operators found for " + category, null);
        }
        JSONArray circles = new JSONArray();
        for (String[] circle : CIRCLES) {
            circles.put(new JSONObject().put("circle_id", Integer.parseInt(circle[0])).put("circle_name", circle[1]));
        }
        return StubServer.reply(200, "Operators", new JSONObject().put("operatorList", json(inCategory(category)))
                .put("circleList", circles));
    }

    private static String circle(String id) {
        for (String[] circle : CIRCLES) if (circle[0].equals(id)) return circle[1];
        return null;
    }

    private static String getAllRechargePlans(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        if (Accounts.user(exchange, json) == null) return signInAgain();
        Biller operator = BILLERS.get(json.optString("biller_id"));
        String circle = circle(json.optString("circle_id"));
        if (operator == null || !operator.category.equals("Mobile Prepaid")) return StubServer.reply(400, "Please select an operator", null);
        if (circle == null) return StubServer.reply(400, "Please select a circle", null);
        JSONArray plans = new JSONArray();
        for (String[] plan : PLANS) {
            if (!plan[0].equals(operator.id)) continue;
            plans.put(new JSONObject().put("id", plans.length() + 1).put("biller_id", operator.id)
                    .put("biller_name", operator.name).put("circle_id", json.optInt("circle_id")).put("circle_name", circle)
                    .put("plan_id", plan[1]).put("amount", plan[2]).put("validity", plan[3]).put("plan_description", plan[4])
                    .put("plan_category_name", plan[5]).put("talktime", "0").put("top_plan", "N").put("plan_status", "ACTIVE")
                    .put("biller_category", operator.category));
        }
        return StubServer.reply(200, plans.length() + " plans for " + operator.name + ", " + circle, plans);
    }

    /** The refusal for the first authenticator missing or not matching its regex, or null when all match. */
    private static String checkAuthenticators(Biller biller, JSONArray given) throws Exception {
        for (int i = 0; i < biller.authenticators.length(); i++) {
            JSONObject expected = biller.authenticators.getJSONObject(i);
            String value = value(given, expected.getString("parameter_name"));
            if (value == null || !value.matches(expected.getString("regex"))) {
                return StubServer.reply(400, expected.getString("error_message"), null);
            }
        }
        return null;
    }

    private static String value(JSONArray authenticators, String name) {
        for (int i = 0; authenticators != null && i < authenticators.length(); i++) {
            JSONObject given = authenticators.optJSONObject(i);
            if (given != null && name.equals(given.optString("parameter_name"))) return given.optString("value", null);
        }
        return null;
    }

    private static JSONObject billerInfo(Biller biller) throws Exception {
        return biller.json().put("partial_pay", "N").put("online_validation", "Y").put("payment_amount_validation", "Y");
    }

    private static JSONObject reqInfo(Bill bill) throws Exception {
        return new JSONObject().put("validation_id", bill.validationId).put("amount", String.format("%.2f", bill.total()))
                .put("bill_id", bill.account == null ? "" : bill.account.billNumber())
                .put("biller_account_id", bill.saved == null ? "" : bill.saved.id)
                .put("customer_id", bill.userCode).put("biller_id", bill.biller.id);
    }

    /** The current bill of a biller's account, found from its authenticators or from the user's saved biller. */
    private static String getBill(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return signInAgain();
        Saved saved = null;
        Biller biller;
        JSONArray authenticators;
        if (!json.optString("biller_account_id").isEmpty()) {
            saved = SAVED.get(json.optString("biller_account_id"));
            if (saved == null || !saved.userCode.equals(user.userCode)) return StubServer.reply(400, "No such biller in your account", null);
            biller = saved.biller;
            authenticators = saved.authenticators;
        } else {
            biller = BILLERS.get(json.optString("biller_id"));
            if (biller == null) return StubServer.reply(400, "Please select a biller", null);
            authenticators = json.optJSONArray("authenticators");
            String refusal = checkAuthenticators(biller, authenticators);
            if (refusal != null) return refusal;
        }
        String consumer = value(authenticators, biller.param());
        Account account = ACCOUNTS.get(biller.id + "|" + consumer);
        if (account == null) return StubServer.reply(400, "No bill found for " + biller.param() + " " + consumer, null);
        if (account.paid) return StubServer.reply(400, "No bill is due for " + biller.param() + " " + consumer, null);
        Bill bill = new Bill(user.userCode, biller, authenticators, account.amount, account, saved);
        BILLS.put(bill.validationId, bill);
        LocalDate billDate = LocalDate.now().withDayOfMonth(1);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        JSONObject billInfo = new JSONObject().put("customer_name", account.customer)
                .put("billamount", String.format("%.2f", account.amount)).put("early_billamount", String.format("%.2f", account.amount))
                .put("billdate", billDate.format(day)).put("billduedate", billDate.plusDays(20).format(day))
                .put("billperiod", "MONTHLY").put("billnumber", account.billNumber()).put("billid", account.billNumber())
                .put("billstatus", "UNPAID").put("consumer_label", biller.param()).put("consumer_value", consumer);
        return StubServer.reply(200, "Bill fetched", new JSONObject().put("billerInfo", billerInfo(biller))
                .put("reqInfo", reqInfo(bill)).put("chk_flag", "Y").put("billInfo", billInfo));
    }

    /** A recharge or an amount paid to a PAYEE/BOTH biller: the authenticators, the circle and plan, the amount. */
    private static String makeRecharge(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return signInAgain();
        Biller biller = BILLERS.get(json.optString("biller_id"));
        if (biller == null) return StubServer.reply(400, "Please select a biller", null);
        JSONArray authenticators = json.optJSONArray("authenticators");
        String refusal = checkAuthenticators(biller, authenticators);
        if (refusal != null) return refusal;
        if (biller.category.equals("Mobile Prepaid") && circle(json.optString("circle_id")) == null) {
            return StubServer.reply(400, "Please select a circle", null);
        }
        double amount;
        try {
            amount = Double.parseDouble(json.optString("payment_amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return StubServer.reply(400, "Please enter a valid amount", null);
        String planId = json.optString("plan_id");
        if (!planId.isEmpty()) {
            String[] plan = null;
            for (String[] p : PLANS) if (p[0].equals(biller.id) && p[1].equals(planId)) plan = p;
            if (plan == null) return StubServer.reply(400, "This plan is not available", null);
            if (Double.parseDouble(plan[2]) != amount) return StubServer.reply(400, "The plan's amount is Rs. " + plan[2], null);
        }
        Bill bill = new Bill(user.userCode, biller, authenticators, amount, null, saved(user.userCode, biller, authenticators));
        BILLS.put(bill.validationId, bill);
        return StubServer.reply(200, "Proceed to pay", new JSONObject().put("billerInfo", billerInfo(biller))
                .put("reqInfo", reqInfo(bill)).put("chk_flag", "N"));
    }

    /** The user's saved biller of that biller with those values: a saved PAYEE or BOTH biller's payment names it so (its biller and inputs). */
    private static Saved saved(String userCode, Biller biller, JSONArray authenticators) {
        for (Saved saved : SAVED.values()) {
            boolean same = saved.userCode.equals(userCode) && saved.biller == biller;
            for (int i = 0; same && i < biller.authenticators.length(); i++) {
                String name = biller.authenticators.optJSONObject(i).optString("parameter_name");
                same = String.valueOf(value(saved.authenticators, name)).equals(value(authenticators, name));
            }
            if (same) return saved;
        }
        return null;
    }

    private static JSONObject savedJson(Saved saved) throws Exception {
        return new JSONObject().put("biller_account_id", saved.id).put("biller_name", saved.nickname)
                .put("biller_type", saved.biller.type).put("biller_logo", "").put("type", saved.biller.category);
    }

    private static String getMyAllBillers(HttpExchange exchange, String body) throws Exception {
        Accounts.User user = Accounts.user(exchange, Accounts.json(body));
        if (user == null) return signInAgain();
        JSONArray billers = new JSONArray();
        for (Saved saved : SAVED.values()) if (saved.userCode.equals(user.userCode)) billers.put(savedJson(saved));
        return StubServer.reply(200, billers.length() + " billers", billers);
    }

    private static Saved own(Accounts.User user, JSONObject json) {
        Saved saved = SAVED.get(json.optString("biller_account_id"));
        return saved != null && saved.userCode.equals(user.userCode) ? saved : null;
    }

    private static String getInfoByBillerAccountID(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return signInAgain();
        Saved saved = own(user, json);
        if (saved == null) return StubServer.reply(400, "No such biller in your account", null);
        return StubServer.reply(200, saved.nickname, new JSONObject().put("biller_id", saved.biller.id)
                .put("biller_name", saved.biller.name).put("biller_category", saved.biller.category).put("biller_logo", "")
                .put("is_biller_bbps", "Y").put("authenticators", saved.authenticators));
    }

    private static String deleteBillerAccountByID(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return signInAgain();
        Saved saved = own(user, json);
        if (saved == null) return StubServer.reply(400, "No such biller in your account", null);
        SAVED.remove(saved.id);
        return StubServer.reply(200, saved.nickname + " removed", null);
    }

    private static String pastPayments(HttpExchange exchange, String body) throws Exception {
        Accounts.User user = Accounts.user(exchange, Accounts.json(body));
        if (user == null) return signInAgain();
        JSONArray payments = new JSONArray();
        DateTimeFormatter time = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        for (int i = PAYMENTS.size() - 1; i >= 0; i--) {
            Bill bill = PAYMENTS.get(i);
            if (!bill.userCode.equals(user.userCode)) continue;
            payments.put(new JSONObject().put("paymentid", bill.payment.transId).put("validationid", bill.validationId)
                    .put("billerid", bill.biller.id).put("biller_name", bill.biller.name).put("biller_logo", "")
                    .put("biller_category", bill.biller.category).put("billeraccountid", bill.saved == null ? "" : bill.saved.id)
                    .put("authenticators", bill.authenticators).put("payment_amount", String.format("%.2f", bill.amount))
                    .put("cou_conv_fee", String.format("%.2f", bill.biller.fee())).put("debit_amount", String.format("%.2f", bill.total()))
                    .put("currency", "INR").put("customerid", bill.userCode).put("payment_type", "Online")
                    .put("txn_date_time", bill.payment.opened.format(time)).put("payment_status", bill.payment.status)
                    .put("biller_status", bill.payment.status));
        }
        return StubServer.reply(200, payments.length() + " payments", payments);
    }

    /** Opens the payment of a checked bill at the gateway; saves the biller when a nickname comes with it. */
    private static String getJetPGDetails(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return signInAgain();
        Bill bill = BILLS.get(json.optString("validation_id"));
        if (bill == null || !bill.userCode.equals(user.userCode) || bill.payment != null) {
            return StubServer.reply(400, "This payment request has expired. Please fetch the bill again.", null);
        }
        if (Math.abs(json.optDouble("amount", 0) - bill.total()) > 0.005) return StubServer.reply(400, "The amount does not match the bill", null);
        String nickname = json.optString("biller_account_name").trim();
        if (!nickname.isEmpty() && bill.saved == null) {
            bill.saved = new Saved(user.userCode, bill.biller, bill.authenticators, nickname);
            SAVED.put(bill.saved.id, bill.saved);
        }
        String consumer = value(bill.authenticators, bill.biller.param());
        bill.payment = Gateway.open(user, bill.total(), bill.biller.name + " " + consumer, (payment, data) -> {
            if (payment.paid() && bill.account != null) bill.account.paid = true;
            data.put("biller_name", bill.biller.name).put("biller_logo", "").put("is_biller_bbps", "Y")
                    .put("billid", bill.account == null ? "" : bill.account.billNumber());
            data.getJSONArray("display_array").put(new JSONObject().put("parameter_name", bill.biller.param()).put("value", consumer))
                    .put(new JSONObject().put("parameter_name", "Biller Status").put("value", payment.status));
        });
        PAYMENTS.add(bill);
        return Gateway.details(bill.payment);
    }
}
