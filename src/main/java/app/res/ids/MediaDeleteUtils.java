/*
 * Deletes a media row through the ContentResolver and, when the system refuses with a recoverable
 * security error, hands back an IntentSender the caller can launch to ask the user for approval. A
 * null return covers both success and every other failure, so null alone does not prove the row
 * was deleted. isSdkNewerThan supplies the version gate used in the refusal path.
 */
package app.res.ids;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;

import com.velradex.mp3.cutter.ring.tone.maker.media.Media;

public abstract class MediaDeleteUtils {

    /**
     * Returns BuildCompat.isAtLeastR() when asked about R and otherwise compares strictly, so
     * passing P (28) gives true on 29 and above; a null argument throws NullPointerException when
     * unboxed for the comparison.
     */
    public static boolean isSdkNewerThan(Integer sdkVersionCode) {
        if (android.os.Build.VERSION_CODES.R == sdkVersionCode) {
            return androidx.core.os.BuildCompat.isAtLeastR();
        }
        return android.os.Build.VERSION.SDK_INT > sdkVersionCode;
    }

    public static IntentSender deleteMediaIntent(Context context, Media media) {
        try {
            // The media path is parsed as the content URI to delete from, and the row is selected
            // by matching _id against the album id.
            Uri contentUri = Uri.parse(media.getPath());

            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(contentUri, "_id=?", new String[]{media.getAlbumId().toString()});
            // Success reports null, the same as the unrecoverable failures below.
            return null;
        } catch (SecurityException securityException) {
            // Above P only a RecoverableSecurityException offers the user's approval.
            if (isSdkNewerThan(Build.VERSION_CODES.P) && securityException instanceof RecoverableSecurityException) {
                RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) securityException;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The sender comes from the exception's user action; the delete itself has not
                    // happened at this point.
                    return recoverableSecurityException.getUserAction().getActionIntent().getIntentSender();
                }
            }
        } catch (Exception e) {
            // Any other failure is printed and swallowed, falling through to the null return.
            e.printStackTrace();
        }
        return null;
    }
}
