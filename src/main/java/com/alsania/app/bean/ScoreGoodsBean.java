/*
 * Holds one score-store item: id, name, image, score and type as text, num and surplus_num as int
 * counts, and expire_time as a long.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A score-store item. Serializable, so it can travel as the "score" Intent extra. expire_time is
 * Unix seconds.
 */
public class ScoreGoodsBean implements Serializable {
    private String id;
    private String name;
    private String image;
    /**
     * score is text, unlike the int counts, so it needs parsing before any arithmetic.
     */
    private String score;
    private String type;
    /**
     * The counts are primitives, so they default to 0 rather than null when never set.
     */
    private int num;
    private int surplus_num;
    /**
     * Kept as long seconds; multiply by 1000L for milliseconds, so 60 becomes 60000. Comparing it
     * against System.currentTimeMillis() / 1000 tells whether it has passed.
     */
    private long expire_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(int surplus_num) {
        this.surplus_num = surplus_num;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }
}
