package scanner.pdf.doc.model;

/**
 * One image of the device gallery, as the gallery screens list it: name is the display name,
 * path the absolute file path (the key a selection is kept by), size the size in bytes as
 * text, and selected whether the image is ticked.
 */
public class GalleryImage {
    private String name;
    private String path;
    private String size;
    private boolean selected;

    public GalleryImage() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
