package kj;

/** The Open Graph data of a web page that a link preview shows: its title and image. */
public class OpenGraphData {
    private final String title;
    private final String imageUrl;

    public OpenGraphData(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
