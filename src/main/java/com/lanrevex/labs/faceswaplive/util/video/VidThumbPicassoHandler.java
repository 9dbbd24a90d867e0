package com.lanrevex.labs.faceswaplive.util.video;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Picasso request handler for "video:" + path requests: loads a thumbnail frame of the video
 * file.
 */
public class VidThumbPicassoHandler extends RequestHandler {

    public static final String SCHEME_VIDEO = "video";

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && SCHEME_VIDEO.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String path = request.uri.getSchemeSpecificPart();
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail == null) {
            // Picasso reports the failure to the request's error handling.
            throw new IOException("No video thumbnail for " + path);
        }
        return new Result(thumbnail, Picasso.LoadedFrom.DISK);
    }
}
