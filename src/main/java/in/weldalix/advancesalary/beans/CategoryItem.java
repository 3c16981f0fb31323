/*
 * Describes one entry inside a Category: its id, the id of its parent category, a title, image and
 * redirect URLs, a display order and a visibility flag. Gson fills these from JSON keys. The keys
 * mix snake case (item_id, category_id) and camel case (contentImageUrl), so each annotation must
 * match the server's exact key. Every field is final and is set once by the constructor, and it is
 * Serializable.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    @SerializedName("item_id")
    private final int itemId;

    /**
     * Links the item back to the parent Category that has the same categoryId.
     */
    @SerializedName("category_id")
    private final int categoryId;

    @SerializedName("title")
    private final String title;

    @SerializedName("contentImageUrl")
    private final String contentImageUrl;

    @SerializedName("logoImageUrl")
    private final String logoImageUrl;

    @SerializedName("redirectUrl")
    private final String redirectUrl;

    /**
     * An int order value, so it sorts numerically, unlike a String would.
     */
    @SerializedName("itemSequence")
    private final int itemSequence;

    @SerializedName("isVisible")
    private final String isVisible;

    public CategoryItem(int itemId, int categoryId, String title, String contentImageUrl, String logoImageUrl, String redirectUrl, int itemSequence, String isVisible) {
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.title = title;
        this.contentImageUrl = contentImageUrl;
        this.logoImageUrl = logoImageUrl;
        this.redirectUrl = redirectUrl;
        this.itemSequence = itemSequence;
        this.isVisible = isVisible;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemSequence() {
        return itemSequence;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTitle() {
        return title;
    }
}
