package in.weldalix.advancesalary.beans;

/**
 * A named link, for DataModelProvider's sample items.
 */
public class SingleItemModel {
    private String name;
    private String url;

    public SingleItemModel(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
