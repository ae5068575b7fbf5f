/*
 * A record of one law that can travel in an Intent extra: its six fields go into a Parcel in one
 * fixed order, and CREATOR rebuilds the object from that order on the receiving side.
 */
package app.laws.list;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One law of a list: its type (act, reg, ann, const), the file name of its text, its title, info
 * and details, and the section a bookmark was saved at (0 otherwise).
 */
public class LawFile implements Parcelable {
    public String type, fileName, title, info, details;
    public int sectionIndex;

    public LawFile(String type, String fileName, String title, String info, String details, int sectionIndex) {
        this.type = type;
        this.fileName = fileName;
        this.title = title;
        this.info = info;
        this.details = details;
        this.sectionIndex = sectionIndex;
    }

    public LawFile(Parcel in) {
        // Reads five strings and then the int, the same order writeToParcel writes them;
        // reordering either side alone would shift every field into the wrong slot.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(fileName);
        dest.writeString(title);
        dest.writeString(info);
        dest.writeString(details);
        dest.writeInt(sectionIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR; getParcelableExtra uses it to rebuild a LawFile from
     * an Intent.
     */
    public static final Creator<LawFile> CREATOR = new Creator<LawFile>() {
        @Override
        public LawFile createFromParcel(Parcel in) {
            return new LawFile(in);
        }

        @Override
        public LawFile[] newArray(int size) {
            return new LawFile[size];
        }
    };
}
