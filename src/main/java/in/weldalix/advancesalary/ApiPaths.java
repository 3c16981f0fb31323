/*
 * Relative endpoint paths, one string per server operation, grouped by the prefix before the
 * slash. Request code appends a path to an API base URL; AdvanceSalaryActivity does this with
 * getLoanTypeInfo and DocViewerActivity with loanDocDownload. The fields are static and not final,
 * so each value is shared across the app, and a reassignment changes the path every later request
 * uses. No path starts with a slash, so each depends on the base URL it is joined to ending with
 * one, as the bases in the activities do.
 */
package in.weldalix.advancesalary;

/**
 * Api paths appended to the server base url for the requests
 */
public class ApiPaths {

    /**
     * Paths under the LOS prefix; getAdvanceSalaryMasterData, getLosLoanDetails and
     * loanDocDownload further down share the same prefix.
     */
    public static String newLoanApp = "LOS/newLoanApp";
    public static String loanDocUpload = "LOS/loanDocUpload";

    /**
     * The PayBills paths, with two JetPG paths and one Loan path mixed in, so the prefix is not
     * uniform across this block.
     */
    public static String getBillersByCategory = "PayBills/getBillersByCategory";
    public static String getMobilePayBillersByCategory = "PayBills/getMobilePayBillersByCategory";
    public static String getAllRechargePlans = "PayBills/getAllRechargePlans";
    public static String getJetPGDetails = "JetPG/getJetPGDetails";
    public static String getJetPGDetailsForPartPayment = "JetPG/getJetPGDetailsForPartPayment";
    public static String makeRecharge = "PayBills/makeRecharge";
    public static String getBill = "PayBills/getBill";
    public static String getMyAllBillers = "PayBills/getMyAllBillers";
    public static String deleteBillerAccountByID = "PayBills/deleteBillerAccountByID";
    public static String pastPayments = "PayBills/pastPayments";
    public static String getInfoByBillerAccountID = "PayBills/getInfoByBillerAccountID";
    public static String getPrepaySimulation = "Loan/getPrepaySimulation";

    public static String getPreviousLoanDocuments = "Loan/getPreviousLoanDocuments";
    public static String usePreviousLoanDocuments = "Loan/usePreviousLoanDocuments";


    /**
     * ENach, EAgreement and Sanction each come as a pair: a get or start path and a store or
     * update path.
     */
    public static String getENachDetails = "ENach/getENachDetails";
    public static String storeENachResponse = "ENach/storeENachResponse";

    public static String startEAgreement = "EAgreement/startEAgreement";
    public static String updateStatusForAndroid = "EAgreement/updateStatusForAndroid";

    public static String getSanctionLetter = "Sanction/getSanctionLetter";
    public static String updateSanctionLetterStatus = "Sanction/updateSanctionLetterStatus";


    /**
     * getMenu uses a lower-case home prefix while getStaticPages uses Home; each string is sent
     * exactly as written.
     */
    public static String signIn = "Login/signIn";
    public static String getOtp = "User/getOtp";
    public static String verifyOtp = "User/verifyOtp";
    public static String setPinNumber = "User/setPinNumber";
    public static String getMenu = "home/getMenu";
    public static String setLocation = "User/setLocation";
    public static String getNotification = "User/getNotification";
    public static String readNotification = "User/readNotification";
    public static String saveUserInfo = "User/saveUserInfo";
    public static String saveFeedback = "User/saveFeedback";
    public static String changePinNumber = "User/changePinNumber";
    public static String getStaticPages = "Home/getStaticPages";

    public static String checkLoanStatus = "Loan/checkLoanStatus";
    public static String getLoanStatus = "Loan/getLoanStatus";
    /**
     * AdvanceSalaryActivity.loadLoanTypes posts to this path.
     */
    public static String getLoanTypeInfo = "Loan/getLoanTypeInfo";
    public static String getDocList = "Loan/getDocList";
    public static String getEmiSchedules = "Loan/getEmiSchedules";
    public static String getCityByStateCode = "Others/getCityByStateCode";
    public static String getProbe42CompanyList = "Others/getProbe42CompanyList";

    public static String getAdvanceSalaryMasterData = "LOS/getAdvanceSalaryMasterData";
    public static String getLosLoanDetails = "LOS/getLosLoanDetails";
    /**
     * DocViewerActivity.fetchDocument posts to this path.
     */
    public static String loanDocDownload = "LOS/loanDocDownload";

    /**
     * getTopUpLoanTypeInfo sits under the Loan prefix, not under the TopUpLoan prefix that
     * applyTopUpLoan uses.
     */
    public static String getPastLoanHistory = "Loan/getPastLoanHistory";
    public static String getBankDetailByIFSC = "GoogleVision/getBankDetailByIFSC";
    public static String applyTopUpLoan = "TopUpLoan/applyTopUpLoan";
    public static String getTopUpLoanTypeInfo = "Loan/getTopUpLoanTypeInfo";

}
