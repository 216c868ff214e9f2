/*
 * Serializable copy of a DecodeResult's id, name and extra, so the values can be carried in an
 * Intent or Bundle.
 */
package tv.pelsanix.imagecompare.ui;

import java.io.Serializable;

import tv.pelsanix.imagecompare.ui.decode.DecodeResult;

public class ImageResult implements Serializable {

	public ImageResult(DecodeResult result) {
		this.id = result.id;
		this.name = result.name;
		this.extra = result.extra;
	}

	public int id;
	public String name;
	public String extra;

}
