/*
 * Plain public pair of a long t and a float v, set by its constructor.
 */
package com.fx.plusplus;

/**
 * 指标线结果对应的实体
 */
public class FXTimeValue {
	public long t = 0;
	public float v = 0;

	public FXTimeValue(final long t, final float v) {
		this.t = t;
		this.v = v;
	}
}
