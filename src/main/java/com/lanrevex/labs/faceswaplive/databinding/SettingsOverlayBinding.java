/*
 * Connects the views of the settings_overlay layout to an EntryViewModel by routing button clicks
 * into the view model's handlers. The static inflate and bind factories build an instance, and the
 * constructor pulls each view out of the mapped array and schedules a first rebind. setViewModel
 * sets a dirty bit and requests a rebind. executeBindings later copies and clears the dirty bits
 * under the instance lock, wraps the view model in cached listener objects and attaches them to
 * the buttons. Each small listener class keeps the view model and forwards the click, with the
 * clicked view, to one handler.
 */
package com.lanrevex.labs.faceswaplive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrevex.labs.faceswaplive.R;
import com.lanrevex.labs.faceswaplive.customViews.SettingsViewRelativeLayout;
import com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Holds a final field for each mapped view, plus the mutable state shared by setViewModel and
 * executeBindings: the view model, the cached listeners and the dirty bits.
 */
public class SettingsOverlayBinding extends ViewDataBinding {

  /**
   * Null because the layout has no included layouts to map.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the layout ids of views that get no listener to slots 14–23 of the array that mapBindings
   * fills. Slots 0–13 are views found through their tags, which is why only those are given
   * setTag(null) in the constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.settingRow1, 14);
    sViewsWithIds.put(R.id.textView3, 15);
    sViewsWithIds.put(R.id.photoBackGroundSegmentGroup, 16);
    sViewsWithIds.put(R.id.textView4, 17);
    sViewsWithIds.put(R.id.photoSizingSegmentGroup, 18);
    sViewsWithIds.put(R.id.settingRow2, 19);
    sViewsWithIds.put(R.id.settingRow3, 20);
    sViewsWithIds.put(R.id.settingRow4, 21);
    sViewsWithIds.put(R.id.textView5, 22);
    sViewsWithIds.put(R.id.segmentControlFaceMasking, 23);
  }
  // views
  public final RadioButton btnFaceMaskAll;
  public final RadioButton btnFaceMaskEyes;
  public final RadioButton btnFaceMaskNoNose;
  public final RadioButton btnFaceMouth;
  public final Button buttonEditFace;
  public final Button buttonHelp;
  public final Button buttonSettings;
  public final Button buttonShare;
  public final RadioButton photoBackGroundBtnAuto;
  public final RadioButton photoBackGroundBtnBlack;
  public final RadioButton photoBackGroundBtnWhite;
  /**
   * The three segmented groups, four rows and three labels get no listeners in executeBindings;
   * they are exposed only for direct access.
   */
  public final SegmentedGroup photoBackGroundSegmentGroup;
  public final RadioButton photoSizingBtnFill;
  public final RadioButton photoSizingBtnFit;
  public final SegmentedGroup photoSizingSegmentGroup;
  public final SettingsViewRelativeLayout relativeLayoutSettingsView;
  public final SegmentedGroup segmentControlFaceMasking;
  public final LinearLayout settingRow1;
  public final LinearLayout settingRow2;
  public final LinearLayout settingRow3;
  public final LinearLayout settingRow4;
  public final TextView textView3;
  public final TextView textView4;
  public final TextView textView5;
  // variables
  private EntryViewModel mViewModel;
  /**
   * Listener wrappers are created on the first bind with a non-null view model and reused
   * afterwards, so a rebind only swaps the view model they hold.
   */
  private OnClickListenerImpl4 mViewModelOnFacePhotoFillModeClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl5 mViewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl6 mViewModelOnAdvancedSettingsClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mViewModelOnFeedbackClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl2 mViewModelOnEditFaceClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl3 mViewModelOnSetBackgroundColorModeClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl mViewModelOnShareAppClickAndroidViewViewOnClickListener;

