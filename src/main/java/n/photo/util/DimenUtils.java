/*
 * Turns a dimension resource id into a whole pixel size.
 */
package n.photo.util;

import android.content.Context;

final class DimenUtils {

	public static final int getDimenPixelSize(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}
}
