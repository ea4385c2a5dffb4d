/*
 * A Parcelable with no fields. The parcel constructor reads nothing and writeToParcel writes
 * nothing, so CREATOR always rebuilds an empty instance.
 */
package com.quabetix.easyworker.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class TEST implements Parcelable {
    protected TEST(Parcel in) {

    }

    public static final Creator<TEST> CREATOR = new Creator<TEST>() {
        @Override
        public TEST createFromParcel(Parcel in) {
            return new TEST(in);
        }

        @Override
        public TEST[] newArray(int size) {
            return new TEST[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
