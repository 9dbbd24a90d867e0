/*
 * Backs the main camera screen through data binding. Observable fields hold the recording state,
 * the timer text, the share thumbnail path and which controls are visible. Click methods bound
 * from layouts forward each action to the one EntryViewModelClickListeners set through
 * setPictureClickHandler, and most of them also record an analytics label. init must run before
 * any method that uses the stored Context, and analyticsUtil must be assigned before any method
 * that tracks a label. The face picker list is rebuilt wholesale by generatePickerItems,
 * loadSearchResultItems or loadFavorites, and each item reports picks back to onFaceItemPicked.
 */
package com.lanrevex.labs.faceswaplive.vm.entry;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lanrevex.labs.faceswaplive.AboutActivity;
import com.lanrevex.labs.faceswaplive.FSProcessor;
import com.lanrevex.labs.faceswaplive.GalleryActivity;
import com.lanrevex.labs.faceswaplive.GalleryDetailActivity;
import com.lanrevex.labs.faceswaplive.R;
import com.lanrevex.labs.faceswaplive.SettingsActivity;
import com.lanrevex.labs.faceswaplive.foundation.FSLViewModel;
import com.lanrevex.labs.faceswaplive.util.AnalyticsUtil;
import com.lanrevex.labs.faceswaplive.util.DeviceUtils;
import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;
import com.lanrevex.labs.faceswaplive.util.MediaManager;
import com.lanrevex.labs.faceswaplive.util.SharedPrefsUtils;
import com.lanrevex.labs.faceswaplive.util.search.SearchResult;
import com.lanrevex.labs.faceswaplive.util.video.VidThumbPicassoHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.tatarka.bindingcollectionadapter.ItemView;

import org.joda.time.Duration;
import org.joda.time.Instant;

public class EntryViewModel extends FSLViewModel implements FacePickerItemVM.FacePickerItemHandler {

    /**
     * Context stored by init; the methods that start activities, read preferences or load through
     * Picasso dereference it, so they need init to have run first.
     */
    public Context c;
    /**
     * Not assigned in this class; it must be set from outside before any method that tracks a
     * label, because those calls have no null check.
     */
    public AnalyticsUtil analyticsUtil;
    /**
     * Path of the newest saved image or video, set by init; it stays null when no media is found.
     */
    public final ObservableField<String> shareImage = new ObservableField<>();
    public final ObservableField<Boolean> showFullUI = new ObservableField<>();
    public final ObservableField<Boolean> isRecording = new ObservableField<>();
    public final ObservableField<Boolean> showingFacePicker = new ObservableField<>();
    public final ObservableField<Boolean> showPhotoMaskSwitch = new ObservableField<>();
    /**
     * Elapsed recording text: empty before any recording, "00:00:00" at start, then minutes and
     * seconds from the timer ticks.
     */
    public final ObservableField<String> recordingTicker = new ObservableField<>();
    /**
     * Picker contents; each loader clears and refills it, and facePickerItemView inflates
     * item_facepicker for every entry with binding variable id 1.
     */
    public final ObservableList<FacePickerItemVM> facePickerItems = new ObservableArrayList<>();
    public final ItemView facePickerItemView = ItemView.of(1, R.layout.item_facepicker);

    /**
     * Static, so shared by all instances; the only write here is the reset to false in
     * onRecordClick.
     */
    private static boolean uiInMinimalMode = false;
    /**
     * Callback target for the screen; each forwarding method checks it for null, so actions are
     * dropped until setPictureClickHandler is called.
     */
    private EntryViewModelClickListeners pictureClickHandler = null;
    /**
     * Set when recording starts; every timer tick subtracts it from the current time.
     */
    private Instant recordingStarted;
    /**
     * Timer and task exist only while recording; stopping cancels both and sets them to null.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Last item passed to onFaceItemPicked, set even if its image later fails to load.
     */
    private FacePickerItemVM selectedItem;

    /**
     * Allows one record start despite low free memory; onRecordClick clears it on every toggle, so
     * each use covers a single start.
     */
    public boolean overrideLowdiskSpaceRecord = false;

    /**
     * Starts idle: not recording, full UI shown, empty ticker, picker hidden and the photo/mask
     * switch visible.
     */
    public EntryViewModel() {
        isRecording.set(false);
        showFullUI.set(true);
        recordingTicker.set("");
        showingFacePicker.set(false);
        showPhotoMaskSwitch.set(true);
    }

