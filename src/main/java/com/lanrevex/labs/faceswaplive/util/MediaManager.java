/*
 * Writes captured image or video bytes into the public gallery or movies folder under a timestamp
 * name, then asks the system media scanner to index them. It also removes a file's MediaStore row
 * by looking it up through its path. ingestImageData and ingestVideoData each write and close the
 * file before calling ingestMedia. The MIME type comes from the file extension alone.
 */
package com.lanrevex.labs.faceswaplive.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.joda.time.Instant;

public class MediaManager
{
  public static void ingestMedia(final Context WithCtx, final File SourceFile)
  {
    // The extension comes without the dot, e.g. "mp4" for "123.mp4".
    String extension = FilenameUtils.getExtension(SourceFile.getPath());
    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

    // This is a substring match on the MIME type: "video/mp4", "image/jpeg" and "image/png" pass.
    // A type containing none of the four strings throws.
    if( mime.contains("mp4") || mime.contains("jpg") || mime.contains("jpeg") || mime.contains("png"))
    {
      Log.i("FSL", "Registering image with system: " + SourceFile.getName() + " Type: " + mime);
      // scanFile works asynchronously; the callback only logs, and this method returns before
      // scanning finishes.
      MediaScannerConnection.scanFile(WithCtx, new String[]{SourceFile.getAbsolutePath()}, new String[]{mime},
              new MediaScannerConnection.OnScanCompletedListener()
              {
                @Override
                public void onScanCompleted(String path, Uri uri)
                {
                  Log.v("FSL", "file " + path + " was media-scanned successfully: " + uri);
                }
              });
    }
    else
    {
      throw new RuntimeException("Unexpected media type: " + mime);
    }
  }

  public static void ingestImageData(final Context WithCtx, final byte[] FileData) throws IOException
  {
    final File targetDirectory = FileSystemUtil.getGalleryDirectory(WithCtx);
    // Image bytes are always stored under .jpg, so ingestMedia maps them to image/jpeg.
    final String fileName = Long.toString(Instant.now().getMillis()) + ".jpg";
    final File file = new File(targetDirectory, fileName);
    final FileOutputStream fout = new FileOutputStream(file);

    try
    {
      IOUtils.write(FileData, fout);
    }
    finally
    {
      // Closing before ingestMedia means the scanner sees the complete file.
      fout.close();
    }

    ingestMedia(WithCtx, file);
  }



  public static void deleteFromMediaStore(Context context, File ToDelete)
  {
    String[] retCol = {"_id"};

    Uri baseUri;

    // The choice goes by suffix: "x.mp4" searches the video table, and every other path, including
    // .jpg and .png, searches images.
    if( ToDelete.getPath().endsWith("mp4"))
    {
      baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }
    else
    {
      baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    // Matches rows whose _data column equals this exact path string, so a differently written path
    // to the same file finds nothing.
    Cursor cur = context.getContentResolver().query(
        baseUri, retCol, "_data=?", new String[]{ToDelete.getPath()}, null);

    if(cur.getCount() == 0)
    {
      Log.i("FSL", "Found no media entry for file: " + ToDelete.getPath());
      cur.close();
      return;
    }

    // Only the first matching row is deleted.
    cur.moveToFirst();
    int id = cur.getInt(cur.getColumnIndex("_id"));

    Uri uri = ContentUris.withAppendedId( baseUri, id);

    context.getContentResolver().delete(uri,null,null);
    cur.close();
  }


  public static void ingestVideoData(final Context WithCtx, final byte[] FileData) throws IOException
  {
    final File targetDirectory = FileSystemUtil.getVideoDirectory(WithCtx);
    // The .mp4 suffix lets the file pass ingestMedia's type check.
    final String fileName = Long.toString(Instant.now().getMillis()) + ".mp4";

    final File file = new File(targetDirectory, fileName);
    final FileOutputStream fout = new FileOutputStream(file);

    try
    {
      IOUtils.write(FileData, fout);
    }
    finally
    {
      fout.close();
    }

    ingestMedia(WithCtx, file);
  }
}
