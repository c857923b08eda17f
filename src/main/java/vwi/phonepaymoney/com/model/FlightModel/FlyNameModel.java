/*
 * Groups a display string, a result index, a trace id, a boolean flag and a list of MySegment legs
 * into one object declared Parcelable.
 */
package vwi.phonepaymoney.com.model.FlightModel;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Silences the Android lint check that requires a Parcelable class to declare a static CREATOR
 * field.
 */
@SuppressLint("ParcelCreator")
public class FlyNameModel implements Parcelable {
    public String strBuilder;
    public String resultIndex;
    public ArrayList<MySegment> mySegment;
    public String traceId;
    public boolean isLcc;

    /**
     * The segment list is stored by reference, so later changes to the caller's list show through
     * this object.
     */
    public FlyNameModel(String strBuilder, String resultIndex, ArrayList<MySegment> mySegment, String traceId, boolean isLcc) {
        this.strBuilder = strBuilder;
        this.resultIndex = resultIndex;
        this.mySegment = mySegment;
        this.traceId = traceId;
        this.isLcc = isLcc;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
