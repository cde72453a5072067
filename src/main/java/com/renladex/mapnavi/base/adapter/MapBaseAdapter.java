/*
 * Implements a generic ListView adapter base that keeps its own item list and a layout id, and
 * leaves per-row binding to subclasses. getView reuses the recycled view or inflates the subclass
 * layout, then passes the item to bindView.
 */
package com.renladex.mapnavi.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renladex.mapnavi.base.framework.FrameworkContext;

import java.util.ArrayList;
import java.util.List;

public abstract class MapBaseAdapter<E> extends BaseAdapter {
    protected FrameworkContext context;
    private List<E> datas;
    private int layoutID;

    public MapBaseAdapter(FrameworkContext context) {
        // getLayoutId runs during the base constructor, before subclass fields are assigned, so
        // overrides must return a constant rather than read subclass state.
        this.layoutID = this.getLayoutId();
        this.context = context;
        this.datas = new ArrayList();
    }

    public abstract int getLayoutId();

    /**
     * Null or empty input is ignored. Items are appended, not replaced.
     */
    public void addDatas(List<E> data) {
        if (data != null && !data.isEmpty()) {
            this.datas.addAll(data);
        }

    }

    public void addDatasAndNotify(List<E> datas) {
        this.addDatas(datas);
        this.notifyDataSetChanged();
    }

    /**
     * Does not notify, so callers need to call notifyDataSetChanged themselves after clearing.
     */
    public void clearDatas() {
        this.datas.clear();
    }

    public int getCount() {
        return this.datas.size();
    }

    public Object getItem(int position) {
        return this.datas.get(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(this.context.getContext()).inflate(this.layoutID, parent, false);
        }

        // With an empty list the view is returned unbound.
        if (this.datas != null && !this.datas.isEmpty()) {
            this.bindView(this.datas.get(position), position, view, parent);
        }

        return view;
    }

    public abstract void bindView(E value, int position, View view, ViewGroup parent);
}
