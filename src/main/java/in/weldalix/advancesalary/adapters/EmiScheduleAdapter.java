/*
 * Lists EMI installments in order. Each row shows a 1-based serial number, the formatted amount,
 * the due date converted from ISO date-time to display format, and a paid-status icon chosen from
 * is_paid.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.EmiDetailsMPDetails;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class EmiScheduleAdapter extends RecyclerView.Adapter<EmiScheduleAdapter.EmiViewHolder> {

    private Context context;
    private ArrayList<EmiDetailsMPDetails> emiList;

    public EmiScheduleAdapter(Context context, List<EmiDetailsMPDetails> emiList) {
        this.context = context;
        // The List is cast to ArrayList, so a caller must pass an ArrayList or a subclass, or a
        // ClassCastException is thrown. A null list gives zero rows.
        this.emiList = (ArrayList<EmiDetailsMPDetails>) emiList;
    }

    @Override
    public void onBindViewHolder(EmiViewHolder viewHolder, int position) {
        final EmiDetailsMPDetails emi = emiList.get(position);
        // Converts the text date between the two DateUtils patterns.
        String emiDateStr = DateUtils.convertDate(emi.getEmiDate(), DateUtils.isoDateTime, DateUtils.displayDateTime);
        // The serial is the position plus one, so the first row shows "1". Concatenating with an
        // empty string turns it into text for setText.
        viewHolder.serialText.setText((position+1)+"");
        // Formats the amount with the shared AppUtils number format.
        viewHolder.amountText.setText(AppUtils.amountFormat.format(emi.getEmiAmount()));
        viewHolder.dateText.setText(emiDateStr);
        // "Y" in any letter case shows the check icon, and any other value shows the exclamation
        // icon. A null is_paid shows no icon.
        if(emi.getIs_paid()!=null) {
            if(emi.getIs_paid().equalsIgnoreCase("Y")){
                viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_green_check));
            }else{
                viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_exclamation_1));
            }
        } else {
            viewHolder.statusImage.setImageDrawable(null);
        }

    }

    @Override
    public EmiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emi_schedule, null);
        EmiViewHolder holder = new EmiViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return emiList != null ? emiList.size() : 0;
    }

    public class EmiViewHolder extends RecyclerView.ViewHolder {

        private TextView serialText;
        private TextView dateText;
        private TextView amountText;
        private ImageView statusImage;



        public EmiViewHolder(View item_view) {
            super(item_view);
            serialText = item_view.findViewById(R.id.tv_serial_loan);
            dateText = item_view.findViewById(R.id.tv_loan_date);
            amountText = item_view.findViewById(R.id.tv_loan_amount);
            statusImage = item_view.findViewById(R.id.status_img);
        }
    }
}
