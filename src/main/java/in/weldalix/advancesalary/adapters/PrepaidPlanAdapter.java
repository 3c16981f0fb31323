/*
 * Lists prepaid recharge plans as cards showing amount, description and validity. One
 * OnClickListener from the constructor is shared by every card, and each card's tag holds that
 * row's PrepaidPlanDataListList, which is how the listener tells which plan was tapped. The tag is
 * reset on each bind because a card view is reused across positions. The context parameter is not
 * stored.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.PrepaidPlanDataListList;

import java.util.ArrayList;

public class PrepaidPlanAdapter extends RecyclerView.Adapter<PrepaidPlanAdapter.PrepaidPlanViewHolder> {

    private ArrayList<PrepaidPlanDataListList> plans;
    private View.OnClickListener planClickListener;

    public PrepaidPlanAdapter(Context ctx, ArrayList<PrepaidPlanDataListList> planList, View.OnClickListener listener) {
        plans = planList;
        planClickListener = listener;

    }

    @NonNull
    @Override
    public PrepaidPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the RecyclerView supplies the card's layout
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prepaid_plan, null);
        return new PrepaidPlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrepaidPlanViewHolder holder, int position) {
        // The labels are built by concatenation. For example, amount 199 gives "RS. 199" and
        // validity 28 gives "Validity : 28 Days"; a null value shows as "null".
        holder.amountView.setText("RS. "+plans.get(position).getAmount());
        holder.descriptionView.setText(plans.get(position).getPlanDescription());
        holder.validityView.setText("Validity : "+plans.get(position).getValidity()+" Days");
        holder.planCard.setOnClickListener(planClickListener);
        // The tag must be set on the same card that takes the shared listener, since the listener
        // reads the plan from the clicked view.
        holder.planCard.setTag(plans.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return plans != null ? plans.size():0;
    }

    /**
     * Caches the three text views and the card that receives taps and carries the plan tag.
     */
    public class PrepaidPlanViewHolder extends RecyclerView.ViewHolder {

        private TextView amountView;
        private TextView descriptionView;
        private TextView validityView;
        private CardView planCard;

        public PrepaidPlanViewHolder(@NonNull View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.tv_amount);
            descriptionView = itemView.findViewById(R.id.tv_desc);
            validityView = itemView.findViewById(R.id.validity);
            planCard = itemView.findViewById(R.id.plan_item_parent);
        }
    }
}
