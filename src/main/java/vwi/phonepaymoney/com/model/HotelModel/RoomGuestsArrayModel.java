/*
 * Describes one room's guests, with adult and child counts as strings plus a list of child ages,
 * and lets the object cross Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the three values in the same order.
 */
package vwi.phonepaymoney.com.model.HotelModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomGuestsArrayModel implements Parcelable {

    /**
     * The counts are strings here, unlike the int counts in RoomGuestsItem.
     */
    public String noOfAdults;
    public String noOfChild;
    public ArrayList<ChildAgeArrayModel> childAgeArrayModels;

    public RoomGuestsArrayModel(String noOfAdults, String noOfChild,ArrayList<ChildAgeArrayModel> childAgeArrayModels) {

        this.noOfAdults = noOfAdults;
        this.noOfChild = noOfChild;
        this.childAgeArrayModels = childAgeArrayModels;

    }

    /**
     * Rebuilds each child-age entry through ChildAgeArrayModel.CREATOR, and a list written as null
     * comes back as null.
     */
    protected RoomGuestsArrayModel(Parcel in) {
        noOfAdults = in.readString();
        noOfChild = in.readString();
        childAgeArrayModels = in.createTypedArrayList(ChildAgeArrayModel.CREATOR);
    }

    public static final Creator<RoomGuestsArrayModel> CREATOR = new Creator<RoomGuestsArrayModel>() {
        @Override
        public RoomGuestsArrayModel createFromParcel(Parcel in) {
            return new RoomGuestsArrayModel(in);
        }

        @Override
        public RoomGuestsArrayModel[] newArray(int size) {
            return new RoomGuestsArrayModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noOfAdults);
        dest.writeString(noOfChild);
        dest.writeTypedList(childAgeArrayModels);
    }
}
