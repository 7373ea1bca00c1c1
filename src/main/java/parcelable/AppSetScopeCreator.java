/*
 * Rebuilds a zzc from a safe parcel, reading a string id from field 1 and an int scope from field
 * 2, and skipping any other field until the end position the header gave.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetScopeCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int scope = 0;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String id = null;
    // dataPosition moves forward with each read, so the loop ends at the object's end.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        case 2:
          scope = SafeParcelReader.readInt(parcel, header);
          break;
        case 1:
          id = SafeParcelReader.createString(parcel, header);
          break;
      } 
    } 
    // Fails if the fields overran that end or stopped short of it.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // scope stays 0 and id stays null when their fields are absent.
    return new zzc(id, scope);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new zzc[size];
  }
}
