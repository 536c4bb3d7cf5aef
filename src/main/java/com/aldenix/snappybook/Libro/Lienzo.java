/*
 * A Parcelable value holding one spread. Its six fields are written in a fixed order and read back
 * in that same order through the private Parcel constructor, which CREATOR calls. Only the two
 * edited flags can change after construction.
 */
package com.aldenix.snappybook.Libro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One spread of the older book flow: its two photos (url, edited or not, network), or a special
 * page ("tapa", "guarda", "contra") with its text. Kept across recreation as a Parcelable.
 */
public class Lienzo implements Parcelable {

    private String url1, url2, red1, red2;
    private boolean editada1, editada2;

    public Lienzo(String url1, String url2, boolean editada1, boolean editada2, String red1, String red2) {
        this.url1 = url1;
        this.url2 = url2;
        this.editada1 = editada1;
        this.editada2 = editada2;
        this.red1 = red1;
        this.red2 = red2;
    }

    public void setEditada1(boolean editada1) { this.editada1 = editada1; }
    public void setEditada2(boolean editada2) { this.editada2 = editada2; }

    private Lienzo(Parcel in) {
        // Java evaluates arguments left to right, so this single call reads url1, url2, both
        // flags, red1 and red2 in exactly the order writeToParcel wrote them. Reordering either
        // side mixes the fields up.
        this(in.readString(), in.readString(), in.readInt() == 1, in.readInt() == 1, in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url1);
        dest.writeString(url2);
        // Booleans travel as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(editada1 ? 1 : 0);
        dest.writeInt(editada2 ? 1 : 0);
        dest.writeString(red1);
        dest.writeString(red2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Lienzo> CREATOR = new Parcelable.Creator<Lienzo>() {
        @Override
        public Lienzo createFromParcel(Parcel source) {
            return new Lienzo(source);
        }

        @Override
        public Lienzo[] newArray(int size) {
            return new Lienzo[size];
        }
    };
}
