package com.renladex.mapnavi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renladex.mapnavi.R;
import com.renladex.mapnavi.bean.CarPlanPathBean;
import com.renladex.mapnavi.util.map.AMapUtil;

import java.util.List;

/**
 * RecyclerView adapter for route choices; the selected row gets the title color and all other rows
 * get black text.
 */
public class CarPlanPathListAdapter extends RecyclerView.Adapter<CarPlanPathListAdapter.ViewHolder> {
    List<CarPlanPathBean> data;
    private Context context;
    private OnClcik onClcik;
    /**
     * Index of the selected row; starting at 0 means the first route is highlighted before any
     * click.
     */
    private int currPosition = 0;

    /**
     * The list is stored as given, not copied, so later changes by the caller appear after a
     * notify. Items must be CarPlanPathBean, because the raw type accepts anything and the cast
     * only happens in onBindViewHolder.
     */
    public CarPlanPathListAdapter(Context context, List data, OnClcik onClcik) {
        this.context = context;
        this.data = data;
        this.onClcik = onClcik;
    }

    public static int getCurrPosition(CarPlanPathListAdapter carPlanPathListAdapter) {
        return carPlanPathListAdapter.currPosition;
    }

    /**
     * Returns the stored value so the call can be used inline.
     */
    public static int setCurrPosition(CarPlanPathListAdapter carPlanPathListAdapter, int i) {
        carPlanPathListAdapter.currPosition = i;
        return i;
    }

    public static OnClcik getOnClcik(CarPlanPathListAdapter carPlanPathListAdapter) {
        return carPlanPathListAdapter.onClcik;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final CarPlanPathBean pathBean = data.get(i);
        ViewHolder.getTvMode(viewHolder).setText(pathBean.getStrategy());
        ViewHolder.getTvTime(viewHolder).setText(AMapUtil.formatDuration(pathBean.getTime()));
        ViewHolder.getTvDistance(viewHolder).setText(AMapUtil.formatDistance(pathBean.getDistance()));

        ViewHolder.getLayoutItem(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the row that is already selected does nothing, so the listener fires
                // only on a real change.
                if (getCurrPosition(CarPlanPathListAdapter.this) != i) {
                    // The listener runs before currPosition is updated, so during the callback
                    // getCurrPosition still reports the previous selection.
                    getOnClcik(CarPlanPathListAdapter.this).onPathClick(pathBean, i);
                    setCurrPosition(CarPlanPathListAdapter.this, i);
                    // Rebinds every row, because both the old and the new selected row have to
                    // change color.
                    notifyDataSetChanged();
                }
            }
        });
        // Both branches set the color explicitly, because a recycled holder keeps whatever color
        // its previous bind left.
        if (currPosition == i) {
            ViewHolder.getTvMode(viewHolder).setTextColor(ContextCompat.getColor(context, R.color.top_title_color));
            ViewHolder.getTvTime(viewHolder).setTextColor(ContextCompat.getColor(context, R.color.top_title_color));
            ViewHolder.getTvDistance(viewHolder).setTextColor(ContextCompat.getColor(context, R.color.top_title_color));
        } else {
            ViewHolder.getTvMode(viewHolder).setTextColor(ContextCompat.getColor(context, R.color.text_black));
            ViewHolder.getTvTime(viewHolder).setTextColor(ContextCompat.getColor(context, R.color.text_black));
            ViewHolder.getTvDistance(viewHolder).setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan_path, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnClcik {
        void onPathClick(CarPlanPathBean pathBean, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public static TextView getTvMode(ViewHolder viewHolder) {
            return viewHolder.tvMode;
        }

        public static TextView getTvTime(ViewHolder viewHolder) {
            return viewHolder.tvTime;
        }

        public static TextView getTvDistance(ViewHolder viewHolder) {
            return viewHolder.tvDistance;
        }

        public static LinearLayout getLayoutItem(ViewHolder viewHolder) {
            return viewHolder.layoutItem;
        }

        private TextView tvMode;
        private TextView tvTime;
        private TextView tvDistance;
        private LinearLayout layoutItem;

        private ViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item);
            tvMode = itemView.findViewById(R.id.tv_mode);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
