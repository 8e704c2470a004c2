/*
 * Holds one choice entry: a non-null title, an untyped value and a checked flag. Title and value
 * are set only by the constructors, while checked can be changed later through setChecked.
 */
package scanner.pdf.doc.ui.custom.choice;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OptionItem {
	private boolean checked;
	private String title;
	private Object value;

	public OptionItem(String title, Object value, boolean checked) {
		// A null title throws here, before any field is assigned.
		Intrinsics.checkNotNullParameter(title, "title");
		this.title = title;
		this.value = value;
		this.checked = checked;
	}

	// Default-argument constructor: bits 2 and 4 of the mask mark value and checked as omitted
	public OptionItem(String title, Object value, boolean checked, int mask, DefaultConstructorMarker marker) {
		this(title, (mask & 2) != 0 ? null : value , (mask & 4) != 0 ? false : checked);
	}

	public final boolean getChecked() {
		return checked;
	}

	public final String getTitle() {
		return title;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}
}
