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

	/** 地区编号 */
	private int id;
	/** 地区名 */
	private String name;
	/** 上级地区编号 */
	private int parent;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getParent() {
		return parent;
	}

	public final void setParent(int parent) {
		this.parent = parent;
	}
}
