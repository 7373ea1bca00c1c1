/*
 * Rebuilds a zza from a safe parcel by reading field headers until the object's end position.
 * Field 1 fills str, field 2 fills scope, and any other field is skipped, so writers that add
 * extra fields still parse.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    String scope = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        case 2:
          scope = SafeParcelReader.createString(parcel, header);
          break;
        case 1:
          str = SafeParcelReader.createString(parcel, header);
          break;
      } 
    } 
    // Throws if reading did not stop exactly at the end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zza(str, scope);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new zza[size];
  }
}
