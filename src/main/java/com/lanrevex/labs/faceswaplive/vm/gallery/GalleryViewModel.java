package com.lanrevex.labs.faceswaplive.vm.gallery;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.lanrevex.labs.faceswaplive.GalleryDetailActivity;
import com.lanrevex.labs.faceswaplive.R;
import com.lanrevex.labs.faceswaplive.foundation.FSLViewModel;
import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;

import java.io.File;
import java.util.List;

import me.tatarka.bindingcollectionadapter.ItemView;

/**
 * ViewModel holding the items of the gallery
 */

public class GalleryViewModel extends FSLViewModel {

    // nav arg keys
    // to check if we are navigating through extras
    public static final String NAV_PARAM_NAV_THROUGH = "GalParam_NavThru";
    public static final String NAV_PARAM_NAV_BACK_THROUGH = "GalParam_NavBackThru";
    private Context c;


    /**
     * Observable list, so clearing or adding items notifies the bound adapter.
     */
    public final ObservableList<GalleryItemVM2> items = new ObservableArrayList<>();
    // 1 is the binding variable id of the item layout
    public final ItemView itemView = ItemView.of(1, R.layout.gallery_item);



    @Override
    public void init(Context c, Intent intent) {
        this.c = c;
        // see if we are navigating through to a detail page
        if (intent.hasExtra(NAV_PARAM_NAV_THROUGH)) {
            // we need to navigate to detail view with the param
            Intent detailIntent = new Intent(c, GalleryDetailActivity.class);
            // Forwards the path under the key that GalleryDetailViewModel reads.
            detailIntent.putExtra("GalDetParam_FilePath", intent.getStringExtra(NAV_PARAM_NAV_THROUGH));
            // Removing the extra stops a later init with this intent from opening the detail page
            // again. On this pass the gallery list is not filled.
            intent.removeExtra(NAV_PARAM_NAV_THROUGH);
            c.startActivity(detailIntent);
        } else {
            List<File> contents = FileSystemUtil.fetchAllImagesAndVidsSorted(c);
            // check contents to prevent any null errors
            if (contents != null && contents.size() > 0) {
                generateGalleryItems(contents);
            }
        }
    }


    private void generateGalleryItems(List<File> contents) {
        // Clear first so a repeated init does not duplicate entries.
        items.clear();
        for (File f : contents) {
            GalleryItemVM2 vm = new GalleryItemVM2(f);
            vm.ctx = this.c;
            items.add(vm);
        }

    }
}
