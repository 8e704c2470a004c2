// A small working replacement of duanhong169 ColorPicker 1.1.x (top.defaults.colorpicker), written
// from this app's callers; the library is not served by the Maven registry used here.
package top.defaults.colorpicker;

/**
 * Receives every colour a ColorPickerView reports.
 */
public interface ColorObserver {

    /**
     * fromUser is true when the colour comes from a touch on the picker.
     */
    void onColor(int color, boolean fromUser);
}
