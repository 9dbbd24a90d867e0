/*
 * Holds typed references to the views of an overlay: a RelativeLayout containing two text views
 * and an image. The static inflate and bind methods create it, and the constructor maps the four
 * views. setViewModel, or setVariable with id 2, stores an EntryViewModel. executeBindings only
 * clears the dirty flags and writes nothing to the views, so their content comes from the layout
 * or from callers that use the public view fields.
 */
package com.lanrevex.labs.faceswaplive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lanrevex.labs.faceswaplive.R;
import com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel;

public class MoveFacesOverlayBinding extends ViewDataBinding {
	
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three child views are located by resource id and stored in slots 1, 2 and 3 of the
        // mapped array; the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moveFacesTextView, 1);
        sViewsWithIds.put(R.id.moveFacesImageView, 2);
        sViewsWithIds.put(R.id.textView2, 3);
    }
    // views
    public final android.widget.ImageView moveFacesImageView;
    public final android.widget.TextView moveFacesTextView;
    public final android.widget.TextView textView2;
    
    // variables
    private EntryViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public MoveFacesOverlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Only the root's tag is cleared, since the children were found by id and their tags were
        // never used for mapping.
        this.moveFacesImageView = (android.widget.ImageView) bindings[2];
        this.moveFacesTextView = (android.widget.TextView) bindings[1];
        this.relativeLayoutNoFaceDetected = (android.widget.RelativeLayout) bindings[0];
        this.relativeLayoutNoFaceDetected.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 0x2 and requests a rebind, which here only resets the flags
                // again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True only between an invalidateAll and the next executeBindings, because nothing else in
     * this class sets a dirty bit.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 is the view model; any other id, such as the id 1 accepted by the item
            // bindings, returns false.
            case 2 :
                setViewModel((com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * Only keeps the reference; no dirty bit is set and no rebind is requested.
     */
    public void setViewModel(EntryViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public EntryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock, which makes hasPendingBindings report false
        // again; the copied value is not applied to any view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static MoveFacesOverlayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MoveFacesOverlayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MoveFacesOverlayBinding>inflate(inflater, R.layout.move_faces_overlay, root, attachToRoot, bindingComponent);
    }
    public static MoveFacesOverlayBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MoveFacesOverlayBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind so the layout tag check still applies.
        return bind(inflater.inflate(R.layout.move_faces_overlay, null, false), bindingComponent);
    }
    public static MoveFacesOverlayBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MoveFacesOverlayBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's binding tag causes a RuntimeException before any view is
        // mapped.
        if (!"layout/move_faces_overlay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MoveFacesOverlayBinding(bindingComponent, view);
    }

    /**
     * Root of the overlay, taken from slot 0; it is public so callers can show, hide or position
     * the whole overlay.
     */
    public final android.widget.RelativeLayout relativeLayoutNoFaceDetected;
}
