/*
 * Stand-in for the lender's sanction, e-agreement and eNACH endpoints (part of stubserver.StubServer),
 * the steps between approval and disbursal of the user's open loan (Loans.OPEN):
 *   3 Sanction/getSanctionLetter serves the application's letter (a page), updateSanctionLetterStatus
 *     Completed -> 4;
 *   4 EAgreement/startEAgreement registers the agreement and its signer with the e-sign vendor
 *     (ESignVendor) and answers with the vendor's server path and the lender's account there,
 *     updateStatusForAndroid Signed -> 5 only when the vendor holds the document signed by that signer
 *     (both also at 3 once the letter is left Pending: the app offers signing from there too);
 *   5 ENach/getENachDetails builds the mandate for the payment gateway SDK from the loan (EMI, dates,
 *     the bank of the application's form), storeENachResponse Completed (the gateway's answer paid) -> 6.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Agreement {

    /** The lender's account with the e-sign vendor. */
    static final String VENDOR_APP_ID = "lender-app-7731", VENDOR_KEY = "rk-5f1c09e2d4b8";
    /** The lender's merchant account with the payment gateway. */
    static final String MERCHANT_ID = "L3348", MERCHANT_KEY = "9221995309QQNRIO";
    static final String LETTERS = "/v1/Sanction/letters/";
    /** The e-sign vendor's server path the lender hands to the SDK (the lender's setting). */
    public static volatile String vendorPath = ESignVendor.SERVER_PATH;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register() {
        StubServer.HANDLERS.put("/v1/Sanction/getSanctionLetter", Agreement::getSanctionLetter);
        StubServer.HANDLERS.put("/v1/Sanction/updateSanctionLetterStatus", Agreement::updateSanctionLetterStatus);
        StubServer.HANDLERS.put("/v1/EAgreement/startEAgreement", Agreement::startEAgreement);
        StubServer.HANDLERS.put("/v1/EAgreement/updateStatusForAndroid", Agreement::updateStatusForAndroid);
        StubServer.HANDLERS.put("/v1/ENach/getENachDetails", Agreement::getENachDetails);
        StubServer.HANDLERS.put("/v1/ENach/storeENachResponse", Agreement::storeENachResponse);
    }

    static void reset() {
        StubServer.HANDLERS.keySet().removeIf(path -> path.startsWith(LETTERS));
        vendorPath = ESignVendor.SERVER_PATH;
    }

    /** The signed-in user's open loan when it is at that step, else null. */
    private static Loans.Loan loan(HttpExchange exchange, JSONObject json, int step) {
        Accounts.User user = Accounts.user(exchange, json);
        Loans.Loan loan = user == null ? null : Loans.OPEN.get(user.userCode);
        return loan != null && loan.status == step ? loan : null;
    }

    /** The signed-in user's open loan at the agreement step, or at the letter's step with the letter left pending. */
    private static Loans.Loan agreementLoan(HttpExchange exchange, JSONObject json) {
        Loans.Loan loan = loan(exchange, json, 3);
        return loan != null && "Pending".equals(loan.sanctionStatus) ? loan : loan(exchange, json, 4);
    }

    private static String name(Loans.Loan loan) {
        return (LoanApplications.first(loan.detail, "fon") + " " + LoanApplications.first(loan.detail, "lsn")).trim();
    }

    private static String terms(Loans.Loan loan) {
        return "Rs." + loan.amount + " over " + loan.tenure + " months at " + Loans.RATE + "% a year: " + loan.tenure
                + " EMIs of Rs." + loan.emi() + ", Rs." + loan.emi() * loan.tenure + " in all";
    }

    private static String letterTitle(Loans.Loan loan) {
        return "Sanction_Letter_" + loan.applno;
    }

    private static String getSanctionLetter(HttpExchange exchange, String body) throws Exception {
        Loans.Loan loan = loan(exchange, Accounts.json(body), 3);
        if (loan == null) return StubServer.reply(400, "No sanctioned loan to show", null);
        String url = StubServer.page("api.lender.example", LETTERS + loan.applno, "Sanction letter " + loan.applno,
                "Dear " + name(loan) + ", your loan application " + loan.applno + " is sanctioned: " + terms(loan) + ".");
        return StubServer.reply(200, "Sanction letter", new JSONArray().put(new JSONObject()
                .put("key", "sanction_letter").put("page_title", letterTitle(loan)).put("url", url)));
    }

    /** The user accepts (Completed) or leaves pending the letter of that application. */
    private static String updateSanctionLetterStatus(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Loans.Loan loan = loan(exchange, json, 3);
        if (loan == null || !loan.applno.equals(json.optString("loan_app_no"))) return StubServer.reply(400, "No such sanctioned loan", null);
        if (!letterTitle(loan).equals(json.optString("file_name"))) return StubServer.reply(400, "Please open the sanction letter first", null);
        loan.sanctionStatus = json.optString("sanction_status");
        if (!"Completed".equals(loan.sanctionStatus)) {
            return StubServer.reply(200, "Sanction letter pending", new JSONObject().put("title", "Sanction letter pending")
                    .put("description", "Please accept the sanction letter to go on with your loan."));
        }
        loan.status = 4;
        loan.loanStatus = "SANCTION ACCEPTED";
        return StubServer.reply(200, "Sanction letter accepted", new JSONObject().put("title", "Sanction letter accepted")
                .put("description", "Loan " + loan.applno + ": " + terms(loan) + ". Next, sign the loan agreement."));
    }

    /** Registers the agreement with the e-sign vendor (once per loan): where and how the SDK signs it. */
    private static String startEAgreement(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Loans.Loan loan = agreementLoan(exchange, json);
        if (loan == null) return StubServer.reply(400, "No loan agreement to sign", null);
        if (loan.documentId == null) {
            byte[] pdf = ("%PDF-1.4\n% Loan agreement " + loan.applno + " with " + name(loan) + ": " + terms(loan) + "\n%%EOF\n")
                    .getBytes(StandardCharsets.UTF_8);
            ESignVendor.Document doc = ESignVendor.register(VENDOR_APP_ID, "loan agreement " + loan.applno, pdf, name(loan),
                    LoanApplications.first(loan.detail, "emaili"), Accounts.user(exchange, json).mobile);
            loan.documentId = doc.id;
            loan.signerId = doc.signerId;
        }
        return StubServer.reply(200, "Agreement ready to sign", new JSONObject().put("url", vendorPath)
                .put("x_parse_application_id", VENDOR_APP_ID).put("x_parse_rest_api_key", VENDOR_KEY)
                .put("document_id", loan.documentId).put("signer_id", loan.signerId));
    }

    /** The SDK's result: Signed moves the loan on when the vendor holds the agreement signed by its signer. */
    private static String updateStatusForAndroid(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Loans.Loan loan = agreementLoan(exchange, json);
        if (loan == null || !loan.applno.equals(json.optString("loan_id")) || loan.documentId == null
                || !loan.documentId.equals(json.optString("document_id")) || !loan.signerId.equals(json.optString("signer_id"))) {
            return StubServer.reply(400, "No such agreement", null);
        }
        loan.agreementStatus = json.optString("agreement_status");
        if (!"Signed".equals(loan.agreementStatus)) {
            return StubServer.reply(200, "Agreement pending", new JSONObject().put("title", "Agreement not signed")
                    .put("description", "Please sign the loan agreement to go on with your loan."));
        }
        if (!ESignVendor.DOCUMENTS.get(loan.documentId).signedBy(loan.signerId)) {
            loan.agreementStatus = "Pending";
            return StubServer.reply(400, "The e-sign service has no signature on this agreement", null);
        }
        loan.status = 5;
        loan.loanStatus = "AGREEMENT SIGNED";
        return StubServer.reply(200, "Agreement signed", new JSONObject().put("title", "Agreement signed")
                .put("description", "Next, set up the eNACH mandate for your " + loan.tenure + " EMIs of Rs." + loan.emi() + "."));
    }

    /** The mandate for the gateway SDK: monthly EMI debits from the first EMI date, on the application's bank account. */
    private static String getENachDetails(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Loans.Loan loan = loan(exchange, json, 5);
        if (loan == null) return StubServer.reply(400, "No mandate to set up", null);
        String ifsc = LoanApplications.first(loan.detail, "ifsc");
        String bank = LoanApplications.first(loan.detail, "brnm"), branch = LoanApplications.first(loan.detail, "brnmm");
        for (String[] b : LoanApplications.BRANCHES) {
            if (b[0].equalsIgnoreCase(ifsc)) {
                bank = b[1];
                branch = b[2];
            }
        }
        LocalDate first = LocalDate.now().plusMonths(1);
        loan.mandateReference = "MNDT" + loan.applno;
        JSONObject payload = new JSONObject().put("SecretKEY", MERCHANT_KEY).put("MerchantIdentifier", MERCHANT_ID)
                .put("TransactionIdentifier", "EN" + loan.applno + System.currentTimeMillis() % 100000)
                .put("TransactionReference", loan.mandateReference).put("TransactionType", "SALE").put("TransactionSubType", "DEBIT")
                .put("TransactionAmount", "1.00") // the registration's cart: one item of 1.00
                .put("TransactionDateTime", LocalDate.now().format(DAY)).put("ConsumerIdentifier", json.getString("user_code"))
                .put("ConsumerEmailID", LoanApplications.first(loan.detail, "emaili"))
                .put("ConsumerMobileNumber", Accounts.user(exchange, json).mobile)
                .put("BankAccountNumber", LoanApplications.first(loan.detail, "sbac")).put("ConsumerAccountHolderName", name(loan))
                .put("ConsumerAccountType", "Saving").put("PaymentInstrumentIFSC", ifsc).put("BankName", bank).put("Branch", branch)
                .put("setPaymentInstructionType", "F").put("setPaymentInstructionLimit", (int) loan.emi())
                .put("setPaymentInstructionFrequency", "MNTH")
                .put("PaymentInstructionStartDateTime", first.format(DAY))
                .put("PaymentInstructionEndDateTime", first.plusMonths(loan.tenure - 1).format(DAY))
                .put("PaymentInstructionDebitFlag", "N").put("TransactionMerchantInitiated", "Y").put("PaymentMethodToken", "");
        return new JSONObject().put("code", 200).put("status", "success").put("message", "Mandate details")
                .put("payload", payload).toString();
    }

    /** The gateway's answer for the mandate: Completed (paid, status 0300 or 0200) moves the loan to evaluation. */
    private static String storeENachResponse(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Loans.Loan loan = loan(exchange, json, 5);
        if (loan == null || !json.optString("TransactionReference").equals(loan.mandateReference)) {
            return StubServer.reply(400, "No such mandate", null);
        }
        Object answer = new JSONObject(json.optString("response", "{}"));
        for (String key : new String[]{"merchantResponsePayload", "paymentMethod", "paymentTransaction"}) {
            answer = answer instanceof JSONObject ? ((JSONObject) answer).opt(key) : null;
        }
        String code = answer instanceof JSONObject ? ((JSONObject) answer).optString("statusCode") : "";
        String status = json.optString("e_nach_status");
        if ("Completed".equals(status) && !code.equals("0300") && !code.equals("0200")) {
            return StubServer.reply(400, "The gateway has not confirmed this mandate", null);
        }
        loan.mandateStatus = status;
        loan.mandateResponse = json.optString("response");
        if ("Completed".equals(status)) {
            loan.status = 6;
            loan.loanStatus = "EVALUATING";
        }
        return StubServer.reply(200, "Mandate " + status, new JSONObject().put("e_nach_status", status));
    }
}
