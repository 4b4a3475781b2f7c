// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by the
// registries): an indexable user action, here just the name and URL of the viewed page.
package com.google.firebase.appindexing;

public class Action {
    private final String name;
    private final String url;

    public Action(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
