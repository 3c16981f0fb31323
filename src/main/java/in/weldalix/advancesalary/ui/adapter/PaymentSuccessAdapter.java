/*
 * Adapter for the payment-result screen that renders each DisplayArray entry as a row of parameter
 * name and value, in list order.
 */
package in.weldalix.advancesalary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.GetBillResponseForPayee;

import java.util.ArrayList;
import java.util.List;

public class PaymentSuccessAdapter extends RecyclerView.Adapter<PaymentSuccessAdapter.PaymentRowViewHolder> {
    private ArrayList<GetBillResponseForPayee.Data.DisplayArray> displayItems;
    private Context context;

    public PaymentSuccessAdapter(Context context, List<GetBillResponseForPayee.Data.DisplayArray> displayArrays) {
        this.context = context;
        // The list is cast to ArrayList; a List of another class throws ClassCastException here.
        this.displayItems = (ArrayList) displayArrays;
    }

    public void onBindViewHolder(PaymentRowViewHolder pramRowViewHolder, int i) {


        GetBillResponseForPayee.Data.DisplayArray item = this.displayItems.get(i);
        pramRowViewHolder.nameText.setText(item.getParameterName());
        pramRowViewHolder.valueText.setText(item.getValue());


    }

    public PaymentRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the stored context and a null parent, so the item root's layout parameters
        // are not applied from the RecyclerView.
        return new PaymentRowViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_payment_success_row, null));
    }

    public int getItemCount() {
        // A null list shows zero rows.
        return this.displayItems != null ? this.displayItems.size() : 0;
    }

    public class PaymentRowViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView valueText;

        public PaymentRowViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.pram_name);
            this.valueText = itemView.findViewById(R.id.param_value);
        }
    }
}
