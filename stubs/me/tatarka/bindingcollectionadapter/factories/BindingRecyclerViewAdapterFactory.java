// Stand-in for me.tatarka.bindingcollectionadapter.factories.BindingRecyclerViewAdapterFactory
// (binding-collection-adapter 1.x): makes the adapter BindingRecyclerViewAdapters.setAdapter installs.
package me.tatarka.bindingcollectionadapter.factories;

import android.support.v7.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter.ItemViewArg;

public interface BindingRecyclerViewAdapterFactory {

    <T> BindingRecyclerViewAdapter<T> create(RecyclerView recyclerView, ItemViewArg<T> arg);

    /**
     * Used when a binding passes no factory.
     */
    BindingRecyclerViewAdapterFactory DEFAULT = new BindingRecyclerViewAdapterFactory() {
        @Override
        public <T> BindingRecyclerViewAdapter<T> create(RecyclerView recyclerView, ItemViewArg<T> arg) {
            return new BindingRecyclerViewAdapter<>(arg);
        }
    };
}
