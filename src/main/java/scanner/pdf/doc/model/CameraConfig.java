package scanner.pdf.doc.model;

import com.otaliastudios.cameraview.size.Size;

/**
 * One row of the camera's picture-size list: size is the picture size, enabled whether it is
 * the size in use.
 */
public class CameraConfig {
    private final Size size;
    private boolean enabled;

    public CameraConfig(Size size, boolean enabled) {
        this.size = size;
        this.enabled = enabled;
    }

    public Size getSize() {
        return size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
