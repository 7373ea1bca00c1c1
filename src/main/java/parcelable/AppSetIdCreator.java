package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.y(parcel);
    String str = null;
    String scope = null;
    // Fields are read by id up to the end offset. Unknown ids are skipped, so parcels that carry
    // extra fields still parse.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.r(parcel);
      switch (SafeParcelReader.l(header)) {
        default:
          SafeParcelReader.x(parcel, header);
          break;
        case 2:
          scope = SafeParcelReader.f(parcel, header);
          break;
        case 1:
          str = SafeParcelReader.f(parcel, header);
          break;
      } 
    } 
    SafeParcelReader.k(parcel, end);
    // A field missing from the parcel stays null.
    zza result = new zza(str, scope);
    return result;
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new zza[size];
  }
}
