package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the notification list. is_readed is 1 for an unread row; the getter keeps the JSON
 * spelling.
 */
public class NotificationModel {
    @SerializedName("id")
    private int id;
    @SerializedName("is_readed")
    private int is_readed;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("date")
    private String date;

    public int getId() {
        return id;
    }

    public int getIs_readed() {
        return is_readed;
    }

    public void setIs_readed(int is_readed) {
        this.is_readed = is_readed;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
