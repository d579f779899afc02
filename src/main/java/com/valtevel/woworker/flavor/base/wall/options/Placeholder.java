/*
 * Declares an empty class that has no fields or methods.
 */
package com.valtevel.woworker.flavor.base.wall.options;

public class Placeholder {
}
