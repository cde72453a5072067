/*
 * Caches child view lookups for list rows in a SparseArray kept as the row view's tag.
 */
package com.renladex.mapnavi.util;

import android.util.SparseArray;
import android.view.View;

public class AdapterUtils {

    /**
     * Looks a child up once per row view and keeps it in the row's tag, so recycled rows skip
     * findViewById.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getViewById(View view, int id) {
        // Assumes the tag holds only this cache; any other tag object makes this cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing id caches null, so it is looked up again on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
