/*
 * Lets the user edit face key points over a photo. onCreate decodes the image named in the extras
 * from the app's private files and places it inside a zoomable container. Once the image view has
 * been laid out, it scales the passed-in vertices, flat arrays of x,y pairs, into view space and
 * hands them to the points container. Saving reads the edited vertices back, reverses the same
 * scaling so they return in the caller's coordinate space, and sends them as the activity result.
 * Cancel, undo and default-face buttons act on the points container, and a banner ad is loaded
 * when ads are enabled.
 */
package com.lanrevex.labs.faceswaplive;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lanrevex.labs.faceswaplive.customViews.KeypointEditor.DefaultFacePoints;
import com.lanrevex.labs.faceswaplive.customViews.KeypointEditor.PointsContainerView;
import com.lanrevex.labs.faceswaplive.customViews.KeypointEditor.Zoomable;
import com.lanrevex.labs.faceswaplive.util.AnalyticsUtil;
import com.lanrevex.labs.faceswaplive.util.DeviceUtils;
import com.lanrevex.labs.faceswaplive.util.FaceUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class KeyPointEditorActivity extends AppCompatActivity {

    /**
     * Kept so that the save handler can find the photo view inside the zoom container.
     */
    private Zoomable mZoomView;
    private PointsContainerView mPointsContainer;

    private boolean showAds = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_key_point_editor);

        Bundle bundle = getIntent().getExtras();
        // When there is no vertices extra, this is null and no points are placed over the image.
        final float[] vertices = bundle.getFloatArray("vertices");
        String imagePath = bundle.getString("imagePath");

        Bitmap image = null;
        try (FileInputStream in = openFileInput(imagePath)) {
            // imagePath is a file name in the app's private files directory. A missing file
            // reaches the catch and an undecodable one leaves image null; both show the error.
            image = BitmapFactory.decodeStream(in);
            if (image == null) {
                handleImageDecodeError();
            }
        } catch (IOException e) {
            e.printStackTrace();

            // The editor closes only when the dialog is dismissed, so the setup below still runs
            // with image null.
            handleImageDecodeError();
        }

        // The zoom container is built in code and added to content_holder, and the editable region
        // layout is then inflated into it. photo_holder and points_container can only be found
        // after these steps.
        Zoomable zoomView = new Zoomable(this);
        mZoomView = zoomView;
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_holder);

        if (frameLayout != null) {
            frameLayout.addView(zoomView);
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.editable_region, zoomView, false);
        zoomView.addView(v);

        mPointsContainer = (PointsContainerView) findViewById(R.id.points_container);
        // Only the start of a zoom step is passed on; the zooming and ended callbacks do nothing.
        zoomView.setListner(new Zoomable.ZoomViewListener() {
            @Override
            public void onZoomStarted(float scale, float x, float y) {
                // The points container gets the zoom scale as each step of a pinch starts.
                mPointsContainer.setZoom(scale);
            }

            @Override
            public void onZooming(float scale, float x, float y) {
            }

            @Override
            public void onZoomEnded(float scale, float x, float y) {

            }
        });

        final ImageView photoHolder = (ImageView) zoomView.findViewById(R.id.photo_holder);

        // Scaling needs the view's laid-out width, which is zero before layout, so the points are
        // placed on the first layout pass.
        photoHolder.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                                                        int oldTop, int oldRight, int oldBottom) {

                // The listener removes itself because the vertices are scaled in place; a second
                // layout pass would scale the already scaled array again.
                view.removeOnLayoutChangeListener(this);

                if (vertices != null) {
                    loadFaceDataOverImageView(vertices, (ImageView) view);
                }
            }
        });

        // When decoding failed, image is null at this point and the error dialog is already
        // showing.
        photoHolder.setImageBitmap(image);

        // An image opened with ACTION_VIEW replaces the decoded one
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only a VIEW intent with an image/ MIME type replaces the picture, which is then loaded
        // from the intent's data URI.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSendImage(photoHolder, intent);
            }
        }

        initControlButtons();

        FSLApp fslApp = (FSLApp) getApplication();
        AnalyticsUtil analyticsUtil = new AnalyticsUtil(fslApp);
        analyticsUtil.trackPageView("FaceEditorView");

        showAds = DeviceUtils.showAds();
        initAds(this.getApplicationContext());
    }

    private void initControlButtons() {

        View cancelButton = findViewById(R.id.tv_cancel_button);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel finishes without calling setResult, so the caller receives no
                    // vertices.
                    finish();
                }
            });
        }

        View saveButton = findViewById(R.id.tv_save_button);
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mPointsContainer.getFaceLines();
                    // The container's vertices are in image view coordinates; they are converted
                    // back in place before being returned.
                    float[] vertices = mPointsContainer.getVertices();

                    ImageView photoHolder = (ImageView) mZoomView.findViewById(R.id.photo_holder);

                    scaleVerticesFromImageView(vertices, photoHolder);

                    //return the edited vertices to the calling activity
                    Intent sendIntent = new Intent();
                    sendIntent.putExtra("vertices", vertices);
                    setResult(Activity.RESULT_OK, sendIntent);

                    finish();
                }
            });
        }

        View undoButton = findViewById(R.id.tv_undo_button);
        if (undoButton != null) {
            undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo and default face both act only on the points container, so the saved
                    // result reflects whatever state it holds when save is pressed.
                    mPointsContainer.undo();
                }
            });
        }
        
        View defaultFace = findViewById(R.id.tv_default_face_button);
        if (defaultFace != null) {
            defaultFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPointsContainer.setDefaultFace();
                }
            });
        }
    }

    void handleSendImage(ImageView photoHolder, Intent intent) {
        photoHolder.setImageURI(intent.getData());
    }


    /**
     * The array from the extras is changed in place. The face rectangle is computed from the
     * already scaled points, so it is in view space as well.
     */
    private void loadFaceDataOverImageView(float[] vertices, ImageView imageView) {

        // scale vertices to match the size of the image view
        scaleVerticesForImageView(vertices, imageView);

        RectF rect = FaceUtils.rectFromVertices(vertices);

        DefaultFacePoints facePoints = new DefaultFacePoints(vertices, rect);
        mPointsContainer.setFacePoints(facePoints);
    }

    /**
     * Fits the longer image side to the view width. Example: a view 1080 px wide, density 3 and an
     * 800x600 drawable give widthExtentRatio 1080/3/800 = 0.45, drawableRatio 0.75 and dpOffset
     * 1080*0.25/3/2 = 45. A vertex (100, 200) first becomes (45, 90), and then its y gets the
     * centring offset, giving (45, 135).
     */
    private void scaleVerticesForImageView(float[] vertices, ImageView imageView) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;


        int viewWidth = imageView.getWidth();

        float drawableWidth = imageView.getDrawable().getIntrinsicWidth();
        float drawableHeight = imageView.getDrawable().getIntrinsicHeight();

        float widthExtentRatio = viewWidth / density / Math.max(drawableWidth, drawableHeight);

        float drawableRatio = Math.min(drawableWidth, drawableHeight) / Math.max(drawableWidth, drawableHeight);

        float dpOffset = viewWidth * (1 - drawableRatio) / density / 2.0f;

        // just scale for content
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = vertices[i] * widthExtentRatio;
        }

        // adjust x / y
        int startIndex = 0;
        // For a wide image the short side is the height, so the offset goes on y values (odd
        // indices); otherwise it goes on x values (even indices). A square image has an offset of
        // 0 either way.
        if (drawableWidth > drawableHeight) {
            startIndex = 1;
        }

        for (int i = startIndex; i < vertices.length; i = i + 2) {
            vertices[i] = vertices[i] + dpOffset;
        }
    }


    /**
     * Inverse of scaleVerticesForImageView. The offset is subtracted before dividing because the
     * forward step added it after multiplying. With the numbers above, (45, 135) becomes (45, 90)
     * and then (100, 200).
     */
    private void scaleVerticesFromImageView(float[] vertices, ImageView imageView) {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;

        float drawableWidth = imageView.getDrawable().getIntrinsicWidth();
        float drawableHeight = imageView.getDrawable().getIntrinsicHeight();
        // The view must still have the width it had when the points were placed, or the round trip
        // does not restore the caller's coordinates.
        float viewWidth = imageView.getWidth();

        float widthExtentRatio = viewWidth / density / Math.max(drawableWidth, drawableHeight);

        float drawableRatio = Math.min(drawableWidth, drawableHeight) / Math.max(drawableWidth, drawableHeight);

        float dpOffset = viewWidth * (1 - drawableRatio) / density / 2.0f;

        // adjust for x / y
        int startIndex = drawableWidth > drawableHeight ? 1 : 0;

        for (int i = startIndex; i < vertices.length; i = i + 2) {
            vertices[i] = vertices[i] - dpOffset;
        }

        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = vertices[i] / widthExtentRatio;
        }
    }

    /**
     * Used both for a file that cannot be opened and for one that does not decode. The dismiss
     * listener closes the activity without calling setResult.
     */
    private void handleImageDecodeError() {

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error))
                .setMessage(getString(R.string.error_bad_image))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The editor stays under the dialog until the user dismisses it.
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void initAds(Context ctx) {

        // The banner is made visible and loaded only when showAds is true; otherwise it keeps the
        // visibility set in the layout.
        if(showAds == true) {
            MobileAds.initialize(ctx, ctx.getString(R.string.ad_mob_pub_id));

            AdView mAdView = (AdView) findViewById(R.id.keypoint_editor_banner_adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("11BAB92252FC7C6CF86BFF26A8FE4C2E").build();
            mAdView.loadAd(adRequest);
        }
    }
}
