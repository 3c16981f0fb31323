/*
 * Builds a request body for Gson to serialize, with a Locale block, a user code string and a
 * UserDetail object under the keys locale, user_code and user_detail. All fields are final and set
 * once through the constructors, so an instance cannot change after it is built.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

public class NewLoanApplictionRequest {

    @SerializedName("locale")
    private final Locale locale;

    @SerializedName("user_code")
    private final String userCode;

    @SerializedName("user_detail")
    private final UserDetail userDetail;

    public NewLoanApplictionRequest(Locale locale, String userCode, UserDetail userDetail) {
        this.locale = locale;
        this.userCode = userCode;
        this.userDetail = userDetail;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getUserCode() {
        return userCode;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    /**
     * This nested class hides java.util.Locale everywhere in this file, so the plain name Locale
     * here always means this class, and the standard one must be written fully qualified.
     */
    public static class Locale {

        @SerializedName("version")
        private final String version;

        @SerializedName("platform")
        private final String platform;

        @SerializedName("language")
        private final String language;

        @SerializedName("country")
        private final String country;

        @SerializedName("segment")
        private final String segment;

        /**
         * All five arguments are Strings, taken as version, platform, language, country, segment;
         * swapping two still compiles and sends values under the wrong keys.
         */
        public Locale(String version, String platform, String language, String country, String segment) {
            this.version = version;
            this.platform = platform;
            this.language = language;
            this.country = country;
            this.segment = segment;
        }

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public String getPlatform() {
            return platform;
        }

        public String getSegment() {
            return segment;
        }

        public String getVersion() {
            return version;
        }
    }
}
