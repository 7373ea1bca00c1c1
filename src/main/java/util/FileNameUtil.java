/*
 * Turns a stored file path into a display title.
 */
package util;

public abstract class FileNameUtil {

    /**
     * A title from a file name: the folder and the extension are dropped and underscores become
     * spaces, so "ringtoneFile/Morning_Bell.mp3" gives "Morning Bell".
     */
    public static String getTitleFromName(String name) {
        // With no slash, lastIndexOf gives -1, so the whole name is kept.
        String title = name.substring(name.lastIndexOf('/') + 1);
        int dot = title.lastIndexOf('.');
        // Requiring dot > 0 keeps a name that starts with a dot, so ".mp3" stays ".mp3".
        if (dot > 0) {
            title = title.substring(0, dot);
        }
        return title.replace('_', ' ').trim();
    }
}
