/*
 * A DocUploadItem subtype that adds no fields; it declares only a public no-argument constructor.
 */
package in.weldalix.advancesalary.beans;

public class MasterDocInfo extends DocUploadItem {

    public MasterDocInfo() {
    }
}
