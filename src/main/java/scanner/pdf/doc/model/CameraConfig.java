package scanner.pdf.doc.model;

import com.otaliastudios.cameraview.size.Size;

/**
 * One row of the camera's picture-size list: camera is the picture size, enabled whether it is
 * the size in use.
 */
public class CameraConfig {
    private final Size camera;
    private boolean enabled;

    public CameraConfig(Size camera, boolean enabled) {
        this.camera = camera;
        this.enabled = enabled;
    }

    public Size getCamera() {
        return camera;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
