/*
 * Describes one game entry: its ids, texts, thumbnail addresses, link, date, aspect ratio,
 * categories and orientation. Every field is final and has no setter, so values come only from the
 * constructor or from Gson mapping the JSON keys. Nothing is parsed or checked here; the date and
 * orientation stay as the raw strings given.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Games {
    @SerializedName("package_id")
    private final String packageId;
    @SerializedName("name")
    private final String name;
    @SerializedName("description")
    private final String description;
    /**
     * The four thumbnail fields use the keys "thumb", "thumb_60", "thumb_120" and "thumb_180".
     * Each is returned as given.
     */
    @SerializedName("thumb")
    private final String thumb;
    @SerializedName("thumb_60")
    private final String thumb60;
    @SerializedName("thumb_120")
    private final String thumb120;
    @SerializedName("thumb_180")
    private final String thumb180;
    @SerializedName("link")
    private final String link;
    @SerializedName("date")
    private final String date;
    /**
     * A double, so a fractional value from the JSON is kept as it is.
     */
    @SerializedName("aspect_ratio")
    private final double aspectRatio;
    @SerializedName("categories")
    private final List<String> categories;
    @SerializedName("orientation")
    private final String orientation;

    /**
     * Takes twelve arguments by position, and most of them are Strings. A call that swaps thumb60
     * and thumb120, or link and date, still compiles and quietly stores the wrong values.
     */
    public Games(String packageId, String name, String description, String thumb, String thumb60,
                 String thumb120, String thumb180, String link, String date, double aspectRatio,
                 List<String> categories, String orientation) {

        this.packageId = packageId;
        this.name = name;
        this.description = description;
        this.thumb = thumb;
        this.thumb60 = thumb60;
        this.thumb120 = thumb120;
        this.thumb180 = thumb180;
        this.link = link;
        this.date = date;
        this.aspectRatio = aspectRatio;
        this.categories = categories;
        this.orientation = orientation;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumb120() {
        return thumb120;
    }

    public String getThumb180() {
        return thumb180;
    }

    public String getThumb60() {
        return thumb60;
    }
}
