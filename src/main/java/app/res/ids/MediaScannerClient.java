/*
 * Runs one media scan per instance: the constructor connects, onMediaScannerConnected asks to scan
 * the stored path, and onScanCompleted disconnects.
 */
package app.res.ids;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

//--- Scanning the media file directly
public class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String path;
    private final MediaScannerConnection connection;
    public MediaScannerClient(Context context, String path) {
        this.path = path;
        // The connection is stored before connect() is called, so the connected callback can
        // already use it.
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file.
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnecting after the first completion means an instance cannot be reused for a second
        // scan.
        connection.disconnect();
    }
}
