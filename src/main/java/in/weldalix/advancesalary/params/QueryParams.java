package in.weldalix.advancesalary.params;

/**
 * Helper for building query parameter strings.
 */

public class QueryParams {

    /**
     * Builds a "name=value&" pair for the query string.
     *
     * @param paramName  parameter name
     * @param paramValue parameter value
     * @return the pair, or an empty string when the value is null
     */
    public static String appendParam(String paramName, String paramValue){
        return paramValue != null ? paramName.concat("=").concat(paramValue).concat("&") : "";
    }
}
