/*
 * Declares an empty final utility class with no members.
 */
package com.calroren.voice.util;

public final class AppUtils {
}
