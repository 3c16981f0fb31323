/*
 * Stand-in for the lender's loan-servicing endpoints (part of stubserver.StubServer), for the user's
 * disbursed loan in Loans: the application's details as submitted (LOS/getLosLoanDetails), the EMI
 * schedule on a reducing balance at Loans.RATE (Loan/getEmiSchedules), the top-up's limits, its
 * documents and its application (multipart, kept in TOP_UPS), the prepayment simulation and its
 * payment through the Gateway (billing: not paid unless a test calls Gateway.payNext). A paid
 * prepayment lowers the outstanding principal and the EMIs still due are worked out again (a lower
 * EMI or a shorter tenure); the entire amount closes the loan. collectEmi is the lender's monthly
 * debit of the next EMI, a back-office step that tests call.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Servicing {

    /** The monthly rate. */
    static final double R = Loans.RATE / 1200;
    /** Prepayment charges, per cent of the principal prepaid. */
    public static final int PREPAY_CHARGE = 2;
    /** A top-up is offered once this many EMIs are paid. */
    public static final int TOP_UP_AFTER = 1;
    /** The documents a top-up needs: part name (doc_code), title. */
    static final String[][] TOP_UP_DOCUMENTS = {{"SALSLIP", "Latest salary slip"}, {"BANKSTMT", "Bank statement"}};

    /** One EMI of a loan's schedule, in rupees. */
    public static class Emi {
        public final LocalDate date;
        public final long emi, principal, interest, balance;
        public volatile boolean paid;

        Emi(LocalDate date, long principal, long interest, long balance) {
            this.date = date;
            this.emi = principal + interest;
            this.principal = principal;
            this.interest = interest;
            this.balance = balance;
        }
    }

    /** A top-up application as the lender received it: its form fields and files by part name. */
    public static class TopUp {
        public final String userCode, loanAccNo;
        public final JSONObject fields;
        public final Map<String, StubServer.Upload> files;

        TopUp(String userCode, JSONObject fields, Map<String, StubServer.Upload> files) {
            this.userCode = userCode;
            this.loanAccNo = fields.optString("loan_acc_no");
            this.fields = fields;
            this.files = files;
        }
    }

    /** Every top-up application received, oldest first. */
    public static final List<TopUp> TOP_UPS = new CopyOnWriteArrayList<>();

    static void register() {
        StubServer.HANDLERS.put("/v1/LOS/getLosLoanDetails", Servicing::getLosLoanDetails);
        StubServer.HANDLERS.put("/v1/Loan/getEmiSchedules", Servicing::getEmiSchedules);
        StubServer.HANDLERS.put("/v1/Loan/getTopUpLoanTypeInfo", Servicing::getTopUpLoanTypeInfo);
        StubServer.HANDLERS.put("/v1/TopUpLoan/applyTopUpLoan", Servicing::applyTopUpLoan);
        StubServer.HANDLERS.put("/v1/Loan/getPrepaySimulation", Servicing::getPrepaySimulation);
        StubServer.HANDLERS.put("/v1/JetPG/getJetPGDetailsForPartPayment", Servicing::getJetPGDetailsForPartPayment);
    }

    static void reset() {
        TOP_UPS.clear();
    }

    /** The loan's schedule, worked out from the disbursed amount, tenure and rate when first asked for. */
    public static List<Emi> schedule(Loans.Loan loan) {
        synchronized (loan.schedule) {
            if (loan.schedule.isEmpty() && loan.disbursedOn != null && loan.closedOn == null) {
                loan.schedule.addAll(plan(loan.disbursedOn, loan.amount, loan.emi(), loan.tenure));
            }
        }
        return loan.schedule;
    }

    /** The EMIs after that date that repay the balance: months of them (the last clears it), or with months 0 as many as that EMI needs. */
    static List<Emi> plan(LocalDate from, long balance, long emi, int months) {
        List<Emi> rows = new ArrayList<>();
        for (int i = 1; balance > 0; i++) {
            long interest = Math.round(balance * R);
            long principal = i == months ? balance : Math.min(balance, emi - interest);
            balance -= principal;
            rows.add(new Emi(from.plusMonths(i), principal, interest, balance));
        }
        return rows;
    }

    /** The EMI that repays the balance in that many months. */
    static long emi(long balance, int months) {
        double growth = Math.pow(1 + R, months);
        return Math.round(balance * R * growth / (growth - 1));
    }

    /** The principal still to repay. */
    public static long outstanding(Loans.Loan loan) {
        long due = 0;
        for (Emi row : schedule(loan)) if (!row.paid) due += row.principal;
        return due;
    }

    private static List<Emi> due(Loans.Loan loan) {
        List<Emi> due = new ArrayList<>();
        for (Emi row : schedule(loan)) if (!row.paid) due.add(row);
        return due;
    }

    /** The lender debits the user's next EMI (its monthly collection through the mandate). */
    public static void collectEmi(String userCode) {
        Loans.Loan loan = Loans.OPEN.get(userCode);
        due(loan).get(0).paid = true;
        loan.emisPaid++;
    }

    /** The user's disbursed loan, or null. */
    private static Loans.Loan active(Accounts.User user) {
        Loans.Loan loan = Loans.OPEN.get(user.userCode);
        return loan != null && loan.status == 2 && loan.disbursedOn != null ? loan : null;
    }

    private static String getLosLoanDetails(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        List<Loans.Loan> loans = new ArrayList<>(Loans.CLOSED.getOrDefault(user.userCode, new ArrayList<>()));
        if (Loans.OPEN.containsKey(user.userCode)) loans.add(Loans.OPEN.get(user.userCode));
        for (Loans.Loan loan : loans) {
            if (!loan.applno.equals(json.optString("appno"))) continue;
            JSONObject info = new JSONObject().put("appno", loan.applno).put("applnid", loan.applno).put("prtfcode", loan.loanTypeId);
            JSONObject form = LoanApplications.form(loan).put("APPNO", loan.applno);
            for (String[] e : LoanApplications.EMPLOYERS) if (e[0].equals(form.optString("ENM"))) form.put("EMPNM", e[1]);
            return StubServer.reply(200, "Application " + loan.applno, new JSONObject().put("loan_detail", form).put("info", info));
        }
        return StubServer.reply(400, "No such application", null);
    }

    private static String getEmiSchedules(HttpExchange exchange, String body) throws Exception {
        Accounts.User user = Accounts.user(exchange, Accounts.json(body));
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        Loans.Loan loan = active(user);
        if (loan == null) return StubServer.reply(400, "No active loan", null);
        JSONArray rows = new JSONArray();
        for (Emi row : schedule(loan)) {
            rows.put(new JSONObject().put("emi_date", row.date + " 00:00:00").put("emi_amount", row.emi)
                    .put("principal", row.principal).put("interest", row.interest).put("balance", row.balance)
                    .put("is_paid", row.paid ? "Y" : "N"));
        }
        return new JSONObject(StubServer.reply(200, rows.length() + " EMIs", rows))
                .put("showPartPrePay", outstanding(loan) > 0 ? "Y" : "N").put("topUp", topUpLimits(loan) != null ? "Y" : "N").toString();
    }

    /** The top-up's amount and tenure limits {min, max, min months, max months} on the loan's product, or null when none is offered. */
    private static int[] topUpLimits(Loans.Loan loan) {
        if (loan.emisPaid < TOP_UP_AFTER) return null;
        for (Object[] p : LoanApplications.PRODUCTS) {
            if ((int) p[0] != loan.loanTypeId) continue;
            int max = (int) (((int) p[5] - outstanding(loan)) / 5000 * 5000);
            return max < (int) p[4] ? null : new int[]{(int) p[4], max, (int) p[7], (int) p[8]};
        }
        return null;
    }

    private static String getTopUpLoanTypeInfo(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        Loans.Loan loan = active(user);
        int[] limits = loan == null || loan.loanTypeId != json.optInt("loan_type_id") ? null : topUpLimits(loan);
        if (limits == null) return StubServer.reply(400, "A top-up is offered once your first EMI is paid", null);
        JSONObject info = new JSONObject().put("id", loan.loanTypeId).put("loan_type_id", loan.loanTypeId).put("rate", (int) Loans.RATE)
                .put("processing_fee", 0).put("stamp_duty", 0).put("min_amount", limits[0]).put("max_amount", limits[1])
                .put("min_emi_duration", limits[2]).put("max_emi_duration", limits[3]).put("is_d_or_m", "M").put("eligibility_url", "");
        JSONArray docs = new JSONArray();
        for (String[] d : TOP_UP_DOCUMENTS) {
            docs.put(new JSONObject().put("doc_title", d[1]).put("type", d[0]).put("doc_f_code", d[0]).put("is_mandatory", 1).put("count", 1));
        }
        JSONObject detail = new JSONObject().put("id", loan.loanTypeId).put("parent_id", 1).put("loan_type", "TOPUP")
                .put("loan_title", "Top-up on " + loan.loanTitle).put("url", "").put("description", "Loan " + loan.applno)
                .put("status", 1).put("image_url", "").put("loan_info", info);
        return StubServer.reply(200, "Top-up", new JSONObject().put("loan_detail", detail).put("document_list", docs));
    }

    private static String applyTopUpLoan(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        Loans.Loan loan = active(user);
        if (loan == null || !loan.applno.equals(json.optString("loan_acc_no"))) return StubServer.reply(400, "No such loan", null);
        int[] limits = topUpLimits(loan);
        if (limits == null) return StubServer.reply(400, "A top-up is offered once your first EMI is paid", null);
        if (json.optString("gross_month_salary").trim().isEmpty()) return StubServer.reply(400, "Please enter Salary (Net Take Home)", null);
        int amount = json.optInt("loan_amount"), tenure = json.optInt("tenure");
        if (amount < limits[0] || amount > limits[1]) return StubServer.reply(400, "The amount must be between " + limits[0] + " and " + limits[1], null);
        if (tenure < limits[2] || tenure > limits[3]) return StubServer.reply(400, "The tenure must be between " + limits[2] + " and " + limits[3], null);
        Map<String, StubServer.Upload> files = StubServer.files(exchange);
        for (String[] d : TOP_UP_DOCUMENTS) if (!files.containsKey(d[0])) return StubServer.reply(400, "Upload " + d[1], null);
        TOP_UPS.add(new TopUp(user.userCode, json, files));
        return StubServer.reply(200, "Your top-up of " + amount + " over " + tenure + " months is received", null);
    }

    /** A prepayment worked out from the loan's schedule: what it repays, its charges, what the user pays, the EMIs after it. */
    private static class Prepayment {
        final boolean entire;
        final long principal, charges, pay;
        final String factor;
        final List<Emi> after;

        Prepayment(boolean entire, long principal, String factor, List<Emi> after) {
            this.entire = entire;
            this.principal = principal;
            this.factor = factor;
            this.after = after;
            charges = Math.round(principal * PREPAY_CHARGE / 100.0);
            pay = principal + charges;
        }
    }

    /** The prepayment a request asks for (the entire amount, or that amount with a new EMI E or a new tenure T), or the refusal's message. */
    private static Object prepayment(Loans.Loan loan, boolean entire, String amount, String factor) {
        List<Emi> due = due(loan);
        long outstanding = outstanding(loan);
        if (due.isEmpty()) return "Nothing is due on this loan";
        LocalDate from = due.get(0).date.minusMonths(1);
        if (entire) return new Prepayment(true, outstanding, "", new ArrayList<>());
        if (!factor.equals("E") && !factor.equals("T")) return "Please choose to change the EMI or the tenure";
        long principal;
        try {
            principal = Math.round(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            return "Please enter the amount to prepay";
        }
        if (principal <= 0) return "Please enter the amount to prepay";
        if (principal >= outstanding) {
            return "The amount must be less than the outstanding principal of " + outstanding + "; choose Entire amount to close the loan";
        }
        long left = outstanding - principal;
        return new Prepayment(false, principal, factor, factor.equals("E") ? plan(from, left, emi(left, due.size()), due.size())
                : plan(from, left, due.get(0).emi, 0));
    }

    private static JSONObject row(String name, Object value) throws Exception {
        return new JSONObject().put("parameter_name", name).put("value", String.valueOf(value));
    }

    private static String getPrepaySimulation(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        Loans.Loan loan = active(user);
        if (loan == null) return StubServer.reply(400, "No active loan", null);
        Object worked = prepayment(loan, "1".equals(json.optString("is_entire_amount")), json.optString("prePaymentAmount"), json.optString("changeFactor"));
        if (worked instanceof String) return StubServer.reply(400, (String) worked, null);
        Prepayment p = (Prepayment) worked;
        JSONArray rows = new JSONArray().put(row("Outstanding principal", outstanding(loan)));
        if (!p.entire) rows.put(row("Prepayment", p.principal));
        rows.put(row("Prepayment charges (" + PREPAY_CHARGE + "%)", p.charges));
        if (p.factor.equals("E")) rows.put(row("New EMI", p.after.get(0).emi)).put(row("EMIs left", p.after.size()));
        if (p.factor.equals("T")) rows.put(row("EMI", p.after.get(0).emi)).put(row("New tenure", p.after.size() + " months"));
        rows.put(row("Amount to pay", p.pay));
        return StubServer.reply(200, "Prepayment simulation", new JSONObject().put("display_array", rows));
    }

    private static String getJetPGDetailsForPartPayment(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        Loans.Loan loan = active(user);
        if (loan == null) return StubServer.reply(400, "No active loan", null);
        boolean entire = "1".equals(json.optString("is_entire_amount")); // its amount is the lender's own figure
        String amount = json.optString("amount"), factor = json.optString("changeFactor");
        Object worked = prepayment(loan, entire, amount, factor);
        if (worked instanceof String) return StubServer.reply(400, (String) worked, null);
        String purpose = "Loan " + loan.applno + (entire ? " closure" : " prepayment");
        return Gateway.details(Gateway.open(user, ((Prepayment) worked).pay, purpose, (payment, data) -> {
            if (payment.paid()) settle(user.userCode, loan, prepayment(loan, entire, amount, factor));
            data.getJSONArray("display_array").put(row("Outstanding principal", outstanding(loan)));
        }));
    }

    /** A paid prepayment: the EMIs still due give way to those after it; the entire amount closes the loan. */
    private static void settle(String userCode, Loans.Loan loan, Object worked) {
        if (!(worked instanceof Prepayment)) return;
        Prepayment p = (Prepayment) worked;
        if (p.entire) loan.closedOn = LocalDate.now();
        synchronized (loan.schedule) {
            loan.schedule.removeIf(row -> !row.paid);
            loan.schedule.addAll(p.after);
        }
        if (p.entire) {
            loan.loanStatus = "CLOSED";
            Loans.OPEN.remove(userCode);
            Loans.CLOSED.computeIfAbsent(userCode, u -> new ArrayList<>()).add(0, loan);
        }
    }
}
