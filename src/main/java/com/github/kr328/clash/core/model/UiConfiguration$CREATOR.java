/*
 * Lets Android rebuild UiConfiguration values from a Parcel by wrapping the parcel in an
 * EncodeHelper and decoding it with the UiConfiguration serializer; newArray only allocates typed
 * arrays.
 */
package com.github.kr328.clash.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.ui.platform.EncodeHelper;

public final class UiConfiguration$CREATOR implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return (UiConfiguration) UiConfiguration$$serializer.INSTANCE.deserialize(new EncodeHelper(parcel));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new UiConfiguration[i];
    }
}
