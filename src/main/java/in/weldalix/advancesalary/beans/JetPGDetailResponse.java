/*
 * Holds a reply that gives a "url" and a "payload" object, and carries it in a Parcel. Instead of
 * needing Payload to be Parcelable, writeToParcel stores the payload as a JSON string built with
 * Gson, and the Parcel constructor parses it back with Gson.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class JetPGDetailResponse extends BaseResponseModel implements Parcelable {

    @SerializedName("url")
    private String url;

    @SerializedName("payload")
    private Payload payload;

    /**
     * Base fields first, then url, then payload as JSON, mirroring writeToParcel. Any field added to one side must go at
     * the same position on the other.
     */
    protected JetPGDetailResponse(Parcel in) {
        super(in);
        url = in.readString();
        // Each call makes a new Gson. A payload that was written as null was stored as the text
        // "null", and parsing that text gives null back.
        payload = new Gson().fromJson(in.readString(), Payload.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        // Gson turns a null payload into the text "null", which the reading side turns back into
        // null.
        dest.writeString(new Gson().toJson(payload));
    }

    public static final Creator<JetPGDetailResponse> CREATOR = new Creator<JetPGDetailResponse>() {
        @Override
        public JetPGDetailResponse createFromParcel(Parcel in) {
            return new JetPGDetailResponse(in);
        }

        @Override
        public JetPGDetailResponse[] newArray(int size) {
            return new JetPGDetailResponse[size];
        }
    };

    public Payload getPayload() {
        return payload;
    }

    public String getUrl() {
        return url;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
