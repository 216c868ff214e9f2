package com.lorrarix.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class VarietyZoneCreator implements Parcelable.Creator {
	/**
	 * Reads in VarietyZone's writeToParcel order: six strings, the serialized Program, then the
	 * background url.
	 */
	public final Object createFromParcel(Parcel parcel) {
		// Any change to the write order in VarietyZone.writeToParcel must be mirrored here, read
		// for read. The trailing (byte) 0 is not read from the parcel.
		return new VarietyZone(parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), (Program) parcel.readSerializable(),
				parcel.readString(), (byte) 0);
	}

	public final Object[] newArray(int size) {
		return new VarietyZone[size];
	}
}
