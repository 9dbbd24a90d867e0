/*
 * Reads a zip stream and publishes each entry as an RxJava Observable of name-and-bytes pairs in
 * archive order. The reading runs when a subscriber subscribes, on that subscriber's thread. Each
 * subscription reads the given stream to its end and closes it.
 */
package com.lanrevex.labs.faceswaplive.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.Observable;
import rx.Subscriber;

public class ZipUtil
{
  /**
   * Unzips the stream, emitting every entry with its contents.
   */
  public static Observable<ZipFile> unzip(final InputStream zipFile)
  {
    return Observable.create(new Observable.OnSubscribe<ZipFile>()
    {
      @Override
      public void call(final Subscriber<? super ZipFile> sub)
      {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(zipFile));

        try
        {
          byte[] buffer = new byte[8192];

          ZipEntry ze;
          // Directory entries are emitted too, with empty data, since their read ends at once.
          while ((ze = zis.getNextEntry()) != null)
          {
            // Each entry is buffered whole in memory before it is emitted.
            ByteArrayOutputStream fout = new ByteArrayOutputStream();
            try
            {
              int count;

              // read returns -1 at the end of the current entry, not of the archive, so each inner
              // loop collects exactly one entry.
              while ((count = zis.read(buffer)) != -1)
              {
                fout.write(buffer, 0, count);
              }
              Log.i("FSL", "FINISHED " + ze.getName());
              ZipFile res = new ZipFile(fout.toByteArray(), ze.getName());
              sub.onNext(res);
            }
            finally
            {
              fout.close();
            }
          }

          sub.onCompleted();
        }
        catch (IOException e)
        {
          // A corrupt or truncated archive, or a read error, ends the stream with onError.
          e.printStackTrace();
          sub.onError(e);
        }
        finally
        {
          try
          {
            // Closing zis also closes the stream passed in, on success and failure alike.
            zis.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
    });
  }
}
