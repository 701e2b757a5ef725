/*
 * Parcelable creator that rebuilds a WallpaperInfo through its Parcel constructor and allocates
 * typed WallpaperInfo arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisanex.pluto.entity.WallpaperInfo;

public final class WallpaperInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new WallpaperInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new WallpaperInfo[size];
    }
}
