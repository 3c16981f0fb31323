/*
 * Stand-in for the e-sign vendor's server (part of stubserver.StubServer), which the e-sign SDK
 * (in.brimelor.esignsdk) calls at its server_path https://api.vendor.example/api/ with the
 * x-parse-application-id / x-parse-rest-api-key headers of the lender's account and plain JSON
 * bodies (PostRequestTask sends requestBody.toString(); encryption_required changes nothing it sends),
 * and for https://geolocate.example:8090/geolocate/ (serve that port: StubServer.start(8090, true)).
 * A lender registers a document and its signer (register); the vendor keeps the document's state:
 * the OTPs it sent to the signer's mobile by SMS (OUTBOX), the consent given, the signing.
 * Electronic signing: getSignerInfo, getAuthSwitchModes, getDefaultEsp, checkSigner, generateOTP,
 * validateOTP (a right OTP signs). Aadhaar signing through the ESP: geteSignRequestXMLForPDF gives
 * the request XML (txn), the ESP signs it outside the SDK, handleNSDLSDKResponseForPDF takes its
 * response XML (status="1" signs), getSignatureStatus answers by transaction id.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ESignVendor {

    public static final String SERVER_PATH = "https://api.vendor.example/api/";
    /** OTPs the vendor sends for one document. */
    static final int OTP_ATTEMPTS = 3;

    /** A document to sign and its one signer, as the lender registered them. */
    public static class Document {
        public final String id = "DOC" + NEXT_ID.incrementAndGet(), signerId = "SGN" + NEXT_ID.incrementAndGet();
        public final String appId, title, name, email, mobile;
        final byte[] pdf;
        volatile String otp, txn;
        volatile int otpsLeft = OTP_ATTEMPTS;
        /** Set when signed: the name the signer signed with, the consent ids given, when. */
        public volatile String signedName, consent;
        public volatile LocalDateTime signedAt;

        Document(String appId, String title, byte[] pdf, String name, String email, String mobile) {
            this.appId = appId;
            this.title = title;
            this.pdf = pdf;
            this.name = name;
            this.email = email;
            this.mobile = mobile;
        }

        public boolean signedBy(String signer) {
            return signedAt != null && signerId.equals(signer);
        }
    }

    /** The vendor's client accounts: application id, REST key. */
    static final Map<String, String> ACCOUNTS = Map.of(Agreement.VENDOR_APP_ID, Agreement.VENDOR_KEY);
    /** Every document registered, by id. */
    public static final Map<String, Document> DOCUMENTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(5000);
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        String sdk = "/api/sdk/";
        StubServer.HANDLERS.put(sdk + "getDocument", ESignVendor::getDocument);
        StubServer.HANDLERS.put(sdk + "getSignerInfo", ESignVendor::getSignerInfo);
        StubServer.HANDLERS.put(sdk + "getAuthSwitchModes", ESignVendor::getAuthSwitchModes);
        StubServer.HANDLERS.put(sdk + "getDefaultEsp", ESignVendor::getDefaultEsp);
        StubServer.HANDLERS.put(sdk + "checkSigner", ESignVendor::checkSigner);
        StubServer.HANDLERS.put(sdk + "generateOTP", ESignVendor::generateOTP);
        StubServer.HANDLERS.put(sdk + "validateOTP", ESignVendor::validateOTP);
        StubServer.HANDLERS.put(sdk + "geteSignRequestXMLForPDF", ESignVendor::requestXml);
        StubServer.HANDLERS.put(sdk + "handleNSDLSDKResponseForPDF", ESignVendor::espResponse);
        StubServer.HANDLERS.put(sdk + "getSignatureStatus", ESignVendor::getSignatureStatus);
        StubServer.HANDLERS.put("/geolocate/", ESignVendor::geolocate);
    }

    static void reset() {
        DOCUMENTS.clear();
    }

    /** A lender's account registers a document for one signer (called by the lender's server). */
    static Document register(String appId, String title, byte[] pdf, String name, String email, String mobile) {
        Document doc = new Document(appId, title, pdf, name, email, mobile);
        DOCUMENTS.put(doc.id, doc);
        return doc;
    }

    /** The account whose id and key the request's headers carry, or null. */
    private static String account(HttpExchange exchange) {
        String appId = exchange.getRequestHeaders().getFirst("x-parse-application-id");
        String key = exchange.getRequestHeaders().getFirst("x-parse-rest-api-key");
        return appId != null && key != null && key.equals(ACCOUNTS.get(appId)) ? appId : null;
    }

    /** The account's document with that id (and signer, when given), or null. */
    private static Document document(HttpExchange exchange, String id, String signer) {
        Document doc = id == null ? null : DOCUMENTS.get(id);
        String appId = account(exchange);
        return doc != null && doc.appId.equals(appId) && (signer == null || doc.signerId.equals(signer)) ? doc : null;
    }

    private static String failed(String code, String error) throws Exception {
        return new JSONObject().put("error_code", code).put("status", "failed").put("error", error).put("result", error).toString();
    }

    /** GET ?document_id=..&signer_id=..: the document's PDF, for the SDK's preview. */
    private static String getDocument(HttpExchange exchange, String body) throws Exception {
        String query = exchange.getRequestURI().getQuery();
        Matcher id = Pattern.compile("document_id=([^&]*)").matcher(query == null ? "" : query);
        Matcher signer = Pattern.compile("signer_id=([^&]*)").matcher(query == null ? "" : query);
        Document doc = id.find() && signer.find() ? document(exchange, id.group(1), signer.group(1)) : null;
        if (doc == null) return failed("es_404", "No such document");
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(200, doc.pdf.length);
        exchange.getResponseBody().write(doc.pdf);
        exchange.close();
        return null;
    }

    private static String getSignerInfo(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Document doc = document(exchange, json.optString("document_id"), json.optString("signer_id"));
        if (doc == null) return failed("es_404", "No such document or signer");
        JSONObject user = new JSONObject().put("name", doc.name).put("email", doc.email).put("mobile", doc.mobile);
        return new JSONObject().put("error_code", "NA").put("signature_services", new JSONArray().put("electronic"))
                .put("signerInfo", new JSONObject().put("signature_type", "electronic").put("user_info", user))
                // the lender's account signs by the signer's mobile only
                .put("esign_settings", new JSONObject().put("electronic_signature",
                        new JSONObject().put("email_validation_disabled", true).put("name_non_editable", false)))
                .toString();
    }

    private static String getAuthSwitchModes(HttpExchange exchange, String body) throws Exception {
        if (account(exchange) == null) return failed("es_401", "Unknown application");
        return new JSONObject().put("auth_switch_mode", "false").put("auth_switch_modes", new JSONArray().put("otp"))
                .put("espInfo", new JSONArray()).toString();
    }

    /** The consent text for the signature type and channel; its id, as JSON array text. */
    private static String getDefaultEsp(HttpExchange exchange, String body) throws Exception {
        if (account(exchange) == null) return failed("es_401", "Unknown application");
        JSONObject json = Accounts.json(body);
        String mode = json.optString("authorizationMode"), type = json.optString("typeOfSignature");
        String consent = "I agree to sign this document electronically, my identity verified by an OTP sent to my " + mode + ".";
        return new JSONObject().put("error_code", "NA").put("esign_consent", consent)
                .put("consent_id", new JSONArray().put("CNS-" + type + "-" + mode).toString())
                .put(mode + "_consent", consent).toString();
    }

    private static Document signer(HttpExchange exchange, String signerId) {
        for (Document doc : DOCUMENTS.values()) {
            if (doc.signerId.equals(signerId) && doc.appId.equals(account(exchange))) return doc;
        }
        return null;
    }

    /** Body {"signerId": {"signerId": id}}. */
    private static String checkSigner(HttpExchange exchange, String body) throws Exception {
        JSONObject inner = Accounts.json(body).optJSONObject("signerId");
        Document doc = signer(exchange, inner == null ? null : inner.optString("signerId"));
        if (doc == null) return failed("es_404", "No such signer");
        if (doc.signedAt != null) return failed("es_409", "The document is already signed");
        return new JSONObject().put("status", "success").put("error_code", "NA").toString();
    }

    /** A new OTP for the document, sent to the signer's mobile by SMS. */
    private static String generateOTP(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Document doc = document(exchange, json.optString("documentId"), json.optString("signerId"));
        if (doc == null) return failed("es_404", "No such document or signer");
        if (!"mobile".equals(json.optString("authorizationMode"))) return failed("es_102", "OTP by e-mail is not enabled for this application");
        if (doc.otpsLeft == 0) return failed("es_429", "No more attempts for OTP");
        doc.otp = String.format("%06d", RANDOM.nextInt(1000000));
        doc.otpsLeft--;
        StubServer.sms(doc.mobile, "eSign OTP " + doc.otp + " to sign your " + doc.title + ". Do not share it.");
        JSONObject result = new JSONObject();
        if (json.optBoolean("attemptsRequired")) result.put("remaining_attempts", doc.otpsLeft);
        return new JSONObject().put("status", "success").put("error_code", "NA").put("result", result).toString();
    }

    /** The right OTP signs the document with the name and consent given. */
    private static String validateOTP(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Document doc = document(exchange, json.optString("documentId"), json.optString("signerId"));
        JSONObject data = new JSONObject();
        if (doc == null) {
            data.put("status", "failed").put("error", "No such document or signer");
        } else if (doc.otp == null || !doc.otp.equals(json.optString("otp"))) {
            data.put("status", "failed").put("error", "The OTP entered is incorrect");
        } else if (json.optJSONArray("consent_id") == null || json.optString("signerName").isBlank()) {
            data.put("status", "failed").put("error", "The signer's name and consent are required");
        } else {
            doc.otp = null;
            doc.signedName = json.getString("signerName").trim();
            doc.consent = json.getJSONArray("consent_id").toString();
            doc.signedAt = LocalDateTime.now();
            data.put("status", "success").put("document_id", doc.id);
        }
        return new JSONObject().put("data", data).toString();
    }

    /** The ESP request for an Aadhaar signature of the document: its XML carries a new transaction id. */
    private static String requestXml(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Document doc = document(exchange, json.optString("document_id"), json.optString("signer_id"));
        if (doc == null) return failed("es_404", "No such document or signer");
        doc.txn = "TXN" + NEXT_ID.incrementAndGet();
        String xml = "<Esign ver=\"2.1\" txn=\"" + doc.txn + "\" ekycIdType=\"A\" AuthMode=\"1\"><Docs><InputHash id=\"1\" docInfo=\""
                + doc.title + "\">" + Integer.toHexString(java.util.Arrays.hashCode(doc.pdf)) + "</InputHash></Docs></Esign>";
        return new JSONObject().put("error_code", "NA").put("status", "success").put("xml", xml).put("esp_name", "nCode")
                .put("is_production", false).toString();
    }

    /** The ESP's response XML for a transaction: status="1" signs the document. */
    private static String espResponse(HttpExchange exchange, String body) throws Exception {
        String xml = Accounts.json(body).optString("xml");
        Matcher txn = Pattern.compile("txn=\"([^\"]+)\"").matcher(xml);
        Matcher status = Pattern.compile("status=\"([^\"]+)\"").matcher(xml);
        Document doc = txn.find() ? transaction(exchange, txn.group(1)) : null;
        if (doc == null) return failed("es_404", "No such transaction");
        if (!status.find() || !"1".equals(status.group(1))) return failed("ESP-944", "The signer did not complete the signature");
        doc.signedName = doc.name;
        doc.signedAt = LocalDateTime.now();
        return new JSONObject().put("error_code", "NA").put("result", "document signed successfully").toString();
    }

    private static String getSignatureStatus(HttpExchange exchange, String body) throws Exception {
        Document doc = transaction(exchange, Accounts.json(body).optString("transaction_id"));
        if (doc == null) return failed("es_404", "No such transaction");
        return doc.signedAt == null ? failed("es_003", "The document is not signed yet")
                : new JSONObject().put("error_code", "NA").put("validation_pass", true).toString();
    }

    /** The account's document whose ESP transaction that is, or null. */
    private static Document transaction(HttpExchange exchange, String txn) {
        for (Document doc : DOCUMENTS.values()) {
            if (txn.equals(doc.txn) && doc.appId.equals(account(exchange))) return doc;
        }
        return null;
    }

    /** Where the request comes from: its address. */
    private static String geolocate(HttpExchange exchange, String body) throws Exception {
        return new JSONObject().put("ip", exchange.getRemoteAddress().getAddress().getHostAddress()).toString();
    }
}
