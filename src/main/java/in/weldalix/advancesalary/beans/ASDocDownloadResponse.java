/*
 * Gson fills data from the reply's "data" object, with url and fileName from its "url" and
 * "file_name" keys. getData returns null when the reply has no "data".
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Where to fetch an uploaded document; the download twin of ASDocUploadResponse.
 */
public class ASDocDownloadResponse extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("url")
        private String url;
        @SerializedName("file_name")
        private String fileName;

        public String getUrl() {
            return url;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
