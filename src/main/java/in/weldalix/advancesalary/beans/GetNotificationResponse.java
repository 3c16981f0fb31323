/*
 * Besides the envelope, Gson fills the list from the top-level "data" array and the count from
 * "unread", which sits next to "data" rather than inside it.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's notifications with the count of unread ones.
 */
public class GetNotificationResponse extends BaseResponseModel {
    @SerializedName("data")
    private ArrayList<NotificationModel> data;
    @SerializedName("unread")
    private int unread;

    public ArrayList<NotificationModel> getData() {
        return data;
    }

    public int getUnread() {
        return unread;
    }
}
