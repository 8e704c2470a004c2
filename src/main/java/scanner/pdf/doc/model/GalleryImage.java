package scanner.pdf.doc.model;

/**
 * One image of the device gallery, as the gallery screens list it: note is the display name,
 * message the absolute file path (the key a selection is kept by), comment the size in bytes as
 * text, and sent whether the image is ticked.
 */
public class Feedback {
    private String note;
    private String message;
    private String comment;
    private boolean sent;

    public Feedback() {
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