  /**
   * root must be the inflated settings_overlay hierarchy, because mapBindings fills 24 slots and
   * each slot is cast to a fixed view type; a wrong hierarchy throws ClassCastException.
   */
  public SettingsOverlayBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 declares no observable fields to track, which matches onFieldChange returning false.
    super(bindingComponent, root, 0);
    // Each array index is a slot number: 0–13 come from view tags and 14–23 from sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
    this.btnFaceMaskAll = (RadioButton) bindings[10];
    // The tag only served to locate the view during mapping, so it is cleared once the field holds
    // the view.
    this.btnFaceMaskAll.setTag(null);
    this.btnFaceMaskEyes = (RadioButton) bindings[13];
    this.btnFaceMaskEyes.setTag(null);
    this.btnFaceMaskNoNose = (RadioButton) bindings[11];
    this.btnFaceMaskNoNose.setTag(null);
    this.btnFaceMouth = (RadioButton) bindings[12];
    this.btnFaceMouth.setTag(null);
    this.buttonEditFace = (Button) bindings[6];
    this.buttonEditFace.setTag(null);
    this.buttonHelp = (Button) bindings[8];
    this.buttonHelp.setTag(null);
    this.buttonSettings = (Button) bindings[7];
    this.buttonSettings.setTag(null);
    this.buttonShare = (Button) bindings[9];
    this.buttonShare.setTag(null);
    this.photoBackGroundBtnAuto = (RadioButton) bindings[1];
    this.photoBackGroundBtnAuto.setTag(null);
    this.photoBackGroundBtnBlack = (RadioButton) bindings[2];
    this.photoBackGroundBtnBlack.setTag(null);
    this.photoBackGroundBtnWhite = (RadioButton) bindings[3];
    this.photoBackGroundBtnWhite.setTag(null);
    // No setTag(null) here, because this view was found by its id through sViewsWithIds, not by a
    // tag.
    this.photoBackGroundSegmentGroup = (SegmentedGroup) bindings[16];
    this.photoSizingBtnFill = (RadioButton) bindings[5];
    this.photoSizingBtnFill.setTag(null);
    this.photoSizingBtnFit = (RadioButton) bindings[4];
    this.photoSizingBtnFit.setTag(null);
    this.photoSizingSegmentGroup = (SegmentedGroup) bindings[18];
    // Slot 0 is the root view passed in.
    this.relativeLayoutSettingsView = (SettingsViewRelativeLayout) bindings[0];
    this.relativeLayoutSettingsView.setTag(null);
    this.segmentControlFaceMasking = (SegmentedGroup) bindings[23];
    this.settingRow1 = (LinearLayout) bindings[14];
    this.settingRow2 = (LinearLayout) bindings[19];
    this.settingRow3 = (LinearLayout) bindings[20];
    this.settingRow4 = (LinearLayout) bindings[21];
    this.textView3 = (TextView) bindings[15];
    this.textView4 = (TextView) bindings[17];
    this.textView5 = (TextView) bindings[22];
    // Stores this binding on the root view so that DataBindingUtil can later look it up from the
    // view.
    setRootTag(root);
    // Replaces the all-ones initial value with 0x2, so the first executeBindings attaches
    // listeners even before a view model is set; those listeners are null at that point.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A plain assignment rather than an OR. A pending 0x1 becomes 0x2, and the 0x3 mask in
        // executeBindings still takes its branch because 0x2 & 0x3 = 0x2.
        mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings rather than running it immediately.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any dirty bit is waiting, for example 0x2 right after construction or 0x1 after
      // setViewModel.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Only variable id 2 is recognized; any other id returns false so the caller can tell the
    // value was not used.
    boolean variableSet = true;
      switch (variableId) {
        case 2 :
          // Throws ClassCastException if variable is not an EntryViewModel; null passes the cast.
          setViewModel((EntryViewModel) variable);
          return true;
        default:
          variableSet = false;
      }
    return variableSet;
  }

  /**
   * null is accepted, and it makes the next executeBindings detach every listener.
   */
  public void setViewModel(EntryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The OR keeps a pending invalidateAll bit; for example, 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Reports a change to property 2, the same id that setVariable accepts.
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  public EntryViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing reported here causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing the bits under the lock means a setViewModel that runs meanwhile sets
    // its bit on the cleared value, and the next pass picks it up instead of losing it.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every listener starts as null and stays null when the view model is null.
    android.view.View.OnClickListener viewModelOnFacePhotoFillModeClickAndroidViewViewOnClickListener = null;
    // Read once into a local so that both blocks below use the same view model.
    com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel viewModel = mViewModel;
    android.view.View.OnClickListener viewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener viewModelOnAdvancedSettingsClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener viewModelOnFeedbackClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener viewModelOnEditFaceClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener viewModelOnSetBackgroundColorModeClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener viewModelOnShareAppClickAndroidViewViewOnClickListener = null;

    // 0x3 covers both bits, so either a view model change (0x1) or a full invalidation (0x2)
    // rebuilds the listeners.
    if ((dirtyFlags & 0x3L) != 0) {

        // Each line below creates its wrapper on first use, then calls setValue, which returns the
        // wrapper itself for a non-null view model.
        if (viewModel != null) {
            // read viewModel::onFacePhotoFillModeClick
            viewModelOnFacePhotoFillModeClickAndroidViewViewOnClickListener = (((mViewModelOnFacePhotoFillModeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFacePhotoFillModeClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnFacePhotoFillModeClickAndroidViewViewOnClickListener).setValue(viewModel));
            // read viewModel::onFaceFeatureMaskModeClick
            viewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener = (((mViewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener).setValue(viewModel));
            // read viewModel::onAdvancedSettingsClick
            viewModelOnAdvancedSettingsClickAndroidViewViewOnClickListener = (((mViewModelOnAdvancedSettingsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAdvancedSettingsClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelOnAdvancedSettingsClickAndroidViewViewOnClickListener).setValue(viewModel));
            // read viewModel::onFeedbackClick
            viewModelOnFeedbackClickAndroidViewViewOnClickListener = (((mViewModelOnFeedbackClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFeedbackClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnFeedbackClickAndroidViewViewOnClickListener).setValue(viewModel));
            // read viewModel::onEditFaceClick
            viewModelOnEditFaceClickAndroidViewViewOnClickListener = (((mViewModelOnEditFaceClickAndroidViewViewOnClickListener == null) ? (mViewModelOnEditFaceClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnEditFaceClickAndroidViewViewOnClickListener).setValue(viewModel));
            // read viewModel::onSetBackgroundColorModeClick
            viewModelOnSetBackgroundColorModeClickAndroidViewViewOnClickListener = (((mViewModelOnSetBackgroundColorModeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSetBackgroundColorModeClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnSetBackgroundColorModeClickAndroidViewViewOnClickListener).setValue(viewModel));
            // read viewModel::onShareAppClick
            viewModelOnShareAppClickAndroidViewViewOnClickListener = (((mViewModelOnShareAppClickAndroidViewViewOnClickListener == null) ? (mViewModelOnShareAppClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnShareAppClickAndroidViewViewOnClickListener).setValue(viewModel));
        }
    }
    // Runs even when the view model is null, so null listeners are attached and earlier click
    // handling is removed.
    if ((dirtyFlags & 0x3L) != 0) {

      // The four face-mask buttons share one listener, which passes the clicked view to the
      // handler.
      this.btnFaceMaskAll.setOnClickListener(viewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener);
      this.btnFaceMaskEyes.setOnClickListener(viewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener);
      this.btnFaceMaskNoNose.setOnClickListener(viewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener);
      this.btnFaceMouth.setOnClickListener(viewModelOnFaceFeatureMaskModeClickAndroidViewViewOnClickListener);
      this.buttonEditFace.setOnClickListener(viewModelOnEditFaceClickAndroidViewViewOnClickListener);
      this.buttonHelp.setOnClickListener(viewModelOnFeedbackClickAndroidViewViewOnClickListener);
      this.buttonSettings.setOnClickListener(viewModelOnAdvancedSettingsClickAndroidViewViewOnClickListener);
      this.buttonShare.setOnClickListener(viewModelOnShareAppClickAndroidViewViewOnClickListener);
      // The three background buttons share one listener.
      this.photoBackGroundBtnAuto.setOnClickListener(viewModelOnSetBackgroundColorModeClickAndroidViewViewOnClickListener);
      this.photoBackGroundBtnBlack.setOnClickListener(viewModelOnSetBackgroundColorModeClickAndroidViewViewOnClickListener);
      this.photoBackGroundBtnWhite.setOnClickListener(viewModelOnSetBackgroundColorModeClickAndroidViewViewOnClickListener);
      // Fill and fit share one listener.
      this.photoSizingBtnFill.setOnClickListener(viewModelOnFacePhotoFillModeClickAndroidViewViewOnClickListener);
      this.photoSizingBtnFit.setOnClickListener(viewModelOnFacePhotoFillModeClickAndroidViewViewOnClickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /**
   * Uses the default DataBindingComponent.
   */
  public static SettingsOverlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static SettingsOverlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the settings_overlay resource, attaches it to root only when
    // attachToRoot is true, and returns the binding for it.
    return DataBindingUtil.<SettingsOverlayBinding>inflate(inflater, com.lanrevex.labs.faceswaplive.R.layout.settings_overlay, root, attachToRoot, bindingComponent);
  }
  public static SettingsOverlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static SettingsOverlayBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the layout params of the layout's root element are not applied,
    // and then binds the result.
    return bind(inflater.inflate(com.lanrevex.labs.faceswaplive.R.layout.settings_overlay, null, false), bindingComponent);
  }
  public static SettingsOverlayBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static SettingsOverlayBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects views not inflated from settings_overlay; a view whose tag is null also fails,
    // because equals returns false for null.
    if (!"layout/settings_overlay_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SettingsOverlayBinding(bindingComponent, view);
  }
  /**
   * Forwards clicks from buttonShare to onShareAppClick. setValue returns null for a null view
   * model, so executeBindings then attaches no listener instead of one with no target.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private EntryViewModel value;
        public OnClickListenerImpl setValue(EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

    @Override
    public void onClick(android.view.View arg0) {
        // value is non-null whenever this listener was attached through executeBindings, since
        // setValue returned null otherwise.
        this.value.onShareAppClick(arg0);
    }
  }
  /**
   * Forwards clicks from buttonHelp to onFeedbackClick, with the same null handling in setValue.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private EntryViewModel value;
        public OnClickListenerImpl1 setValue(EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

    @Override
    public void onClick(android.view.View arg0) {
        this.value.onFeedbackClick(arg0);
    }
  }
  /**
   * Forwards clicks from buttonEditFace to onEditFaceClick.
   */
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private EntryViewModel value;
        public OnClickListenerImpl2 setValue(EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

    @Override
    public void onClick(android.view.View arg0) {
        this.value.onEditFaceClick(arg0);
    }
  }
  /**
   * Forwards clicks from the auto, black and white background buttons to
   * onSetBackgroundColorModeClick.
   */
  public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private EntryViewModel value;
        public OnClickListenerImpl3 setValue(EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

    @Override
    public void onClick(android.view.View arg0) {
        this.value.onSetBackgroundColorModeClick(arg0);
    }
  }
  /**
   * Forwards clicks from the fit and fill buttons to onFacePhotoFillModeClick.
   */
  public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private EntryViewModel value;
        public OnClickListenerImpl4 setValue(EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

    @Override
    public void onClick(android.view.View arg0) {
        this.value.onFacePhotoFillModeClick(arg0);
    }
  }
  /**
   * Forwards clicks from the four face-mask buttons to onFaceFeatureMaskModeClick.
   */
  public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private EntryViewModel value;
        public OnClickListenerImpl5 setValue(EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

    @Override
    public void onClick(android.view.View arg0) {
        this.value.onFaceFeatureMaskModeClick(arg0);
    }
  }
  /**
   * Forwards clicks from buttonSettings to onAdvancedSettingsClick.
   */
  public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private EntryViewModel value;
        public OnClickListenerImpl6 setValue(EntryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

    @Override
    public void onClick(android.view.View arg0) {
        this.value.onAdvancedSettingsClick(arg0);
    }
  }
}
