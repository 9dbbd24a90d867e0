/*
 * Represents one face picker entry: an image path, an app mode that is AppModeFaceMask for image
 * faces or an effect mode, and a faceType set by the list that created it; clicks go to the
 * handler set through setFacePickerItemHandler.
 */
package com.lanrevex.labs.faceswaplive.vm.entry;

import android.databinding.BindingAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lanrevex.labs.faceswaplive.FSProcessor;
import com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil;
import com.squareup.picasso.Picasso;

import org.apache.commons.io.FilenameUtils;

/**
 * View model for one item of the face picker
 */
public class FacePickerItemVM extends FSLViewModelUtil {

    /**
     * Fixed at construction; the one-argument constructor uses AppModeFaceMask.
     */
    private final int appMode;
    private final String imagePath;
    public int faceType = FaceType.FaceTypeUnknown;

    private FacePickerItemHandler facePickerItemHandler;
    public interface FacePickerItemHandler {
        void onFaceItemPicked(FacePickerItemVM item);
    }

    public void setFacePickerItemHandler(FacePickerItemHandler facePickerItemHandler) {
        this.facePickerItemHandler = facePickerItemHandler;
    }

    public FacePickerItemVM(String imagePath) {
        this(FSProcessor.AppMode.AppModeFaceMask, imagePath);
    }

    public FacePickerItemVM(int appMode, String imagePath) {
        this.appMode = appMode;
        this.imagePath = imagePath;
        this.faceType = FaceType.FaceTypeUnknown;
    }

    public int getAppMode() {
        return this.appMode;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getImageID() {
        return FilenameUtils.getBaseName(imagePath);
    }

    public String getTrackingID() {
        // Effect items report "face-mode-" plus the mode's string name instead of an image name.
        return getAppMode() == FSProcessor.AppMode.AppModeFaceMask ? getImageID() : "face-mode-"+FSProcessor.appModeAsString(getAppMode());
    }

    public boolean isStockPhoto() {
        // True for any non-null path not starting with http unless the item is marked favorite, so
        // asset paths count.
        return imagePath != null && !imagePath.startsWith("http") && faceType != FaceType.FaceTypeFavorite;
    }

    public boolean isEditable() {
        // Only image faces with a path are editable; effect items never are.
        return appMode == FSProcessor.AppMode.AppModeFaceMask && imagePath != null;
    }

    /*
        Wrap up of Picasso stock photo imageview load
     */
    @BindingAdapter("bind:stockPhotoPath")
    public static void loadImage(ImageView view, String imagePath) {
        Log.d("FSL","SERVING STOCK PHOTO: "+imagePath);
        Picasso.with(view.getContext()).load(imagePath).fit().centerCrop().into(view);
    }

    public void onItemClick(View view) {
        Log.i("FSL","Face picker click on item");

        // Without a handler the click is only logged.
        if(facePickerItemHandler != null) {
            facePickerItemHandler.onFaceItemPicked(this);
        }
    }

    public @interface FaceType {
        int FaceTypeUnknown = 0;
        int FaceTypeStock = 1;
        int FaceTypeFavorite = 2;
        int FaceTypeInternet = 3;
        int FaceTypeImport = 4;
    }
}
