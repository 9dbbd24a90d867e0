/*
 * Binds a face picker entry's view model to a layout made of a frame and a single clickable image.
 * Instances come from the static inflate or bind methods. setItem or setVariable store the
 * FacePickerItemVM, set a dirty bit and schedule a rebind. executeBindings then takes and clears
 * the bits under the object lock, passes the item's image path to the item class's static
 * loadImage, and attaches one reusable listener that forwards image clicks to the item's
 * onItemClick.
 */
package com.lanrevex.labs.faceswaplive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lanrevex.labs.faceswaplive.vm.entry.FacePickerItemVM;

public class ItemFacepickerBinding extends ViewDataBinding {
	
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Both stay null because the layout has no includes and no views located by resource id; the
     * two bound views are found through their tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout frameLayout;
    private final android.widget.ImageView imageView;
    
    // variables
    private FacePickerItemVM mItem;
    // listeners
    private com.lanrevex.labs.faceswaplive.databinding.ItemFacepickerBinding.OnClickListenerImpl mItemClickListener;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidation. The -1 start value is overwritten
     * with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemFacepickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two tagged slots are mapped, 0 for the root FrameLayout and 1 for the image, and their
        // tags are cleared once the views are found.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2; because executeBindings tests the combined 0x3 mask, a pending
     * item bit lost here still leads to a full refresh.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 1 is accepted and cast to FacePickerItemVM; other ids return false and leave the
     * binding untouched.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setItem((com.lanrevex.labs.faceswaplive.vm.entry.FacePickerItemVM) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock, notifies property 1 and requests a rebind; several calls before
     * the rebind runs end up bound to the last item.
     */
    public void setItem(FacePickerItemVM Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FacePickerItemVM getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together lets a concurrent setItem set a new bit for a
        // later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        FacePickerItemVM item = mItem;
        // item == null ? null : (item != null ? item.onItemClick(null) : null)
        android.view.View.OnClickListener itemMItemClickListenerValueItemOnItemClickNull = null;
        // item.imagePath
        java.lang.String itemImagePath = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the path stays null and no listener is built, so the image gets
                // a null path and its click listener is removed. The listener object is created on
                // first use and then re-targeted by setValue on every pass.
                if (item != null) {
                    // read item.imagePath
                    itemImagePath = item.getImagePath();
                    // read item == null ? null : (item != null ? item.onItemClick(null) : null)
                    itemMItemClickListenerValueItemOnItemClickNull = ((mItemClickListener == null) ? (mItemClickListener = new com.lanrevex.labs.faceswaplive.databinding.ItemFacepickerBinding.OnClickListenerImpl()) : mItemClickListener).setValue(item);
                }
        }
        // batch finished

        if ((dirtyFlags & 0x3L) != 0) {

                // Called on every refresh, even when the path is null, so the item class's loader
                // decides what an empty entry shows.
                com.lanrevex.labs.faceswaplive.vm.entry.FacePickerItemVM.loadImage(this.imageView, itemImagePath);

                this.imageView.setOnClickListener(itemMItemClickListenerValueItemOnItemClickNull);
        }
    }
    public static ItemFacepickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFacepickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFacepickerBinding>inflate(inflater, com.lanrevex.labs.faceswaplive.R.layout.item_facepicker, root, attachToRoot, bindingComponent);
    }
    public static ItemFacepickerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFacepickerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lanrevex.labs.faceswaplive.R.layout.item_facepicker, null, false), bindingComponent);
    }
    public static ItemFacepickerBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFacepickerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's binding tag, with a RuntimeException.
        if (!"layout/item_facepicker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFacepickerBinding(bindingComponent, view);
    }
    /**
     * setValue returns null for a null item so the image gets no listener, and onClick relies on
     * that because it calls value without a null check.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FacePickerItemVM value;
        public OnClickListenerImpl setValue(FacePickerItemVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0); 
        }
    }
}
