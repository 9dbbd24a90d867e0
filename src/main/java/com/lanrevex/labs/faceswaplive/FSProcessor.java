package com.lanrevex.labs.faceswaplive;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.lanrevex.labs.faceswaplive.util.ZipFile;
import com.lanrevex.labs.faceswaplive.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.functions.Action1;

/**
 * Java front of the face engine. It keeps the app mode, the three setting modes and the picked
 * face with its key points, and hands them to the engine (FSNative). The model files the engine
 * needs ship as one archive in assets and are unpacked into the data directory once.
 */
public class FSProcessor {

    /**
     * Model archive in assets, unpacked into the data directory by unpackModelFiles.
     */
    public static final String MODEL_ARCHIVE = "models/fsl_models.zip";

    /**
     * App modes. Face mask and photo use the picked face image; swap trades the faces found in the
     * camera frame; 6 to 10 are the effects of the face picker.
     */
    public @interface AppMode {
        int AppModeSwap = 0;
        int AppModeFaceMask = 1;
        int AppModeFacePhoto = 2;
        int AppModeBigEyes = 6;
        int AppModeBigMouth = 7;
        int AppModeTinyEverything = 8;
        int AppModeNoNose = 9;
        int AppModeMouthEyes = 10;
    }

    /**
     * Which features of the picked face are masked onto the camera face.
     */
    public @interface FaceFeaturesMaskMode {
        int FaceFeaturesMaskModeAll = 0;
        int FaceFeaturesMaskModeNoNose = 1;
        int FaceFeaturesMaskModeMouth = 2;
        int FaceFeaturesMaskModeEyes = 3;
    }

    /**
     * How the picked photo is sized onto the face in photo mode.
     */
    public @interface FSFillMode {
        int FSFillModeFill = 0;
        int FSFillModeFit = 1;
    }

    /**
     * Background behind the picked photo in photo mode.
     */
    public @interface BackgroundColorMode {
        int BackgroundColorModeAuto = 0;
        int BackgroundColorModeBlack = 1;
        int BackgroundColorModeWhite = 2;
    }

    private int appMode = AppMode.AppModeFaceMask;
    private int faceFeaturesMaskMode = FaceFeaturesMaskMode.FaceFeaturesMaskModeAll;
    private int fillMode = FSFillMode.FSFillModeFit;
    private int backgroundColorMode = BackgroundColorMode.BackgroundColorModeAuto;

    private Bitmap faceImage;
    private String faceID;
    private float[] faceVertices;
    private int numFaces = 0;

    /**
     * Starts the engine on the model files unpacked into modelDir.
     */
    public FSProcessor(String modelDir) {
        FSNative.init(modelDir);
        FSNative.setModes(appMode, faceFeaturesMaskMode, fillMode, backgroundColorMode);
    }

    /**
     * True when every file of the model archive is already in filesDir.
     */
    public static boolean modelFilesExist(Context ctx, AssetManager assets, String filesDir) {
        try {
            for (String name : modelFileNames(assets)) {
                if (!new File(filesDir, name).exists()) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("FSL", "Could not read model archive: " + e.getMessage());
            return false;
        }
    }

    private static List<String> modelFileNames(AssetManager assets) throws IOException {
        List<String> names = new ArrayList<>();
        ZipInputStream zis = new ZipInputStream(assets.open(MODEL_ARCHIVE));
        try {
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                names.add(ze.getName());
            }
        } finally {
            zis.close();
        }
        return names;
    }

