/*
 * Supplies a flow layout with one tag view per item of a list: getTagView looks up the item at a
 * position and passes it to the subclass's getView. The list is held and handed out by getItems as
 * is, so edits made through it show only after notifyDataChanged tells the single registered
 * listener.
 */
package app.widget.flow;

import android.view.View;

import com.seldatra.android.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gives a TagFlowLayout its tags: one view for each item.
 */
public abstract class FlowTagAdapter<T> {

    private final List<T> items;
    private OnDataChangedListener onDataChangedListener;

    public interface OnDataChangedListener {
        void onChanged();
    }

    public FlowTagAdapter(List<T> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    @SafeVarargs
    public FlowTagAdapter(T... items) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, so adding to or removing
        // from getItems() also works for this constructor.
        this(new ArrayList<>(Arrays.asList(items)));
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public List<T> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** Rebuilds the tags of the layout this adapter is set on. */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public View getTagView(FlowLayout parent, int position) {
        return getView(parent, position, getItem(position));
    }

    public abstract View getView(FlowLayout parent, int position, T item);
}
