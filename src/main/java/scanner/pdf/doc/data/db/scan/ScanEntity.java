package scanner.pdf.doc.data.db.scan;

import java.util.List;

/**
 * every field starts null and nothing here checks them, so callers must handle null ids,
 * timestamps and paths
 */
public final class ScanEntity {

    private Long scanId;

    private String name;

    private String filePath;

    private Long createdAt;

    private Long updatedAt;

    private List<String> imagePaths;

    public final void setScanId(Long scanId) {
        this.scanId = scanId;
    }

    /**
     * sets the file type kept in filePath ("jpg", "pdf" or another extension), read back by
     * getFilePath
     */
    public final void setFormat(String filePath) {
        this.filePath = filePath;
    }

    public final void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * the list is kept by reference, so later changes to it show through getImagePaths and decide
     * which files a delete removes
     */
    public final void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final List<String> getImagePaths() {
        return imagePaths;
    }

    public final String getName() {
        return name;
    }

    public final Long getCreatedAt() {
        return createdAt;
    }

    public final Long getUpdatedAt() {
        return updatedAt;
    }

    public final Long getScanId() {
        return scanId;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
