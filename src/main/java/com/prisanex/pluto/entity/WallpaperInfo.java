package com.prisanex.pluto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.annotation.AutoIncrement;
import app.db.annotation.Ignore;
import app.model.WallpaperInfoCreator;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One row of table wallpaperInfo. EntityDao maps the instance fields by name, in declared order;
 * the ad fields come first so the last declared field is a stored column. The column for the
 * group is groupId, since "group" is an SQL keyword.
 */
public class WallpaperInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new WallpaperInfoCreator();

    @Ignore
    public boolean mIsAd;

    @Ignore
    public UnifiedNativeAd mUnifiedNativeAd;

    // The key of WallpaperDao (ID type String); stored as given, not auto-incremented.
    @AutoIncrement
    public String url;

    public int groupId;

    public int category;

    public int type;

    public boolean unlocked;

    public long updateDate;

    public String localPath;

    public WallpaperInfo() {
    }

    public WallpaperInfo(Parcel in) {
        // Read order must match writeToParcel field for field; mUnifiedNativeAd is not parcelled,
        // so it is null after unparcelling.
        mIsAd = in.readInt() != 0;
        url = in.readString();
        groupId = in.readInt();
        category = in.readInt();
        type = in.readInt();
        unlocked = in.readInt() != 0;
        updateDate = in.readLong();
        localPath = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0, since the reader tests for non-zero.
        dest.writeInt(mIsAd ? 1 : 0);
        // writeString accepts null, so a null url or localPath reads back as null.
        dest.writeString(url);
        dest.writeInt(groupId);
        dest.writeInt(category);
        dest.writeInt(type);
        dest.writeInt(unlocked ? 1 : 0);
        dest.writeLong(updateDate);
        dest.writeString(localPath);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getGroup() {
        return groupId;
    }

    public void setGroup(int group) {
        this.groupId = group;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
