package pelmelix.deepclean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a binary xml file (an apk's AndroidManifest.xml) chunk by chunk and tells the listener of
 * each start tag.
 */
public class ManifestParser
{
  private XmlListener listener;

  public void setListener(XmlListener paramXmlListener)
  {
    this.listener = paramXmlListener;
  }

  public void parse(InputStream paramInputStream)
    throws IOException
  {
    ChunkReader localChunkReader = new ChunkReader(paramInputStream);
    // the file's own header: its type and size
    localChunkReader.readInts(2);
    List<String> parents = new ArrayList<String>();
    int header;
    // the stream ends where a chunk type would start: four bytes of -1
    while ((header = localChunkReader.readInt()) != -1)
    {
      int type = 0xFFFF & header;
      // the string table and namespace chunks read their own size
      if (type == 0x0001)
      {
        localChunkReader.readStringTable();
        continue;
      }
      if ((type == 0x0100) || (type == 0x0101))
      {
        localChunkReader.readEntry(type == 0x0100);
        continue;
      }
      int size = localChunkReader.readSize();
      switch (type)
      {
      case 0x0102:
        localChunkReader.readInts(2);
        localChunkReader.readString();
        String name = localChunkReader.readString();
        localChunkReader.readInts(1);
        int count = 0xFFFF & localChunkReader.readInt();
        localChunkReader.readInts(1);
        ManifestAttribute[] attributes = new ManifestAttribute[count];
        for (int i = 0; i < count; i++)
        {
          localChunkReader.readString();
          String attributeName = localChunkReader.readString();
          String raw = localChunkReader.readString();
          localChunkReader.readInt();
          int data = localChunkReader.readInt();
          attributes[i] = new ManifestAttribute(attributeName, raw != null ? raw : String.valueOf(data));
        }
        StringBuilder path = new StringBuilder("/");
        for (String parent : parents)
          path.append(parent).append('/');
        if (this.listener != null)
          this.listener.onElement(parents.isEmpty() ? "//" : path.toString(), name, attributes);
        parents.add(name);
        break;
      case 0x0103:
        localChunkReader.readBytes(size - 8);
        parents.remove(parents.size() - 1);
        break;
      default:
        localChunkReader.readBytes(size - 8);
      }
    }
  }
}
