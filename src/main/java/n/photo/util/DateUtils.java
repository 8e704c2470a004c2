/*
 * Formats epoch milliseconds, a Date or the current time using a SimpleDateFormat pattern in the
 * default locale; the millis and now variants route back through PhotoUtils to reach formatDate.
 */
package n.photo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class DateUtils {

	public static final String formatMillis(long millis, String format) {
	    return PhotoUtils.formatDate(new Date(millis), format);
	}

	public static final String formatDate(Date date, String format) {
	    // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
	    // threads.
	    return new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}

	public static final String formatNow(String format) {
	    return PhotoUtils.formatMillis(System.currentTimeMillis(), format);
	}
}
