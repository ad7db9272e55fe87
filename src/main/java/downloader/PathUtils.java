package downloader;

import java.io.File;

public class PathUtils {

	private static final char SEPARATOR = File.separatorChar;

	private static char normalizedSeparator;

	static {
		if (isWindows()) {
			normalizedSeparator = '/';
		} else {
			normalizedSeparator = '\\';
		}
	}

	/**
	 * With showSeparator, "/a/b/c.txt" gives "/a/b/"; without it, "/a/b". A name that is only a
	 * prefix, such as "~", is returned through getRootOnly as "~/".
	 */
	private static String getRootPrefix(String fileName, boolean showSeparator)
	{
		if (fileName == null) {
			return null;
		}

		int len = getPrefixLength(fileName);
		if (len < 0) {
			return null;
		}
		if (len >= fileName.length()) {
			return showSeparator ? getRootOnly(fileName)  : fileName;
		}
		int index = lastSeparatorIndex(fileName);
		if (index < 0 ) {
			return fileName.substring(0, len);
		}

		return fileName.substring(0, index + (showSeparator ? 1 : 0));
	}

	private static String getPathSection(String fileName, int add) {
		if (fileName == null) {
			return null;
		}
		int prefixLength = getPrefixLength(fileName);
		if (prefixLength < 0) {
			return null;
		}
		int index = lastSeparatorIndex(fileName);
		if (prefixLength >= fileName.length() || index < 0) {
			return "";
		}
		// Strips the prefix and stops at the last separator. For example, "/a/b/c.txt" with add 1
		// gives "a/b/".
		return fileName.substring(prefixLength, index + add);
	}

	/**
	 * Get the path of the file name up to and including the last separator
	 *
	 * @param fileName
	 * @return
	 */
	public static String getRoot(String fileName) 
	{
		return getRootPrefix(fileName, true);
	}

	public static String getFileName(String fileName) 
	{
		if (fileName == null) {
			return null;
		}

		int index = lastSeparatorIndex(fileName);
		// With no separator the index is -1, so the whole string is returned.
		return fileName.substring(index + 1);
	}


	public static String getDirectory(String fileName) 
	{
		return getPathSection(fileName, 1);
	}

	/**
	 * Get the prefix of the file name, such as C:/ or ~/
	 *
	 * @param fileName
	 * @return
	 */
	public static String getRootOnly(String fileName)
	{
		if (fileName == null ) {
			return null;
		}

		int len = getPrefixLength(fileName);
		if (len < 0) {
			return null;
		}

		// The prefix length can exceed the string, as with "~" (length 1, prefix 2). The missing
		// slash is then appended, giving "~/".
		if (len > fileName.length()) {
			return fileName +"/";
		} else {
			return fileName.substring(0, len);
		}
	}

	/**
	 * Returns the length of the filename prefix, such as C:/ or ~/.
	 * <p>
	 * This method will handle a file in either Unix or Windows format.
	 * <p>
	 * The prefix length includes the first slash in the full filename
	 * if applicable. Thus, it is possible that the length returned is greater
	 * than the length of the input string.
	 * <pre>
	 * Windows:
	 * a\b\c.txt           --> ""          --> relative
	 * \a\b\c.txt          --> "\"         --> current drive absolute
	 * C:a\b\c.txt         --> "C:"        --> drive relative
	 * C:\a\b\c.txt        --> "C:\"       --> absolute
	 * \\server\a\b\c.txt  --> "\\server\" --> UNC
	 *
	 * Unix:
	 * a/b/c.txt           --> ""          --> relative
	 * /a/b/c.txt          --> "/"         --> absolute
	 * ~/a/b/c.txt         --> "~/"        --> current user
	 * ~                   --> "~/"        --> current user (slash added)
	 * ~user/a/b/c.txt     --> "~user/"    --> named user
	 * ~user               --> "~user/"    --> named user (slash added)
	 * </pre>
	 * The output will be the same irrespective of the machine that the code is running on.
	 * ie. both Unix and Windows prefixes are matched regardless.
	 *
	 * Note that a leading // (or \\) is used to indicate a UNC name on Windows.
	 * These must be followed by a server name, so double-slashes are not collapsed
	 * to a single slash at the start of the filename.
	 *
	 * @param fileName  the filename to find the prefix in, null returns -1
	 * @return the length of the prefix, -1 if invalid or null
	 */
	public static int getPrefixLength(String fileName) {
		if (fileName == null) {
			return -1;
		}
		final int len = fileName.length();
		if (len == 0) {
			return 0;
		}
		char ch0 = fileName.charAt(0);
		if (ch0 == ':') {
			return -1;
		}
		if (len == 1) {
			if (ch0 == '~') {
				return 2;  // return a length greater than the input
			}
			return isSeparator(ch0) ? 1 : 0;
		} else {
			if (ch0 == '~') {
				int posUnix = fileName.indexOf('/', 1);
				int posWin = fileName.indexOf('\\', 1);
				if (posUnix == -1 && posWin == -1) {
					return len + 1;  // return a length greater than the input
				}
				// A missing separator of one kind is replaced by the other, so min picks the first
				// real separator. For example, "~user\\x" gives 6.
				posUnix = posUnix == -1 ? posWin : posUnix;
				posWin = posWin == -1 ? posUnix : posWin;
				return Math.min(posUnix, posWin) + 1;
			}
			char ch1 = fileName.charAt(1);
			if (ch1 == ':') {
				ch0 = Character.toUpperCase(ch0);
				if (ch0 >= 'A' && ch0 <= 'Z') {
					if (len == 2 || isSeparator(fileName.charAt(2)) == false) {
						return 2;
					}
					return 3;
				}
				return -1;

			} else if (isSeparator(ch0) && isSeparator(ch1)) {
				int posUnix = fileName.indexOf('/', 2);
				int posWin = fileName.indexOf('\\', 2);
				// A UNC name needs a server name: "//" alone, or a third separator right after it,
				// is invalid.
				if ((posUnix == -1 && posWin == -1) || posUnix == 2 || posWin == 2) {
					return -1;
				}
				posUnix = posUnix == -1 ? posWin : posUnix;
				posWin = posWin == -1 ? posUnix : posWin;
				return Math.min(posUnix, posWin) + 1;
			} else {
				return isSeparator(ch0) ? 1 : 0;
			}
		}
	}

	/**
	 * Returns the index of the last directory separator character.
	 * <p>
	 * This method will handle a file in either Unix or Windows format.
	 * The position of the last forward or backslash is returned.
	 * <p>
	 * The output will be the same irrespective of the machine that the code is running on.
	 *
	 * @param filename  the filename to find the last path separator in, null returns -1
	 * @return the index of the last separator character, or -1 if there
	 * is no such character
	 */
	public static int lastSeparatorIndex(String filename) {
		if (filename == null) {
			return -1;
		}
		int lastUnixPos = filename.lastIndexOf('/');
		int lastWindowsPos = filename.lastIndexOf('\\');
		return Math.max(lastUnixPos, lastWindowsPos);
	}

	/**
	 * Checks if the character is a separator.
	 *
	 * @param ch  the character to check
	 * @return true if it is a separator character
	 */
	private static boolean isSeparator(final char ch) {
		return ch == '/' || ch == '\\';
	}

	static boolean isWindows() {
		return SEPARATOR=='\\';
	}
}
