/*
 * Extracts ID-keyed payloads from an APK's signing block. get opens the file read-only, lets
 * ApkUtil locate the block and split it into a map from ID to ByteBuffer, and copies the chosen
 * buffer's bytes into a new array. getString decodes those bytes as UTF-8. Each call rescans the
 * file, and a read failure or a missing signing block gives null rather than an exception.
 */
package com.dc.sdk.utils.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class PayloadReader {
  private PayloadReader() {}

  /**
   * Returns null both when the APK can't be scanned and when the ID is absent, so callers can't
   * tell the two apart.
   */
  public static byte[] get(File apk, int id) {
    Map<Integer, ByteBuffer> values = getAll(apk);
    if (values == null) {
      return null;
    }
    ByteBuffer payload = values.get(id);
    return (payload == null) ? null : getBytes(payload);
  }

  private static Map<Integer, ByteBuffer> getAll(File apk) {
    Map<Integer, ByteBuffer> values = null;
    RandomAccessFile f = null;
    FileChannel fc = null;
    try {
      f = new RandomAccessFile(apk, "r");
      fc = f.getChannel();
      Pair<ByteBuffer, Long> apkSigningBlock = ApkUtil.findApkSigningBlock(fc);
      values = ApkUtil.findIdValues(apkSigningBlock.getFirst());
    } catch (IOException e) {
      // unreadable file: no values
    } catch (SignatureNotFoundException e) {
      // no signing block: no values
    } finally {
      // Closes the channel and then the file in finally, so the handle is released even when the
      // scan throws.
      if (fc != null) {
        try {
          fc.close();
        } catch (IOException e) {
          // ignored on close
        }
      }
      if (f != null) {
        try {
          f.close();
        } catch (IOException e) {
          // ignored on close
        }
      }
    }
    return values;
  }
  
  private static byte[] getBytes(ByteBuffer buffer) {
    byte[] result = buffer.array();
    int start = buffer.arrayOffset();
    // Copies only the bytes from position to limit, shifted by arrayOffset; e.g. offset 8,
    // position 2 and limit 6 copy array indices 10 to 13.
    return Arrays.copyOfRange(result, start + buffer.position(), start + buffer.limit());
  }

  public static String getString(File apk, int id) {
    String data = null;
    byte[] bytes = get(apk, id);
    if (bytes != null) {
      try {
        data = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
    	e.printStackTrace();
      }
    }
    return data;
  }


}
