/*
 * Carries the editable state of one comment row. The goods id, image and name are fixed by the
 * constructor, while score, comment and pics have setters for the screen to update.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the publish-comment screen, built locally per ordered goods item. score is 1 to 5
 * stars; pics holds the uploaded picture URLs.
 */
public class PublicCommentBean implements Serializable {
    private String good_id;
    private String good_img;
    private String good_name;
    /**
     * score is an int and is not checked, so keeping it within 1 to 5 is the caller's job; a value
     * of 0 passes through as is.
     */
    private int score;
    private String comment;
    private List<String> pics;

    public PublicCommentBean(String good_id, String good_img, String good_name, int score, String comment, List<String> pics) {
        this.good_id = good_id;
        this.good_img = good_img;
        this.good_name = good_name;
        this.score = score;
        this.comment = comment;
        this.pics = pics;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getGood_img() {
        return good_img;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * Replaces the whole list reference. Updating the list returned by getPics also changes this
     * bean's pictures.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
