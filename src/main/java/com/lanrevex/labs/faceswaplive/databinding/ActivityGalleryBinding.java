/*
 * Wraps the gallery screen's inflated layout and keeps its grid of photos in step with a
 * GalleryViewModel. Setting the view model, a change to its observable items list, or a full
 * invalidation each sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits and pushes only the affected values to the RecyclerView. The static
 * inflate and bind methods create the instance. setViewModel or setVariable must supply the view
 * model before the grid gets any items.
 */
package com.lanrevex.labs.faceswaplive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrevex.labs.faceswaplive.R;
import com.lanrevex.labs.faceswaplive.vm.gallery.GalleryItemVM2;
import com.lanrevex.labs.faceswaplive.vm.gallery.GalleryViewModel;

import me.tatarka.bindingcollectionadapter.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter.ItemView;
import me.tatarka.bindingcollectionadapter.LayoutManagers;
import me.tatarka.bindingcollectionadapter.factories.BindingRecyclerViewAdapterFactory;

public class ActivityGalleryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array filled by mapBindings, for views located by id; slots 0
     * and 1 are filled from tagged views instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.noPhotosTextView, 2);
        sViewsWithIds.put(R.id.gallery_banner_adView, 3);
    }
    // views
    public final com.google.android.gms.ads.AdView galleryBannerAdView;
    public final android.support.v7.widget.RecyclerView galleryView;
    public final android.widget.FrameLayout mainFrameGallery;
    public final android.widget.TextView noPhotosTextView;
    // variables
    private GalleryViewModel mViewModel;

    public ActivityGalleryBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, local field 0, which holds the view model's items
        // list.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.galleryBannerAdView = (com.google.android.gms.ads.AdView) bindings[3];
        this.galleryView = (android.support.v7.widget.RecyclerView) bindings[1];
        // Clearing the tag removes the marker that was used to find this view during mapping.
        this.galleryView.setTag(null);
        this.mainFrameGallery = (android.widget.FrameLayout) bindings[0];
        this.mainFrameGallery.setTag(null);
        this.noPhotosTextView = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Schedules the first binding pass, so the grid layout manager is installed even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means full invalidation and replaces rather than ORs the flags; it is
                // the only bit that triggers the layout manager setup.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 is the viewModel variable; any other id is rejected with false so the caller
            // knows it was not consumed.
            case 2 :
                setViewModel((com.lanrevex.labs.faceswaplive.vm.gallery.GalleryViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(GalleryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as replaced, which forces the items and item
            // layout to be read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public GalleryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the items list registered in executeBindings; no other slot is
                // observed here.
                return onChangeViewModelItems((android.databinding.ObservableList<GalleryItemVM2>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(android.databinding.ObservableList<GalleryItemVM2> ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 marks the items list as changed; returning true tells the base
                        // class a rebind is needed.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes arriving during binding set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemView viewModelItemItemView = null;
        android.databinding.ObservableList<GalleryItemVM2> viewModelItems = null;
        com.lanrevex.labs.faceswaplive.vm.gallery.GalleryViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no view model, items and itemView stay null and the adapter is set with
                // those nulls.
                if (viewModel != null) {
                    // read viewModel.itemView
                    viewModelItemItemView = viewModel.itemView;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Registers the items list as local field 0 so its changes come back through
                // onFieldChange; registering null drops any earlier list.
                updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The column count comes from the int_gallery_numitems integer resource; a value of 3,
            // for example, gives a three-column grid.
            BindingRecyclerViewAdapters.setLayoutManager(this.galleryView, LayoutManagers.grid(this.galleryView.getResources().getInteger(R.integer.int_gallery_numitems)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any of the three bits. An items change alone (0x1) rebinds the adapter but
            // skips the layout manager.
            BindingRecyclerViewAdapters.setAdapter(this.galleryView, BindingCollectionAdapters.toItemViewArg(viewModelItemItemView), viewModelItems, (BindingRecyclerViewAdapterFactory) null, (BindingRecyclerViewAdapter.ItemIds) null);
        }
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityGalleryBinding>inflate(inflater, R.layout.activity_gallery, root, attachToRoot, bindingComponent);
    }
    public static ActivityGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGalleryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns the bare layout root, which
        // bind then checks.
        return bind(inflater.inflate(R.layout.activity_gallery, null, false), bindingComponent);
    }
    public static ActivityGalleryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGalleryBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the gallery layout's tag; a view from any other layout raises
        // RuntimeException.
        if (!"layout/activity_gallery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGalleryBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
