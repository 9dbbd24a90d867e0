/*
 * Resolves and caches the app's storage folders and names new media files in them by the current
 * epoch milliseconds. There are public Pictures and Movies subfolders for captured media, plus
 * app-specific data and favorites folders on external storage. The gallery and video getters
 * resolve again whenever the cached File fails a read, write or execute check, and they report
 * failures to Crashlytics without throwing. The data and favorites getters cache on the first call
 * that finds storage mounted and try again on each call until then. Listing methods merge both
 * media folders into one list sorted oldest first, and a save/load pair keeps a single JPEG
 * preview in private app storage.
 */
package com.lanrevex.labs.faceswaplive.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.joda.time.Instant;

public class FileSystemUtil {
  private final static String TAG    = "FileSystemUtil";

  /**
   * Cached gallery folder: null until the first getGalleryDirectory call, and replaced whenever
   * the cached folder fails a permission check.
   */
  private static File imageDirectory = null;

  /**
   * Sends a non-fatal Crashlytics report when b is false and never throws, so callers carry on
   * with whatever state the failed step left.
   */
  private static void assertCrashlytics(boolean b, String msg) {
    if (!b) {
      Crashlytics.logException(new RuntimeException(msg));
    }
  }

  public static File getGalleryDirectory(Context ct) {
    // Resolves again only when nothing is cached or the cached folder has lost read, write or
    // execute access; a folder passing all three checks is returned as is.
    if (imageDirectory == null || !imageDirectory.canWrite() || !imageDirectory.canExecute() || !imageDirectory.canRead()) {
      imageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FACE_SWAP_LIVE");

      if (!imageDirectory.exists()) {
        // A false result from mkdirs is only reported; the File is still cached and returned even
        // if the folder does not exist.
        assertCrashlytics(imageDirectory.mkdirs(), "Failed to create Pics dir: " + imageDirectory.getAbsolutePath());
      }

      // Permission setters run only when some check fails, and each setter that fails sends its
      // own report.
      if (!imageDirectory.canWrite() || !imageDirectory.canExecute() || !imageDirectory.canRead()) {
        assertCrashlytics(imageDirectory.setReadable(true), "Could not set -r- perm on image dir");
        assertCrashlytics(imageDirectory.setWritable(true), "Could not set -w- perm on image dir");
        assertCrashlytics(imageDirectory.setExecutable(true), "Could not set -x- perm on image dir");
      }
    }

    return imageDirectory;
  }

  /**
   * Cached movies folder, kept by the same rules as imageDirectory.
   */
  private static File videoDirectory = null;

  public static File getVideoDirectory(Context ct) {
    if (videoDirectory == null || !videoDirectory.canWrite() || !videoDirectory.canExecute() || !videoDirectory.canRead()) {
      videoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "FACE_SWAP_LIVE");

      if (!videoDirectory.exists()) {
        assertCrashlytics(videoDirectory.mkdirs(), "Failed to create Videos dir: " + videoDirectory.getAbsolutePath());
      }

      if (!videoDirectory.canWrite() || !videoDirectory.canExecute() || !videoDirectory.canRead()) {
        assertCrashlytics(videoDirectory.setReadable(true), "Could not set -r- perm on video dir");
        assertCrashlytics(videoDirectory.setWritable(true), "Could not set -w- perm on video dir");
        assertCrashlytics(videoDirectory.setExecutable(true), "Could not set -x- perm on video dir");
      }
    }