    public void setPictureClickHandler(EntryViewModelClickListeners pictureClickHandler) {
        this.pictureClickHandler = pictureClickHandler;
    }

    @Override
    @DebugLog
    public void init(Context ctx, Intent intent) {
        Log.i("FSL","EntryVM initialized");

        c = ctx;

        // Use the last of the sorted images and videos as the share image
        List<File> latestImages = FileSystemUtil.fetchAllImagesAndVidsSorted(ctx);
        // A null or empty list leaves shareImage unset, so loadImage receives null and leaves the
        // view as it is.
        if(latestImages != null && latestImages.size() > 0) {
            shareImage.set(latestImages.get(latestImages.size()-1).getPath());
        }

        // Decode a sample face; the result is not used
        try {
            InputStream stream = c.getAssets().open("faces/obama.jpg");
            BitmapFactory.decodeStream(stream);
            // Any failure to open or decode the asset is swallowed, so init still returns
            // normally.
            stream.close();
        } catch (Exception e) {

        }
    }

    @DebugLog
    public void onShareClick(View view) {
        // isRecording is set in the constructor and only ever toggled, so get() never unboxes
        // null; while recording the gallery is not opened.
        if(isRecording.get()) {
            Log.d("FSL", "Swallowing share click because recording was happening");
        } else {
            c.startActivity(new Intent(c, GalleryActivity.class));
            analyticsUtil.trackButtonWithLabel("open-gallery");
        }

    }

    /**
     * Same recording guard as onShareClick, opening the about screen instead.
     */
    @DebugLog
    public void onHelpClick(View view) {
        if(isRecording.get()) {
            Log.d("FSL", "Swallowing about click because recording was happening");
        } else {
            c.startActivity(new Intent(c, AboutActivity.class));
            analyticsUtil.trackButtonWithLabel("settings-help");
        }

    }

