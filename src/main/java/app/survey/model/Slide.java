/*
 * A slide that can be passed in a Parcel. The Parcel constructor reads id, title and content in
 * the same order that writeToParcel writes them.
 */
package app.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Slide implements Parcelable {
    public long id;
    public String title;
    public String content;

    /**
     * Reads must match the write order exactly, or the fields receive each other's data.
     */
    public Slide(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
    }

    public Slide() {

    }

    public static final Parcelable.Creator<Slide> CREATOR = new Parcelable.Creator<Slide>() {
        @Override
        public Slide createFromParcel(Parcel in) {
            return new Slide(in);
        }

        @Override
        public Slide[] newArray(int size) {
            return new Slide[size];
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
        dest.writeString(content);
    }
}
