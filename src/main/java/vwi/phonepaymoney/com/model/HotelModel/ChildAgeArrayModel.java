/*
 * Wraps a single child-age string so it can travel in an Android Parcel, and writeToParcel and the
 * Parcel constructor move that one string.
 */
package vwi.phonepaymoney.com.model.HotelModel;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildAgeArrayModel implements Parcelable {
    public String chiledAge;
    public ChildAgeArrayModel(String chiledAge){
        this.chiledAge=chiledAge;
    }

    /**
     * Reads back the string that writeToParcel wrote, and a null written there comes back as null.
     */
    protected ChildAgeArrayModel(Parcel in) {
        chiledAge = in.readString();
    }

    public static final Creator<ChildAgeArrayModel> CREATOR = new Creator<ChildAgeArrayModel>() {
        @Override
        public ChildAgeArrayModel createFromParcel(Parcel in) {
            return new ChildAgeArrayModel(in);
        }

        @Override
        public ChildAgeArrayModel[] newArray(int size) {
            return new ChildAgeArrayModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no flag bits are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chiledAge);
    }
}
