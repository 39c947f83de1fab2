/*
 * Carries one exercise (id, name, description, reps, image path, video URL and the isSecond flag)
 * and implements Parcelable so it can travel in a Bundle or Intent. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order through
 * CREATOR. Any added or reordered field must change both methods together, or the values read back
 * are shifted.
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemPlay30 implements Parcelable {

    private int ex_id;
    private String nameEx, desEx;
    private int repsEx;
    private String pathImage;
    private String videoURL;
    private boolean isSecond;

    public ItemPlay30(int ex_id, String nameEx, String desEx, int repsEx, String pathImage, String videoURL, boolean isSecond) {
        this.ex_id = ex_id;
        this.nameEx = nameEx;
        this.desEx = desEx;
        this.repsEx = repsEx;
        this.pathImage = pathImage;
        this.videoURL = videoURL;
        this.isSecond = isSecond;
    }


    /**
     * Reads in exactly the order writeToParcel writes: int, three strings, int, string, string,
     * byte.
     */
    protected ItemPlay30(Parcel in) {
        ex_id = in.readInt();
        nameEx = in.readString();
        desEx = in.readString();
        repsEx = in.readInt();
        pathImage = in.readString();
        videoURL = in.readString();
        // The boolean travels as one byte; writeToParcel writes 1 or 0, and any non-zero byte
        // reads back as true.
        isSecond = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<ItemPlay30> CREATOR = new Creator<ItemPlay30>() {
        @Override
        public ItemPlay30 createFromParcel(Parcel in) {
            return new ItemPlay30(in);
        }

        @Override
        public ItemPlay30[] newArray(int size) {
            return new ItemPlay30[size];
        }
    };

    public String getDesEx() {
        return desEx;
    }

    public int getEx_id() {
        return ex_id;
    }

    public String getNameEx() {
        return nameEx;
    }

    public String getPathImage() {
        return pathImage;
    }

    public int getRepsEx() {
        return repsEx;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public boolean isSecond() {
        return isSecond;
    }

    public void setDesEx(String desEx) {
        this.desEx = desEx;
    }

    public void setEx_id(int ex_id) {
        this.ex_id = ex_id;
    }

    public void setNameEx(String nameEx) {
        this.nameEx = nameEx;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public void setRepsEx(int repsEx) {
        this.repsEx = repsEx;
    }

    public void setSecond(boolean second) {
        this.isSecond = second;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ex_id);
        dest.writeString(nameEx);
        dest.writeString(desEx);
        dest.writeInt(repsEx);
        dest.writeString(pathImage);
        dest.writeString(videoURL);
        dest.writeByte((byte) (isSecond ? 1 : 0));
    }
}
