/*
 * Static factories that build fixed in-memory lists without reading from any external source. Each
 * call makes a new ArrayList, so callers can change their copy without affecting later calls.
 */
package in.weldalix.advancesalary.beans;

import java.util.ArrayList;

public class DataModelProvider {

    /**
     * The loop runs while i <= 5, so it makes six items from i = 0 to 5, labelled "Item 0" with
     * "URL 0" through "Item 5" with "URL 5".
     */
    public static ArrayList<SingleItemModel> getItems() {
        ArrayList<SingleItemModel> items = new ArrayList<>();
        for (int i = 0; i<=5; i++){
            items.add(new SingleItemModel("Item "+i, "URL "+i));
        }
        return items;
    }

    /**
     * Returns five NotificationModel objects made with the no-argument constructor, so each holds
     * only default field values.
     */
    public static ArrayList<NotificationModel> getNotification() {
        ArrayList<NotificationModel> notificationModels = new ArrayList<>();
        notificationModels.add(new NotificationModel());
        notificationModels.add(new NotificationModel());
        notificationModels.add(new NotificationModel());
        notificationModels.add(new NotificationModel());
        notificationModels.add(new NotificationModel());
        return notificationModels;
    }
    /**
     * Returns four LoanAccountModel objects, each made with the no-argument constructor.
     */
    public static ArrayList<LoanAccountModel>getLoanAccountModel(){
        ArrayList<LoanAccountModel>loanAccountModels=new ArrayList<>();
        loanAccountModels.add(new LoanAccountModel());
        loanAccountModels.add(new LoanAccountModel());
        loanAccountModels.add(new LoanAccountModel());
        loanAccountModels.add(new LoanAccountModel());
        return loanAccountModels;
    }
    /**
     * Returns four EMIScheduleModel objects, each made with the no-argument constructor.
     */
    public static ArrayList<EMIScheduleModel>getEmiSchedule(){
        ArrayList<EMIScheduleModel>emiScheduleModels=new ArrayList<>();
        emiScheduleModels.add(new EMIScheduleModel());
        emiScheduleModels.add(new EMIScheduleModel());
        emiScheduleModels.add(new EMIScheduleModel());
        emiScheduleModels.add(new EMIScheduleModel());
        return emiScheduleModels;
    }

    /**
     * This method and the three below each return a new empty list, so a caller iterating it sees
     * zero elements.
     */
    public static ArrayList<CategoryItem> getShoppingItems() {
        ArrayList<CategoryItem> shoppingItems = new ArrayList<>();
        return shoppingItems;
    }
    public static ArrayList<CategoryItem> getEntertainmentItems() {
        ArrayList<CategoryItem> entertainmentItems = new ArrayList<>();
        return entertainmentItems;
    }
    public static ArrayList<CategoryItem> getTravelItems() {
        ArrayList<CategoryItem> travelItems = new ArrayList<>();
        return travelItems;
    }
    public static ArrayList<CategoryItem> getOrderFoodItems() {
        ArrayList<CategoryItem> foodItems = new ArrayList<>();
        return foodItems;
    }
}
