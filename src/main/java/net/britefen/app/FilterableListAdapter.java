/*
 * Array adapter whose visible rows come from the subclass's filterItems, not from ArrayAdapter's
 * own storage. getCount and getItem read only the items list, and the Filter replaces that list
 * each time results are published for a non-null query. Until the first such query the adapter
 * reports 0 rows and getItem returns null.
 */
package net.britefen.app;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

import weight.ble.bleweighter.R;

/**
 * The array adapter to support filtering behavior.
 *
 * @param <T> List item
 */
abstract public class FilterableListAdapter<T>
        extends ArrayAdapter<T> implements Filterable {

    private List<T> items;

    public FilterableListAdapter(Context context) {
        super(context, R.layout.item_simple_textview);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    /**
     * Called from publishResults with the query text, and must return a non-null list, since its
     * size is read right away.
     */
    protected abstract List<T> filterItems(CharSequence raw);

    @Override
    public Filter getFilter() {
        return new Filter() {

            private boolean hasResults;

            {
                hasResults = false;
            }


            @Override
            protected final FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // No filtering happens here; the count only reports whether the previously
                // published query found items, 1 or 0.
                results.count = hasResults ? 1 : 0;
                return results;
            }

            @Override
            protected final void publishResults(CharSequence charSequence,
                                                FilterResults filterResults) {
                // A null query leaves the current items and the hasResults flag untouched and
                // sends no change notification.
                if (charSequence != null) {
                    items = filterItems(charSequence);
                    hasResults = items.size() > 0;
                    notifyDataSetChanged();
                }
            }
        };
    }
}
