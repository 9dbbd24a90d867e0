// Stand-in for me.tatarka.bindingcollectionadapter.ItemView (binding-collection-adapter 1.x):
// which item layout a list shows and which binding variable takes the item.
package me.tatarka.bindingcollectionadapter;

import android.support.annotation.LayoutRes;

public final class ItemView {

    private final int bindingVariable;
    @LayoutRes
    private final int layoutRes;

    private ItemView(int bindingVariable, @LayoutRes int layoutRes) {
        this.bindingVariable = bindingVariable;
        this.layoutRes = layoutRes;
    }

    public static ItemView of(int bindingVariable, @LayoutRes int layoutRes) {
        return new ItemView(bindingVariable, layoutRes);
    }

    public int bindingVariable() {
        return bindingVariable;
    }

    @LayoutRes
    public int layoutRes() {
        return layoutRes;
    }
}
