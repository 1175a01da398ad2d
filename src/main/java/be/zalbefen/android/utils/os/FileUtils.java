package be.zalbefen.android.utils.os;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
	
	private static final char WINDOWS_SEPARATOR = '\\';
	private static final char UNIX_SEPARATOR = '/';

	/**
	 * Returns null when the file does not exist or its extension maps to no MIME type. The
	 * extension is taken from the path by URL rules.
	 */
	public static String getContentType(Context ctx, String path) {
		String contentType = null;
		File f = new File(path);
		if (f.exists()) {
			String extension = MimeTypeMap.getFileExtensionFromUrl(f.getPath());
			if (extension != null) {
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				contentType = mime.getMimeTypeFromExtension(extension);
			}
		}
		return contentType;
	}
	
	/**
     * <p>
     * Gets the name minus the path from a full filename.
     * </p>
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * The text after the last forward or backslash is returned.
     * </p>
     * <pre>
     * a/b/c.txt --> c.txt
     * a.txt     --> a.txt
     * a/b/c     --> c
     * a/b/c/    --> ""
     * </pre>
     *
     * @param filename  the filename to query, null returns null
     * @return the name of the file without the path, or an empty string if none exists
     */
    public static String getName(String filename) {
        if (filename == null) {
            return null;
        }
        // Adding 1 skips the separator. With no separator, -1 + 1 gives 0, so the whole name is
        // kept.
        return filename.substring(indexOfLastSeparator(filename) + 1);
    }
    
    /**
     * Either separator counts, whichever is last: "a\\b/c" gives 3. Returns -1 when there is none.
     */
    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        return Math.max(filename.lastIndexOf(UNIX_SEPARATOR), filename.lastIndexOf(WINDOWS_SEPARATOR));
    }
}
