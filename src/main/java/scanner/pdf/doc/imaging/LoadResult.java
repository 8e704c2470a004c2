/*
 * Immutable pair of the raw OpenCV loader status code and whether it counted as LOADED or ERROR;
 * status may not be null.
 */
package scanner.pdf.doc.imaging;

import kotlin.jvm.internal.Intrinsics;

public final class LoadResult {
    private final int code;
    private final LoadStatus status;

    public final LoadStatus getStatus() {
        return this.status;
    }

    public final int getCode() {
        return this.code;
    }

    public LoadResult(int code, LoadStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.code = code;
        this.status = status;
    }
}
