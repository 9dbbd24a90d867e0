// Stand-in for me.tatarka.bindingcollectionadapter.LayoutManagers (binding-collection-adapter 1.x):
// factories for the RecyclerView layout managers the bindings set.
package me.tatarka.bindingcollectionadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class LayoutManagers {

    private LayoutManagers() {
    }

    /**
     * Makes a layout manager for the RecyclerView it is set on.
     */
    public interface LayoutManagerFactory {
        RecyclerView.LayoutManager create(RecyclerView recyclerView);
    }

    /**
     * A list; orientation is LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1).
     */
    public static LayoutManagerFactory linear(final int orientation, final boolean reverseLayout) {
        return new LayoutManagerFactory() {
            @Override
            public RecyclerView.LayoutManager create(RecyclerView recyclerView) {
                return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
            }
        };
    }

    /**
     * A vertical grid of spanCount columns.
     */
    public static LayoutManagerFactory grid(final int spanCount) {
        return new LayoutManagerFactory() {
            @Override
            public RecyclerView.LayoutManager create(RecyclerView recyclerView) {
                return new GridLayoutManager(recyclerView.getContext(), spanCount);
            }
        };
    }
}
