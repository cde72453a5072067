/*
 * Implements a list adapter that shows address suggestions as rows with a name, a region line and
 * one action icon. The base adapter inflates the row and calls bindView for each position. The
 * type string decides which icon is shown and is passed back in item-click callbacks. The keyword,
 * when set, is highlighted in the name wherever it occurs. Both row and delete clicks go to the
 * single OnClick listener, which must be set before any row is tapped.
 */
package com.renladex.mapnavi.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.base.adapter.MapBaseAdapter;
import com.renladex.mapnavi.base.framework.FrameworkContext;
import com.renladex.mapnavi.util.AdapterUtils;
import com.renladex.mapnavi.util.map.AMapUtil;

/**
 * Rows are bound from Tip objects held by the base adapter's list.
 */
public class AddressListAdapter extends MapBaseAdapter<Tip> {
    private FrameworkContext mContext;

    private Context context;
    private String keyWord;

    /**
     * Any value other than "SEARCH_ADDRESS" is treated like this default and shows the delete icon
     * instead of the navigate icon.
     */
    private String type = "HISTORY_ADDRESS";

    private OnClick monClick;

    @Override
    public void bindView(final Tip value, final int position, View convertView, ViewGroup parent) {
        LinearLayout layoutItem = AdapterUtils.getViewById(convertView, R.id.layout_item);
        TextView tvAddress = AdapterUtils.getViewById(convertView, R.id.tv_address);
        TextView tvAddressDetail = AdapterUtils.getViewById(convertView, R.id.tv_address_detail);
        ImageView ivAddressNav = AdapterUtils.getViewById(convertView, R.id.iv_address_nav);
        ImageView ivAddressDelete = AdapterUtils.getViewById(convertView, R.id.iv_address_delete);

        if (type.equals("SEARCH_ADDRESS")) {
            ivAddressNav.setVisibility(View.VISIBLE);
            ivAddressDelete.setVisibility(View.GONE);
        } else {
            ivAddressDelete.setVisibility(View.VISIBLE);
            ivAddressNav.setVisibility(View.GONE);
        }
        // The empty-keyword check matters because the loop below advances by keyword length; an
        // empty keyword would match at the same index forever.
        if (keyWord != null && !keyWord.isEmpty()) {
            SpannableString s = new SpannableString(value.getName());
            int mNum = 0;
            // Marks each non-overlapping match. For example, name "ABAB" with keyword "AB" finds
            // index 0 (span 0 to 2), then searches from 2 and finds 2 (span 2 to 4), then
            // searching from 4 returns -1 and the loop ends.
            while (mNum != -1) {
                mNum = value.getName().indexOf(keyWord, mNum);
                if (mNum != -1) {
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_blue)), mNum, mNum + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //需要处理的字
                    mNum = mNum + keyWord.length();
                }
            }
            tvAddress.setText(s);
        } else {
            tvAddress.setText(value.getName());
        }
        tvAddressDetail.setText(AMapUtil.formatRegionName(value.getDistrict(), value.getAddress()));

        layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current type is passed so the listener can tell a search result from a
                // history entry.
                monClick.onItemClick(value.getName(), value.getPoint(), value, type);
            }
        });

        ivAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, not a recomputed one.
                monClick.onDelete(position);
            }
        });

    }

    public AddressListAdapter(Context context, FrameworkContext mContext) {
        super(mContext);
        this.mContext = mContext;
        this.context = context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_address;
    }

    /**
     * Has no null guard, so every click handler in bindView relies on this having been called
     * first.
     */
    public void setOnClick(OnClick onClick) {
        this.monClick = onClick;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public interface OnClick {
        void onItemClick(String title, LatLonPoint latLonPoint, Tip value, String type);

        void onDelete(int position);
    }
}
