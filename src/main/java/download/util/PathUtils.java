/*
 * String-only path helpers that treat both '/' and '\\' as separators on any platform.
 * getPrefixLength finds the root part of a name: a slash, a drive letter, a "~user" home or a
 * "//server" share. The other helpers split the name at the last separator relative to that root.
 * Only the platform separator is read from the system.
 */
package download.util;

import java.io.File;

public class PathUtils {
    private static final char SEPARATOR = File.separatorChar;
    private static char otherSeparator;

    static {
        if (isWindowsSystem()) {
            otherSeparator = '/';
        } else {
            otherSeparator = '\\';
        }
    }

    /**
     * Returns text up to the last separator, keeping it when includeSeparator is true, e.g.
     * "/a/b.txt" gives "/a/"; a name with no separator gives "" and "~user" gives "~user/".
     */
    private static String getPrefix(String fileName, boolean includeSeparator) {
        if (fileName == null) {
            return null;
        } else {
            int lastSeparator = getPrefixLength(fileName);
            if (lastSeparator < 0) {
                return null;
            } else if (lastSeparator >= fileName.length()) {
                return includeSeparator ? getPathNoEndSeparator(fileName) : fileName;
            } else {
                int index = indexOfLastSeparator(fileName);
                if (index < 0) {
                    return fileName.substring(0, lastSeparator);
                } else {
                    int end = index + (includeSeparator ? 1 : 0);
                    return fileName.substring(0, end);
                }
            }
        }
    }

    /**
     * Returns the part between the root and the last separator plus offset, e.g. "/a/b.txt" with
     * offset 1 gives "a/"; with no separator after the root it gives "".
     */
    private static String getPathPart(String fileName, int offset) {
        if (fileName == null) {
            return null;
        } else {
            int lastSeparator = getPrefixLength(fileName);
            if (lastSeparator < 0) {
                return null;
            } else {
                int index = indexOfLastSeparator(fileName);
                if (lastSeparator < fileName.length() && index >= 0) {
                    return fileName.substring(lastSeparator, index + offset);
                } else {
                    return "";
                }
            }
        }
    }

    public static String getFullPath(String fileName) {
        return getPrefix(fileName, true);
    }

    /**
     * Takes everything after the last separator of either kind, e.g. "C:\\dir\\x.mp3" gives
     * "x.mp3"; a name without separators is returned whole.
     */
    public static String getName(String fileName) {
        return fileName == null ? null : fileName.substring(indexOfLastSeparator(fileName) + 1);
    }

    public static String getBaseName(String fileName) {
        return getPathPart(fileName, 1);
    }

    /**
     * Returns just the root, e.g. "/a/b" gives "/"; a prefix longer than the name only comes from
     * "~" forms, so "~" gives "~/".
     */
    public static String getPathNoEndSeparator(String fileName) {
        if (fileName == null) {
            return null;
        } else {
            int prefix = getPrefixLength(fileName);
            return prefix < 0 ? null : (prefix > fileName.length() ? fileName + '/' : fileName.substring(0, prefix));
        }
    }

    // Length of a leading prefix such as "/", "C:\", "~user/" or "//server/"; -1 if the name is invalid
    public static int getPrefixLength(String filename) {
        if (filename == null) {
            return -1;
        } else {
            int len = filename.length();
            if (len == 0) {
                return 0;
            } else {
                char ch0 = filename.charAt(0);
                // A leading colon can be neither a drive nor a path, so the name is invalid.
                if (ch0 == ':') {
                    return -1;
                } else if (len == 1) {
                    if (ch0 == '~') {
                        // One more than the length marks a home prefix that still lacks its
                        // separator.
                        return 2;
                    } else {
                        return isSeparator(ch0) ? 1 : 0;
                    }
                } else if (ch0 == '~') {
                    int posUnix = filename.indexOf('/', 1);
                    int posWin = filename.indexOf('\\', 1);
                    if (posUnix == -1 && posWin == -1) {
                        // "~user" without any separator returns len + 1 for the same reason, e.g.
                        // "~bob" gives 5.
                        return len + 1;
                    } else {
                        // When only one separator kind occurs, both positions take that one so min
                        // picks it; e.g. "~bob\\x/y" gives min(6, 4) + 1 = 5.
                        posUnix = posUnix == -1 ? posWin : posUnix;
                        posWin = posWin == -1 ? posUnix : posWin;
                        return Math.min(posUnix, posWin) + 1;
                    }
                } else {
                    char ch1 = filename.charAt(1);
                    // 58 is ':', so a letter and colon is a drive: "c:\\x" gives 3, "C:" or "C:x"
                    // gives 2, "1:" gives -1.
                    if (ch1 == 58) {
                        ch0 = Character.toUpperCase(ch0);
                        if (ch0 >= 'A' && ch0 <= 'Z') {
                            if (len != 2 && isSeparator(filename.charAt(2))) {
                                return 3;
                            } else {
                                return 2;
                            }
                        } else {
                            return -1;
                        }
                    } else if (isSeparator(ch0) && isSeparator(ch1)) {
                        // A share root runs to the separator after the server name, e.g. "//srv/x"
                        // gives 6; "//" with no such separator, or "///x", is invalid.
                        int posUnix = filename.indexOf('/', 2);
                        int posWin = filename.indexOf('\\', 2);
                        if ((posUnix == -1 && posWin == -1) || posUnix == 2 || posWin == 2) {
                            return -1;
                        } else {
                            posUnix = posUnix == -1 ? posWin : posUnix;
                            posWin = posWin == -1 ? posUnix : posWin;
                            return Math.min(posUnix, posWin) + 1;
                        }
                    } else {
                        // "/a" gives 1 and "a/b" gives 0, since only a leading separator counts as
                        // root here.
                        return isSeparator(ch0) ? 1 : 0;
                    }
                }
            }
        }
    }

    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        } else {
            // 47 is '/' and 92 is '\\'; the larger index wins so mixed separators work, and -1
            // means neither occurs.
            int lastUnixPos = filename.lastIndexOf(47);
            int lastWindowsPos = filename.lastIndexOf(92);
            return Math.max(lastUnixPos, lastWindowsPos);
        }
    }

    private static boolean isSeparator(char ch) {
        return ch == '/' || ch == '\\';
    }

    /**
     * Windows is detected only from the platform separator, so on Android this is false.
     */
    static boolean isWindowsSystem() {
        return SEPARATOR == '\\';
    }
}
