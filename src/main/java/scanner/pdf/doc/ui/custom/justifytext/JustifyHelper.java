package scanner.pdf.doc.ui.custom.justifytext;

import android.graphics.Paint;

public class JustifyHelper {
	/**
	 * Takes as many words of the text as fit into the given width, and a first word wider than it alone.
	 * Returns the fitted text and the width left for spacing, or
	 * Float.MIN_VALUE as the second element when the whole text fits.
	 */
	protected static Object[] fitLine(String text, Paint textPaint, float spaceSize, float maxWidth) {
		// Splits on each single whitespace character.
		String[] words = text.split("\\s");

		float remaining = maxWidth;
		String fitted = "";
		for (String word : words) {
			float wordWidth = textPaint.measureText(word);
			if (remaining - wordWidth <= 0.0f) {
				// Returns the leftover plus the trailing space. Example: width 100, space 5, words
				// 40, 40, 30 return the first two and 15.
				return new Object[]{fitted.isEmpty() ? word : fitted, Float.valueOf(((remaining - wordWidth) + wordWidth) + spaceSize)};
			}

			fitted = fitted + word + " ";
			remaining = (remaining - wordWidth) - spaceSize;
		}

		// The sentinel is returned only if the whole string also measures within maxWidth.
		return textPaint.measureText(text) <= maxWidth ? new Object[]{text, Float.MIN_VALUE} : new Object[]{fitted, Float.valueOf(remaining)};
	}
}
