/*
 * Groups a titled list of CategoryItem entries with an id, a display order and visibility flags,
 * mapped from JSON keys by Gson. Every field is final, has no setter, and is assigned once by the
 * constructor.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @SerializedName("category_id")
    private final int categoryId;

    @SerializedName("categoryTitle")
    private final String categoryTitle;

    @SerializedName("isMoreBtnShow")
    private final String isMoreBtnShow;

    @SerializedName("categorySequence")
    private final int categorySequence;

    @SerializedName("isVisible")
    private final String isVisible;

    @SerializedName("items")
    private final List<CategoryItem> items;

    public Category(int categoryId, String categoryTitle, String isMoreBtnShow, int categorySequence, String isVisible, List<CategoryItem> items) {
        this.categoryId = categoryId;
        this.categoryTitle = categoryTitle;
        this.isMoreBtnShow = isMoreBtnShow;
        this.categorySequence = categorySequence;
        this.isVisible = isVisible;
        // Stores the caller's list as it is, so getItems returns that same reference and any later
        // change to it shows through.
        this.items = items;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCategorySequence() {
        return categorySequence;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getIsMoreBtnShow() {
        return isMoreBtnShow;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public List<CategoryItem> getItems() {
        return items;
    }
}
