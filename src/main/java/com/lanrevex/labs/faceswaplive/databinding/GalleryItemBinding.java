/*
 * Binds one gallery entry's view model to a layout that holds an image, a caption, an action
 * button and a video badge. Callers get an instance from the static inflate or bind methods, then
 * pass a GalleryItemVM2 to setItem or setVariable. Each of those calls sets a dirty bit and
 * schedules a rebind. When the rebind runs, executeBindings takes and clears the dirty bits under
 * the object lock. It then reads the item's image path, name and video flag and pushes them into
 * the views, together with two reusable listeners that forward clicks to the item.
 */
package com.lanrevex.labs.faceswaplive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lanrevex.labs.faceswaplive.vm.gallery.GalleryItemVM2;

public class GalleryItemBinding extends ViewDataBinding {
	
    /**
     * Both stay null because this layout has no included layouts and no views located by resource
     * id, so mapBindings collects only the tagged bound views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout frameLayout;
    private final android.widget.ImageView imageView;
    private final android.widget.ImageButton actionButton;
    private final android.widget.ImageView videoIcon;
    
    // variables
    private GalleryItemVM2 mItem;
    // listeners
    private com.lanrevex.labs.faceswaplive.databinding.GalleryItemBinding.OnClickListenerImpl1 mButtonClickListener;
    private com.lanrevex.labs.faceswaplive.databinding.GalleryItemBinding.OnClickListenerImpl mItemClickListener;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full invalidation. The field starts at -1
     * (all bits set), but the constructor's invalidateAll replaces that with 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public GalleryItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots are mapped: 0 is the root FrameLayout, 1 the image, 2 the caption, 3 the
        // action button and 4 the video badge. Each tag is cleared afterwards because it was only
        // needed to locate its view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.actionButton = (android.widget.ImageButton) bindings[3];
        this.actionButton.setTag(null);
        this.videoIcon = (android.widget.ImageView) bindings[4];
        this.videoIcon.setTag(null);
        this.text = (android.widget.TextView) bindings[2];
        this.text.setTag(null);
        // Tags the root with this binding and queues a first bind, so the views are filled even if
        // setItem is never called; with no item they receive null or default values.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it, which drops a pending item bit; executeBindings treats
     * either bit the same way through its 0x3 mask, so nothing is skipped.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setItem or invalidateAll until the next executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the item and is cast to GalleryItemVM2, so a non-null object of another type throws
     * ClassCastException. Any other id returns false so the caller knows nothing was bound.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setItem((com.lanrevex.labs.faceswaplive.vm.gallery.GalleryItemVM2) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * Stores the item without locking, sets bit 0x1, notifies observers of property 1 and requests
     * a rebind. The pending executeBindings reads whichever item is current when it runs.
     */
    public void setItem(GalleryItemVM2 Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public GalleryItemVM2 getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A setItem that arrives during binding
        // therefore sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        GalleryItemVM2 item = mItem;
        // item.imagePath
        java.lang.String itemImagePath = null;
        // item == null ? null : (item != null ? item.onClick(null) : null)
        android.view.View.OnClickListener itemMButtonClickListenerValueItemOnClickNull = null;
        // item.imageName
        java.lang.String itemImageName = null;
        // item.isVideo
        boolean itemIsVideo = false;
        // item.isVideo() ? View.VISIBLE : View.GONE
        int itemIsVideoViewVISIBLEViewGONE = 0;
        // item == null ? null : (item != null ? item.onItemClick(null) : null)
        android.view.View.OnClickListener itemMItemClickListenerValueItemOnItemClickNull = null;

        // Views are refreshed only when the item changed or everything was invalidated. With a
        // null item every local keeps its default: the loader gets a null path, both listeners are
        // cleared, the caption gets null text and the badge is hidden.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each listener is created once and reused across rebinds; setValue points it at
                // the current item and returns it. For example, an item whose isVideo is true
                // makes the badge View.VISIBLE, while false or a null item makes it View.GONE.
                if (item != null) {
                    // read item.imagePath
                    itemImagePath = item.getImagePath();
                    // read item.isVideo
                    itemIsVideo = item.isVideo();
                    // read item == null ? null : (item != null ? item.onItemClick(null) : null)
                    itemMItemClickListenerValueItemOnItemClickNull = ((mItemClickListener == null) ? (mItemClickListener = new com.lanrevex.labs.faceswaplive.databinding.GalleryItemBinding.OnClickListenerImpl()) : mItemClickListener).setValue(item);
                    // read item.imageName
                    itemImageName = item.imageName;
                    // read item == null ? null : (item != null ? item.onClick(null) : null)
                    itemMButtonClickListenerValueItemOnClickNull = ((mButtonClickListener == null) ? (mButtonClickListener = new com.lanrevex.labs.faceswaplive.databinding.GalleryItemBinding.OnClickListenerImpl1()) : mButtonClickListener).setValue(item);
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsVideo) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }



                // read item.isVideo() ? View.VISIBLE : View.GONE
                itemIsVideoViewVISIBLEViewGONE = ((itemIsVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished

        if ((dirtyFlags & 0x3L) != 0) {

                this.actionButton.setOnClickListener(itemMButtonClickListenerValueItemOnClickNull);
                // Image loading is delegated to the item class's static loadImage, which receives
                // the image view and a path that may be null.
                com.lanrevex.labs.faceswaplive.vm.gallery.GalleryItemVM2.loadImage(this.imageView, itemImagePath);

                this.imageView.setOnClickListener(itemMItemClickListenerValueItemOnItemClickNull);
            this.videoIcon.setVisibility(itemIsVideoViewVISIBLEViewGONE);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemImageName);
        }
    }
    /**
     * Uses the default DataBindingComponent and inflates into the given parent, attaching only
     * when attachToRoot is true.
     */
    public static GalleryItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GalleryItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GalleryItemBinding>inflate(inflater, com.lanrevex.labs.faceswaplive.R.layout.gallery_item, root, attachToRoot, bindingComponent);
    }
    public static GalleryItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GalleryItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, then goes through bind so the layout
        // tag is checked.
        return bind(inflater.inflate(com.lanrevex.labs.faceswaplive.R.layout.gallery_item, null, false), bindingComponent);
    }
    public static GalleryItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GalleryItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other view, including an untagged
        // one, fails with a RuntimeException instead of being mapped to the wrong children.
        if (!"layout/gallery_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GalleryItemBinding(bindingComponent, view);
    }
    /**
     * Forwards image clicks to the current item's onItemClick. setValue returns null for a null
     * item so the view ends up with no listener, which matters because onClick dereferences value
     * without checking it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private GalleryItemVM2 value;
        public OnClickListenerImpl setValue(GalleryItemVM2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it serves the action button and calls the item's
     * onClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private GalleryItemVM2 value;
        public OnClickListenerImpl1 setValue(GalleryItemVM2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }

    /**
     * Caption view that receives imageName. It is public so callers can reach it directly, and it
     * is assigned from mapped slot 2 in the constructor.
     */
    public final android.widget.TextView text;
}
