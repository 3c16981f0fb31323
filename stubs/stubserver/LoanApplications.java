/*
 * Stand-in for the lender's loan-application endpoints (part of stubserver.StubServer): the loan
 * products, the form's master data (banks, employers, states and their cities, the option lists),
 * the company search and the IFSC look-up, the application itself (LOS/newLoanApp moves the user's
 * record in Loans to status 1), the documents it needs, their upload, reuse from an earlier loan
 * and download, and the user's closed loans. Seed data (products, documents, banks...) is small.
 * pastLoan(..) is the lender's history: a loan the user repaid before using the app.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanApplications {

    /** Products: id, parent id, loan_type, title, min and max amount, D/M, min and max duration. */
    static final Object[][] PRODUCTS = {
            {1, 0, "AS", "Advance Salary", 10000, 50000, "M", 0, 0},
            {2, 1, "ASEMI", "Advance Salary in EMIs", 10000, 50000, "M", 3, 12},
            {3, 1, "ASD", "Advance Salary till payday", 5000, 25000, "D", 7, 30},
    };
    /** Documents every advance-salary application needs: doc_code, title, document_id. */
    static final String[][] DOCUMENTS = {{"PAN", "PAN card", "1"}, {"SALSLIP", "Latest salary slip", "2"}};
    static final String[][] BANKS = {{"HDFC", "HDFC BANK"}, {"SBI", "STATE BANK OF INDIA"}};
    /** IFSC, bank, branch. */
    static final String[][] BRANCHES = {{"HDFC0000123", "HDFC Bank", "Pune Camp"}, {"SBIN0001234", "State Bank of India", "Mumbai Fort"}};
    static final String[][] EMPLOYERS = {{"ACME", "Acme Software Pvt Ltd"}, {"GLBX", "Globex Industries"}, {"OTH", "OTHERS"}};
    /** State code, name, then its cities as code, name pairs. */
    static final String[][] STATES = {{"MH", "Maharashtra", "PUN", "Pune", "MUM", "Mumbai"},
            {"KA", "Karnataka", "BLR", "Bengaluru", "MYS", "Mysuru"}};
    static final String[] COMPANIES = {"Kestrel Analytics Pvt Ltd", "Kestrel Foods Ltd", "Lumen Works Pvt Ltd"};
    /** The form's option lists: category_title, then code, value pairs. */
    static final String[][] OPTIONS = {{"gender", "M", "Male", "F", "Female"},
            {"marital_status", "S", "Single", "M", "Married"},
            {"address_category", "C", "Current", "P", "Permanent"},
            {"residential_code", "O", "Owned", "R", "Rented"},
            {"organization _type", "PVT", "Private Ltd", "GOV", "Government"},
            {"industry_type", "IT", "Information technology", "MFG", "Manufacturing"},
            {"loan_purpose", "MED", "Medical", "EDU", "Education", "TRV", "Travel"}};

    static void register() {
        StubServer.HANDLERS.put("/v1/Loan/getLoanTypeInfo", LoanApplications::getLoanTypeInfo);
        StubServer.HANDLERS.put("/v1/Loan/getPastLoanHistory", LoanApplications::getPastLoanHistory);
        StubServer.HANDLERS.put("/v1/LOS/getAdvanceSalaryMasterData", LoanApplications::getMasterData);
        StubServer.HANDLERS.put("/v1/Others/getCityByStateCode", LoanApplications::getCityByStateCode);
        StubServer.HANDLERS.put("/v1/Others/getProbe42CompanyList", LoanApplications::getCompanyList);
        StubServer.HANDLERS.put("/v1/GoogleVision/getBankDetailByIFSC", LoanApplications::getBankDetailByIFSC);
        StubServer.HANDLERS.put("/v1/LOS/newLoanApp", LoanApplications::newLoanApp);
        StubServer.HANDLERS.put("/v1/Loan/getPreviousLoanDocuments", LoanApplications::getPreviousLoanDocuments);
        StubServer.HANDLERS.put("/v1/Loan/usePreviousLoanDocuments", LoanApplications::usePreviousLoanDocuments);
        StubServer.HANDLERS.put("/v1/Loan/getDocList", LoanApplications::getDocList);
        StubServer.HANDLERS.put("/v1/LOS/loanDocUpload", LoanApplications::loanDocUpload);
        StubServer.HANDLERS.put("/v1/LOS/loanDocDownload", LoanApplications::loanDocDownload);
    }

    static void reset() {
        StubServer.HANDLERS.keySet().removeIf(path -> path.startsWith("/v1/LOS/files/"));
    }

    /**
     * The lender's history: a loan of 20000 over 6 months that the user repaid before using the app,
     * with the seed form and a small PDF for each document code given.
     */
    public static Loans.Loan pastLoan(String userCode, String... docCodes) throws Exception {
        Loans.Loan loan = new Loans.Loan();
        loan.loanTypeId = 2;
        loan.amount = 20000;
        loan.tenure = 6;
        loan.status = 2;
        loan.loanStatus = "CLOSED";
        loan.disbursedOn = LocalDate.now().minusMonths(8);
        loan.emisPaid = 6;
        loan.closedOn = LocalDate.now().minusMonths(2);
        String[] form = {"fon", "Asha", "lsn", "Rao", "emaili", "asha.rao@example.com", "dob", "05-03-1990",
                "sex", "F", "mas", "S", "nod", "1", "pan", "ABCPR1234K", "gsal", "45000", "a1", "12 MG Road",
                "a2", "Camp", "sta", "MH", "cit", "PUN", "pos", "411001", "enm", "ACME", "orty", "PVT", "ity", "IT",
                "regs", "N", "lop", "MED", "ifsc", "HDFC0000123", "brnm", "HDFC", "brnmm", "Pune Camp",
                "sbac", "50100012345678", "prd", "ASEMI", "loa", "20000", "ten", "6", "tfrq", "M"};
        for (int i = 0; i < form.length; i += 2) loan.detail.put(form[i], new JSONArray().put(form[i + 1]));
        for (String code : docCodes) {
            String name = loan.applno + "_" + code + ".pdf";
            loan.documents.put(code, new Loans.Doc(code, name, "application/pdf",
                    ("%PDF-1.4 " + code + " of application " + loan.applno).getBytes(StandardCharsets.UTF_8)));
        }
        Loans.CLOSED.computeIfAbsent(userCode, u -> new ArrayList<>()).add(0, loan);
        return loan;
    }

    private static Object[] product(int id) {
        for (Object[] p : PRODUCTS) if ((int) p[0] == id) return p;
        return null;
    }

    private static Object[] product(String loanType) {
        for (Object[] p : PRODUCTS) if (p[2].equals(loanType)) return p;
        return null;
    }

    private static JSONObject loanData(Object[] p) throws Exception {
        JSONObject info = new JSONObject().put("id", p[0]).put("loan_type_id", p[0]).put("rate", (int) Loans.RATE)
                .put("processing_fee", 2).put("stamp_duty", 100).put("min_amount", p[4]).put("max_amount", p[5])
                .put("min_emi_duration", p[7]).put("max_emi_duration", p[8]).put("is_d_or_m", p[6])
                .put("eligibility_url", StubServer.page("api.loans.example", "/pages/eligibility", "Eligibility",
                        "Salaried, 21 to 58 years old, with a salary account in India."));
        return new JSONObject().put("id", p[0]).put("parent_id", p[1]).put("loan_type", p[2]).put("loan_title", p[3])
                .put("loan_info", info);
    }

    private static String getLoanTypeInfo(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        if (Accounts.user(exchange, json) == null) return StubServer.reply(401, "Please sign in again", null);
        int id = json.optInt("loan_type_id");
        if (id == 0) {
            JSONArray types = new JSONArray().put(loanData(PRODUCTS[0]));
            String partner = StubServer.page("api.loans.example", "/pages/partner-personal-loan", "Personal loan",
                    "A personal loan from our partner bank.");
            types.put(new JSONObject().put("id", 7).put("loan_type", "PL").put("loan_title", "Partner personal loan")
                    .put("description", "Up to 5 lakh from our partner bank").put("url", partner)
                    .put("loan_info", new JSONObject().put("max_amount", 0)));
            types.put(new JSONObject().put("id", 8).put("loan_type", "EDU").put("loan_title", "Education loan")
                    .put("url", "").put("image_url", "").put("loan_info", new JSONObject().put("max_amount", 0)));
            return StubServer.reply(200, "Loan types", types);
        }
        Object[] parent = product(id);
        if (parent == null) return StubServer.reply(400, "No such loan type", null);
        JSONArray subs = new JSONArray();
        for (Object[] p : PRODUCTS) if ((int) p[1] == id) subs.put(loanData(p));
        return StubServer.reply(200, "Loan type", new JSONObject().put("parent_loan_type", loanData(parent)
                .put("sub_loan_types", subs)));
    }

    /** A loan's form under the upper-case keys of the lender's records. */
    static JSONObject form(Loans.Loan loan) throws Exception {
        JSONObject row = new JSONObject();
        for (Iterator<String> keys = loan.detail.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String name = key.equals("pos") ? "POSCD" : key.equals("uid") ? "UID1" : key.toUpperCase();
            row.put(name, first(loan.detail, key));
        }
        return row;
    }

    /** A loan's form and figures under the upper-case keys of the lender's history. */
    private static JSONObject history(Loans.Loan loan) throws Exception {
        return form(loan).put("APPNO", loan.applno).put("LOA", String.valueOf(loan.amount)).put("TEN", String.valueOf(loan.tenure))
                .put("DTSTATUS", loan.closedOn.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
    }

    private static String getPastLoanHistory(HttpExchange exchange, String body) throws Exception {
        Accounts.User user = Accounts.user(exchange, Accounts.json(body));
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        JSONArray rows = new JSONArray();
        for (Loans.Loan loan : Loans.CLOSED.getOrDefault(user.userCode, new ArrayList<>())) rows.put(history(loan));
        return StubServer.reply(200, rows.length() + " closed loans", rows);
    }

    private static JSONArray pairs(String[][] rows, String... names) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.length; i++) {
            JSONObject item = new JSONObject().put("id", i + 1);
            for (int n = 0; n < names.length; n++) item.put(names[n], rows[i][n]);
            list.put(item);
        }
        return list;
    }

    private static String getMasterData(HttpExchange exchange, String body) throws Exception {
        if (Accounts.user(exchange, Accounts.json(body)) == null) return StubServer.reply(401, "Please sign in again", null);
        JSONArray options = new JSONArray();
        for (String[] category : OPTIONS) {
            JSONArray items = new JSONArray();
            for (int i = 1; i < category.length; i += 2) items.put(new JSONObject().put("code", category[i]).put("value", category[i + 1]));
            options.put(new JSONObject().put("category_title", category[0]).put("items", items));
        }
        return StubServer.reply(200, "Master data", new JSONObject().put("master_data", options)
                .put("banks", pairs(BANKS, "bank_code", "bank_name"))
                .put("employer", pairs(EMPLOYERS, "employer_code", "employer_name"))
                .put("states", pairs(STATES, "state_code", "state_name")));
    }

    private static String getCityByStateCode(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        if (Accounts.user(exchange, json) == null) return StubServer.reply(401, "Please sign in again", null);
        for (int s = 0; s < STATES.length; s++) {
            if (!STATES[s][0].equals(json.optString("state_code"))) continue;
            JSONArray cities = new JSONArray();
            for (int i = 2; i < STATES[s].length; i += 2) {
                cities.put(new JSONObject().put("id", (s + 1) * 10 + i / 2).put("city_code", STATES[s][i]).put("city_name", STATES[s][i + 1]));
            }
            return StubServer.reply(200, "Cities of " + STATES[s][1], cities);
        }
        return StubServer.reply(400, "No such state", null);
    }

    private static String getCompanyList(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        if (Accounts.user(exchange, json) == null) return StubServer.reply(401, "Please sign in again", null);
        String prefix = json.optString("start_with").trim().toLowerCase();
        JSONArray companies = new JSONArray();
        for (int i = 0; i < COMPANIES.length; i++) {
            if (!prefix.isEmpty() && COMPANIES[i].toLowerCase().startsWith(prefix)) {
                companies.put(new JSONObject().put("legal_name", COMPANIES[i]).put("cin", String.format("U72200MH2015PTC%06d", i + 1))
                        .put("status", "Active"));
            }
        }
        return StubServer.reply(200, companies.length() + " companies", new JSONObject().put("companies", companies));
    }

    private static String getBankDetailByIFSC(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        if (Accounts.user(exchange, json) == null) return StubServer.reply(401, "Please sign in again", null);
        for (String[] branch : BRANCHES) {
            if (branch[0].equalsIgnoreCase(json.optString("ifsc"))) {
                return StubServer.reply(200, "Branch found", new JSONObject().put("ifsc", branch[0]).put("bank", branch[1])
                        .put("branch", branch[2]));
            }
        }
        return StubServer.reply(400, "Unknown IFSC", null);
    }

    /** The first value of a form field (the app sends each as a one-item list), or "". */
    static String first(JSONObject form, String key) {
        JSONArray values = form.optJSONArray(key);
        return values == null ? form.optString(key) : values.optString(0);
    }

    private static String newLoanApp(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        if (Loans.OPEN.containsKey(user.userCode)) return StubServer.reply(400, "You already have an open loan application", null);
        JSONObject form = json.getJSONObject("user_detail");
        Object[] p = product(first(form, "prd"));
        if (p == null || (int) p[1] == 0) return StubServer.reply(400, "Please choose a loan product", null);
        int amount = Integer.parseInt("0" + first(form, "loa")), tenure = Integer.parseInt("0" + first(form, "ten"));
        if (amount < (int) p[4] || amount > (int) p[5]) return StubServer.reply(400, "The amount must be between " + p[4] + " and " + p[5], null);
        if (tenure < (int) p[7] || tenure > (int) p[8]) return StubServer.reply(400, "The tenure must be between " + p[7] + " and " + p[8], null);
        Loans.Loan loan = new Loans.Loan();
        loan.loanTypeId = (int) p[0];
        loan.loanTitle = (String) p[3];
        loan.amount = amount;
        loan.tenure = tenure;
        loan.detail = form;
        Loans.OPEN.put(user.userCode, loan);
        user.firstName = first(form, "fon");
        user.lastName = first(form, "lsn");
        user.email = first(form, "emaili");
        JSONObject saved = new JSONObject().put("applno", loan.applno).put("appno", loan.applno);
        for (Iterator<String> keys = form.keys(); keys.hasNext(); ) {
            String key = keys.next();
            saved.put(key, first(form, key));
        }
        return StubServer.reply(200, "Application " + loan.applno + " received", new JSONObject().put("data", saved));
    }

    /** The user's last closed loan, or null. */
    private static Loans.Loan lastClosed(String userCode) {
        List<Loans.Loan> closed = Loans.CLOSED.get(userCode);
        return closed == null || closed.isEmpty() ? null : closed.get(0);
    }

    private static String title(String code) {
        for (String[] d : DOCUMENTS) if (d[0].equals(code)) return d[1];
        return null;
    }

    private static String getPreviousLoanDocuments(HttpExchange exchange, String body) throws Exception {
        Accounts.User user = Accounts.user(exchange, Accounts.json(body));
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        Loans.Loan past = lastClosed(user.userCode);
        JSONArray docs = new JSONArray();
        if (past != null) {
            for (String[] d : DOCUMENTS) {
                if (past.documents.containsKey(d[0])) docs.put(new JSONObject().put("docname", d[0]).put("title", d[1]).put("logo", ""));
            }
        }
        return StubServer.reply(200, docs.length() + " documents", new JSONObject().put("doc_list", docs));
    }

    /** Leaves DOCS PENDING once the application holds every document it needs. */
    static void settle(Loans.Loan loan) {
        for (String[] d : DOCUMENTS) if (!loan.documents.containsKey(d[0])) return;
        if (loan.status == 1) loan.loanStatus = "UNDER REVIEW";
    }

    private static String usePreviousLoanDocuments(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        Loans.Loan loan = Loans.OPEN.get(user.userCode), past = lastClosed(user.userCode);
        if (loan == null || !loan.applno.equals(json.optString("loan_app_no"))) return StubServer.reply(400, "No such application", null);
        JSONArray codes = json.optJSONArray("doc_codes");
        if (codes == null || codes.length() == 0) return StubServer.reply(400, "Please select atleast 1 Doc", null);
        for (int i = 0; i < codes.length(); i++) {
            if (past == null || !past.documents.containsKey(codes.getString(i))) return StubServer.reply(400, "No such earlier document", null);
        }
        for (int i = 0; i < codes.length(); i++) {
            Loans.Doc doc = past.documents.get(codes.getString(i));
            String name = loan.applno + "_" + doc.code + doc.name.substring(doc.name.lastIndexOf('.'));
            loan.documents.put(doc.code, new Loans.Doc(doc.code, name, doc.type, doc.content));
        }
        settle(loan);
        return StubServer.reply(200, codes.length() + " documents copied to application " + loan.applno, null);
    }

    private static String getDocList(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        Object[] p = product(json.optInt("loan_type_id"));
        if (p == null || (int) p[1] != 1) return StubServer.reply(400, "No documents for this loan type", null);
        Loans.Loan loan = Loans.OPEN.get(user.userCode);
        JSONArray list = new JSONArray();
        for (String[] d : DOCUMENTS) {
            Loans.Doc doc = loan == null ? null : loan.documents.get(d[0]);
            JSONObject sub = new JSONObject().put("doc_title", d[1]).put("doc_code", d[0]).put("doc_detail_id", Integer.parseInt(d[2]))
                    .put("doc_type", "pdf");
            list.put(new JSONObject().put("document_id", Integer.parseInt(d[2])).put("doc_title", d[1]).put("doc_group", d[0])
                    .put("doc_f_code", d[0]).put("doc_desc", d[1]).put("doc_image", "").put("is_mandatory", 1).put("min_req", 1)
                    .put("count", 1).put("loan_type_id", p[0]).put("status", doc == null ? 0 : 1)
                    .put("uploaded_document", new JSONArray().put(doc == null ? "" : doc.name))
                    .put("sub_doc_list", new JSONArray().put(sub)));
        }
        return StubServer.reply(200, "Documents", new JSONObject().put("doc_list", list));
    }

    private static String loanDocUpload(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        Loans.Loan loan = Loans.OPEN.get(user.userCode);
        String code = json.optString("doc_code");
        if (loan == null || !loan.applno.equals(json.optString("applicationid"))) return StubServer.reply(400, "No such application", null);
        if (title(code) == null) return StubServer.reply(400, "This document is not needed", null);
        StubServer.Upload media = StubServer.files(exchange).get("media");
        if (media == null) return StubServer.reply(400, "Please attach the document", null);
        if (media.data.length > 5 * 1024 * 1024) return StubServer.reply(400, "File size should be less than 5 MB", null);
        String name = loan.applno + "_" + code + media.fileName.substring(Math.max(0, media.fileName.lastIndexOf('.')));
        loan.documents.put(code, new Loans.Doc(code, name, media.type, media.data));
        settle(loan);
        JSONObject row = new JSONObject().put("uid", user.userCode).put("applicationid", loan.applno)
                .put("applicantid", user.userCode).put("screenid", code).put("status", "1").put("errors", new JSONArray());
        return StubServer.reply(200, title(code) + " uploaded", new JSONObject().put("response", new JSONArray().put(row)));
    }

    private static String loanDocDownload(HttpExchange exchange, String body) throws Exception {
        JSONObject json = Accounts.json(body);
        Accounts.User user = Accounts.user(exchange, json);
        if (user == null) return StubServer.reply(401, "Please sign in again", null);
        List<Loans.Loan> loans = new ArrayList<>(Loans.CLOSED.getOrDefault(user.userCode, new ArrayList<>()));
        if (Loans.OPEN.containsKey(user.userCode)) loans.add(Loans.OPEN.get(user.userCode));
        for (Loans.Loan loan : loans) {
            if (!loan.applno.equals(json.optString("applicationid"))) continue;
            for (Loans.Doc doc : loan.documents.values()) {
                if (!doc.name.equals(json.optString("doc_id")) && !doc.code.equals(json.optString("doc_id"))) continue;
                String path = "/v1/LOS/files/" + loan.applno + "/" + doc.name;
                StubServer.HANDLERS.put(path, (ex, b) -> {
                    boolean own = user.userCode.equals(StubServer.subject(ex));
                    byte[] bytes = own ? doc.content : "Please sign in again".getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", own ? doc.type : "text/plain");
                    ex.sendResponseHeaders(own ? 200 : 401, bytes.length);
                    ex.getResponseBody().write(bytes);
                    ex.close();
                    return null;
                });
                return StubServer.reply(200, "Document", new JSONObject().put("url", "https://api.loans.example" + path)
                        .put("file_name", doc.name));
            }
        }
        return StubServer.reply(400, "No such document", null);
    }
}
