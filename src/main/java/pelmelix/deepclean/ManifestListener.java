/*
 * Receives element callbacks from ManifestParser and copies selected attributes into the
 * ApkManifestReader it was built with, writing that reader's package-private fields directly.
 * Attribute names must match exactly. Absent attributes leave fields null, and a repeated
 * attribute overwrites the earlier value.
 */
package pelmelix.deepclean;

class ManifestListener
  implements XmlListener
{
  final ApkManifestReader reader;
  
  ManifestListener(ApkManifestReader paramApkManifestReader)
  {
    this.reader = paramApkManifestReader;
  }
  
  @Override
  public void onElement(String paramString1, String paramString2, ManifestAttribute... paramVarArgs)
  {
    int i = 0;
    // Package and version attributes are taken only when the first argument is "//" and the
    // element is manifest. The uses-sdk check below matches on the element name alone, whatever
    // the first argument is.
    if (("//".equals(paramString1)) && ("manifest".equals(paramString2))) {
      for (ManifestAttribute localManifestAttribute2 : paramVarArgs)
      {
        if ("package".equals(localManifestAttribute2.getName())) {
          this.reader.packageName = localManifestAttribute2.getValue();
        } else if ("versionName".equals(localManifestAttribute2.getName())) {
          this.reader.versionName = localManifestAttribute2.getValue();
        } else if ("versionCode".equals(localManifestAttribute2.getName())) {
          this.reader.versionCode = localManifestAttribute2.getValue();
        }
      }
    }
    if ("uses-sdk".equals(paramString2))
    {
      int j = paramVarArgs.length;
      while (i < j)
      {
        ManifestAttribute localManifestAttribute1 = paramVarArgs[i];
        if ("minSdkVersion".equals(localManifestAttribute1.getName())) {
          this.reader.minSdkVersion = localManifestAttribute1.getValue();
        } else if ("targetSdkVersion".equals(localManifestAttribute1.getName())) {
          this.reader.targetSdkVersion = localManifestAttribute1.getValue();
        } else if ("maxSdkVersion".equals(localManifestAttribute1.getName())) {
          this.reader.maxSdkVersion = localManifestAttribute1.getValue();
        }
        i++;
      }
    }
  }
}
