/*
 * Stand-in for the lender's loan records (part of stubserver.StubServer): each user's open loan,
 * its lifecycle as the app reads it in user_loan_status, the lender's back-office steps (approval,
 * disbursal) that tests call, and Loan/getLoanStatus built from the record (once disbursed, its EMI,
 * tenure and repayment total from the EMI schedule as Servicing keeps it). The loan areas
 * (applications, servicing, sanction/agreement/mandate) move the record on.
 *   none -> 0; applied -> 1 (loan_status DOCS PENDING until every document is in, then UNDER REVIEW,
 *   as LoanApplications settles it from the documents the record holds);
 *   approve -> 3 sanction letter; letter accepted -> 4 agreement; agreement signed -> 5 eNACH;
 *   mandate completed -> 6 evaluating; disburse -> 2 active.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class Loans {

    /** The stand-in's interest rate, per cent a year, reducing balance. */
    public static final double RATE = 24.0;

    /** A loan application and, once disbursed, the loan. */
    public static class Loan {
        public final String applno = String.valueOf(NEXT_APPLNO.incrementAndGet());
        public int loanTypeId;
        public String loanTitle = "Advance Salary";
        public int status = 1;
        public String loanStatus = "DOCS PENDING";
        public int amount;
        /** Months. */
        public int tenure;
        /** The application's form (user_detail) as the app submitted it. */
        public JSONObject detail = new JSONObject();
        /** Set on disbursal. */
        public LocalDate disbursedOn;
        public int emisPaid;
        /** Set when the loan is repaid and moves to CLOSED. */
        public LocalDate closedOn;
        /** The documents stored for the application, by doc_code. */
        public final Map<String, Doc> documents = new ConcurrentHashMap<>();
        /** Sanction letter, agreement and eNACH mandate (Agreement): each step's status as the app last sent it. */
        public String sanctionStatus, agreementStatus, mandateStatus;
        /** The agreement's document and signer at the e-sign vendor; the mandate's reference and the gateway's answer. */
        public String documentId, signerId, mandateReference, mandateResponse;
        /** Servicing: the EMI schedule once disbursed, as Servicing.schedule works it out and prepayments change it. */
        public final List<Servicing.Emi> schedule = new ArrayList<>();

        /** The monthly instalment on the amount over the tenure at RATE, rounded to the rupee. */
        public long emi() {
            double r = RATE / 1200, growth = Math.pow(1 + r, tenure);
            return Math.round(amount * r * growth / (growth - 1));
        }
    }

    /** A document file the lender keeps for an application; served back under its name. */
    public static class Doc {
        public final String code, name, type;
        public final byte[] content;

        public Doc(String code, String name, String type, byte[] content) {
            this.code = code;
            this.name = name;
            this.type = type;
            this.content = content;
        }
    }

    /** Each user's open loan, by user_code. */
    public static final Map<String, Loan> OPEN = new ConcurrentHashMap<>();
    /** Each user's closed loans, by user_code. */
    public static final Map<String, List<Loan>> CLOSED = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_APPLNO = new AtomicInteger(240000);

    static void register() {
        StubServer.HANDLERS.put("/v1/Loan/getLoanStatus", Loans::getLoanStatus);
    }

    static void reset() {
        OPEN.clear();
        CLOSED.clear();
    }

    /** The lender's credit officer approves the user's application: the sanction letter is next. */
    public static void approve(String userCode) {
        Loan loan = OPEN.get(userCode);
        loan.status = 3;
        loan.loanStatus = "APPROVED";
    }

    /** The lender pays the loan out: it is active from today, its EMIs due monthly. */
    public static void disburse(String userCode) {
        Loan loan = OPEN.get(userCode);
        loan.status = 2;
        loan.loanStatus = "ACTIVE";
        loan.disbursedOn = LocalDate.now();
    }

    private static String getLoanStatus(HttpExchange exchange, String body) throws Exception {
        Accounts.User user = Accounts.user(exchange, Accounts.json(body));
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        JSONObject data = new JSONObject().put("maintance", Accounts.maintenance ? 1 : 0);
        Loan loan = OPEN.get(user.userCode);
        if (loan == null) {
            return StubServer.reply(200, "No loan", data.put("user_loan_status", 0)
                    .put("home_title", "Salary before payday").put("home_sub_title", "Choose a product to start")
                    .put("menus", new JSONArray().put(products())));
        }
        long emi = loan.emi(), total = emi * loan.tenure;
        int months = loan.tenure;
        List<Servicing.Emi> schedule = Servicing.schedule(loan); // once disbursed: as it now stands, after any prepayment
        if (!schedule.isEmpty()) {
            months = schedule.size();
            total = 0;
            for (Servicing.Emi row : schedule) total += row.emi;
            emi = schedule.stream().filter(row -> !row.paid).findFirst().orElse(schedule.get(months - 1)).emi;
        }
        data.put("user_loan_status", loan.status).put("loan_status", loan.loanStatus)
                .put("application_no", loan.applno).put("loan_type_id", loan.loanTypeId)
                .put("loan_title", loan.loanTitle).put("loan_type", loan.loanTitle)
                .put("applied_amt", String.valueOf(loan.amount)).put("repayment_time", months + " Months")
                .put("intrest", String.valueOf(RATE)).put("is_doc_editable", loan.status == 1)
                .put("repayment_amt", String.valueOf(total));
        if (loan.amount > 0 && loan.tenure > 0) data.put("header_emi_amount", String.valueOf(emi));
        if (loan.disbursedOn != null) {
            data.put("header_emi_date", loan.disbursedOn.plusMonths(loan.emisPaid + 1).toString())
                    .put("next_emi", loan.disbursedOn.plusMonths(loan.emisPaid + 1).toString());
        }
        return StubServer.reply(200, loan.loanStatus, data);
    }

    /** The "Borrow Money" products that the home header shows when the user has no loan. */
    private static JSONObject products() throws Exception {
        String offer = StubServer.page("api.lender.example", "/pages/partner-loan", "Partner loan",
                "A personal loan from our partner bank.");
        List<JSONObject> items = new ArrayList<>();
        items.add(new JSONObject().put("item_id", 1).put("category_id", 1).put("title", "Advance Salary")
                .put("redirectUrl", "").put("itemSequence", 1).put("isVisible", "1"));
        items.add(new JSONObject().put("item_id", 2).put("category_id", 1).put("title", "Partner loan")
                .put("redirectUrl", offer).put("itemSequence", 2).put("isVisible", "1"));
        return new JSONObject().put("category_id", 1).put("categoryTitle", "Borrow Money").put("isMoreBtnShow", "0")
                .put("categorySequence", 1).put("isVisible", "1").put("items", new JSONArray(items));
    }
}
