/*
 * Shows a list of Plan records, one row per plan, each with its period, coin count and reward
 * coins. The base list adapter holds the items and supplies getItem. This adapter inflates the row
 * layout in createViewHolder and hands each item to the view holder's bind in onBindViewHolder.
 */
package plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.Plan;

import listen.list.BaseListAdapter;

public class PlanDetailAdapter extends BaseListAdapter<PlanDetailAdapter.PlanDetailViewHolder, BaseListAdapter.OnItemClickListener, Plan> {

    public PlanDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanDetailViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    protected PlanDetailViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so parent only supplies layout parameters and the list attaches
        // the row itself.
        View itemView = inflater.inflate(R.layout.item_plan_home_detail, parent, false);
        return new PlanDetailViewHolder(itemView);
    }

    public class PlanDetailViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener> {
        /**
         * These initializers run after super(itemView) returns, so the three views are looked up
         * once per holder and not on every bind.
         */
        private TextView periodView = (TextView) findView(R.id.period);
        private TextView coinsView = (TextView) findView(com.arialyy.aria.R.id.coins);
        private TextView rewardView = (TextView) findView(R.id.reward);

        public PlanDetailViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Plan item) {
            periodView.setText(getItemContext().getString(R.string.listen_plan_period, item.period));
            coinsView.setText(String.valueOf(item.coins));
            rewardView.setText(String.valueOf(item.rewardCoins));
        }
    }
}
