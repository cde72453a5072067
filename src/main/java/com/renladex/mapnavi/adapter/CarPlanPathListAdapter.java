/*
 * Implements a RecyclerView adapter listing route plans, showing each plan's strategy, formatted
 * time and formatted distance. The adapter keeps one selected index, starting at 0, so the first
 * row is highlighted before any tap. Tapping a different row notifies the listener, moves the
 * selection and rebinds every row, so the old row returns to black text and the new one takes the
 * title colour. Tapping the row that is already selected does nothing.
 */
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

public class CarPlanPathListAdapter extends RecyclerView.Adapter<CarPlanPathListAdapter.ViewHolder> {
    /**
     * Holds the list passed to the constructor, so changes made to it by the caller show up on the
     * next rebind.
     */
    List<CarPlanPathBean> data;
    private Context context;
    private OnClcik onClcik;
    private int currPosition = 0;

    public CarPlanPathListAdapter(Context context, List data, OnClcik onClcik) {
        this.context = context;
        this.data = data;
        this.onClcik = onClcik;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final CarPlanPathBean pathBean = data.get(i);
        viewHolder.tvMode.setText(pathBean.getStrategy());
        viewHolder.tvTime.setText(AMapUtil.formatDuration(pathBean.getTime()));
        viewHolder.tvDistance.setText(AMapUtil.formatDistance(pathBean.getDistance()));

        viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-clicking the selected row is ignored, so the listener fires only when the
                // selection actually changes.
                if (currPosition != i) {
                    // The listener runs before currPosition is updated, so during the callback
                    // currPosition still holds the previous selection.
                    onClcik.onPathClick(pathBean, i);
                    currPosition = i;
                    // A full rebind is needed because both the previously selected row and the new
                    // one must change colour.
                    notifyDataSetChanged();
                }
            }
        });
        // Colours are set in both branches because recycled holders may still carry the highlight
        // from a row they showed earlier.
        if (currPosition == i) {
            viewHolder.tvMode.setTextColor(ContextCompat.getColor(context, R.color.top_title_color));
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.top_title_color));
            viewHolder.tvDistance.setTextColor(ContextCompat.getColor(context, R.color.top_title_color));
        } else {
            viewHolder.tvMode.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            viewHolder.tvDistance.setTextColor(ContextCompat.getColor(context, R.color.text_black));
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
