/*
 * Backs one gallery tile: it wraps a single media file, tells the layout whether the file is a
 * video, loads the tile's picture through a data-binding adapter and handles the share and open
 * clicks. The constructor records each file in a static path-to-file map. The static loadImage
 * adapter receives only the path string, so it reads the File back from that map.
 */
package com.lanrevex.labs.faceswaplive.vm.gallery;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lanrevex.labs.faceswaplive.GalleryDetailActivity;
import com.lanrevex.labs.faceswaplive.foundation.FSLViewModelUtil;
import com.lanrevex.labs.faceswaplive.util.video.VidThumbPicassoHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;

public class GalleryItemVM2 extends FSLViewModelUtil {

    public File sourceFile;
    public String imageName;
    public Context ctx;
    private boolean isVideo;

    private static VidThumbPicassoHandler videoRequestHandler = new VidThumbPicassoHandler();
    private static Picasso videoPicasso;

    private static final HashMap<String, File> allFiles = new HashMap<>();


    public GalleryItemVM2(File source) {
        this.imageName = source.getName();
        this.sourceFile = source;
        // Video detection is a case-sensitive suffix test: "clip.mp4" counts as a video and
        // "clip.MP4" does not. loadImage and GalleryDetailViewModel repeat the same test.
        this.isVideo = this.sourceFile.getPath().endsWith("mp4");
        allFiles.put(this.sourceFile.getPath(), sourceFile);
    }

    public String getImagePath() {
        return sourceFile.getPath();
    }

    @BindingAdapter("bind:imagePath")
    public static void loadImage(ImageView view, String imagePath) {
        Log.v("FSL", "Serving gal-tile for path: " + imagePath);
        // logic to see if file is video
        if (imagePath.endsWith("mp4")) {
            // Video tiles share one Picasso instance that has the video thumbnail handler
            // registered, built on first use. The request URI is the handler's scheme, a colon,
            // then the path.
            if (videoPicasso == null) {
                videoPicasso = new Picasso.Builder(view.getContext()).addRequestHandler(videoRequestHandler).build();
            }
            videoPicasso.load(videoRequestHandler.SCHEME_VIDEO + ":" + imagePath).into(view);
        } else {
            // Still images are looked up by path in allFiles, so the path must belong to a
            // GalleryItemVM2 that was already constructed. fit and centerCrop fill the tile
            // without distorting the image.
            Picasso.with(view.getContext()).load(allFiles.get(imagePath)).fit().centerCrop().into(view);
        }
    }

    /**
     * the on click for share button
     *
     * @param view the view that was clicked
     */

    public void onClick(View view) {
        Log.i("FSL", "Gallery-share click on " + sourceFile.getName());
        shareFileWithIntent(view.getContext(), sourceFile);
    }

    public void onItemClick(View view) {
        Log.i("FSL", "Gallery item click on " + sourceFile.getPath());
        // ctx must be assigned after construction and before a click, as GalleryViewModel does.
        // The extra key is the one GalleryDetailViewModel reads in init.
        Intent intent = new Intent(ctx, GalleryDetailActivity.class);
        intent.putExtra("GalDetParam_FilePath", sourceFile.getPath());
        ctx.startActivity(intent);
    }

    public boolean isVideo() {
        return isVideo;
    }


}
