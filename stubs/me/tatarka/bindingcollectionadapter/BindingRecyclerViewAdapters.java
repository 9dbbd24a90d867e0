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
     * has one of ours, only its items are swapped. Before the view model is bound there is no item
     * layout to inflate, so nothing is installed. The bindings pass no factory and no item ids.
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
        BindingRecyclerViewAdapter<T> adapter = new BindingRecyclerViewAdapter<>(arg);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }
}
