/*
 * Declares string codes for ad placement types and integer codes for video playback events,
 * together with AdvertInfo, a record of one ad's display, tracking, download and video fields.
 * AdvertInfo can be passed between Android components as a Parcelable and stored through Java
 * serialization, and each of the two encodings has its own rules for field order and for the
 * bounds Rect.
 */
package com.solvelia.ad;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AdvertSDKManager
{
    /**
     * Each placement code is distinct and the set covers every value from 0 to 23 once, but not in
     * declaration order (TYPE_PO_WALLPAPER_BANNER is 15 and TYPE_PO_MAIN_BANNER is 14), so refer
     * to a code by its constant name.
     */
    public static final String TYPE_THEMESHOP_LOADING = "0";
    public static final String TYPE_THEMESHOP_BANNER = "1";
    public static final String TYPE_THEMESHOP_TOPIC = "2";
    public static final String TYPE_WEATHER_BANNER = "3";
    public static final String TYPE_THEMESHOP_DETAIL_BANNER = "4";
    public static final String TYPE_APPSTORE_LOADING = "5";
    public static final String TYPE_GAMESTORE_LOADING = "6";
    public static final String TYPE_WALLPAPERAPP_LOADING = "7";
    public static final String TYPE_GDT_BANNER = "8";
    public static final String TYPE_GDT_SCREEN = "9";
    public static final String TYPE_GAMESTORE_BANNER = "10";
    public static final String TYPE_LOCKEDAPP_LOADING = "11";
    public static final String TYPE_ZEROSCREEN_BANNER = "12";
    public static final String TYPE_GDT_OTHER = "13";
    public static final String TYPE_PO_WALLPAPER_BANNER = "15";
    public static final String TYPE_PO_MAIN_BANNER = "14";
    public static final String TYPE_THEMESHOP_RECOMMEND_BANNER = "16";
    public static final String TYPE_THEMESHOP_WALLPAPER_BANNER = "20";
    public static final String TYPE_THEMESHOP_DETAIL_BOTTOM_BANNER = "17";
    public static final String TYPE_THEMESHOP_TIANTIAN_DETAIL_BANNER = "18";
    public static final String TYPE_THEMESHOP_HUNDA_DETAIL_BANNER = "19";
    public static final String TYPE_THEMESHOP_MEITU_BANNER = "21";
    public static final String TYPE_TAGSHOP_BANNER = "22";
    public static final String TYPE_LOCKEDAPP_MAIN_LOADING = "23";

    public static final int VIDEO_PLAY_CREATE_VIEW = 10;
    public static final int VIDEO_PLAY_START = 11;
    public static final int VIDEO_PLAY_FIRST_QUAR = 12;
    public static final int VIDEO_PLAY_MID_POINT = 13;
    public static final int VIDEO_PLAY_THIRD_QUAR = 14;
    public static final int VIDEO_PLAY_COMPLETE = 15;
    public static final int VIDEO_PLAY_PAUSE = 16;
    public static final int VIDEO_PLAY_RESUME = 17;
    public static final int VIDEO_PLAY_SKIP = 18;

    private static ArrayList<String> loadedTypes = new ArrayList<String>();
    private static ArrayList<String> failedTypes = new ArrayList<String>();
    private static Object lock = new Object();
    private static boolean initialized = false;

    /**
     * The Parcelable path relies on writeToParcel and the Parcel constructor handling the same
     * fields in the same order, while the Serializable path uses default field handling plus a
     * custom step for bounds.
     */
    public static class AdvertInfo implements Parcelable, Serializable
    {
        public int advertType;
        public String title;
        public String description;
        public int style;
        public String imageUrl;
        public int imageWidth;
        public int imageHeight;
        public String clickUrl;
        public String downloadUrl;
        public String appName;
        public String iconUrl;
        public String landingUrl;
        public String trackingUrl;
        public long timestamp;
        public String extra;
        // Rect is not Serializable, so writeObject and readObject carry it as its flattened string.
        public transient Rect bounds;
        public int position;
        public String deepLink;
        public int duration;
        public String impressionUrl;
        public String clickTrackUrl;
        public String closeUrl;
        public String md5;
        public String version;
        public String apkUrl;
        public String apkMd5;
        public String developer;
        public String category;
        public String size;
        public int fileSize;
        public String label;
        public String subTitle;
        public String buttonText;
        public String thumbnailUrl;
        public String videoUrl;
        public int videoDuration;
        public String startTime;
        public String endTime;
        public String ext;
        // 不参与序列化
        public String adId = null;
        /**
         * Written with writeMap and read back with readHashMap, so the copy is a HashMap, and a
         * null map stays null.
         */
        public HashMap<String, String> params;

        /**
         * The Android framework looks up this field by name to rebuild AdvertInfo from a Parcel;
         * newArray only allocates an empty array of the requested size.
         */
        public static final Parcelable.Creator<AdvertInfo> CREATOR = new Parcelable.Creator<AdvertInfo>() {

            @Override
            public AdvertInfo createFromParcel(Parcel in)
            {
                return new AdvertInfo(in);
            }

            @Override
            public AdvertInfo[] newArray(int size)
            {
                return new AdvertInfo[size];
            }
        };
        
        /**
         * The other fields keep their Java defaults of null and 0; Java deserialization does not
         * run this constructor, since the first non-serializable superclass is Object.
         */
        public AdvertInfo()
        {
            timestamp = 0;
            adId = null;
        }

        /**
         * Parcel stores no field names, so this order must match writeToParcel exactly: adding,
         * removing or moving a field on one side shifts every later value, for example reading a
         * string slot as an int.
         */
        public AdvertInfo(Parcel parcel)
        {
            advertType = parcel.readInt();
            title = parcel.readString();
            description = parcel.readString();
            style = parcel.readInt();
            imageUrl = parcel.readString();
            imageWidth = parcel.readInt();
            imageHeight = parcel.readInt();
            clickUrl = parcel.readString();
            downloadUrl = parcel.readString();
            appName = parcel.readString();
            iconUrl = parcel.readString();
            landingUrl = parcel.readString();
            trackingUrl = parcel.readString();
            timestamp = parcel.readLong();
            extra = parcel.readString();
            // Rect's class loader lets the Parcel rebuild the Rect, and a null bounds written by
            // writeParcelable reads back as null.
            bounds = parcel.readParcelable(Rect.class.getClassLoader());
            position = parcel.readInt();
            deepLink = parcel.readString();
            duration = parcel.readInt();
            impressionUrl = parcel.readString();
            clickTrackUrl = parcel.readString();
            closeUrl = parcel.readString();
            md5 = parcel.readString();
            version = parcel.readString();
            apkUrl = parcel.readString();
            apkMd5 = parcel.readString();
            developer = parcel.readString();
            category = parcel.readString();
            size = parcel.readString();
            fileSize = parcel.readInt();
            label = parcel.readString();
            subTitle = parcel.readString();
            buttonText = parcel.readString();
            thumbnailUrl = parcel.readString();
            videoUrl = parcel.readString();
            videoDuration = parcel.readInt();
            startTime = parcel.readString();
            endTime = parcel.readString();
            ext = parcel.readString();
            params = parcel.readHashMap(HashMap.class.getClassLoader());
        }

        @Override
        public int describeContents()
        {
            // Returns 0 because none of the written values is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(advertType);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeInt(style);
            dest.writeString(imageUrl);
            dest.writeInt(imageWidth);
            dest.writeInt(imageHeight);
            dest.writeString(clickUrl);
            dest.writeString(downloadUrl);
            dest.writeString(appName);
            dest.writeString(iconUrl);
            dest.writeString(landingUrl);
            dest.writeString(trackingUrl);
            dest.writeLong(timestamp);
            dest.writeString(extra);
            // flags are passed through so the nested Rect is written in the same context, such as
            // PARCELABLE_WRITE_RETURN_VALUE.
            dest.writeParcelable(bounds, flags);
            dest.writeInt(position);
            dest.writeString(deepLink);
            dest.writeInt(duration);
            dest.writeString(impressionUrl);
            dest.writeString(clickTrackUrl);
            dest.writeString(closeUrl);
            dest.writeString(md5);
            dest.writeString(version);
            dest.writeString(apkUrl);
            dest.writeString(apkMd5);
            dest.writeString(developer);
            dest.writeString(category);
            dest.writeString(size);
            dest.writeInt(fileSize);
            dest.writeString(label);
            dest.writeString(subTitle);
            dest.writeString(buttonText);
            dest.writeString(thumbnailUrl);
            dest.writeString(videoUrl);
            dest.writeInt(videoDuration);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(ext);
            dest.writeMap(params);
        }

        private void writeObject(ObjectOutputStream out) throws IOException
        {
            // defaultWriteObject writes every non-static, non-transient field, adId and params
            // included, before the bounds string, and readObject reads them back in that same
            // order.
            out.defaultWriteObject();
            // A null bounds is written as a null object rather than a string.
            out.writeObject(bounds == null ? null : bounds.flattenToString());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
        {
            in.defaultReadObject();
            // A flattened Rect has the form "left top right bottom", so "0 0 100 50" is parsed
            // back into a Rect with those four edges.
            bounds = Rect.unflattenFromString((String) in.readObject());
        }
    }
}
