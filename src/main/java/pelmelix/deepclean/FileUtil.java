package pelmelix.deepclean;

import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Returns the whole file as text, or null when it can't be read.
     */
    public static String readFile(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                StringBuilder text = new StringBuilder();
                byte[] buffer = new byte[1024];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    text.append(new String(buffer, 0, n));
                }
                return text.toString();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
