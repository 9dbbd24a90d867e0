// Stand-in for me.tatarka.bindingcollectionadapter.BindingRecyclerViewAdapters (binding-collection-adapter 1.x):
// the setters the generated bindings call to give a RecyclerView its layout manager and adapter.
package me.tatarka.bindingcollectionadapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import me.tatarka.bindingcollectionadapter.factories.BindingRecyclerViewAdapterFactory;

public final class BindingRecyclerViewAdapters {

    private BindingRecyclerViewAdapters() {
    }

    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagers.LayoutManagerFactory layoutManagerFactory) {
        recyclerView.setLayoutManager(layoutManagerFactory.create(recyclerView));
    }

    /**
     * Installs an adapter showing items with the arg's item layout. When the RecyclerView already
     * has one of ours, only its items are swapped. A null factory means the default adapter; null
     * itemIds means no stable ids. Without an item layout there is nothing to inflate, so a view
     * with no adapter yet is left alone.
     */
    @SuppressWarnings("unchecked")
    public static <T> void setAdapter(RecyclerView recyclerView, ItemViewArg<T> arg, List<T> items,
                                      BindingRecyclerViewAdapterFactory factory,
                                      BindingRecyclerViewAdapter.ItemIds<T> itemIds) {
        RecyclerView.Adapter<?> current = recyclerView.getAdapter();
        if (current instanceof BindingRecyclerViewAdapter) {
            ((BindingRecyclerViewAdapter<T>) current).setItems(items);
            return;
        }
        if (arg == null || arg.getItemView() == null) {
            return;
        }
        if (factory == null) {
            factory = BindingRecyclerViewAdapterFactory.DEFAULT;
        }
        BindingRecyclerViewAdapter<T> adapter = factory.create(recyclerView, arg);
        adapter.setItemIds(itemIds);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }
}
