package in.weldalix.advancesalary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.CircleList;

import java.util.ArrayList;

/**
 * Adapter listing CircleList entries by circle name. A row tap calls the shared listener with that
 * CircleList as the view tag.
 */
public class OperatorListAdapter extends RecyclerView.Adapter<OperatorListAdapter.OperatorViewHolder> {
    private ArrayList<CircleList> circles;

    private View.OnClickListener clickListener;

    public OperatorListAdapter(Context context, ArrayList<CircleList> circles, View.OnClickListener clickListener) {
        this.circles = circles;

        this.clickListener = clickListener;
    }


    public void onBindViewHolder(final OperatorViewHolder operatorViewHolder, int i) {

        operatorViewHolder.parentLayout.setOnClickListener(this.clickListener);
        // The listener reads this tag to know which circle was picked.
        operatorViewHolder.parentLayout.setTag(this.circles.get(i));
        operatorViewHolder.nameText.setText(((CircleList) this.circles.get(i)).getCircleName());


    }

    public OperatorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with a null parent, so the item root's layout parameters are not resolved
        // against the RecyclerView.
        return new OperatorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_operator_list, null));
    }

    public int getItemCount() {
        // A null list shows zero rows.
        return this.circles != null ? this.circles.size() : 0;
    }

    public class OperatorViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private LinearLayout parentLayout;

        public OperatorViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_title);
            this.parentLayout = itemView.findViewById(R.id.ll_parent_view);
        }
    }
}
