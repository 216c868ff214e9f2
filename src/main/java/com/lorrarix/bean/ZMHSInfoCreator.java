package com.lorrarix.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ZMHSInfoCreator implements Parcelable.Creator {
	/**
	 * Reads in ZMHSInfo's writeToParcel order: twenty strings, the prize flag, the client page
	 * html, the serialized Program, the winners list, then four strings, and last the
	 * tab extras mym, url and trial url.
	 */
	public final Object createFromParcel(Parcel parcel) {
		// Reads must match writeToParcel exactly in count, type and order; one extra or missing
		// read shifts every later field. The (byte) 0 is not from the parcel.
		ZMHSInfo info = new ZMHSInfo(parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readInt(), parcel.readString(),
				(Program) parcel.readSerializable(),
				parcel.readArrayList(Winners.class.getClassLoader()),
				parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), (byte) 0);
		// These three are read after everything the constructor takes, so writeToParcel must write
		// them last, in this order.
		info.mym = parcel.readString();
		info.url = parcel.readString();
		info.trialUrl = parcel.readString();
		return info;
	}

	public final Object[] newArray(int size) {
		return new ZMHSInfo[size];
	}
}
