/*
 * Opens an APK as a zip archive, streams its AndroidManifest.xml entry into a ManifestParser, and
 * has a ManifestListener copy manifest and uses-sdk attributes straight into this object's
 * package-private fields. All parsing happens in the constructor, so the fields are filled once.
 * Only the package name is exposed, and attributes that are not found stay null.
 */
package pelmelix.deepclean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkManifestReader
{
  String versionName;
  String versionCode;
  String packageName;
  String minSdkVersion;
  String targetSdkVersion;
  String maxSdkVersion;
  
  public ApkManifestReader(File paramFile)
    throws IOException
  {
    ZipFile localZipFile = new ZipFile(paramFile);
    ZipEntry localZipEntry = localZipFile.getEntry("AndroidManifest.xml");
    // A missing manifest entry closes the archive at once, because the try/finally that normally
    // closes it has not been entered yet.
    if (localZipEntry == null) {
      localZipFile.close();
      throw new FileNotFoundException("Cannot find AndroidManifest.xml in apk");
    }
    InputStream localInputStream = null;
    try
    {
      localInputStream = localZipFile.getInputStream(localZipEntry);
      parseManifest(localInputStream);
    }
    finally
    {
      // Cleanup closes the entry stream before the archive and ignores any failure to close, so an
      // exception from parsing is not replaced by one from cleanup.
      StreamUtil.closeQuietly(localInputStream);
      if (localZipFile != null) {
        try
        {
          localZipFile.close();
        }
        catch (IOException localIOException) {}
      }
    }
  }
  
  private void parseManifest(InputStream paramInputStream)
    throws IOException
  {
    ManifestParser localManifestParser = new ManifestParser();
    localManifestParser.setListener(new ManifestListener(this));
    localManifestParser.parse(paramInputStream);
  }
  
  public String getPackageName()
  {
    return this.packageName;
  }
}
