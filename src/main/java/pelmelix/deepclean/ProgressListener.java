/*
 * Receives scan progress as a type code, a percentage and the current path.
 */
package pelmelix.deepclean;

public interface ProgressListener
{
    void onProgress(int type, int progress, String path);
}
