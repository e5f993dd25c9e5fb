/*
 * Plain Serializable carrier for one article, with all five values kept as text exactly as set.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * An article. updatetime is Unix seconds; content is HTML.
 */
public class NewsBean implements Serializable {
    private String title;
    private String author;
    private String image_input;
    /**
     * Seconds as text, so Long.parseLong(updatetime) * 1000 gives milliseconds; "90" yields 90000.
     */
    private String updatetime;
    /**
     * Stored as given. Being HTML, it needs an HTML-aware view or parser to display, since plain
     * text would show the tags.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImage_input() {
        return image_input;
    }

    public void setImage_input(String image_input) {
        this.image_input = image_input;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
