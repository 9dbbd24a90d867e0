// Stand-in for me.tatarka.bindingcollectionadapter.factories.BindingRecyclerViewAdapterFactory
// (binding-collection-adapter 1.x): the type of the factory argument of
// BindingRecyclerViewAdapters.setAdapter; the bindings pass none.
package me.tatarka.bindingcollectionadapter.factories;

public interface BindingRecyclerViewAdapterFactory {
}
