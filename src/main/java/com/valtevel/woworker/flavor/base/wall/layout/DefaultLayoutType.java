/*
 * Supplies the default layout type, which is always the fixed value 6.
 */
package com.valtevel.woworker.flavor.base.wall.layout;

public class DefaultLayoutType {
	public int getDefaultType() {
		return 6;
	}
}
