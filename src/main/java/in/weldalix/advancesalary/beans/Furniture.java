/*
 * Maps one furniture row from JSON: an id, a name, a group, a visibility number, a creation date
 * and an ordering value. It is a plain Gson bean with getters and setters. It is not Parcelable,
 * and it does no parsing or checking of its own.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

public class Furniture {

    @SerializedName("id")
    private int id;

    @SerializedName("furniture")
    private String furniture;

    @SerializedName("furniture_group")
    private String furnitureGroup;

    /**
     * The annotation text must equal the JSON key exactly. Changing it, or the spelling used here,
     * would stop the value from being mapped.
     */
    @SerializedName("visiable")
    private int visiable;

    /**
     * Kept as text; the date is not parsed here.
     */
    @SerializedName("created_date")
    private String createdDate;

    /**
     * Held as a String, so comparing it as text puts "10" before "9".
     */
    @SerializedName("order_by")
    private String orderBy;


    public String getCreatedDate() {
        return createdDate;
    }

    public String getFurniture() {
        return furniture;
    }

    public String getFurnitureGroup() {
        return furnitureGroup;
    }

    public int getId() {
        return id;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getVisiable() {
        return visiable;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFurniture(String furniture) {
        this.furniture = furniture;
    }

    public void setFurnitureGroup(String furnitureGroup) {
        this.furnitureGroup = furnitureGroup;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setVisiable(int visiable) {
        this.visiable = visiable;
    }
}
