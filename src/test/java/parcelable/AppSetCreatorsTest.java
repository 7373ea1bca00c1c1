/*
 * Robolectric tests that AppSetIdCreator and AppSetScopeCreator read back the parcels written by
 * zza and zzc. Each test writes a parcel, rewinds it and reads it through the creator. The last
 * test builds a SafeParcel by hand with an extra field numbered 7, and fields 1 and 2 are not next
 * to each other. It checks that the scope creator skips the unknown field and still finds each
 * known field by its number.
 */
package parcelable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.appset.zza;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSetCreatorsTest {

    private static Parcel rewound(Parcel parcel) {
        // Writing leaves the position at the end, so rewinding lets createFromParcel start at the
        // object header.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void idCreatorReadsBackWhatAppSetWrote() {
        Parcel written = Parcel.obtain();
        new zza("app-set-id", "developer").writeToParcel(written, 0);
        zza read = (zza) new AppSetIdCreator().createFromParcel(rewound(written));

        // zza shows its fields only through its parcel: written again, it gives the same bytes.
        Parcel again = Parcel.obtain();
        read.writeToParcel(again, 0);
        // zza is compared by writing the read copy again and matching the marshalled bytes against
        // the first parcel.
        assertArrayEquals(written.marshall(), again.marshall());
    }

    @Test
    public void scopeCreatorReadsBackWhatAppSetWrote() {
        Parcel written = Parcel.obtain();
        new zzc("app-set-id", 2).writeToParcel(written, 0);
        zzc read = (zzc) new AppSetScopeCreator().createFromParcel(rewound(written));
        assertEquals("app-set-id", read.zzb());
        assertEquals(2, read.zza());
    }

    @Test
    public void scopeCreatorSkipsAnUnknownField() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader reserves a header that finishObjectHeader fills with the object's
        // size, which tells the reader where the object ends.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "app-set-id", false);
        // Field 7 sits between fields 1 and 2, so the reader has to skip it to reach the int in
        // field 2.
        SafeParcelWriter.writeString(parcel, 7, "added later", false);
        SafeParcelWriter.writeInt(parcel, 2, 1);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        zzc read = (zzc) new AppSetScopeCreator().createFromParcel(rewound(parcel));
        assertEquals("app-set-id", read.zzb());
        assertEquals(1, read.zza());
    }
}
