package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to marking a notification read: the unread count left.
 */
public class ReadNotiReaponse extends BaseResponseModel {
    @SerializedName("unread")
    private int unread;

    public int getUnread() {
        return unread;
    }
}
