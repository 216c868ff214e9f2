package com.lorrarix.bean;

/**
 * 结果
 * 
 * 
 */
public final class VoteStat {
	/** 选项 */
	private String label;
	/** 数量 */
	private int count;
	/** 总数 */
	private int total;

	/**
	 * @return the count
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the label
	 */
	public final String getLabel() {
		return label;
	}

	/**
	 * No check is made that count stays within total.
	 */
	public final void setTotal(int i) {
		total = i;
	}

}
