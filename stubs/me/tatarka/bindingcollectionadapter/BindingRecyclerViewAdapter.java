// Stand-in for me.tatarka.bindingcollectionadapter.BindingRecyclerViewAdapter (binding-collection-adapter 1.x):
// a RecyclerView adapter that inflates the item layout through DataBindingUtil, sets the item on
// the ItemView's binding variable and follows an ObservableList's changes.
package me.tatarka.bindingcollectionadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class BindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<BindingRecyclerViewAdapter.BindingViewHolder> {

    /**
     * Stable item ids; the bindings pass none.
     */
    public interface ItemIds<T> {
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final ItemViewArg<T> itemViewArg;
    private final ListChangedCallback callback = new ListChangedCallback();
    private List<T> items;
    private RecyclerView recyclerView;
    private LayoutInflater inflater;

    public BindingRecyclerViewAdapter(ItemViewArg<T> arg) {
        this.itemViewArg = arg;
    }

    /**
     * Shows these items. An ObservableList is followed while the adapter is on a RecyclerView.
     */
    public void setItems(List<T> items) {
        if (this.items == items) {
            return;
        }
        if (recyclerView != null) {
            stopFollowing();
        }
        this.items = items;
        if (recyclerView != null) {
            startFollowing();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        startFollowing();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        stopFollowing();
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewArg.getItemView().layoutRes();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int layoutRes) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutRes, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        T item = items.get(position);
        int variableId = itemViewArg.getItemView().bindingVariable();
        // Every item is bound to the ItemView's variable id, and a false result throws. The
        // library instead skips binding when the id is ItemView.BINDING_VARIABLE_NONE, so a layout
        // without an item variable works there but throws here.
        if (!holder.binding.setVariable(variableId, item)) {
            throw new IllegalStateException("The item layout has no binding variable with id " + variableId);
        }
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressWarnings("unchecked")
    private void startFollowing() {
        if (items instanceof ObservableList) {
            ((ObservableList<T>) items).addOnListChangedCallback(callback);
        }
    }

    @SuppressWarnings("unchecked")
    private void stopFollowing() {
        if (items instanceof ObservableList) {
            ((ObservableList<T>) items).removeOnListChangedCallback(callback);
        }
    }

    /**
     * Turns list changes into adapter notifications.
     */
    private class ListChangedCallback extends ObservableList.OnListChangedCallback<ObservableList<T>> {

        @Override
        public void onChanged(ObservableList<T> sender) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
            // A moved range redraws the whole list in this stub. The library instead sends
            // notifyItemMoved(fromPosition + i, toPosition + i) for each of the itemCount items,
            // so move animations are lost here.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
