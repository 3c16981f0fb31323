/*
 * Holds three Gson-mapped strings: key, page title and url. @Expose matters only when Gson is
 * built with excludeFieldsWithoutExposeAnnotation, which skips unmarked fields.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SanctionData {


    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("page_title")
    private String pageTitle;
    @Expose
    @SerializedName("url")
    private String url;

    public String getKey() {
        return key;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
