/*
 * Runs the live camera screen. It opens the camera facing the chosen way, hands every preview
 * frame to FSProcessor for face detection, and shows the result through a GL surface whose
 * renderer composes the frames. The preview starts only once two things exist, an open camera and
 * the renderer's SurfaceTexture delivered through CameraHandler, and whichever arrives second
 * starts it. Recording and picture taking go through the renderer; the video encoder is attached
 * and detached by events queued on the GL thread, so start and stop run there in order. View model
 * clicks arrive through the listener interface and mostly set FSProcessor modes, toggle button
 * selection, or start activities whose results return in onActivityResult.
 */
package com.lanrevex.labs.faceswaplive;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.grafika.TextureMovieEncoder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.lanrevex.labs.faceswaplive.customViews.EditTextBackEvent;
import com.lanrevex.labs.faceswaplive.customViews.EditTextImeBackListener;
import com.lanrevex.labs.faceswaplive.databinding.ActivityEntryBinding;
import com.lanrevex.labs.faceswaplive.foundation.FSLActivity;
import com.lanrevex.labs.faceswaplive.util.AnalyticsUtil;
import com.lanrevex.labs.faceswaplive.util.DeviceUtils;
import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;
import com.lanrevex.labs.faceswaplive.util.ImageUtils;
import com.lanrevex.labs.faceswaplive.util.SensorUtil;
import com.lanrevex.labs.faceswaplive.util.search.ImageSearchClient;
import com.lanrevex.labs.faceswaplive.util.search.SearchResult;
import com.lanrevex.labs.faceswaplive.util.video.CameraHandler;
import com.lanrevex.labs.faceswaplive.util.video.CameraPreviewUtil;
import com.lanrevex.labs.faceswaplive.util.video.CameraSurfaceRenderer;
import com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel;
import com.lanrevex.labs.faceswaplive.vm.entry.FacePickerItemVM;
import com.serenegiant.encoder.MediaVideoEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The camera screen. It owns the camera, the GL preview with its renderer and the recording, and
 * does what the view model's clicks ask for through FSProcessor.
 */
public class EntryActivity extends FSLActivity<EntryViewModel> implements EntryViewModel.EntryViewModelClickListeners {

    /**
     * Request codes that let onActivityResult tell the key point editor's result from the image
     * import result.
     */
    private static final int REQUEST_EDIT_FACE = 1;
    private static final int REQUEST_IMPORT_IMAGE = 2;

    /**
     * Size of the frames the renderer composes, in camera (landscape) orientation.
     */
    private static final int IMAGE_WIDTH = 1280;
    /**
     * onRecordClick passes this pair to the video encoder swapped, height first.
     */
    private static final int IMAGE_HEIGHT = 720;

    /**
     * Set in bindVM; every view access in this class goes through it.
     */
    ActivityEntryBinding binding;
    private SensorUtil sensorUtil;
    /**
     * Shared by the preview callback, which writes detection results into it, and by the renderer,
     * which draws from it.
     */
    FSProcessor processor;
    private CameraPreviewUtil cameraPreviewUtil;
    private CameraHandler cameraHandler;
    CameraSurfaceRenderer renderer;
    private GLSurfaceView glView;

    /**
     * Null while released or when no camera faces the chosen way; handleSetSurfaceTexture checks
     * it before starting the preview.
     */
    Camera camera;
    /**
     * Toggled by onSwitchCameraClick and read live by the preview callback as the front-camera
     * flag for each frame.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Non-null only while the renderer's texture exists; openCamera uses it to restart the preview
     * at once after a camera switch.
     */
    private SurfaceTexture previewTexture;

    /**
     * Non-null only between the start and the stop of a recording; the stop branch takes it over
     * and clears it.
     */
    private MediaVideoEncoder videoEncoder;
    private File videoFile;

    /**
     * Gives the FSLActivity base the view model class to work with.
     */
    @Override
    protected Class<EntryViewModel> getVMClassRef() {
        return EntryViewModel.class;
    }

