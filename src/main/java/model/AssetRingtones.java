/*
 * Builds a list of RingtoneFile objects, one per entry in the app's "ringtoneFile" assets folder,
 * each built from the entry name the asset manager returns.
 */
package model;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AssetRingtones {

    public static List listAssetRingtones(Context context) {
        List result = new ArrayList<>();
        List<RingtoneFile> ringtones = new ArrayList<>();
        try {
            String[] list = context.getAssets().list("ringtoneFile");
            // A null listing leaves the list empty.
            if (list != null) {
                for (String name : list) {
                    ringtones.add(new RingtoneFile(name));
                }
            }
            result = ringtones;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
