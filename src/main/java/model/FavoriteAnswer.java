package model;

/** A saved answer that a seller sends often: its text, and whether its row is being edited. */
public class FavoriteAnswer {
    public long id;
    public String text;
    public boolean editing;

    public FavoriteAnswer(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
