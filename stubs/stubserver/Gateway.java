/*
 * Stand-in for the payment gateway (part of stubserver.StubServer), a billing service. An area that
 * takes a payment opens it here (open: amount, what it pays for, a Settlement for its result) and
 * replies with details(..): the gateway page's URL and the form the app posts to it. The page
 * (POST PAGE) settles the payment named by the form's transId and answers with the result page,
 * whose script hands the result JSON to the app's "Android.showToast" bridge, URL-encoded:
 *   {code 200|400, status, message, data: {payment_status success|failure, payment_status_message,
 *    biller_status SUCCESS|FAILED, display_array [{parameter_name, value}], ...the area's fields}}
 * A payment is not paid unless a test's own call (payNext) set the next one paid.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gateway {

    public static final String PAGE = "/gateway/pay";
    public static final String URL = "https://api.payments.example" + PAGE;

    /** What the area that opened a payment does with its result: records it, adds its own fields to the result's data. */
    public interface Settlement {
        void settle(Payment payment, JSONObject data) throws Exception;
    }

    /** A payment opened at the gateway; status PENDING until its form is posted, then SUCCESS or FAILED. */
    public static class Payment {
        public final String transId = "PG" + NEXT_ID.incrementAndGet();
        public final String userCode;
        public final double amount;
        public final String purpose;
        public final LocalDateTime opened = LocalDateTime.now();
        public volatile String status = "PENDING";
        /** The result JSON the page handed to the app, once posted. */
        public volatile String result;
        final JSONObject form;
        final Settlement settlement;

        Payment(Accounts.User user, double amount, String purpose, Settlement settlement) throws Exception {
            this.userCode = user.userCode;
            this.amount = amount;
            this.purpose = purpose;
            this.settlement = settlement;
            form = new JSONObject().put("transId", transId).put("amount", String.format("%.2f", amount))
                    .put("currency", "INR").put("merchant_param1", purpose)
                    .put("billing_name", (user.firstName + " " + user.lastName).trim())
                    .put("billing_email", user.email).put("billing_tel", user.mobile);
        }

        public boolean paid() {
            return "SUCCESS".equals(status);
        }
    }

    /** Every payment opened, by transId. */
    public static final Map<String, Payment> PAYMENTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(70000);
    private static volatile boolean payNext;

    static void register() {
        StubServer.HANDLERS.put(PAGE, Gateway::page);
    }

    static void reset() {
        PAYMENTS.clear();
        payNext = false;
    }

    /** The payer completes the next payment posted to the page (a test's call); any other is not paid. */
    public static void payNext() {
        payNext = true;
    }

    /** Opens a payment of that amount for the user. */
    public static Payment open(Accounts.User user, double amount, String purpose, Settlement settlement) throws Exception {
        Payment payment = new Payment(user, amount, purpose, settlement);
        PAYMENTS.put(payment.transId, payment);
        return payment;
    }

    /** The reply that sends the app to the page: {code, status, message, url, payload (the form)}. */
    public static String details(Payment payment) throws Exception {
        return new JSONObject(StubServer.reply(200, "Proceed to pay", null)).put("url", URL)
                .put("payload", payment.form).toString();
    }

    /** The gateway page: the form posted by the app's web view settles its payment; the result page calls the bridge. */
    private static String page(HttpExchange exchange, String body) throws Exception {
        Map<String, String> form = new ConcurrentHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        Payment payment = PAYMENTS.get(form.getOrDefault("transId", ""));
        String result;
        if (payment == null || Math.abs(Double.parseDouble(form.getOrDefault("amount", "0")) - payment.amount) > 0.005) {
            result = StubServer.reply(400, "Invalid payment request", null);
        } else {
            synchronized (payment) {
                if (payment.result == null) settle(payment);
            }
            result = payment.result;
        }
        return "<html><head><title>Payment</title></head><body><p>Processing your payment...</p><script>Android.showToast(\""
                + URLEncoder.encode(result, StandardCharsets.UTF_8) + "\");</script></body></html>";
    }

    private static void settle(Payment payment) throws Exception {
        boolean paid = payNext;
        payNext = false;
        payment.status = paid ? "SUCCESS" : "FAILED";
        String message = paid ? "Payment successful" : "Payment not completed";
        JSONObject data = new JSONObject().put("payment_status", paid ? "success" : "failure")
                .put("payment_status_message", message).put("biller_status", payment.status)
                .put("display_array", new JSONArray()
                        .put(new JSONObject().put("parameter_name", "Transaction ID").put("value", payment.transId))
                        .put(new JSONObject().put("parameter_name", "Amount").put("value", String.format("%.2f", payment.amount))));
        payment.settlement.settle(payment, data);
        payment.result = new JSONObject(StubServer.reply(paid ? 200 : 400, message, data)).toString();
    }
}
