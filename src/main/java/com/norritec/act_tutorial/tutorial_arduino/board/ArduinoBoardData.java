/*
 * Holds one board's title, asset page path, image resource and store link, and lets the board
 * travel in a Bundle as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * four fields in the same order (title, htmlPath, imageRes, storeUrl), or values land in the wrong
 * fields.
 */
package com.norritec.act_tutorial.tutorial_arduino.board;

import android.os.Parcel;
import android.os.Parcelable;

public class ArduinoBoardData implements Parcelable {
    public String title;
    public String htmlPath;
    public int imageRes;
    public String storeUrl;

    public ArduinoBoardData(String title, int imageRes, String htmlPath) {
        this.title = title;
        this.imageRes = imageRes;
        this.htmlPath = htmlPath;
        // Starts empty rather than null so getStoreUrl().length() works when no link is set.
        this.storeUrl = "";
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public ArduinoBoardData setStoreUrl(String url) {
        this.storeUrl = url;
        // Returning this lets a caller build and configure a board in one expression.
        return this;
    }

    public static final Creator<ArduinoBoardData> CREATOR = new Creator<ArduinoBoardData>() {
        @Override
        public ArduinoBoardData createFromParcel(Parcel in) {
            return new ArduinoBoardData(in);
        }

        @Override
        public ArduinoBoardData[] newArray(int size) {
            return new ArduinoBoardData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(htmlPath);
        dest.writeInt(imageRes);
        dest.writeString(storeUrl);
    }

    public ArduinoBoardData(Parcel in) {
        title = in.readString();
        htmlPath = in.readString();
        imageRes = in.readInt();
        storeUrl = in.readString();
    }
}
