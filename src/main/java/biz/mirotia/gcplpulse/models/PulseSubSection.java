/*
 * Holds one dashboard section row as an immutable value: its title, its percentage rounded to a
 * whole number and its notification count. It implements Parcelable by hand, so the parcel
 * constructor, writeToParcel and CREATOR must stay in step field by field.
 */
package biz.mirotia.gcplpulse.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dashboard section: its title, its share in whole percent and its unread count.
 */
public class PulseSubSection implements Parcelable {
    private final String title;
    private final int percentage;
    private final int notificationCount;

    public PulseSubSection(String title, float percentage, int notificationCount) {
        this.title = title;
        // Math.round on a float returns an int: 33.5f becomes 34 and 33.4f becomes 33. The parcel
        // then carries only the rounded value.
        this.percentage = Math.round(percentage);
        this.notificationCount = notificationCount;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: title, percentage, notification
     * count. Changing one order without the other misreads every later field.
     */
    protected PulseSubSection(Parcel in) {
        title = in.readString();
        percentage = in.readInt();
        notificationCount = in.readInt();
    }

    /**
     * Android finds this field by name through reflection when unparcelling, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<PulseSubSection> CREATOR = new Creator<PulseSubSection>() {
        @Override
        public PulseSubSection createFromParcel(Parcel in) {
            return new PulseSubSection(in);
        }

        @Override
        public PulseSubSection[] newArray(int size) {
            return new PulseSubSection[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(percentage);
        dest.writeInt(notificationCount);
    }
}