    /**
     * Forwarded even while recording, unlike the share, help and settings clicks, and not tracked.
     */
    public void onFeedbackClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onFeedbackClick();
        }
    }

    /**
     * Blocked during recording like share and help; otherwise forwarded without an analytics
     * label.
     */
    public void onSettingsClick(View view) {
        if(isRecording.get()) {
            Log.d("FSL", "Swallowing about click because recording was happening");
        } else {
            if(pictureClickHandler != null) {
                pictureClickHandler.onSettingsClick();
            }
        }
    }

    /**
     * Toggles recording. Stopping is always allowed; starting needs enough free memory for video
     * or a set overrideLowdiskSpaceRecord, otherwise the handler is asked to warn about low
     * storage and no state changes.
     */
    @DebugLog
    public void onRecordClick(View view) {
        boolean enoughMemory = DeviceUtils.enoughFreeMemoryForVideo(c);

        // Including isRecording means a stop never reaches the low-storage branch. Example: memory
        // low, override false, recording true, so the toggle proceeds and recording becomes false.
        if(enoughMemory || overrideLowdiskSpaceRecord || isRecording.get()) {

            // Consumed by this click, so another low-memory start needs the override set again.
            overrideLowdiskSpaceRecord = false;

            // Flipped before the callback so the handler receives the new state, true when
            // recording just started.
            isRecording.set(!isRecording.get());
            uiInMinimalMode = false;

            if(pictureClickHandler != null) {
                pictureClickHandler.onRecordClick(isRecording.get());
            }

            if(isRecording.get()) {
                // Starts in hh:mm:ss form, but ticks write mm:ss; the first tick runs at once
                // since the delay is 0, so the longer form is replaced almost immediately.
                recordingTicker.set(String.format("%02d:%02d:%02d", 0, 0, 0));
                recordingStarted = Instant.now();

                // Bound to the looper of the thread calling onRecordClick; each tick is posted
                // through it so recordingTicker is set on that thread rather than on the Timer
                // thread.
                final Handler handler = new Handler();
                timer = new Timer(false);
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Instant now = Instant.now();
                                // Minutes and seconds are each taken modulo 60, so whole hours
                                // drop out. Example: 3725000 ms gives 62 minutes and 3725 seconds,
                                // shown as "02:05".
                                long msdiff = now.getMillis() - recordingStarted.getMillis();
                                Duration diff = new Duration(msdiff);

                                String ts = String.format("%02d:%02d", diff.getStandardMinutes() % 60, diff.getStandardSeconds()% 60);
                                recordingTicker.set(ts);
                            }
                        });
                    }
                };
                // Runs every 1000 ms starting immediately; fixed-rate scheduling keeps ticks
                // aligned to the start time instead of drifting.
                timer.scheduleAtFixedRate(timerTask, 0, 1000);

            } else {
                // Guarded because timer is null when no start created one here; both are cancelled
                // and dropped so the next start builds fresh ones.
                if(timer != null) {
                    timer.cancel();
                    timerTask.cancel();
                    timer = null;
                    timerTask = null;
                }
            }

            // Label reflects the state after the toggle.
            analyticsUtil.trackButtonWithLabel((isRecording.get() ? "recording-start" : "recording-stop"));
        } else {
            // Reached only when starting with low memory and no override.
            if(pictureClickHandler != null) {
                pictureClickHandler.alertLowStorageSpace();
            }
        }



    }

    @DebugLog
    public void onVideoClick(View view) {

    }

    public void onTakePictureClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onTakePictureClick();
        }
        analyticsUtil.trackButtonWithLabel("photo-snap");
    }

    public void onSwitchCameraClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onSwitchCameraClick();
        }
        analyticsUtil.trackButtonWithLabel("camera-toggle");
    }

    /**
     * Shows the photo/mask switch before forwarding; onSwapClick hides it again.
     */
    public void onFaceClick(View view) {
        showPhotoMaskSwitch.set(true);
        if(pictureClickHandler != null) {
            pictureClickHandler.onFaceClick();
        }
        analyticsUtil.trackButtonWithLabel("mode-photo");
    }

    public void onSwapClick(View view) {
        showPhotoMaskSwitch.set(false);
        if(pictureClickHandler != null) {
            pictureClickHandler.onSwapClick();
        }
        analyticsUtil.trackButtonWithLabel("mode-swap");
    }

    /**
     * Called from FaceLoadTarget once Picasso delivers the bitmap, with the image ID as the
     * tracking ID.
     */
    public void onFacePicked(Bitmap image, String trackingID) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onFacePicked(image, trackingID);
        }
    }

    public void onMaskModeClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onMaskModeClick();
        }
        analyticsUtil.trackButtonWithLabel("mode-mask");
    }

    public void onPhotoModeClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onPhotoModeClick();
        }
        analyticsUtil.trackButtonWithLabel("mode-photo");
    }

    public void onImportClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onImportClick();
        }
        analyticsUtil.trackButtonWithLabel("import-photo");
    }

    public void onInternetClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onInternetClick();
        }
        analyticsUtil.trackButtonWithLabel("search-show");
    }

    public void onInternetDoSeachClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onInternetDoSeachClick();
        }
        analyticsUtil.trackButtonWithLabel("search-do");
    }

    public void onInternetBackClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onInternetBackClick();
        }
        analyticsUtil.trackButtonWithLabel("search-hide");
    }


    public void onFaceFeatureMaskModeClick(View view) {
        // Unknown ids fall back to the same mode as btnFaceMaskAll.
        int mode = FSProcessor.FaceFeaturesMaskMode.FaceFeaturesMaskModeAll;
        // Example: a view with id btnFaceMouth sends FaceFeaturesMaskModeMouth, and the analytics
        // label ends in that mode's int value rather than a name.
        switch (view.getId()) {
            case R.id.btnFaceMaskAll: mode = FSProcessor.FaceFeaturesMaskMode.FaceFeaturesMaskModeAll; break;
            case R.id.btnFaceMaskNoNose: mode = FSProcessor.FaceFeaturesMaskMode.FaceFeaturesMaskModeNoNose; break;
            case R.id.btnFaceMouth: mode = FSProcessor.FaceFeaturesMaskMode.FaceFeaturesMaskModeMouth; break;
            case R.id.btnFaceMaskEyes: mode = FSProcessor.FaceFeaturesMaskMode.FaceFeaturesMaskModeEyes; break;
        }

        if(pictureClickHandler != null) {
            pictureClickHandler.onFaceFeatureMaskModeClick(mode);
        }
        analyticsUtil.trackButtonWithLabel("settings-facefeaturemaskmode-"+mode);
    }

    public void onFacePhotoFillModeClick(View view) {
        // Unknown ids fall back to the fit mode.
        int mode = FSProcessor.FSFillMode.FSFillModeFit;
        switch (view.getId()) {
            case R.id.photoSizing_btnFit: mode = FSProcessor.FSFillMode.FSFillModeFit; break;
            case R.id.photoSizing_btnFill: mode = FSProcessor.FSFillMode.FSFillModeFill; break;
        }

        if(pictureClickHandler != null) {
            pictureClickHandler.onFacePhotoFillModeClick(mode);
        }
        analyticsUtil.trackButtonWithLabel("settings-fillmodeaspect-"+mode);
    }

    public void onSetBackgroundColorModeClick(View view) {
        // Unknown ids fall back to the auto mode.
        int mode = FSProcessor.BackgroundColorMode.BackgroundColorModeAuto;
        switch (view.getId()) {
            case R.id.photoBackGround_btnAuto: mode = FSProcessor.BackgroundColorMode.BackgroundColorModeAuto; break;
            case R.id.photoBackGround_btnBlack:mode = FSProcessor.BackgroundColorMode.BackgroundColorModeBlack;  break;
            case R.id.photoBackGround_btnWhite: mode = FSProcessor.BackgroundColorMode.BackgroundColorModeWhite; break;
        }

        if(pictureClickHandler != null) {
            pictureClickHandler.onSetBackgroundColorModeClick(mode);
        }
        analyticsUtil.trackButtonWithLabel("settings-backgroundcolormode-"+mode);
    }

    /**
     * Builds a plain-text ACTION_SEND intent and wraps it in a chooser so the user picks the
     * receiving app; this runs even while recording.
     */
    public void onShareAppClick(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, c.getString(R.string.SHARE_MESSAGE));
        shareIntent.setType("text/plain");
        c.startActivity(Intent.createChooser(shareIntent, c.getString(R.string.share_to)));
        analyticsUtil.trackButtonWithLabel("settings-share-app");
    }

    public void onEditFaceClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onEditFaceClick();
        }
        analyticsUtil.trackButtonWithLabel("settings-edit-face");
    }

    /**
     * Opens settings directly, without the click handler and without the recording guard.
     */
    public void onAdvancedSettingsClick(View view) {
        c.startActivity(new Intent(c, SettingsActivity.class));
        analyticsUtil.trackButtonWithLabel("settings-adv-settings");
    }

    /**
     * Ingests every new file first, then decides what follows: a non-mp4 file made while recording
     * is a still photo taken mid-recording and is only logged; anything else hides the HUD and, if
     * the preference allows, opens the detail screen for that file.
     */
    @DebugLog
    public void processCreatedMedia(File createdFile) {
        MediaManager.ingestMedia(c, createdFile);

        // Example: a .jpg made during recording takes the first branch; an .mp4, or any file made
        // while not recording, takes the second.
        if(isRecording.get() && !createdFile.getPath().endsWith("mp4")) {
            Log.i("FSL", "User took picture during a recording");
        } else {
            if(pictureClickHandler != null) {
                pictureClickHandler.hideHUD();
            }

            boolean openGalleryActivity = SharedPrefsUtils.getBooleanPreference(c, "PREF_OPEN_SHARE_ON_SAVE", SharedPrefsUtils.PREF_OPEN_SHARE_ON_SAVE_DEFAULT);
            if (openGalleryActivity) {
                Intent i = new Intent(c, GalleryDetailActivity.class);
                // The saved file's path is passed under the GalDetParam_FilePath key.
                i.putExtra("GalDetParam_FilePath", createdFile.getPath());
                c.startActivity(i);
            }
        }
    }

    /**
     * Static and shared by every binding call; vidPicasso is built lazily from the context of the
     * first view that shows a video.
     */
    private static final VidThumbPicassoHandler vidHandler = new VidThumbPicassoHandler();
    private static Picasso vidPicasso;

    /*
        Wrap up of Picasso imageview load
     */
    @BindingAdapter("bind:goShareImagePath")
    public static void loadImage(ImageView view, String imagePath) {
        // A null path, as when init found no media, leaves the view untouched.
        if(imagePath != null) {
            if(imagePath.endsWith("mp4")) {

                // Video paths go through one Picasso instance with the thumbnail handler, built on
                // first use. The path is prefixed with that handler's scheme so the request reaches it.
                if (vidPicasso == null) {
                    vidPicasso = new Picasso.Builder(view.getContext()).addRequestHandler(vidHandler).build();
                }
                vidPicasso.load(vidHandler.SCHEME_VIDEO+":"+imagePath).fit().centerCrop().into(view);
            } else {
                // All other paths load as local files.
                Picasso.with(view.getContext()).load(new File(imagePath)).fit().centerCrop().into(view);
            }

        }
    }

    /**
     * Rebuilds the stock list in a fixed display order. The faces guarded by showCelebs appear
     * only when the preference allows or when DeviceUtils.showAds() is false; the other stock
     * faces and the five effect items are always added.
     */
    public void generatePickerItems() {
        if(facePickerItems != null) {
            facePickerItems.clear();
        }

        boolean showCelebs = SharedPrefsUtils.getBooleanPreference(c, "PREF_SHOW_CELEBS", SharedPrefsUtils.PREF_SHOW_CELEBS_DEFAULT);
        // When showAds() is false the preference is overridden and the guarded faces are shown.
        if(!DeviceUtils.showAds()) {
            showCelebs = true;
        }
        if(showCelebs)
            facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/beyonce_2.jpg"));
        if(showCelebs)
            facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/trump.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/skull2.jpg"));
        if(showCelebs)
            facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/bieber.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/old_man.jpg"));
        if(showCelebs)
            facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/kim_kardashian.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/dog.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/cat.jpg"));

        // Effect items carry their own effect app mode instead of AppModeFaceMask, so picking one
        // goes to onEffectPicked.
        facePickerItems.add(new FacePickerItemVM(FSProcessor.AppMode.AppModeBigEyes, "file:///android_asset/effects/face-mode-bigeyes@2x.png"));
        facePickerItems.add(new FacePickerItemVM(FSProcessor.AppMode.AppModeBigMouth, "file:///android_asset/effects/face-mode-bigmouth@2x.png"));
        facePickerItems.add(new FacePickerItemVM(FSProcessor.AppMode.AppModeTinyEverything, "file:///android_asset/effects/face-mode-tinyeverything@2x.png"));
        facePickerItems.add(new FacePickerItemVM(FSProcessor.AppMode.AppModeNoNose, "file:///android_asset/effects/face-mode-nonose@2x.png"));
        facePickerItems.add(new FacePickerItemVM(FSProcessor.AppMode.AppModeMouthEyes, "file:///android_asset/effects/face-mode-moutheyes@2x.png"));

        if(showCelebs)
            facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/obama.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/mona_lisa.jpg"));
        if(showCelebs)
            facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/marilyn.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/lincoln.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/bach.jpg"));

        if(showCelebs)
            facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/hillary.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/makeup.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/skull.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/clown.jpg"));
        facePickerItems.add(new FacePickerItemVM("file:///android_asset/faces/snowman.jpg"));
        // Every stock item gets this view model as its pick handler and is marked FaceTypeStock,
        // keeping either AppModeFaceMask or the effect mode given above.
        for (FacePickerItemVM vm: facePickerItems) {
            vm.setFacePickerItemHandler(this);
            vm.faceType = FacePickerItemVM.FaceType.FaceTypeStock;
        }
    }

    /**
     * Replaces the picker with one item per search result, in list order, marked FaceTypeInternet;
     * all use AppModeFaceMask, so picking one loads its imageURL through Picasso. An empty list
     * leaves the picker empty.
     */
    public void loadSearchResultItems(List<SearchResult> imageList) {
        if(facePickerItems != null) {
            facePickerItems.clear();
        }

        for (int i = 0; i < imageList.size(); i++) {
            SearchResult result = imageList.get(i);
            FacePickerItemVM item = new FacePickerItemVM(result.imageURL);
            item.faceType = FacePickerItemVM.FaceType.FaceTypeInternet;
            facePickerItems.add(item);
        }

        for (FacePickerItemVM vm: facePickerItems) {
            vm.setFacePickerItemHandler(this);
        }
    }

    public void loadFavorites(List<File> imageFiles) {
        if(facePickerItems != null) {
            facePickerItems.clear();
        }

        for (int i = 0; i < imageFiles.size(); i++) {
            File file = imageFiles.get(i);
            String fileURL = "file://"+file.getPath();
            FacePickerItemVM item = new FacePickerItemVM(fileURL);
            item.faceType = FacePickerItemVM.FaceType.FaceTypeFavorite;
            facePickerItems.add(item);
        }

        for (FacePickerItemVM vm: facePickerItems) {
            vm.setFacePickerItemHandler(this);
        }

        if(imageFiles.size() == 0) {
        }
    }

    public FacePickerItemVM getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onFaceItemPicked(FacePickerItemVM item) {

        // AppModeFaceMask is an image face loaded from its path. Any other value is an effect mode
        // passed straight to the handler.
        if(item.getAppMode() == FSProcessor.AppMode.AppModeFaceMask) {
            String filename = item.getImagePath();
            String trackingID = item.getImageID();
            // Kept in a field because Picasso holds Target objects weakly, and a target held only
            // locally could be collected before the bitmap arrives.
            imageLoadTarget = new FaceLoadTarget(trackingID);
            // Scales down and center-crops to 600x600, e.g. a 1200x800 image comes out 600x600 cut
            // from the middle; onlyScaleDown keeps smaller images from being enlarged.
            Picasso.with(c).load(filename).resize(600, 600).onlyScaleDown().centerCrop().into(imageLoadTarget);
            // Image faces are tracked by the file's base name, e.g. "dog" for .../faces/dog.jpg.
            analyticsUtil.trackSwap(item.getTrackingID());
        } else {
            if(pictureClickHandler != null) {
                pictureClickHandler.onEffectPicked(item.getAppMode());
            }
            analyticsUtil.trackSwap(item.getTrackingID());
        }

        // Set before the load completes, so it reflects the pick even if the load fails.
        selectedItem = item;
    }

    private FaceLoadTarget imageLoadTarget;
    /**
     * Receives Picasso's result for one picked face and forwards the bitmap with the image ID
     * given at creation; Picasso calls these on the main thread.
     */
    public class FaceLoadTarget implements Target {

        private String imageID;
        public FaceLoadTarget(String imageID) {
            this.imageID = imageID;
        }
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            onFacePicked(bitmap, imageID);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // The alert and the error log both happen only when a handler is set; otherwise a
            // failed load has no visible effect.
            if(pictureClickHandler != null) {
                Log.e("FSL_ERROR","COULDNT LOAD IMAGE");
                pictureClickHandler.showAlert(c.getString(R.string.error), c.getString(R.string.error_bad_image));
            }
        }
    }

    @DebugLog
    public void onFavoritesClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onFavoritesClick();
        }
        analyticsUtil.trackButtonWithLabel("favorites-thumbs");
    }

    @DebugLog
    public void onFavoriteActionClick(View view) {
        if(pictureClickHandler != null) {
            pictureClickHandler.onFavoriteActionClick();
        }
        analyticsUtil.trackButtonWithLabel("favorites");
    }


    /**
     * UI Event Interface
     */
    public interface EntryViewModelClickListeners {
        void onTakePictureClick();
        void onSwitchCameraClick();
        void onFacePicked(Bitmap image, String trackingID);
        void onEffectPicked(int appMode);
        void onMaskModeClick();
        void onPhotoModeClick();
        void onFeedbackClick();

        /**
         * Receives the state after toggling: true when recording just started.
         */
        void onRecordClick(Boolean isRecording);
        void onSettingsClick();

        void onFaceClick();
        void onSwapClick();

        void onImportClick();
        void onInternetClick();
        void onInternetDoSeachClick();
        void onInternetBackClick();

        void onFavoriteActionClick();
        void onFavoritesClick();


        /**
         * The mode values are the constants chosen in the matching switch of this view model.
         */
        void onFaceFeatureMaskModeClick(@FSProcessor.FaceFeaturesMaskMode int mode);
        void onFacePhotoFillModeClick(@FSProcessor.FSFillMode int mode);
        void onSetBackgroundColorModeClick(@FSProcessor.BackgroundColorMode int mode);
        void onEditFaceClick();

        /**
         * Called from onRecordClick when a start is refused for low memory.
         */
        void alertLowStorageSpace();
        /**
         * Called from processCreatedMedia for every saved file except a photo taken during a
         * recording.
         */
        void hideHUD();
        /**
         * Used by FaceLoadTarget when an image fails to load, with localized title and message.
         */
        void showAlert(String title, String message);
    }

}