    return videoDirectory;
  }

  /**
   * return a suitable video file to record into
   *
   * @return a video file
   */
  public static File suggestVideoFile(final Context ct) {
    final File targetDirectory = getVideoDirectory(ct);

    // For example 1500000000000.mp4; two calls in the same millisecond yield the same File.
    final String fileName = Long.toString(Instant.now().getMillis()) + ".mp4";

    return new File(targetDirectory, fileName);
  }

  public static File suggestImageFile(final Context ct) {
    final File targetDirectory = getGalleryDirectory(ct);
    // Same timestamp naming as suggestVideoFile, but with a .png suffix in the gallery folder.
    final String fileName = Long.toString(Instant.now().getMillis()) + ".png";
    return new File(targetDirectory, fileName);
  }

  static public List<File> fetchAllImagesAndVidsSorted(Context ctx) {

    Log.d("FileSystemUtil:", "fetchAllImagesAndVidsSorted" + videoDirectory);

    List<File> contsGal = new ArrayList<>();
    // getGalleryDirectory always returns a File here, so the listFiles null check is the real
    // guard; an unlistable folder contributes nothing.
    if (getGalleryDirectory(ctx) != null && getGalleryDirectory(ctx).listFiles() != null) {
      // Arrays.asList gives a fixed-size view; copying into fullGal below is what makes the
      // returned list modifiable.
      contsGal = Arrays.asList(getGalleryDirectory(ctx).listFiles());
    }

    List<File> contsVid = new ArrayList<>();
    if (getVideoDirectory(ctx) != null && getVideoDirectory(ctx).listFiles() != null) {
      contsVid = Arrays.asList(getVideoDirectory(ctx).listFiles());
    }

    List<File> fullGal = new ArrayList<>();
    if (CollectionUtils.isNotEmpty(contsVid)) {
      fullGal.addAll(contsVid);
    }
    if (CollectionUtils.isNotEmpty(contsGal)) {
      fullGal.addAll(contsGal);
    }

    // Ascending lastModified puts the oldest file first; files that no longer exist report 0 and
    // sort to the front, and the stable sort keeps videos before images on ties.
    Collections.sort(fullGal, new Comparator<File>() {
      @Override
      public int compare(File lhs, File rhs) {
        return Long.compare(lhs.lastModified(), rhs.lastModified());
      }
    });

    return fullGal;
  }

  /**
   * Fetch a list of all files with metadata
   */
  static public List<String> fetchAllFilenamesAndMetadata(Context ctx) {
    // Produces one line per file in the sorted order, such as "path: 1234ms", "path: file is
    // empty" or "path: failed to read metadata", using one retriever for all files.
    List<File> files = fetchAllImagesAndVidsSorted(ctx);
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

    List<String> filenamesAndMetadata = new ArrayList<>();
    for (File file : files) {
      String filePath = file.getAbsolutePath();
      String description = filePath;

      // Zero-length files never reach the retriever; they get their own label.
      if (file.length() == 0) {
        description += ": file is empty";
      } else {
        try {
          mediaMetadataRetriever.setDataSource(filePath);
          // Duration comes back as text in milliseconds; a file without that key gives null and
          // the failure label.
          String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
          if (duration == null) {
            description += ": failed to read metadata";
          } else {
            description += ": " + duration + "ms";
          }
        } catch (Exception e) {
          description += ": failed to read metadata";
        }
      }

      filenamesAndMetadata.add(description);
    }
    try {
      mediaMetadataRetriever.release();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return filenamesAndMetadata;
  }

  static public Bitmap getBitmapFromAssets(Context ctx, String fileName) {
    AssetManager assetManager = ctx.getAssets();

    InputStream istr;
    Bitmap bitmap = null;
    fileName = fileName.replaceFirst("file:///android_asset/", "");
    try {
      istr = assetManager.open(fileName);
      // A missing asset throws IOException and returns null; undecodable data also leaves bitmap
      // null.
      bitmap = BitmapFactory.decodeStream(istr);
      istr.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  /* Checks if external storage is available for read and write */
  public static boolean isExternalStorageWritable() {
    String state = Environment.getExternalStorageState();
    // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      return true;
    }
    return false;
  }

  private static File dataDirectory = null;

  public static File getDataDirectory(Context context) {
    // Once cached, the storage state is not checked again; until then each call logs a report and
    // returns null.
    if (dataDirectory == null) {
      if (isExternalStorageWritable()) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "data");
        if (!file.exists()) {
          // The mkdirs result is ignored, and the folder is cached even if creation failed.
          file.mkdirs();
        }
        dataDirectory = file;
      } else {
        FSFileSystemUtilException e = new FSFileSystemUtilException("External Storage not writable");
        Crashlytics.logException(e);
      }
    }

    return dataDirectory;
  }

  public static String getDataDirectoryPath(Context context) {
    File dir = getDataDirectory(context);
    // Placeholder returned when the data folder could not be resolved, so callers always get a
    // non-null string.
    String out = "<unknown>";

    if (dir != null) {
      out = dir.getAbsolutePath();
    }

    return out;
  }

  /**
   * Checked exception used only as a Crashlytics report, never thrown.
   */
  private static class FSFileSystemUtilException extends Exception {
    public FSFileSystemUtilException(String msg) {
      super(msg);
    }
  }


  private static File favoritesDirectory = null;

  public static File getFavoritesDirectory(Context context) {

    // App-specific pictures directory on external storage.
    if (favoritesDirectory == null) {
      if (isExternalStorageWritable()) {
        // Same lifecycle as getDataDirectory, but under the app's own Pictures folder.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "favorites");
        if (!file.exists()) {
          file.mkdirs();
        }
        favoritesDirectory = file;
      } else {
        FSFileSystemUtilException e = new FSFileSystemUtilException("External Storage not writable");
        Crashlytics.logException(e);
      }
    }

    return favoritesDirectory;
  }

  public static List<File> fetchFavoritesImageFiles(Context ctx) {
    List<File> favoriteImageFiles = new ArrayList<>();
    if (getFavoritesDirectory(ctx) != null) {

      File[] arFiles = getFavoritesDirectory(ctx).listFiles(new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
          // Extensions match case-insensitively, e.g. "A.JPG" passes and "a.gif" does not; the
          // result keeps the listing order unsorted.
          return (name.toLowerCase().endsWith(".jpg") ||
              name.toLowerCase().endsWith(".jpeg") ||
              name.toLowerCase().endsWith(".png") ||
              name.toLowerCase().endsWith(".bmp")
          );
        }
      });

      // An unlistable folder leaves the empty list.
      if (arFiles != null) {
        favoriteImageFiles = Arrays.asList(arFiles);
      }
    }
    return favoriteImageFiles;
  }

  /**
   * Name of the temporary preview image kept in app-private storage.
   */
  private static String mTempFilename = "temp-image.jpg";

  public static String saveTemporaryImage(Context ctx, Bitmap bitmap) {

    try {

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
      // MODE_PRIVATE replaces the previous file of the same name, so only one preview exists at a
      // time.
      FileOutputStream fo = ctx.openFileOutput(mTempFilename, Context.MODE_PRIVATE);
      try {
        fo.write(bytes.toByteArray());
      } finally {
        fo.close();
      }
    } catch (Exception e) {
      // Any failure, including a null bitmap, is only printed; the name is returned either way.
      e.printStackTrace();
    }

    return mTempFilename;
  }

  public static Bitmap loadTemporaryImage(Context ctx) {

    Bitmap bitmap = null;

    try {
      // A missing temp file throws FileNotFoundException, an IOException, so the method returns
      // null.
      FileInputStream fi = ctx.openFileInput(mTempFilename);
      bitmap = BitmapFactory.decodeStream(fi);
      fi.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return bitmap;
  }

}
