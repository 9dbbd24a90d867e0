/*
 * Decodes bitmaps from the APK's asset folder, and fingerprints a bitmap by hashing its PNG
 * encoding with MD5.
 */
package com.lanrevex.labs.faceswaplive.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageUtils {
  public static Bitmap getBitmapFromAssets(Context ctx, String fileName) {
    AssetManager assetManager = ctx.getAssets();

    InputStream istr;
    Bitmap bitmap = null;
    // Same prefix stripping as FileSystemUtil; a missing or undecodable asset yields null.
    fileName = fileName.replaceFirst("file:///android_asset/", "");
    try {
      istr = assetManager.open(fileName);
      bitmap = BitmapFactory.decodeStream(istr);
      istr.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  public static String getBitmapMD5(Bitmap bmp) {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
      byte[] bitmapdata = bos.toByteArray();

      String output = null;
      try
      {
          MessageDigest md = MessageDigest.getInstance("MD5");

          md.update(bitmapdata);

          byte[] mdbytes = md.digest();

          // Signum 1 makes the digest read as non-negative; toString(16) drops leading zeros, so a
          // digest whose first byte is 0x0f gives 31 hex digits.
          BigInteger newBI = new BigInteger(1,mdbytes);
          output = newBI.toString(16);
      }catch(NoSuchAlgorithmException e){
          // The method returns null when MD5 is unavailable.
          e.printStackTrace();
      }

      return output;
  }
}
