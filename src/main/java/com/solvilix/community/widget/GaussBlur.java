package com.solvilix.community.widget;

import android.graphics.Bitmap;

public class GaussBlur {

	/**
	 * 
	 * 调用Native方法高斯模糊化Bitmap
	 * 
	 * @param bitmap
	 * @param radius
	 */
	public static native void blurBitMap(Bitmap bitmap, int radius);

	/**
	 * 
	 * 调用Native的方法对一个一维的像素数组做高斯模糊
	 * 
	 * @param pix 一维像素数组
	 * @param w 原始宽
	 * @param h 原始高
	 * @param r 模糊半径
	 */
	public static native void blurIntArray(int[] pix, int w, int h, int r);

	static {
		// Loads the native GaussBlur library when the class loads. Both native methods depend on
		// it.
		System.loadLibrary("GaussBlur");
	}
}
