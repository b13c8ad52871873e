/*
 * One row of the bundled recipe table: its id, title, description and thumbnail image bytes.
 */
package pure.hindi.story.helper;

/**
 * Mutable holder with no checks, filled by SqlLiteDbHelper.read from the id, title, description
 * and image columns. Each field stays 0 or null until its setter runs.
 */
public class Recipe {

    private int ID;
    private String title;
    private String discription;
    /**
     * Image bytes exactly as read from the database. setBlob and getBlob pass the same array, not
     * a copy.
     */
    private byte[] blob;

    public Recipe() {
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public byte[] getBlob() {
        return blob;
    }

    public void setBlob(byte[] blob) {
        this.blob = blob;
    }
}
