package in.weldalix.advancesalary.callbacks;

import in.weldalix.advancesalary.beans.NotificationModel;

/**
 * Callback reporting an action type code chosen for a NotificationModel.
 */
public interface NotificationActionListener {
    void onNotificationAction(int actionType, NotificationModel notification);
}
