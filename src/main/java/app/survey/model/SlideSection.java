/*
 * A section of slides that can be passed in a Parcel. Its fields are written and read one by one
 * in a single fixed order.
 */
package app.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SlideSection implements Parcelable {
    public long id;

    public String title;
    public String subtitle;

    public ArrayList<Slide> slides;

    public boolean active;

    public SlideSection(Parcel in) {
        id = in.readLong();
        title = in.readString();
        subtitle = in.readString();
        // A presence byte of 0x01 precedes the list, so a null slides list stays null after
        // reading instead of becoming empty.
        if (in.readByte() == 0x01) {
            slides = new ArrayList<Slide>();
            // Slide's class loader lets readList rebuild the Slide items that writeList wrote.
            in.readList(slides, Slide.class.getClassLoader());
        } else {
            slides = null;
        }
        // active travels as one byte, and any nonzero value reads as true.
        active = in.readByte() != 0x00;
    }

    public SlideSection() {}

    public static final Parcelable.Creator<SlideSection> CREATOR = new Parcelable.Creator<SlideSection>() {
        @Override
        public SlideSection createFromParcel(Parcel in) {
            return new SlideSection(in);
        }

        @Override
        public SlideSection[] newArray(int size) {
            return new SlideSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        // The write order must mirror the Parcel constructor: id, title, subtitle, presence byte,
        // list, then active.
        if (slides == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(slides);
        }
        dest.writeByte((byte) (active ? 0x01 : 0x00));
    }
}
