/*
 * Binds the gallery detail screen, which shows one saved item as either an image or a video, to a
 * GalleryDetailViewModel. Four dirty bits drive rebinding: 0x1 when isVideo changes, 0x2 when
 * isVideoPlaying changes, 0x4 when the view model is replaced, and 0x8 on full invalidation.
 * executeBindings snapshots those bits and reads only the values whose masks are hit. It then
 * applies visibility, media loading, click handlers and button fading to the views. A view model
 * must be set before the share and delete buttons get handlers.
 */
package com.lanrevex.labs.faceswaplive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.devbrackets.android.exomedia.EMVideoView;
import com.lanrevex.labs.faceswaplive.R;
import com.lanrevex.labs.faceswaplive.vm.gallerydetail.GalleryDetailViewModel;

public class ActivityGalleryDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for views found by id during mapping, here slots 5 and 6; slots 0 to 4 come
     * from tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.gallery_detail_banner_adView, 5);
        sViewsWithIds.put(R.id.act_galdetail_controlspanel, 6);
    }
    // views
    public final EMVideoView actGaldetailVideoview;
    public final android.widget.LinearLayout actGaldetailControlspanel;
    public final com.google.android.gms.ads.AdView galleryDetailBannerAdView;
    public final android.widget.ImageButton detailShareButton;
    public final android.widget.ImageButton detailDeleteButton;
    public final android.widget.ImageView imageViewGalleryDetailItem;
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private GalleryDetailViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mViewModelOnShareClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnDeleteClickAndroidViewViewOnClickListener;

    public ActivityGalleryDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots: 0 for isVideo and 1 for isVideoPlaying.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actGaldetailVideoview = (EMVideoView) bindings[2];
        this.actGaldetailVideoview.setTag(null);
        this.actGaldetailControlspanel = (android.widget.LinearLayout) bindings[6];
        this.detailDeleteButton = (android.widget.ImageButton) bindings[4];
        this.detailDeleteButton.setTag(null);
        this.detailShareButton = (android.widget.ImageButton) bindings[3];
        this.detailShareButton.setTag(null);
        this.galleryDetailBannerAdView = (com.google.android.gms.ads.AdView) bindings[5];
        this.imageViewGalleryDetailItem = (android.widget.ImageView) bindings[1];
        this.imageViewGalleryDetailItem.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first binding pass right after the views are mapped.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is set. Every mask used in executeBindings includes 0x8, so a full
                // invalidation refreshes every bound value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones initial value, counts as pending.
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
            // Id 2 is the viewModel variable; other ids return false.
            case 2 :
                setViewModel((com.lanrevex.labs.faceswaplive.vm.gallerydetail.GalleryDetailViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(GalleryDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of all three masks, so a new view model refreshes visibility, paths,
            // listeners and button fade together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public GalleryDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateRegistration calls in executeBindings.
                return onChangeViewModelIsVideo((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsVideoPlaying((android.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsVideo(android.databinding.ObservableField<Boolean> ViewModelIsVideo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change to isVideo sets 0x1, which hits only mask 0xd, so just the
                        // image/video visibility is recomputed.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsVideoPlaying(android.databinding.ObservableField<Boolean> ViewModelIsVideoPlaying, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change to isVideoPlaying sets 0x2, which hits only mask 0xe, so only
                        // the share and delete buttons fade.
                        mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets changes that arrive during this pass set new bits for
            // a later pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsVideoGet = null;
        int viewModelIsVideoViewGONEViewVISIBLE = 0;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsVideo = null;
        boolean viewModelIsVideoPlayingGetNot = false;
        com.lanrevex.labs.faceswaplive.vm.gallerydetail.GalleryDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelVideoPath = null;
        int viewModelIsVideoViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsVideoPlaying = null;
        android.view.View.OnClickListener viewModelOnShareClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelIsVideoPlayingGet = null;
        java.lang.String viewModelImagePath = null;
        android.view.View.OnClickListener viewModelOnDeleteClickAndroidViewViewOnClickListener = null;

        // 0xf covers all four bits; the inner masks then pick which values to read.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVideo
                        viewModelIsVideo = viewModel.isVideo;
                    }
                    // Registration comes before the read, so later changes to this field report
                    // back as bit 0x1; null unregisters any earlier field.
                    updateRegistration(0, viewModelIsVideo);


                    if (viewModelIsVideo != null) {
                        // read viewModel.isVideo.get()
                        viewModelIsVideoGet = viewModelIsVideo.get();
                    }

                    // safeUnbox turns a null Boolean into false. For example, true makes the video
                    // VISIBLE and the image GONE, while false or a missing view model shows the
                    // image and hides the video.
                    boolean viewModelIsVideoGetUnboxed = DynamicUtil.safeUnbox(viewModelIsVideoGet);

                if ((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsVideoGetUnboxed) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    } else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.isVideo.get() ? View.VISIBLE : View.GONE
                    viewModelIsVideoViewVISIBLEViewGONE = ((viewModelIsVideoGetUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isVideo.get() ? View.GONE : View.VISIBLE
                    viewModelIsVideoViewGONEViewVISIBLE = ((viewModelIsVideoGetUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }


            // Paths and listeners depend only on the view model, so changes to isVideo or
            // isVideoPlaying alone skip this block.
            if ((dirtyFlags & 0xcL) != 0) {



                    // setValue re-points the cached listener at this view model and returns it.
                    // With no view model the listeners stay null, which clears the buttons'
                    // handlers when applied below.
                    if (viewModel != null) {
                        // read viewModel::onShareClick
                        viewModelOnShareClickAndroidViewViewOnClickListener = (((mViewModelOnShareClickAndroidViewViewOnClickListener == null) ? (mViewModelOnShareClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnShareClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel.imagePath
                        viewModelImagePath = viewModel.getImagePath();
                        // read viewModel.videoPath
                        viewModelVideoPath = viewModel.getVideoPath();
                        // read viewModel::onDeleteClick
                        viewModelOnDeleteClickAndroidViewViewOnClickListener = (((mViewModelOnDeleteClickAndroidViewViewOnClickListener == null) ? (mViewModelOnDeleteClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnDeleteClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }


            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVideoPlaying
                        viewModelIsVideoPlaying = viewModel.isVideoPlaying;
                    }
                    // Uses the same register-then-read order as isVideo, tied to slot 1 and bit
                    // 0x2.
                    updateRegistration(1, viewModelIsVideoPlaying);


                    // The value is negated so the buttons show while nothing plays. Playing true
                    // gives false and both buttons fade out; a null value unboxes to false, so the
                    // buttons show.
                    if (viewModelIsVideoPlaying != null) {
                        // read viewModel.isVideoPlaying.get()
                        viewModelIsVideoPlayingGet = viewModelIsVideoPlaying.get();
                    }


                    // read !viewModel.isVideoPlaying.get()
                    viewModelIsVideoPlayingGetNot = !DynamicUtil.safeUnbox(viewModelIsVideoPlayingGet);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Both the video and the image are loaded whenever bit 0x4 or 0x8 is set, whatever
            // isVideo says; visibility alone decides which one is seen.
            com.lanrevex.labs.faceswaplive.vm.gallerydetail.GalleryDetailViewModel.loadVideo(this.actGaldetailVideoview, viewModelVideoPath);
            this.detailDeleteButton.setOnClickListener(viewModelOnDeleteClickAndroidViewViewOnClickListener);
            this.detailShareButton.setOnClickListener(viewModelOnShareClickAndroidViewViewOnClickListener);
            com.lanrevex.labs.faceswaplive.vm.gallerydetail.GalleryDetailViewModel.loadAndZoomImage(this.imageViewGalleryDetailItem, viewModelImagePath);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Exactly one of the two views is visible, because both values were computed as
            // opposites from the same unboxed flag.
            this.actGaldetailVideoview.setVisibility(viewModelIsVideoViewVISIBLEViewGONE);
            this.imageViewGalleryDetailItem.setVisibility(viewModelIsVideoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Both buttons get the same value, so they fade in or out together.
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.detailDeleteButton, viewModelIsVideoPlayingGetNot);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.detailShareButton, viewModelIsVideoPlayingGetNot);
        }
    }

    public static ActivityGalleryDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGalleryDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityGalleryDetailBinding>inflate(inflater, R.layout.activity_gallery_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityGalleryDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGalleryDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent returns the bare root, which bind then checks.
        return bind(inflater.inflate(R.layout.activity_gallery_detail, null, false), bindingComponent);
    }
    public static ActivityGalleryDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGalleryDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the detail layout's tag; any other view raises RuntimeException.
        if (!"layout/activity_gallery_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGalleryDetailBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private GalleryDetailViewModel value;
        /**
         * Returning null for a null view model lets the caller install no listener, rather than
         * one that would dereference null on click.
         */
        public OnClickListenerImpl setValue(GalleryDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the share button click to the view model given by the last setValue.
            this.value.onShareClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private GalleryDetailViewModel value;
        public OnClickListenerImpl1 setValue(GalleryDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the delete button click to the view model given by the last setValue.
            this.value.onDeleteClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
