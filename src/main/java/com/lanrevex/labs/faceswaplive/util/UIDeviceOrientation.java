/*
 * Device orientations, each paired with a fixed integer code from 0 to 6 that getValue returns.
 */
package com.lanrevex.labs.faceswaplive.util;

public enum UIDeviceOrientation 
{
	UIDeviceOrientationUnknown(0), 
	UIDeviceOrientationPortrait(1),
	UIDeviceOrientationPortraitUpsideDown(2), 
	UIDeviceOrientationLandscapeLeft(3), 
	UIDeviceOrientationLandscapeRight(4),
	UIDeviceOrientationFaceUp(5), 
	UIDeviceOrientationFaceDown(6);

	private int _value;

	private UIDeviceOrientation(int Value) {
		this._value = Value;
	}

	public int getValue() {
		return _value;
	}
}
