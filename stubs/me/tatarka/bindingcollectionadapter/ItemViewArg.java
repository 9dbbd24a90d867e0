// Stand-in for me.tatarka.bindingcollectionadapter.ItemViewArg (binding-collection-adapter 1.x):
// the ItemView argument the bindings hand to BindingRecyclerViewAdapters.setAdapter.
package me.tatarka.bindingcollectionadapter;

public final class ItemViewArg<T> {

    private final ItemView itemView;

    private ItemViewArg(ItemView itemView) {
        this.itemView = itemView;
    }

    public static <T> ItemViewArg<T> of(ItemView itemView) {
        return new ItemViewArg<>(itemView);
    }

    public ItemView getItemView() {
        return itemView;
    }
}
