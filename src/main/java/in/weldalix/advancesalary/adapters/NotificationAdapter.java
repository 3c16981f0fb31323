/*
 * Lists notifications with a title, description and date, shading each row by its is_readed flag.
 * Rows whose flag is 1 get a light blue background and pass taps to NotificationActionListener.
 * markAsRead sets the flag to 0, which turns the row white and stops further callbacks from it. By
 * this adapter's logic, a flag of 1 marks an item that can still be acted on.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.NotificationModel;
import in.weldalix.advancesalary.callbacks.NotificationActionListener;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    List<NotificationModel> notifications;
    private NotificationActionListener clickListener;
    Context context;

    /**
     * The list is kept by reference, so markAsRead changes the caller's model objects.
     */
    public NotificationAdapter(Context context, NotificationActionListener listener, List<NotificationModel> dummyNotifications) {
        this.context = context;
        notifications = dummyNotifications;
        clickListener = listener;
    }

    @NonNull
    @Override
    public NotificationAdapter.NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);
        RecyclerView.ViewHolder viewHolder = new NotificationViewHolder(view);
        return (NotificationViewHolder) viewHolder;
    }

    /**
     * Changes the item only when the row at position still has the given id, so a position that no
     * longer matches leaves everything as it is. Exceptions such as an out-of-range position are
     * swallowed.
     */
    public void markAsRead(int position, int notificationId) {
        try {
            if (notifications.get(position).getId() == notificationId) {
                notifications.get(position).setIs_readed(0);
                notifyItemChanged(position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationModel data = notifications.get(position);
        holder.bind(position, data, clickListener);
        // Any flag value other than 1 gives the white background.
        if (data.getIs_readed() == 1)
            holder.parentLayout.setBackgroundColor(Color.parseColor("#E6EEFF")); // blue
        else
            holder.parentLayout.setBackgroundColor(context.getColor(R.color.white)); // white
    }

    @Override
    public int getItemCount() {
        // A null list is not guarded here.
        return notifications.size();
    }


    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout parentLayout;
        TextView titleView;
        TextView subtitleView;
        TextView dateView;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            titleView = itemView.findViewById(R.id.text_title);
            subtitleView = itemView.findViewById(R.id.text_subtitle);
            dateView = itemView.findViewById(R.id.text_date);
        }

        /**
         * position is fixed at bind time. markAsRead checks the id as well, so a position that has
         * since shifted changes nothing.
         */
        public void bind(int position, NotificationModel model, NotificationActionListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at tap time, so once markAsRead sets it to 0, taps stop
                    // reaching the listener even before the row is rebound.
                    if (model.getIs_readed()==1)
                        listener.onNotificationAction(position, model);
                }
            });
            titleView.setText(model.getTitle());
            subtitleView.setText(model.getDescription());
            dateView.setText(model.getDate());
        }


    }


}
