/*
 * Wraps an input stream with little-endian integer readers and a bounded byte-array reader for
 * parsing binary chunk data. Counts and lengths read from the stream are checked for sign and
 * filled in steps, so memory grows only as data actually arrives.
 */
package pelmelix.deepclean;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ByteStreamReader
  extends FilterInputStream
{
  public ByteStreamReader(InputStream paramInputStream)
  {
    super(paramInputStream);
  }
  
  // little-endian 32-bit value
  public int readInt()
    throws IOException
  {
    // End of stream is not detected here: each missing byte reads as -1 and masks to 0xFF, so an
    // exhausted stream yields 0xFFFFFFFF (-1). The bytes 0x01 0x02 0x00 0x00 give 0x0201, which is
    // 513.
    return 0x0 + ((read() & 0xFF) << 0) + ((read() & 0xFF) << 8) + ((read() & 0xFF) << 16) + ((read() & 0xFF) << 24);
  }
  
  public int readIntLogged(String paramString)
    throws IOException
  {
    int i = readInt();
    Log.d("", String.format("Unknown/%s = 0x%08X (%d)%n", paramString, Integer.valueOf(i), Integer.valueOf(i)));
    return i;
  }
  
  public int[] readInts(int paramInt)
    throws IOException
  {
    if (paramInt < 0) {
      throw new IOException("Invalid count: " + paramInt);
    }
    // The array starts at no more than 1024 slots and doubles, capped at the count, each time it
    // fills. A count of 3000 grows 1024 → 2048 → 3000, so a huge count from a short stream ends in
    // EOFException before much is allocated.
    int[] arrayOfInt = new int[Math.min(paramInt, 1024)];
    for (int i = 0; i < paramInt; i++) {
      if (i == arrayOfInt.length) {
        arrayOfInt = Arrays.copyOf(arrayOfInt, (int)Math.min((long)paramInt, 2L * i));
      }
      // Unlike readInt, this read throws EOFException when the stream is short.
      arrayOfInt[i] = readIntFully();
    }
    return arrayOfInt;
  }
  
  private int readIntFully()
    throws IOException
  {
    int result = 0;
    for (int shift = 0; shift < 32; shift += 8)
    {
      int b = read();
      if (b < 0) {
        throw new EOFException();
      }
      result += (b & 0xFF) << shift;
    }
    return result;
  }
  
  public void skipInt()
    throws IOException
  {
    readInt();
  }
  
  public byte[] readBytes(int paramInt)
    throws IOException
  {
    if (paramInt < 0) {
      throw new IOException("Invalid length: " + paramInt);
    }
    // Both buffers start at no more than 8192 bytes and the loop accepts partial reads, so a
    // length of 20000 is copied in pieces until remaining reaches 0 or the stream ends.
    ByteArrayOutputStream localOutputStream = new ByteArrayOutputStream(Math.min(paramInt, 8192));
    byte[] buffer = new byte[Math.min(paramInt, 8192)];
    int remaining = paramInt;
    while (remaining > 0)
    {
      int n = read(buffer, 0, Math.min(remaining, buffer.length));
      if (n < 0) {
        throw new EOFException();
      }
      localOutputStream.write(buffer, 0, n);
      remaining -= n;
    }
    return localOutputStream.toByteArray();
  }
}
