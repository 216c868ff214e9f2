/*
 * Rebuilds CAICAICAIInfo objects from a Parcel. It reads four ints, a serialized Program and four
 * strings in that fixed positional order, then passes a zero byte last.
 */
package com.lorrarix.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CAICAICAIInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		CAICAICAIInfo ncaicaicaiinfo = new CAICAICAIInfo(parcel.readInt(),
				parcel.readInt(), parcel.readInt(), parcel.readInt(),
				(Program) parcel.readSerializable(), parcel.readString(),
				parcel.readString(), parcel.readString(), parcel.readString(),
				(byte) 0);
		return ncaicaicaiinfo;
	}

	public final Object[] newArray(int size) {
		return new CAICAICAIInfo[size];
	}
}
