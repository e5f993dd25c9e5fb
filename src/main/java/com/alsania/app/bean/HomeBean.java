/*
 * Serializable holder for one set of lists: banners as BannerBean items and three GoodsBean lists
 * named NewList, Randomlist and Travellist, each exposed through a getter and setter.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {
    private List<BannerBean> bannerlist;
    /**
     * These three fields start with a capital letter, so their names differ in case from the
     * property names their accessors imply, such as newList for getNewList.
     */
    private List<GoodsBean> NewList;
    private List<GoodsBean> Randomlist;
    private List<GoodsBean> Travellist;

    public List<BannerBean> getBannerlist() {
        return bannerlist;
    }

    public void setBannerlist(List<BannerBean> bannerlist) {
        this.bannerlist = bannerlist;
    }

    public List<GoodsBean> getNewList() {
        return NewList;
    }

    public void setNewList(List<GoodsBean> list) {
        this.NewList = list;
    }

    public List<GoodsBean> getRandomlist() {
        return Randomlist;
    }

    public void setRandomlist(List<GoodsBean> list) {
        this.Randomlist = list;
    }

    public List<GoodsBean> getTravellist() {
        return Travellist;
    }

    public void setTravellist(List<GoodsBean> list) {
        this.Travellist = list;
    }
}
