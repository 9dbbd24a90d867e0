/*
 * Binds the entry screen's view tree to an EntryViewModel. The constructor maps the inflated views
 * into typed fields. After that, changes flow from the view model's observables into those views.
 * Each observable change, each view-model swap and each full invalidation sets its own bit in a
 * shared dirty mask under a lock; executeBindings later snapshots and clears that mask, then
 * recomputes and applies only the values whose bits are set. Nested listener classes hold the
 * current view model and forward a view's click to one of its handler methods, and two included
 * overlay bindings receive the same view model and are invalidated, queried and executed together
 * with this binding.
 */
package com.lanrevex.labs.faceswaplive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.lanrevex.labs.faceswaplive.vm.entry.FacePickerItemVM;

@SuppressWarnings("unchecked,deprecation")
public class ActivityEntryBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the layouts pulled in through include tags; the array it configures has 32 binding
     * slots in total.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the binding slot that the view found by that id is stored in.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 32 is the size of the array that mapBindings fills: slots 0 to 21 hold tagged views, 22
        // and 23 hold the included bindings, and 24 to 31 hold the views registered by id below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(32);
        // The move-faces and settings overlays sit under the view in slot 0 and land in slots 22
        // and 23, which the constructor reads back as overlayNoFaceDetected and overlaySettings.
        sIncludes.setIncludes(0,
            new String[] {"move_faces_overlay", "settings_overlay"},
            new int[] {22, 23},
            new int[] {com.lanrevex.labs.faceswaplive.R.layout.move_faces_overlay, com.lanrevex.labs.faceswaplive.R.layout.settings_overlay});
        // These views carry an id but no binding expression, so they are found by id and placed in
        // slots 24 to 31; the constructor exposes them as fields but never clears their tags, and
        // no binding writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanrevex.labs.faceswaplive.R.id.act_entry_glsurfview, 24);
        sViewsWithIds.put(com.lanrevex.labs.faceswaplive.R.id.bottom_bar, 25);
        sViewsWithIds.put(com.lanrevex.labs.faceswaplive.R.id.relativeLayoutFaceOptions, 26);
        sViewsWithIds.put(com.lanrevex.labs.faceswaplive.R.id.facesList_banner_adView, 27);
        sViewsWithIds.put(com.lanrevex.labs.faceswaplive.R.id.noFavoritesLabel, 28);
        sViewsWithIds.put(com.lanrevex.labs.faceswaplive.R.id.layoutGroupInternetSearch, 29);
        sViewsWithIds.put(com.lanrevex.labs.faceswaplive.R.id.internetSearchEditText, 30);
        sViewsWithIds.put(com.lanrevex.labs.faceswaplive.R.id.intro_banner_ad_placeholder, 31);
    }
    /**
     * The view model last passed to setViewModel. executeBindings copies it into a local once per
     * pass, so a swap made during a pass takes effect on the next pass, which setViewModel also
     * requests.
     */
    private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel mViewModel;
    /**
     * Each cached listener is created on first use and then reused: later passes only call
     * setValue with the current view model, so the same object stays attached to its view across
     * rebinds.
     */
    private OnClickListenerImpl mViewModelOnSettingsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnInternetClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnPhotoModeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnFavoritesClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnShareClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnImportClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewModelOnInternetDoSeachClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mViewModelOnFavoriteActionClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mViewModelOnRecordClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl9 mViewModelOnMaskModeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl10 mViewModelOnFaceClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl11 mViewModelOnSwapClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl12 mViewModelOnInternetBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl13 mViewModelOnSwitchCameraClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl14 mViewModelOnTakePictureClickAndroidViewViewOnClickListener;
    /**
     * Pending-change bits: 0x1 showFullUI, 0x2 facePickerItems, 0x4 showingFacePicker, 0x8
     * recordingTicker, 0x10 overlaySettings, 0x20 showPhotoMaskSwitch, 0x40 shareImage, 0x80
     * isRecording, 0x100 overlayNoFaceDetected, 0x200 the view model itself and 0x400 full
     * invalidation. The field starts at -1 (every bit set), and the constructor's invalidateAll
     * replaces that with 0x400. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1;

    /**
     * Forwards clicks on settingsButton to the view model's onSettingsClick; each numbered class
     * below wraps one other handler in the same way.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        /**
         * Stores the view model and returns this, or returns null when the view model is null. The
         * caller passes the result straight to setOnClickListener, so a missing view model leaves
         * the view with no listener.
         */
        public OnClickListenerImpl setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // No null check is made here, because the listener is only attached after setValue has
            // returned it, and that requires a non-null view model.
            this.value.onSettingsClick(arg0) ;
        }
    }
    /**
     * Attached to internetButton; forwards to onInternetClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl1 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInternetClick(arg0) ;
        }
    }
    /**
     * Attached to photoModeButton; forwards to onPhotoModeClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl2 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPhotoModeClick(arg0) ;
        }
    }
    /**
     * Attached to favoritesButton; forwards to onFavoritesClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl3 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFavoritesClick(arg0) ;
        }
    }
    /**
     * Attached to camerarollButton, the same view whose image executeBindings loads from
     * shareImage; forwards to onShareClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl4 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShareClick(arg0) ;
        }
    }
    /**
     * Attached to importButton; forwards to onImportClick.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl5 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onImportClick(arg0) ;
        }
    }
    /**
     * Attached to imageButton2; forwards to onInternetDoSeachClick.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl6 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInternetDoSeachClick(arg0) ;
        }
    }
    /**
     * Attached to favoriteActionButton; forwards to onFavoriteActionClick.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl7 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFavoriteActionClick(arg0) ;
        }
    }
    /**
     * Attached to recordButton; forwards to onRecordClick.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl8 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRecordClick(arg0) ;
        }
    }
    /**
     * Attached to maskModeButton; forwards to onMaskModeClick.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl9 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMaskModeClick(arg0) ;
        }
    }
    /**
     * Attached to facesButton; forwards to onFaceClick.
     */
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl10 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFaceClick(arg0) ;
        }
    }
    /**
     * Attached to swapButton; forwards to onSwapClick.
     */
    public static class OnClickListenerImpl11 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl11 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSwapClick(arg0) ;
        }
    }
    /**
     * Attached to imageButton; forwards to onInternetBackClick.
     */
    public static class OnClickListenerImpl12 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl12 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInternetBackClick(arg0) ;
        }
    }
    /**
     * Attached to cameraSwitchButton; forwards to onSwitchCameraClick.
     */
    public static class OnClickListenerImpl13 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl13 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSwitchCameraClick(arg0) ;
        }
    }
    /**
     * Attached to cameraButton; forwards to onTakePictureClick.
     */
    public static class OnClickListenerImpl14 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl14 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTakePictureClick(arg0) ;
        }
    }
    public static class OnClickListenerImpl15 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl15 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSwitchCameraClick(arg0) ;
        }
    }
    public static class OnClickListenerImpl16 implements android.view.View.OnClickListener{
        private com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value;
        public OnClickListenerImpl16 setValue(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTakePictureClick(arg0) ;
        }
    }

    /**
     * Comes from slot 24, which is found by id; like the other slot 24 to 31 views, it is exposed
     * as a field only and no binding in this class changes it.
     */
    public final android.opengl.GLSurfaceView actEntryGlsurfview;
    public final android.widget.RelativeLayout bottomBar;
    public final android.widget.ImageButton cameraButton;
    public final android.widget.ImageButton cameraSwitchButton;
    public final com.makeramen.roundedimageview.RoundedImageView camerarollButton;
    public final com.lanrevex.labs.faceswaplive.customViews.FSLBottomButton facesButton;
    public final com.google.android.gms.ads.AdView facesListBannerAdView;
    /**
     * Gets a horizontal linear layout manager on a full invalidation, and an adapter over
     * facePickerItems whenever the list or the view model changes. It fades with
     * showingFacePicker.
     */
    public final android.support.v7.widget.RecyclerView facesListView;
    public final android.widget.ImageButton favoriteActionButton;
    public final com.lanrevex.labs.faceswaplive.customViews.FSLFontButton favoritesButton;
    public final android.widget.ImageButton imageButton;
    public final android.widget.ImageButton imageButton2;
    public final com.lanrevex.labs.faceswaplive.customViews.FSLFontButton importButton;
    public final com.lanrevex.labs.faceswaplive.customViews.FSLFontButton internetButton;
    public final com.lanrevex.labs.faceswaplive.customViews.EditTextBackEvent internetSearchEditText;
    public final LinearLayout layoutGroupFaceButtonOptions;
    public final LinearLayout layoutGroupInternetSearch;
    /**
     * The root view in slot 0, which is also the parent of the two included overlays.
     */
    public final android.widget.FrameLayout mainFrame;
    public final com.lanrevex.labs.faceswaplive.customViews.FSLTopButton maskModeButton;
    /**
     * A private view in slot 9 with no public name. executeBindings fades it with showFullUI and
     * swaps its background between two colour resources with isRecording.
     */
    private final android.view.View boundView9;
    public final android.widget.TextView noFavoritesLabel;
    /**
     * The included binding from slot 22. It is handed the same view model whenever this binding's
     * view model changes, and its pending state and execution are folded into this binding's.
     */
    public final com.lanrevex.labs.faceswaplive.databinding.MoveFacesOverlayBinding overlayNoFaceDetected;
    public final com.lanrevex.labs.faceswaplive.databinding.SettingsOverlayBinding overlaySettings;
    public final com.lanrevex.labs.faceswaplive.customViews.FSLTopButton photoModeButton;
    public final com.lanrevex.labs.faceswaplive.customViews.FSLRecordButton recordButton;
    /**
     * Faded in only while isRecording is true; its text is recordingTicker's value.
     */
    public final android.widget.TextView recordingTimerTextView;
    public final android.widget.RelativeLayout relativeLayoutFaceOptions;
    public final android.widget.RelativeLayout relativeLayoutPhotoMaskMode;
    public final android.widget.RelativeLayout relativeLayoutTopBar;
    public final android.widget.ImageButton settingsButton;
    public final com.lanrevex.labs.faceswaplive.customViews.FSLBottomButton swapButton;
    public final com.google.android.gms.ads.AdView introBannerAdPlaceholder;

    public ActivityEntryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 9 is the number of local observable slots this binding can register, 0 to 8,
        // matching the cases handled by onFieldChange.
        super(bindingComponent, root, 9);
        // Walks the view tree once and fills a 32-slot array with tagged views, included bindings
        // and the id-registered views described by the two static tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        // Views from slots 24 to 31 are only cast and stored; their tags are left as they are.
        this.actEntryGlsurfview = (android.opengl.GLSurfaceView) bindings[24];
        this.bottomBar = (android.widget.RelativeLayout) bindings[25];
        this.cameraButton = (android.widget.ImageButton) bindings[12];
        // Clears the tag by which this view was located during mapping, leaving the view's tag
        // free for other use.
        this.cameraButton.setTag(null);
        this.cameraSwitchButton = (android.widget.ImageButton) bindings[2];
        this.cameraSwitchButton.setTag(null);
        this.camerarollButton = (com.makeramen.roundedimageview.RoundedImageView) bindings[10];
        this.camerarollButton.setTag(null);
        this.facesButton = (com.lanrevex.labs.faceswaplive.customViews.FSLBottomButton) bindings[13];
        this.facesButton.setTag(null);
        this.facesListBannerAdView = (com.google.android.gms.ads.AdView) bindings[27];
        this.facesListView = (android.support.v7.widget.RecyclerView) bindings[15];
        this.facesListView.setTag(null);
        this.favoriteActionButton = (android.widget.ImageButton) bindings[4];
        this.favoriteActionButton.setTag(null);
        this.favoritesButton = (com.lanrevex.labs.faceswaplive.customViews.FSLFontButton) bindings[21];
        this.favoritesButton.setTag(null);
        this.imageButton = (android.widget.ImageButton) bindings[16];
        this.imageButton.setTag(null);
        this.imageButton2 = (android.widget.ImageButton) bindings[17];
        this.imageButton2.setTag(null);
        this.importButton = (com.lanrevex.labs.faceswaplive.customViews.FSLFontButton) bindings[19];
        this.importButton.setTag(null);
        this.internetButton = (com.lanrevex.labs.faceswaplive.customViews.FSLFontButton) bindings[20];
        this.internetButton.setTag(null);
        this.internetSearchEditText = (com.lanrevex.labs.faceswaplive.customViews.EditTextBackEvent) bindings[30];
        this.introBannerAdPlaceholder = (com.google.android.gms.ads.AdView) bindings[31];
        this.layoutGroupFaceButtonOptions = (LinearLayout) bindings[18];
        this.layoutGroupFaceButtonOptions.setTag(null);
        this.layoutGroupInternetSearch = (LinearLayout) bindings[29];
        this.mainFrame = (android.widget.FrameLayout) bindings[0];
        this.mainFrame.setTag(null);
        this.maskModeButton = (com.lanrevex.labs.faceswaplive.customViews.FSLTopButton) bindings[7];
        this.maskModeButton.setTag(null);
        this.boundView9 = (android.view.View) bindings[9];
        this.boundView9.setTag(null);
        this.noFavoritesLabel = (android.widget.TextView) bindings[28];
        // For include slots the array holds the included binding object itself, not a view, hence
        // the cast to a binding class.
        this.overlayNoFaceDetected = (com.lanrevex.labs.faceswaplive.databinding.MoveFacesOverlayBinding) bindings[22];
        // Links the included binding to this one as its container.
        setContainedBinding(this.overlayNoFaceDetected);
        this.overlaySettings = (com.lanrevex.labs.faceswaplive.databinding.SettingsOverlayBinding) bindings[23];
        setContainedBinding(this.overlaySettings);
        this.photoModeButton = (com.lanrevex.labs.faceswaplive.customViews.FSLTopButton) bindings[8];
        this.photoModeButton.setTag(null);
        this.recordButton = (com.lanrevex.labs.faceswaplive.customViews.FSLRecordButton) bindings[11];
        this.recordButton.setTag(null);
        this.recordingTimerTextView = (android.widget.TextView) bindings[5];
        this.recordingTimerTextView.setTag(null);
        this.relativeLayoutFaceOptions = (android.widget.RelativeLayout) bindings[26];
        this.relativeLayoutPhotoMaskMode = (android.widget.RelativeLayout) bindings[6];
        this.relativeLayoutPhotoMaskMode.setTag(null);
        this.relativeLayoutTopBar = (android.widget.RelativeLayout) bindings[1];
        this.relativeLayoutTopBar.setTag(null);
        this.settingsButton = (android.widget.ImageButton) bindings[3];
        this.settingsButton.setTag(null);
        this.swapButton = (com.lanrevex.labs.faceswaplive.customViews.FSLBottomButton) bindings[14];
        this.swapButton.setTag(null);
        // Associates this binding with the root view so that DataBindingUtil can later find the
        // binding from the root.
        setRootTag(root);
        // Requests the first pass so that views get initial values even before a view model is
        // set. In that case every listener is set to null and every Boolean unboxes to false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x400 is part of every mask that executeBindings tests,
                // so this single bit forces every value to be recomputed and reapplied.
                mDirtyFlags = 0x400L;
        }
        // The included bindings are invalidated too, so their next pass, which executeBindings
        // triggers at its end, also rebinds everything.
        overlayNoFaceDetected.invalidateAll();
        overlaySettings.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked under the lock, while the included bindings are
            // asked afterwards, outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An included binding with pending work makes this one report pending as well, since
        // included bindings are only executed through executeBindingsOn at the end of this
        // binding's pass.
        if (overlayNoFaceDetected.hasPendingBindings()) {
            return true;
        }
        if (overlaySettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable id 2 is the only one handled. Any other id returns false and the value is
        // ignored without an exception, while a value of the wrong type for id 2 fails the cast
        // with ClassCastException.
        boolean variableSet = true;
        switch(variableId) {
            case 2 :
                setViewModel((com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every per-field mask (0x601, 0x602 and so on) also contains 0x200. A new view model
            // therefore re-reads every observable and moves every registration to the new model's
            // fields.
            mDirtyFlags |= 0x200L;
        }
        // Notifies this binding's own property-change listeners under the same id 2 that
        // setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, and each
        // slot maps to one dirty bit; for example, slot 7 (isRecording) maps to 0x80. Returning
        // true tells the caller that a rebind is needed, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFullUI((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFacePickerItems((android.databinding.ObservableList<FacePickerItemVM>) object, fieldId);
            case 2 :
                return onChangeViewModelShowingFacePicker((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelRecordingTicker((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeOverlaySettings((com.lanrevex.labs.faceswaplive.databinding.SettingsOverlayBinding) object, fieldId);
            case 5 :
                return onChangeViewModelShowPhotoMaskSwitch((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelShareImage((android.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelIsRecording((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeOverlayNoFaceDetected((com.lanrevex.labs.faceswaplive.databinding.MoveFacesOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFullUI(android.databinding.ObservableField<Boolean> ViewModelShowFullUI, int fieldId) {
        // Only field id 0, a whole-object change notification, sets bit 0x1. Any other field id
        // returns false and schedules nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFacePickerItems(android.databinding.ObservableList<FacePickerItemVM> ViewModelFacePickerItems, int fieldId) {
        // List changes arrive with field id 0, so any change to the list sets 0x2, and the next
        // pass sets the adapter on facesListView again.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowingFacePicker(android.databinding.ObservableField<Boolean> ViewModelShowingFacePicker, int fieldId) {
        // Bit 0x4 drives the fade of facesListView and layoutGroupFaceButtonOptions.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelRecordingTicker(android.databinding.ObservableField<String> ViewModelRecordingTicker, int fieldId) {
        // Bit 0x8 drives the text of recordingTimerTextView.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeOverlaySettings(com.lanrevex.labs.faceswaplive.databinding.SettingsOverlayBinding OverlaySettings, int fieldId) {
        // Bit 0x10 belongs to the included settings overlay in slot 4.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowPhotoMaskSwitch(android.databinding.ObservableField<Boolean> ViewModelShowPhotoMaskSwitch, int fieldId) {
        // Bit 0x20 drives the fade of relativeLayoutPhotoMaskMode.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShareImage(android.databinding.ObservableField<String> ViewModelShareImage, int fieldId) {
        // Bit 0x40 makes the next pass load shareImage into camerarollButton.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsRecording(android.databinding.ObservableField<Boolean> ViewModelIsRecording, int fieldId) {
        // Bit 0x80 drives the background of boundView9 and the visibility of the recording timer.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeOverlayNoFaceDetected(com.lanrevex.labs.faceswaplive.databinding.MoveFacesOverlayBinding OverlayNoFaceDetected, int fieldId) {
        // Bit 0x100 belongs to the included no-face overlay in slot 8.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the mask in one locked step. A change that arrives while views are
        // being updated then sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local is assigned and applied under the same mask, so a skipped branch never pushes
        // its default into a view. The one exception is the listeners: with a null view model on
        // 0x200 or 0x400 they stay null and are applied, which detaches them.
        android.view.View.OnClickListener viewModelOnSettingsClickAndroidViewViewOnClickListener = null;
        boolean viewModelShowFullUIBooleanIsTrue = false;
        java.lang.Boolean viewModelShowPhotoMaskSwitchGetValue = null;
        android.view.View.OnClickListener viewModelOnInternetClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelIsRecordingGetValue = null;
        android.view.View.OnClickListener viewModelOnPhotoModeClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowFullUI1 = null;
        android.view.View.OnClickListener viewModelOnFavoritesClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnShareClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableList<FacePickerItemVM> viewModelFacePickerItems = null;
        android.view.View.OnClickListener viewModelOnImportClickAndroidViewViewOnClickListener = null;
        boolean viewModelIsRecordingBooleanIsTrue = false;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowingFacePicker1 = null;
        android.view.View.OnClickListener viewModelOnInternetDoSeachClickAndroidViewViewOnClickListener = null;
        boolean viewModelShowingFacePickerBooleanIsTrue = false;
        android.databinding.ObservableField<java.lang.String> viewModelRecordingTicker = null;
        android.view.View.OnClickListener viewModelOnFavoriteActionClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnRecordClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnMaskModeClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnFaceClickAndroidViewViewOnClickListener = null;
        boolean viewModelShowPhotoMaskSwitchBooleanIsTrue = false;
        java.lang.Boolean viewModelShowingFacePickerGetValue = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowPhotoMaskSwitch1 = null;
        android.view.View.OnClickListener viewModelOnSwapClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> viewModelShareImage = null;
        java.lang.String viewModelShareImageGetValue = null;
        me.tatarka.bindingcollectionadapter.ItemView viewModelFacePickerItemItemViewAttributeValue = null;
        android.view.View.OnClickListener viewModelOnInternetBackClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelRecordingTickerGetValue = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsRecording1 = null;
        android.view.View.OnClickListener viewModelOnSwitchCameraClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelShowFullUIGetValue = null;
        com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnTakePictureClickAndroidViewViewOnClickListener = null;

        // 0x6ef combines 0x400, 0x200 and every view-model field bit from 0x1 to 0x80 except 0x10.
        // A pass carrying only the overlay bits 0x10 or 0x100 therefore reads nothing here.
        if ((dirtyFlags & 0x6efL) != 0) {

            // Listeners depend only on the view model reference. They are rebuilt only on a new
            // view model (0x200) or a full invalidation (0x400), and only when the view model is
            // non-null.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                // read viewModel::onTakePictureClick
                viewModelOnTakePictureClickAndroidViewViewOnClickListener = (((mViewModelOnTakePictureClickAndroidViewViewOnClickListener == null) ? (mViewModelOnTakePictureClickAndroidViewViewOnClickListener = new OnClickListenerImpl14()) : mViewModelOnTakePictureClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onSwitchCameraClick
                viewModelOnSwitchCameraClickAndroidViewViewOnClickListener = (((mViewModelOnSwitchCameraClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSwitchCameraClickAndroidViewViewOnClickListener = new OnClickListenerImpl13()) : mViewModelOnSwitchCameraClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onShareClick
                viewModelOnShareClickAndroidViewViewOnClickListener = (((mViewModelOnShareClickAndroidViewViewOnClickListener == null) ? (mViewModelOnShareClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnShareClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onFaceClick
                viewModelOnFaceClickAndroidViewViewOnClickListener = (((mViewModelOnFaceClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFaceClickAndroidViewViewOnClickListener = new OnClickListenerImpl10()) : mViewModelOnFaceClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onFavoriteActionClick
                viewModelOnFavoriteActionClickAndroidViewViewOnClickListener = (((mViewModelOnFavoriteActionClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFavoriteActionClickAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mViewModelOnFavoriteActionClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onFavoritesClick
                viewModelOnFavoritesClickAndroidViewViewOnClickListener = (((mViewModelOnFavoritesClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFavoritesClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnFavoritesClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onInternetBackClick
                viewModelOnInternetBackClickAndroidViewViewOnClickListener = (((mViewModelOnInternetBackClickAndroidViewViewOnClickListener == null) ? (mViewModelOnInternetBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl12()) : mViewModelOnInternetBackClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onInternetDoSeachClick
                viewModelOnInternetDoSeachClickAndroidViewViewOnClickListener = (((mViewModelOnInternetDoSeachClickAndroidViewViewOnClickListener == null) ? (mViewModelOnInternetDoSeachClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelOnInternetDoSeachClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onImportClick
                viewModelOnImportClickAndroidViewViewOnClickListener = (((mViewModelOnImportClickAndroidViewViewOnClickListener == null) ? (mViewModelOnImportClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnImportClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onInternetClick
                viewModelOnInternetClickAndroidViewViewOnClickListener = (((mViewModelOnInternetClickAndroidViewViewOnClickListener == null) ? (mViewModelOnInternetClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnInternetClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onMaskModeClick
                viewModelOnMaskModeClickAndroidViewViewOnClickListener = (((mViewModelOnMaskModeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMaskModeClickAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : mViewModelOnMaskModeClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onSwapClick
                viewModelOnSwapClickAndroidViewViewOnClickListener = (((mViewModelOnSwapClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSwapClickAndroidViewViewOnClickListener = new OnClickListenerImpl11()) : mViewModelOnSwapClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onPhotoModeClick
                viewModelOnPhotoModeClickAndroidViewViewOnClickListener = (((mViewModelOnPhotoModeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnPhotoModeClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnPhotoModeClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onSettingsClick
                viewModelOnSettingsClickAndroidViewViewOnClickListener = (((mViewModelOnSettingsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSettingsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSettingsClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onRecordClick
                viewModelOnRecordClickAndroidViewViewOnClickListener = (((mViewModelOnRecordClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRecordClickAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mViewModelOnRecordClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
            // Example: a showFullUI change sets 0x1, and 0x1 & 0x601 is non-zero, so only this
            // branch and its matching apply block below run; the other fields keep their current
            // values on screen.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFullUI
                        viewModelShowFullUI1 = viewModel.showFullUI;
                    }
                    // Moves the slot-0 listener onto the current showFullUI field and drops the
                    // one on any earlier model's field; a null field simply removes it.
                    updateRegistration(0, viewModelShowFullUI1);


                    if (viewModelShowFullUI1 != null) {
                        // read viewModel.showFullUI.get()
                        viewModelShowFullUIGetValue = viewModelShowFullUI1.get();
                    }

                    // A null field or a null value unboxes to false, so the nine views tied to
                    // showFullUI fade out instead of the pass throwing.
                    viewModelShowFullUIBooleanIsTrue = android.databinding.DynamicUtil.safeUnbox(viewModelShowFullUIGetValue);
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    // facePickerItemView is read without registering on it. Only a list change, a
                    // new view model or a full invalidation passes it to the adapter again.
                    if (viewModel != null) {
                        // read viewModel.facePickerItems
                        viewModelFacePickerItems = viewModel.facePickerItems;
                        // read viewModel.facePickerItemView
                        viewModelFacePickerItemItemViewAttributeValue = viewModel.facePickerItemView;
                    }
                    // Slot 1 holds the list itself, so list mutations arrive through
                    // onChangeViewModelFacePickerItems.
                    updateRegistration(1, viewModelFacePickerItems);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showingFacePicker
                        viewModelShowingFacePicker1 = viewModel.showingFacePicker;
                    }
                    // Slot 2 follows showingFacePicker; a null field or value gives false below
                    // and hides the picker views.
                    updateRegistration(2, viewModelShowingFacePicker1);


                    if (viewModelShowingFacePicker1 != null) {
                        // read viewModel.showingFacePicker.get()
                        viewModelShowingFacePickerGetValue = viewModelShowingFacePicker1.get();
                    }

                    viewModelShowingFacePickerBooleanIsTrue = android.databinding.DynamicUtil.safeUnbox(viewModelShowingFacePickerGetValue);
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recordingTicker
                        viewModelRecordingTicker = viewModel.recordingTicker;
                    }
                    // Slot 3 follows recordingTicker. If the field is null, the text stays null
                    // and setText clears the timer text.
                    updateRegistration(3, viewModelRecordingTicker);


                    if (viewModelRecordingTicker != null) {
                        // read viewModel.recordingTicker.get()
                        viewModelRecordingTickerGetValue = viewModelRecordingTicker.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPhotoMaskSwitch
                        viewModelShowPhotoMaskSwitch1 = viewModel.showPhotoMaskSwitch;
                    }
                    // Slot 5 follows showPhotoMaskSwitch; a null value unboxes to false and hides
                    // the photo/mask row.
                    updateRegistration(5, viewModelShowPhotoMaskSwitch1);


                    if (viewModelShowPhotoMaskSwitch1 != null) {
                        // read viewModel.showPhotoMaskSwitch.get()
                        viewModelShowPhotoMaskSwitchGetValue = viewModelShowPhotoMaskSwitch1.get();
                    }

                    viewModelShowPhotoMaskSwitchBooleanIsTrue = android.databinding.DynamicUtil.safeUnbox(viewModelShowPhotoMaskSwitchGetValue);
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shareImage
                        viewModelShareImage = viewModel.shareImage;
                    }
                    // Slot 6 follows shareImage. A null field leaves the string null, and that
                    // null is still handed to loadImage.
                    updateRegistration(6, viewModelShareImage);


                    if (viewModelShareImage != null) {
                        // read viewModel.shareImage.get()
                        viewModelShareImageGetValue = viewModelShareImage.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRecording
                        viewModelIsRecording1 = viewModel.isRecording;
                    }
                    // Slot 7 follows isRecording, which drives both the bar background and the
                    // timer visibility below.
                    updateRegistration(7, viewModelIsRecording1);


                    if (viewModelIsRecording1 != null) {
                        // read viewModel.isRecording.get()
                        viewModelIsRecordingGetValue = viewModelIsRecording1.get();
                    }

                    viewModelIsRecordingBooleanIsTrue = android.databinding.DynamicUtil.safeUnbox(viewModelIsRecordingGetValue);
            }
        }
        // On a full invalidation this block runs even with a null view model. Every listener local
        // is then null, so all listeners are removed, and the overlays receive the null view model
        // too.
        if ((dirtyFlags & 0x600L) != 0) {
            this.cameraButton.setOnClickListener(viewModelOnTakePictureClickAndroidViewViewOnClickListener);
            this.cameraSwitchButton.setOnClickListener(viewModelOnSwitchCameraClickAndroidViewViewOnClickListener);
            this.camerarollButton.setOnClickListener(viewModelOnShareClickAndroidViewViewOnClickListener);
            this.facesButton.setOnClickListener(viewModelOnFaceClickAndroidViewViewOnClickListener);
            this.favoriteActionButton.setOnClickListener(viewModelOnFavoriteActionClickAndroidViewViewOnClickListener);
            this.favoritesButton.setOnClickListener(viewModelOnFavoritesClickAndroidViewViewOnClickListener);
            this.imageButton.setOnClickListener(viewModelOnInternetBackClickAndroidViewViewOnClickListener);
            this.imageButton2.setOnClickListener(viewModelOnInternetDoSeachClickAndroidViewViewOnClickListener);
            this.importButton.setOnClickListener(viewModelOnImportClickAndroidViewViewOnClickListener);
            this.internetButton.setOnClickListener(viewModelOnInternetClickAndroidViewViewOnClickListener);
            this.maskModeButton.setOnClickListener(viewModelOnMaskModeClickAndroidViewViewOnClickListener);
            // The included overlays only receive a view model here, on 0x200 or 0x400, never on a
            // single field change.
            this.overlayNoFaceDetected.setViewModel(viewModel);
            this.overlaySettings.setViewModel(viewModel);
            this.photoModeButton.setOnClickListener(viewModelOnPhotoModeClickAndroidViewViewOnClickListener);
            this.recordButton.setOnClickListener(viewModelOnRecordClickAndroidViewViewOnClickListener);
            this.settingsButton.setOnClickListener(viewModelOnSettingsClickAndroidViewViewOnClickListener);
            this.swapButton.setOnClickListener(viewModelOnSwapClickAndroidViewViewOnClickListener);
        }
        // Nine views share showFullUI, including the top bar and the slot-9 view. On a full
        // invalidation setFadeVisible is called for each of them whatever their current state.
        if ((dirtyFlags & 0x601L) != 0) {
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.cameraSwitchButton, viewModelShowFullUIBooleanIsTrue);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.camerarollButton, viewModelShowFullUIBooleanIsTrue);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.facesButton, viewModelShowFullUIBooleanIsTrue);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.maskModeButton, viewModelShowFullUIBooleanIsTrue);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.boundView9, viewModelShowFullUIBooleanIsTrue);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.photoModeButton, viewModelShowFullUIBooleanIsTrue);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.relativeLayoutTopBar, viewModelShowFullUIBooleanIsTrue);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.settingsButton, viewModelShowFullUIBooleanIsTrue);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.swapButton, viewModelShowFullUIBooleanIsTrue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
                // The static loader on EntryViewModel receives the view and the current shareImage
                // string. That string may be null when the field or its value is null.
                com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel.loadImage(this.camerarollButton, viewModelShareImageGetValue);
        }
        // Only a full invalidation sets the layout manager: once after construction and again on
        // any later invalidateAll, but not for a plain view-model swap. It runs before the adapter
        // block below within the same pass.
        if ((dirtyFlags & 0x400L) != 0) {
                // horizontal list, not reversed
                me.tatarka.bindingcollectionadapter.BindingRecyclerViewAdapters.setLayoutManager(this.facesListView, me.tatarka.bindingcollectionadapter.LayoutManagers.linear(android.support.v7.widget.LinearLayoutManager.HORIZONTAL, false));
        }
        if ((dirtyFlags & 0x604L) != 0) {
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.facesListView, viewModelShowingFacePickerBooleanIsTrue);
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.layoutGroupFaceButtonOptions, viewModelShowingFacePickerBooleanIsTrue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
                // Binds the adapter with the current item view and list. The factory and item-id
                // arguments are passed as null.
                me.tatarka.bindingcollectionadapter.BindingRecyclerViewAdapters.setAdapter(this.facesListView, me.tatarka.bindingcollectionadapter.BindingCollectionAdapters.toItemViewArg(viewModelFacePickerItemItemViewAttributeValue), viewModelFacePickerItems, (me.tatarka.bindingcollectionadapter.factories.BindingRecyclerViewAdapterFactory) null, (me.tatarka.bindingcollectionadapter.BindingRecyclerViewAdapter.ItemIds) null);
        }
        // Both colour resources are resolved and converted to drawables on every isRecording
        // change; nothing is cached between passes.
        if ((dirtyFlags & 0x680L) != 0) {
                // red bar background while recording, white otherwise
                com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.switchBgDrawable(this.boundView9, viewModelIsRecordingBooleanIsTrue, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.boundView9, com.lanrevex.labs.faceswaplive.R.color.colorFSLRedBarBG)), android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.boundView9, com.lanrevex.labs.faceswaplive.R.color.colorFSLWhiteBarBG)));
                // The timer's visibility follows isRecording, while its text is set separately
                // under 0x608, so the two can update in different passes.
                com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.recordingTimerTextView, viewModelIsRecordingBooleanIsTrue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // Example: if only recordingTicker changes, the mask is 0x8; 0x8 & 0x608 is non-zero,
            // so only this setText runs among the apply blocks.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.recordingTimerTextView, viewModelRecordingTickerGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // Only bit 0x20, a new view model or a full invalidation re-evaluates the row's
            // visibility.
            com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil.setFadeVisible(this.relativeLayoutPhotoMaskMode, viewModelShowPhotoMaskSwitchBooleanIsTrue);
        }
        // Included bindings run last, after they may have been given a new view model above, so
        // they bind against the current view model within the same pass.
        executeBindingsOn(overlayNoFaceDetected);
        executeBindingsOn(overlaySettings);
    }

    /**
     * The overloads that take no component use DataBindingUtil's default DataBindingComponent.
     */
    public static ActivityEntryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEntryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a parent goes through DataBindingUtil, which builds the binding for the
        // inflated activity_entry layout.
        return android.databinding.DataBindingUtil.<ActivityEntryBinding>inflate(inflater, com.lanrevex.labs.faceswaplive.R.layout.activity_entry, root, attachToRoot, bindingComponent);
    }
    public static ActivityEntryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEntryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and passes the root to bind, which checks its layout
        // tag.
        return bind(inflater.inflate(com.lanrevex.labs.faceswaplive.R.layout.activity_entry, null, false), bindingComponent);
    }
    public static ActivityEntryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEntryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the activity_entry layout tag. A view from another layout, or one
        // whose tag was cleared, fails with a RuntimeException that names the tag it found.
        if (!"layout/activity_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEntryBinding(bindingComponent, view);
    }
}
