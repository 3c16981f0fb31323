/*
 * Mutable Gson request body that names a document within an application. It carries the
 * application id, device id and doc_id, plus an optional nested Info block with the
 * doc_upload_doccd, doc_upload_docds and doc_upload_doctype values. platform, appid and appversion
 * start with fixed defaults and are sent unchanged unless a setter replaces them. Fields that are
 * never set stay null.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

public class ASDocUserRequest {
    @SerializedName("applicationid")
    private String applicationid;

    /**
     * This default is assigned at construction; calling the setter before serialization replaces
     * it.
     */
    @SerializedName("platform")
    private String platform="Android";

    @SerializedName("deviceid")
    private String deviceid;

    @SerializedName("appid")
    private String appid="Mobile";

    @SerializedName("appversion")
    private String appversion="2.6";

    @SerializedName("doc_id")
    private String docId;

    public String getAppid() {
        return appid;
    }

    public String getApplicationid() {
        return applicationid;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDocId() {
        return docId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setApplicationid(String applicationid) {
        this.applicationid = applicationid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Serialized under the capitalised key "Info", unlike the lowercase keys above; Gson matches
     * names case-sensitively, so the server key must match exactly.
     */
    @SerializedName("Info")
    private Info info;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Nested block for the three doc_upload_* values: build it, fill it with its setters and pass
     * it to setInfo.
     */
    public static class Info {
        @SerializedName("doc_upload_doccd")
        private String docUploadDoccd;
        @SerializedName("doc_upload_docds")
        private String docUploadDocds;
        @SerializedName("doc_upload_doctype")
        private String docUploadDoctype;

        public String getDocUploadDoccd() {
            return docUploadDoccd;
        }

        public String getDocUploadDocds() {
            return docUploadDocds;
        }

        public String getDocUploadDoctype() {
            return docUploadDoctype;
        }

        public void setDocUploadDoccd(String docUploadDoccd) {
            this.docUploadDoccd = docUploadDoccd;
        }

        public void setDocUploadDocds(String docUploadDocds) {
            this.docUploadDocds = docUploadDocds;
        }

        public void setDocUploadDoctype(String docUploadDoctype) {
            this.docUploadDoctype = docUploadDoctype;
        }
    }
}
