/*
 * Holds one archive entry's name and its full uncompressed bytes; the array is stored and returned
 * as given.
 */
package com.lanrevex.labs.faceswaplive.util;

public class ZipFile
{
  private byte[] data;
  private String fileName;

  public ZipFile(byte[] Data, String FileName)
  {
    data = Data;
    fileName = FileName;
  }

  public byte[] getData()
  {
    return data;
  }

  public String getFileName()
  {
    return fileName;
  }
}