    /**
     * Unpacks the model archive into filesDir and returns when done. ZipUtil emits on the calling
     * thread, so this blocks until every entry is written.
     */
    public static void unpackModelFiles(Context ctx, AssetManager assets, final String filesDir) {
        InputStream archive;
        try {
            archive = assets.open(MODEL_ARCHIVE);
        } catch (IOException e) {
            Log.e("FSL", "Could not open model archive: " + e.getMessage());
            return;
        }

        ZipUtil.unzip(archive).subscribe(new Action1<ZipFile>() {
            @Override
            public void call(ZipFile zipFile) {
                File target = new File(filesDir, zipFile.getFileName());
                try {
                    if (zipFile.getFileName().endsWith("/")) {
                        target.mkdirs();
                    } else {
                        target.getParentFile().mkdirs();
                        FileOutputStream fout = new FileOutputStream(target);
                        fout.write(zipFile.getData());
                        fout.close();
                    }
                } catch (IOException e) {
                    Log.e("FSL", "Could not write model file " + target + ": " + e.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Log.e("FSL", "Could not unpack model archive: " + e.getMessage());
            }
        });
    }

    /**
     * Tracking name of an app mode, e.g. 6 gives "bigeyes".
     */
    public static String appModeAsString(@AppMode int appMode) {
        switch (appMode) {
            case AppMode.AppModeSwap: return "swap";
            case AppMode.AppModeFaceMask: return "mask";
            case AppMode.AppModeFacePhoto: return "photo";
            case AppMode.AppModeBigEyes: return "bigeyes";
            case AppMode.AppModeBigMouth: return "bigmouth";
            case AppMode.AppModeTinyEverything: return "tinyeverything";
            case AppMode.AppModeNoNose: return "nonose";
            case AppMode.AppModeMouthEyes: return "moutheyes";
            default: return "unknown";
        }
    }

    /**
     * Called on the GL thread once the renderer made its textures.
     */
    public void setupGL(int videoTextureId, int circleTextureId) {
        FSNative.setupGL(videoTextureId, circleTextureId);
    }

    /**
     * Draws the faces of the current mode into the bound frame buffer. GL thread only.
     */
    public static void drawFaces() {
        FSNative.drawFaces();
    }

    /**
     * Hands one camera frame (NV21) to the engine and returns the number of faces it found.
     */
    public int processFrame(byte[] data, int width, int height, boolean frontCamera) {
        numFaces = FSNative.detectFaces(data, width, height, frontCamera);
        return numFaces;
    }

    /**
     * Swap needs two faces in the frame; every other mode needs one.
     */
    public boolean hasEnoughFaces() {
        return numFaces >= (appMode == AppMode.AppModeSwap ? 2 : 1);
    }

    public int getAppMode() {
        return appMode;
    }

    public void setAppMode(@AppMode int appMode) {
        this.appMode = appMode;
        updateModes();
    }

    public int getFaceFeaturesMaskMode() {
        return faceFeaturesMaskMode;
    }

    public void setFaceFeaturesMaskMode(@FaceFeaturesMaskMode int mode) {
        this.faceFeaturesMaskMode = mode;
        updateModes();
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(@FSFillMode int mode) {
        this.fillMode = mode;
        updateModes();
    }

    public int getBackgroundColorMode() {
        return backgroundColorMode;
    }

    public void setBackgroundColorMode(@BackgroundColorMode int mode) {
        this.backgroundColorMode = mode;
        updateModes();
    }

    private void updateModes() {
        FSNative.setModes(appMode, faceFeaturesMaskMode, fillMode, backgroundColorMode);
    }

    /**
     * Makes the image the face to draw. The engine fits its 146 key-point floats (73 x,y pairs in
     * image pixels) to it.
     */
    public void setFaceImage(Bitmap image, String faceID) {
        this.faceImage = image;
        this.faceID = faceID;
        this.faceVertices = FSNative.fitFacePoints(image);
        FSNative.setFace(image, faceVertices);
    }

    public Bitmap getFaceImage() {
        return faceImage;
    }

    public String getFaceID() {
        return faceID;
    }

    public float[] getFaceVertices() {
        return faceVertices;
    }

    /**
     * Replaces the key points of the current face, e.g. with those edited in KeyPointEditorActivity.
     */
    public void setFaceVertices(float[] vertices) {
        this.faceVertices = vertices;
        FSNative.setFace(faceImage, faceVertices);
    }
}
