/*
 * Mutable holder for one scan: id, title, file type, creation and update times, and the list of
 * image file paths. Two accessor sets read and write the same fields, so setName and setScanTitle,
 * or setUpdatedAt and setModifiedAt, overwrite each other and the last call wins. Every field
 * starts null.
 */
package scanner.pdf.doc.data.db.scan;

import java.util.List;

public final class ScanEntity {

    /**
     * Boxed, so it stays null until setScanId is called instead of reading zero as a long would.
     */
    private Long scanId;

    private String name;

    private String fileType;

    private Long createdAt;

    private Long updatedAt;

    /**
     * Stored by reference, not copied, so later changes to the caller's list show up here. They
     * also show up in FileDeleteAction, which deletes each listed file.
     */
    private List<String> imagePaths;

    public final void setScanId(Long scanId) {
        this.scanId = scanId;
    }

    public final void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * sets the file type kept in fileType ("jpg", "pdf" or another extension), read back by
     * getFileType
     */
    public final void setFormat(String fileType) {
        this.fileType = fileType;
    }

    public final void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public final String getFileType() {
        return fileType;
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

    // The same fields under the column names (files, scan_title, scan_file_type, modified_at)
    // that ScanDaoImpl reads and writes.
    public final List<String> getFiles() {
        return imagePaths;
    }

    public final void setFiles(List<String> files) {
        this.imagePaths = files;
    }

    public final String getScanTitle() {
        return name;
    }

    public final void setScanTitle(String scanTitle) {
        this.name = scanTitle;
    }

    public final String getScanFileType() {
        return fileType;
    }

    public final void setScanFileType(String scanFileType) {
        this.fileType = scanFileType;
    }

    public final Long getModifiedAt() {
        return updatedAt;
    }

    public final void setModifiedAt(Long modifiedAt) {
        this.updatedAt = modifiedAt;
    }
}
