/*
 * Extends the little-endian reader with a string table and a string-keyed map of ChunkEntry
 * objects. readStringTable must run first: it fills the strings array, and every later readString,
 * readEntry and readRef resolves int indexes against that array, with negative or out-of-range
 * indexes giving null. readEntry adds or removes map entries keyed by its second string, and
 * readRef looks them up.
 */
package pelmelix.deepclean;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ChunkReader
  extends ByteStreamReader
{
  /**
   * Empty until readStringTable runs, so any lookup made before that returns null.
   */
  private String[] strings = new String[0];
  private Map entries = new HashMap();
  
  public ChunkReader(InputStream paramInputStream)
  {
    super(paramInputStream);
  }
  
  private int readShort(byte[] paramArrayOfByte, int paramInt)
  {
    // Unsigned 16-bit little-endian value: the bytes 0x34 0x12 at the offset give 0x1234.
    return 0x0 + (0xFF00 & paramArrayOfByte[(paramInt + 1)] << 8) + (paramArrayOfByte[paramInt] & 0xFF);
  }
  
  // length-prefixed little-endian UTF-16 string; bytes are swapped before decoding
  private String readUtf16(byte[] paramArrayOfByte, int paramInt)
    throws UnsupportedEncodingException
  {
    // A negative offset yields null, and readStringTable stores that null for the index.
    if (paramInt >= 0)
    {
      int i = readShort(paramArrayOfByte, paramInt);
      byte[] arrayOfByte = new byte[i * 2];
      for (int j = 0; j < i; j++)
      {
        arrayOfByte[(1 + j * 2)] = paramArrayOfByte[(paramInt + 2 + j * 2)];
        arrayOfByte[(j * 2)] = paramArrayOfByte[(2 + (paramInt + j * 2 + 1))];
      }
      // Each char is rewritten high byte first, which the UTF-16 decoder reads as big-endian when
      // no byte-order mark is present.
      return new String(arrayOfByte, "UTF-16");
    }
    return null;
  }
  
  public void readEntry(boolean paramBoolean)
    throws IOException
  {
    // The first two ints are read and discarded and a third is skipped, leaving the two string
    // indexes.
    readSize();
    readInt();
    skipInt();
    String str1 = readString();
    String str2 = readString();
    // true stores a ChunkEntry under the second string, replacing any earlier entry with the same
    // key; false removes that key.
    if (paramBoolean)
    {
      ChunkEntry localChunkEntry = new ChunkEntry(str1, str2);
      this.entries.put(str2, localChunkEntry);
      return;
    }
    this.entries.remove(str2);
  }
  
  public int readIndex()
    throws IOException
  {
    return readInt();
  }
  
  public String getString(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.strings.length)) {
      return null;
    }
    return this.strings[paramInt];
  }
  
  public int readSize()
    throws IOException
  {
    return readInt();
  }
  
  public ChunkEntry readRef()
    throws IOException
  {
    String str = readString();
    if (str == null) {
      return ChunkEntry.EMPTY;
    }
    // Returns null when nothing was stored under this string; only a null string gives
    // ChunkEntry.EMPTY.
    return (ChunkEntry)this.entries.get(str);
  }
  
  public String readString()
    throws IOException
  {
    return getString(readInt());
  }
  
  public void readStringTable()
    throws IOException
  {
    int i = readInt();
    int stringCount = readInt();
    int styleCount = readInt();
    skipInt();
    int j = readInt();
    int k = readInt();
    // Counts are checked against the total size as 64-bit values so large counts cannot overflow;
    // each string or style index takes 4 bytes.
    if ((i < 0) || (stringCount < 0) || (styleCount < 0) || (4L * ((long)stringCount + (long)styleCount) > i)) {
      throw new IOException("Invalid string table header");
    }
    // With no style data (k of 0), the string bytes run to the end of the chunk; otherwise they
    // stop where k begins.
    int end = k > 0 ? k : i;
    if ((j < 0) || (end < j) || (end > i)) {
      throw new IOException("Invalid string table offsets");
    }
    int[] arrayOfInt = readInts(stringCount);
    readInts(styleCount);
    // Example: i = 100, three strings, no styles, j = 40 and k = 0 give end = 100, so twelve bytes
    // of offsets are read and then 60 bytes of string data. Any bytes from end up to i are read
    // and discarded.
    byte[] arrayOfByte = readBytes(end - j);
    if (end < i) {
      readBytes(i - end);
    }
    this.strings = new String[stringCount];
    for (int m = 0; m < stringCount; m++)
    {
      int offset = arrayOfInt[m];
      if (offset >= 0)
      {
        // Each offset must leave room inside the data for the 2-byte length and then 2 bytes per
        // char, or the whole table is rejected.
        if ((long)offset + 2L > arrayOfByte.length) {
          throw new IOException("Invalid string offset: " + offset);
        }
        int length = readShort(arrayOfByte, offset);
        if ((long)offset + 2L + 2L * length > arrayOfByte.length) {
          throw new IOException("Invalid string length at offset: " + offset);
        }
      }
      this.strings[m] = readUtf16(arrayOfByte, offset);
    }
  }
}
