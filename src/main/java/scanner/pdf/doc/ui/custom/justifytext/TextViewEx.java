/*
 * Draws its text fully justified when justify is on, and otherwise leaves drawing to
 * AppCompatTextView. onDraw splits the text at line breaks. For each segment it asks
 * JustifyHelper.fitLine for the words that fit one line, spreads the leftover width over the gaps
 * between them and draws them. It then revisits the rest of the segment on the next line, until
 * maxLines is reached. The working values live in fields that each draw rewrites. With drawing
 * cache on, the result is painted once into a bitmap, which onTextChanged and onSizeChanged
 * discard.
 */
package scanner.pdf.doc.ui.custom.justifytext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import java.util.Arrays;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewEx extends AppCompatTextView {
	private float availableWidth;
	private boolean cacheEnabled;
	private Paint.Align align;
	private Bitmap cacheBitmap;
	private float baselineY;
	private float cursorX;
	private float lineHeight;
	private String currentSegment;
	private String currentLine;
	private float lineRemainder;
	private float wordSpacing;
	private String[] lines;
	private Object[] lineParts;
	private boolean justify;
	private String[] words;
	private Paint paint;
	private float spaceWidth;

	public TextViewEx(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.paint = new Paint();
		this.spaceWidth = 0.0f;
		this.cursorX = 0.0f;
		this.baselineY = 0.0f;
		this.lineHeight = 0.0f;
		this.availableWidth = 0.0f;
		this.justify = false;
		this.align = Paint.Align.LEFT;
		this.cacheBitmap = null;
		this.cacheEnabled = false;
	}

	public void setJustifiedText(String text, boolean justify) {
		// onDraw reads this flag, and setText runs onTextChanged, which drops any cached bitmap.
		this.justify = justify;
		super.setText(text);
	}

	@Override
	@SuppressLint({"NewApi"})
	protected void onDraw(Canvas canvas) {
		Canvas drawCanvas;
		// Stays unlimited below API 16, where getMaxLines is not available.
		int maxLines = Integer.MAX_VALUE;
		if (!this.justify) {
			super.onDraw(canvas);
		} else if (this.cacheEnabled && this.cacheBitmap != null) {
			canvas.drawBitmap(this.cacheBitmap, 0.0f, 0.0f, this.paint);
		} else {
			if (this.cacheEnabled) {
				// The bitmap takes the view size at the first draw after a text or size change.
				this.cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
				drawCanvas = new Canvas(this.cacheBitmap);
			} else {
				drawCanvas = canvas;
			}
			this.paint.setColor(getCurrentTextColor());
			this.paint.setTypeface(getTypeface());
			this.paint.setTextSize(getTextSize());
			this.paint.setTextAlign(this.align);
			this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			// Excludes the padding, which setPadding has already widened by 10 on each side.
			this.availableWidth = (float) ((getWidth() - getPaddingLeft()) - getPaddingRight());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				maxLines = getMaxLines();
			}
			// Split so that every line break becomes an element of its own
			this.lines = getText().toString().split("((?<=\n)|(?=\n))");
			this.lineHeight = getLineHeight() - 0.5f;
			this.baselineY = this.lineHeight;
			this.spaceWidth = this.paint.measureText(" ");
			int lineNumber = 1;
			// For example, "ab\ncd" splits into "ab", "\n" and "cd". lineIndex is stepped back
			// after each drawn line, so a long segment is used up over several passes.
			for (int lineIndex = 0; lineIndex < this.lines.length && lineNumber <= maxLines; lineIndex++) {
				this.currentSegment = this.lines[lineIndex];
				this.cursorX = 0.0f;
				if (this.currentSegment.length() != 0) {
					// A bare line break only moves the baseline down one line and does not count
					// toward maxLines.
					if (this.currentSegment.equals("\n")) {
						this.baselineY += this.lineHeight;
					} else {
						this.currentSegment = this.currentSegment.trim();
						if (this.currentSegment.length() > 0) {
							this.lineParts = JustifyHelper.fitLine(this.currentSegment, this.paint, this.spaceWidth, this.availableWidth);
							this.currentLine = (String) this.lineParts[0];
							this.lineRemainder = ((Float) this.lineParts[1]).floatValue();
							this.words = this.currentLine.split(" ");
							// Example: width 100, word widths 30, 30 and 20, and a space of 5,
							// with a next word that does not fit, leave a remainder of 10. Each of
							// the 2 gaps then gets 5 extra, so the line ends exactly at 100. A
							// segment that fits whole keeps normal spacing.
							if (this.lineRemainder != Float.MIN_VALUE) {
								this.wordSpacing = this.lineRemainder / ((float) (this.words.length - 1));
							} else {
								this.wordSpacing = 0.0f;
							}
							// Text is left over when the segment goes on past this line or a later
							// segment holds more than line breaks and spaces.
							boolean cut = lineNumber == maxLines && (this.currentSegment.length() > this.currentLine.length()
									|| !String.join("", Arrays.copyOfRange(this.lines, lineIndex + 1, this.lines.length)).trim().isEmpty());
							int wordIndex = 0;
							while (wordIndex < this.words.length) {
								// On the last allowed line the final word is replaced by "..." if text is left over.
								if (cut && wordIndex == this.words.length - 1) {
									drawCanvas.drawText("...", this.cursorX, this.baselineY, this.paint);
								} else if (wordIndex == 0) {
									// With RIGHT alignment the paint anchors each word's right
									// end, so the first word sits at the right padding edge and
									// the cursor then moves left.
									if (this.align == Paint.Align.RIGHT) {
										drawCanvas.drawText(this.words[wordIndex], (float) (getWidth() - getPaddingRight()), this.baselineY, this.paint);
										this.cursorX += (float) (getWidth() - getPaddingRight());
									} else {
										drawCanvas.drawText(this.words[wordIndex], (float) getPaddingLeft(), this.baselineY, this.paint);
										// The cursor was reset to 0 for this segment, so this
										// places it at the left padding.
										this.cursorX = ((float) getPaddingLeft()) + this.cursorX;
									}
								} else {
									drawCanvas.drawText(this.words[wordIndex], this.cursorX, this.baselineY, this.paint);
								}
								// Advance by the word width, a normal space and the extra justify
								// spacing.
								this.cursorX = this.align == Paint.Align.RIGHT ? this.cursorX - (this.paint.measureText(this.words[wordIndex]) + this.spaceWidth + this.wordSpacing) : this.cursorX + (this.paint.measureText(this.words[wordIndex]) + this.spaceWidth + this.wordSpacing);
								wordIndex++;
							}
							lineNumber++;
							if (this.lines[lineIndex].length() > 0) {
								// Keeps only the text fitLine did not take. When the segment fit
								// whole, the rest is empty and the next pass skips it at the
								// length check.
								this.lines[lineIndex] = this.currentSegment.substring(this.currentLine.length());
								this.baselineY += this.lines[lineIndex].length() > 0 ? this.lineHeight : 0.0f;
								// Process the rest of this segment on the next line
								lineIndex--;
							}
						}
					}
				}
			}
			// Copy the newly drawn bitmap to the screen; later draws reuse it until it is dropped.
			if (this.cacheEnabled) {
				canvas.drawBitmap(this.cacheBitmap, 0.0f, 0.0f, this.paint);
			}
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// New text needs a new bitmap.
		this.cacheBitmap = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The bitmap no longer fits the view.
		this.cacheBitmap = null;
	}

	@Override
	public void setDrawingCacheEnabled(boolean enabled) {
		// Does not call the View implementation, so the flag only switches this class's own bitmap
		// cache.
		this.cacheEnabled = enabled;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Each call adds 10 to the left and right values passed, so the padding read back is 10
		// larger on each side.
		super.setPadding(left + 10, top, right + 10, bottom);
	}

	public void setTextAlign(Paint.Align align) {
		this.align = align;
	}
}
