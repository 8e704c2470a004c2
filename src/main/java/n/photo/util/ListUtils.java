/*
 * Copies the varargs items into a new, resizable ArrayList.
 */
package n.photo.util;

import java.util.ArrayList;
import java.util.Arrays;

final class ListUtils {

	public static final <T> ArrayList<T> toArrayList(T ... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}
	
}