    @Override
    protected void bindVM(EntryViewModel ToBind) {
        // Inflates the layout through data binding and keeps the binding for every later view
        // access.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_entry);
        binding.setViewModel(ToBind);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EntryViewModel vm = getViewModel();
        AnalyticsUtil analyticsUtil = new AnalyticsUtil((FSLApp) getApplication());
        // The view model gets its analytics helper and its click listener before any view is
        // touched.
        vm.analyticsUtil = analyticsUtil;
        vm.setPictureClickHandler(this);
        analyticsUtil.trackPageView("CameraView");

        sensorUtil = new SensorUtil(this);
        // Constructing the processor starts the engine on the model files in the data directory
        // and sends it the default modes.
        processor = new FSProcessor(FileSystemUtil.getDataDirectoryPath(this));
        cameraPreviewUtil = new CameraPreviewUtil(this);
        cameraHandler = new CameraHandler(this);

        glView = binding.actEntryGlsurfview;
        // GLES 2 must be requested before setRenderer, as GLSurfaceView requires.
        glView.setEGLContextClientVersion(2);
        renderer = new CameraSurfaceRenderer(cameraHandler, new TextureMovieEncoder(), processor, sensorUtil,
                cameraPreviewUtil, glView);
        // The offscreen targets are made from this size when the surface is created.
        renderer.setImageSize(IMAGE_WIDTH, IMAGE_HEIGHT);
        glView.setRenderer(renderer);
        // Frames are drawn only on requestRender, which the texture's frame listener and
        // onTakePictureClick call.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        vm.generatePickerItems();
        // The faces tab and mask mode start selected, matching FSProcessor's default app mode of
        // face mask.
        binding.facesButton.setIsSelected(true);
        binding.maskModeButton.setIsSelected(true);
        binding.photoModeButton.setIsSelected(false);

        // The keyboard back key on the search field closes the search row the same way the view
        // model's back button does.
        binding.internetSearchEditText.setOnEditTextImeBackListener(new EditTextImeBackListener() {
            @Override
            public void onImeBack(EditTextBackEvent ctrl, String text) {
                getViewModel().onInternetBackClick(ctrl);
            }
        });

        // Ads are set up only when DeviceUtils allows; otherwise the banner keeps its layout
        // visibility.
        if (DeviceUtils.showAds()) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.ad_mob_pub_id));
            binding.facesListBannerAdView.setVisibility(View.VISIBLE);
            binding.facesListBannerAdView.loadAd(new AdRequest.Builder().addTestDevice("11BAB92252FC7C6CF86BFF26A8FE4C2E").build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens before the GL surface resumes; the preview itself starts once the
        // renderer's texture also exists.
        openCamera();
        glView.onResume();
    }

    @Override
    protected void onPause() {
        // A running recording is stopped through the view model, so its recording flag and the
        // button flip, before the camera goes away.
        if (getViewModel().isRecording.get()) {
            getViewModel().onRecordClick(binding.recordButton);
        }
        releaseCamera();
        // The renderer releases its texture; the preview restarts on the one it sends next (message 0).
        previewTexture = null;
        // Queued so the renderer's pause runs on the GL thread, where its GL objects live.
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.onPause();
            }
        });
        glView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the SensorUtil created in onCreate.
        sensorUtil.release();
        super.onDestroy();
    }

    // Camera

    private void openCamera() {
        // Finds a camera facing cameraFacing; if several match, the highest index wins. If none
        // matches, it logs and returns, leaving camera null.
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                cameraId = i;
            }
        }
        if (cameraId < 0) {
            Log.e("FSL", "No camera facing " + cameraFacing);
            return;
        }

        camera = Camera.open(cameraId);
        Camera.Parameters params = camera.getParameters();
        // The preview size nearest to the composed frame size.
        Camera.Size best = null;
        // Picks the supported size whose area is nearest 1280×720 = 921600: of 1920×1080 (off by
        // 1152000) and 960×720 (off by 230400), it takes 960×720. On a tie the earlier size stays,
        // since the comparison is strict.
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            if (best == null || Math.abs(size.width * size.height - IMAGE_WIDTH * IMAGE_HEIGHT)
                    < Math.abs(best.width * best.height - IMAGE_WIDTH * IMAGE_HEIGHT)) {
                best = size;
            }
        }
        params.setPreviewSize(best.width, best.height);
        camera.setParameters(params);
        // The renderer gets the size the camera really delivers, which can differ from 1280×720.
        renderer.setCameraPreviewSize(best.width, best.height);

        // Final copies so the anonymous callback can read the chosen size.
        final int previewWidth = best.width;
        final int previewHeight = best.height;
        // Frame callbacks come on the thread that opened the camera, here the UI thread, so the
        // overlay can be changed directly.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                // Detection stores the face count in the processor, and hasEnoughFaces then
                // compares it with the current mode.
                processor.processFrame(data, previewWidth, previewHeight,
                        cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                // Shows the no-face overlay when too few faces were found: two are needed in swap
                // mode, one in the others.
                binding.overlayNoFaceDetected.getRoot().setVisibility(processor.hasEnoughFaces() ? View.GONE : View.VISIBLE);
            }
        });

        // After a camera switch the renderer's texture is still there.
        if (previewTexture != null) {
            // On first open the texture is usually not there yet, and handleSetSurfaceTexture
            // starts the preview instead.
            startPreview();
        }
    }

    /**
     * Safe to call twice: it does nothing once camera is null. The frame callback is removed
     * first, so no more frames reach the processor.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Needs a non-null camera and previewTexture; an IOException from binding the texture is
     * rethrown unchecked.
     */
    private void startPreview() {
        try {
            camera.setPreviewTexture(previewTexture);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        camera.startPreview();
    }

    /**
     * Message 0 of CameraHandler: the renderer made its SurfaceTexture on the GL thread.
     */
    public void handleSetSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Kept so a later openCamera, as after a camera switch, can start the preview without
        // waiting for a new texture.
        previewTexture = surfaceTexture;
        // Each new camera frame marks the texture as available and asks for one render, which is
        // what drives drawing in when-dirty mode.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture st) {
                renderer.setTextureAvailable(true);
                glView.requestRender();
            }
        });
        // If the camera is not open yet, openCamera starts the preview when it runs.
        if (camera != null) {
            startPreview();
        }
    }

    /**
     * Message 1 of CameraHandler: saveFrame wrote the picture.
     */
    public void handlePictureSaved(File pictureFile) {
        // Hands the saved picture to the view model, as the stop of a recording does with its
        // video file.
        getViewModel().processCreatedMedia(pictureFile);
    }

    @Override
    public void onSwitchCameraClick() {
        // The frame callback reads cameraFacing live, so after the switch new frames carry the new
        // front-camera flag.
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        releaseCamera();
        // The renderer's texture survives the switch, so openCamera restarts the preview on it at
        // once.
        openCamera();
    }

    @Override
    public void onTakePictureClick() {
        // The renderer saves a frame to the suggested file; requestRender forces a draw, because
        // nothing else may draw soon in when-dirty mode.
        renderer.takePicture(FileSystemUtil.suggestImageFile(this));
        glView.requestRender();
    }

    // Recording

    @Override
    public void onRecordClick(Boolean isRecording) {
        // isRecording is the new state the view model asks for: true starts a recording, false
        // stops the one in videoEncoder.
        if (isRecording) {
            videoFile = FileSystemUtil.suggestVideoFile(this);
            // The device orientation is read once, at the start, and holds for the whole video.
            renderer.setRecordingOrientation(sensorUtil.getDeviceOrientation());
            final MediaVideoEncoder encoder = new MediaVideoEncoder(videoFile, IMAGE_HEIGHT, IMAGE_WIDTH,
                    cameraPreviewUtil.watermarkTextureId);
            // Kept so the stop branch can find this encoder.
            videoEncoder = encoder;
            // The encoder shares the preview's EGL context, so it is set up on the GL thread.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    encoder.setEglContext(EGL14.eglGetCurrentContext(), renderer.getCameraTextureId(),
                            renderer.getFaceTextureId());
                    encoder.startRecording();
                    // The renderer picks up the encoder through this field, set under the
                    // renderer's lock only after startRecording.
                    synchronized (renderer) {
                        renderer.mVideoEncoder = encoder;
                    }
                }
            });
            binding.recordButton.setIsSelected(true);
        } else {
            // Local copies tie the queued stop to this recording's encoder and file, even if
            // videoEncoder and videoFile change before it runs.
            final MediaVideoEncoder encoder = videoEncoder;
            final File file = videoFile;
            videoEncoder = null;
            // Queued behind the start, so the encoder stops only once it has started.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    synchronized (renderer) {
                        // The renderer is detached first so it stops handing frames to the encoder
                        // before the encoder is stopped and released.
                        renderer.mVideoEncoder = null;
                    }
                    encoder.stopRecording();
                    encoder.release();
                    // The queued runnable runs on the GL thread, so the view model is called back
                    // on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getViewModel().processCreatedMedia(file);
                        }
                    });
                }
            });
            binding.recordButton.setIsSelected(false);
        }
    }

    @Override
    public void alertLowStorageSpace() {
        // "Record anyway" sets the override flag and repeats the record click through the view
        // model; cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.low_storage_title)
                .setMessage(R.string.low_storage_message)
                .setPositiveButton(R.string.record_anyway, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getViewModel().overrideLowdiskSpaceRecord = true;
                        getViewModel().onRecordClick(binding.recordButton);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Closes what lies over the preview: the face picker and the settings overlay.
     */
    @Override
    public void hideHUD() {
        // Hides the face picker through the view model flag, and the settings overlay directly.
        getViewModel().showingFacePicker.set(false);
        binding.overlaySettings.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showAlert(String title, String message) {
        // Also used for favorite save errors and failed internet searches.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Faces and modes

    @Override
    public void onFaceClick() {
        // Rebuilds the picker items and returns from swap to face mode: app mode 2 (photo) if the
        // photo button is selected, else 1 (mask).
        getViewModel().generatePickerItems();
        getViewModel().showingFacePicker.set(true);
        binding.noFavoritesLabel.setVisibility(View.GONE);
        binding.facesButton.setIsSelected(true);
        binding.swapButton.setIsSelected(false);
        processor.setAppMode(binding.photoModeButton.isSelected
                ? FSProcessor.AppMode.AppModeFacePhoto : FSProcessor.AppMode.AppModeFaceMask);
    }

    @Override
    public void onSwapClick() {
        // Swap sets app mode 0, so hasEnoughFaces then requires two faces in the frame.
        getViewModel().showingFacePicker.set(false);
        binding.facesButton.setIsSelected(false);
        binding.swapButton.setIsSelected(true);
        processor.setAppMode(FSProcessor.AppMode.AppModeSwap);
    }

    @Override
    public void onMaskModeClick() {
        // Sets the app mode directly, whichever of the faces and swap tabs is selected.
        binding.maskModeButton.setIsSelected(true);
        binding.photoModeButton.setIsSelected(false);
        processor.setAppMode(FSProcessor.AppMode.AppModeFaceMask);
    }

    @Override
    public void onPhotoModeClick() {
        binding.maskModeButton.setIsSelected(false);
        binding.photoModeButton.setIsSelected(true);
        processor.setAppMode(FSProcessor.AppMode.AppModeFacePhoto);
    }

    @Override
    public void onFacePicked(Bitmap image, String trackingID) {
        Log.i("FSL", "Face picked: " + trackingID);
        // setFaceImage has the engine fit the face's key points and sends image and points to it
        // before the mode changes.
        processor.setFaceImage(image, trackingID);
        // A picked face is drawn in the face mode of the top buttons, not as an effect.
        processor.setAppMode(binding.photoModeButton.isSelected
                ? FSProcessor.AppMode.AppModeFacePhoto : FSProcessor.AppMode.AppModeFaceMask);
    }

    @Override
    public void onEffectPicked(int appMode) {
        // The effect's mode value (6 to 10) goes to the processor unchanged.
        processor.setAppMode(appMode);
    }

    // Settings overlay

    @Override
    public void onSettingsClick() {
        View overlay = binding.overlaySettings.getRoot();
        // Toggles the settings overlay; hideHUD also closes it.
        overlay.setVisibility(overlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFaceFeatureMaskModeClick(@FSProcessor.FaceFeaturesMaskMode int mode) {
        // Each of these settings setters sends all four modes to the engine again, not just the
        // changed one.
        processor.setFaceFeaturesMaskMode(mode);
    }

    @Override
    public void onFacePhotoFillModeClick(@FSProcessor.FSFillMode int mode) {
        processor.setFillMode(mode);
    }

    @Override
    public void onSetBackgroundColorModeClick(@FSProcessor.BackgroundColorMode int mode) {
        processor.setBackgroundColorMode(mode);
    }

    @Override
    public void onFeedbackClick() {
        // A mailto intent opened through a chooser, so the user picks the mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.feedback_email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        startActivity(Intent.createChooser(intent, getString(R.string.send_feedback)));
    }

    @Override
    public void onEditFaceClick() {
        // Editing needs a picked face; without one it only logs.
        Bitmap face = processor.getFaceImage();
        if (face == null) {
            Log.i("FSL", "No face picked to edit");
            return;
        }
        Intent intent = new Intent(this, KeyPointEditorActivity.class);
        // The 146 key point floats go to the editor with the image's path; the edited points
        // return under "vertices" in onActivityResult.
        intent.putExtra("vertices", processor.getFaceVertices());
        intent.putExtra("imagePath", FileSystemUtil.saveTemporaryImage(this, face));
        startActivityForResult(intent, REQUEST_EDIT_FACE);
    }

    // Import, favorites and internet search

    @Override
    public void onImportClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image type may be picked; the result comes back as a content Uri.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMPORT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT_FACE) {
            // Edited key points replace the face's points and are sent to the engine with the
            // current image.
            processor.setFaceVertices(data.getFloatArrayExtra("vertices"));
        } else if (requestCode == REQUEST_IMPORT_IMAGE && data.getData() != null) {
            // The imported Uri string becomes a picker item of type import, picked through the
            // view model like any picker click.
            FacePickerItemVM item = new FacePickerItemVM(data.getData().toString());
            item.faceType = FacePickerItemVM.FaceType.FaceTypeImport;
            getViewModel().onFaceItemPicked(item);
        }
    }

    /**
     * Saves the current face into the favorites, named by its pixels' MD5, so the same face is
     * kept once.
     */
    @Override
    public void onFavoriteActionClick() {
        Bitmap face = processor.getFaceImage();
        if (face == null) {
            Log.i("FSL", "No face picked to favorite");
            return;
        }
        // The same pixels give the same MD5 name, so saving a face again writes over its own file.
        File file = new File(FileSystemUtil.getFavoritesDirectory(this), ImageUtils.getBitmapMD5(face) + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // Any write error is shown to the user with its message.
            showAlert(getString(R.string.error), e.getMessage());
        }
    }

    @Override
    public void onFavoritesClick() {
        List<File> favorites = FileSystemUtil.fetchFavoritesImageFiles(this);
        getViewModel().loadFavorites(favorites);
        // The "no favorites" label shows only when the favorites folder yields no files.
        binding.noFavoritesLabel.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onInternetClick() {
        // Swaps the face option row for the search row, then focuses the field and shows the
        // keyboard.
        binding.layoutGroupFaceButtonOptions.setVisibility(View.GONE);
        binding.layoutGroupInternetSearch.setVisibility(View.VISIBLE);
        binding.internetSearchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.internetSearchEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onInternetBackClick() {
        // Reverses onInternetClick: hides the keyboard and brings the face option row back.
        hideKeyboard();
        binding.layoutGroupInternetSearch.setVisibility(View.GONE);
        binding.layoutGroupFaceButtonOptions.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetDoSeachClick() {
        final String query = binding.internetSearchEditText.getText().toString().trim();
        // An empty or whitespace-only query does nothing.
        if (query.isEmpty()) {
            return;
        }
        hideKeyboard();
        final ImageSearchClient client = new ImageSearchClient(getString(R.string.image_search_url));
        // The search runs on the AsyncTask background executor; results and errors are posted back
        // to the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<SearchResult> results = client.search(query);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getViewModel().loadSearchResultItems(results);
                            // The grid now shows search results, so the empty-favorites label is
                            // hidden.
                            binding.noFavoritesLabel.setVisibility(View.GONE);
                        }
                    });
                } catch (IOException e) {
                    Log.e("FSL", "Search failed: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the log keeps the exception message; the user sees a fixed
                            // error text.
                            showAlert(getString(R.string.error), getString(R.string.error_search_failed));
                        }
                    });
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, as the keyboard was opened for that field.
        imm.hideSoftInputFromWindow(binding.internetSearchEditText.getWindowToken(), 0);
    }
}
