// Stand-in for me.tatarka.bindingcollectionadapter.BindingCollectionAdapters (binding-collection-adapter 1.x):
// the conversion from an ItemView field to the ItemViewArg the adapter setters take.
package me.tatarka.bindingcollectionadapter;

public final class BindingCollectionAdapters {

    private BindingCollectionAdapters() {
    }

    @SuppressWarnings("rawtypes")
    public static ItemViewArg toItemViewArg(ItemView itemView) {
        return ItemViewArg.of(itemView);
    }
}
