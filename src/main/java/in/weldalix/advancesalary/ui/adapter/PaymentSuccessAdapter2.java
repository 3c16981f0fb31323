/*
 * Shows name/value pairs from a payment response in item_payment_success_row rows. Values use
 * select_biller_color, except the row named "Biller Status" (case-insensitive), whose value uses
 * greeen for SUCCESS or PENDING and red for anything else.
 */
package in.weldalix.advancesalary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.PaymentResponseSuccess;

import java.util.ArrayList;
import java.util.List;

public class PaymentSuccessAdapter2 extends RecyclerView.Adapter<PaymentSuccessAdapter2.PaymentSuccessViewHolder> {

    private ArrayList<PaymentResponseSuccess.Data.DisplayArray> displayItems;
    private Context context;

    public class PaymentSuccessViewHolder extends RecyclerView.ViewHolder {

        private TextView paramNameView;
        private TextView paramValueView;

        public PaymentSuccessViewHolder(View v) {
            super(v);

            paramNameView = (TextView) v.findViewById(R.id.pram_name);
            paramValueView = (TextView) v.findViewById(R.id.param_value);
        }
    }

    /**
     * The list is cast to ArrayList, so the caller must pass an ArrayList or the constructor
     * throws ClassCastException.
     */
    public PaymentSuccessAdapter2(Context context, List<PaymentResponseSuccess.Data.DisplayArray> displayItems) {

        this.context = context;
        this.displayItems = (ArrayList<PaymentResponseSuccess.Data.DisplayArray>) displayItems;
    }

    @Override
    public void onBindViewHolder(PaymentSuccessViewHolder holder, int position) {

        PaymentResponseSuccess.Data.DisplayArray displayArray = displayItems.get(position);
        holder.paramNameView.setText(displayArray.getParameterName());

        // The default color is set on every bind, so a recycled holder does not keep a status
        // color from another row.
        holder.paramValueView.setTextColor(context.getResources().getColor(R.color.select_biller_color));
        // The else belongs to the inner if, so only the Biller Status row can turn red; other rows
        // keep the default. Both name and value must be non-null.
        if (displayArray.getParameterName().toLowerCase().equalsIgnoreCase("Biller Status"))
            if (displayArray.getValue().equalsIgnoreCase("SUCCESS") || displayArray.getValue().equalsIgnoreCase("PENDING"))
                holder.paramValueView.setTextColor(context.getResources().getColor(R.color.greeen));
            else
                holder.paramValueView.setTextColor(context.getResources().getColor(R.color.red));

        holder.paramValueView.setText(displayArray.getValue());
    }

    @Override
    public PaymentSuccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the context given to the constructor.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_payment_success_row, null);

        return new PaymentSuccessViewHolder(v);
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return displayItems != null ? displayItems.size() : 0;
    }
}
