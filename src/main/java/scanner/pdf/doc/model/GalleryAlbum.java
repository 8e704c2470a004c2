package scanner.pdf.doc.model;

import java.util.List;

/**
 * One album of the device gallery: id is the album's directory path ending in "/" (null for the
 * "All" album), title its name, path the image shown as its cover, pageCount the number of its
 * images and pages the images themselves.
 */
public class GalleryAlbum {
    private String id;
    private String title;
    private String path;
    private int pageCount;
    private List<GalleryImage> pages;

    public GalleryAlbum() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<GalleryImage> getPages() {
        return pages;
    }

    public void setPages(List<GalleryImage> pages) {
        this.pages = pages;
    }
}
