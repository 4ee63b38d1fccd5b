/*
 * Plain serializable holder for one blood-collection tube: product and sample names, sample size
 * and unit, tube color, cover, id and name, plus a count. Each field has a plain getter and setter
 * with no checks, so any value, null included, is stored as given. InputBarCodePresenter fills
 * lists of these from the getTubes response.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

import java.io.Serializable;

public class TubeInfo implements Serializable {
    private String     product_name;
    private String     sample_name;
    private String     sample_size;
    private String     sample_unit;
    private String     tube_color;
    private String     tube_cover;
    private String     tube_id;
    private String     tube_name;
    /**
     * count starts at 1 for each new instance, while the String fields start null. An object whose
     * count is never set reports 1, not 0, and setCount accepts any int, zero and negatives
     * included.
     */
    private int count = 1;

    public int getCount() {
        return count;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSample_name() {
        return sample_name;
    }

    public String getSample_size() {
        return sample_size;
    }

    public String getSample_unit() {
        return sample_unit;
    }

    public String getTube_color() {
        return tube_color;
    }

    public String getTube_cover() {
        return tube_cover;
    }

    public String getTube_id() {
        return tube_id;
    }

    public String getTube_name() {
        return tube_name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSample_name(String sample_name) {
        this.sample_name = sample_name;
    }

    public void setSample_size(String sample_size) {
        this.sample_size = sample_size;
    }

    public void setSample_unit(String sample_unit) {
        this.sample_unit = sample_unit;
    }

    public void setTube_color(String tube_color) {
        this.tube_color = tube_color;
    }

    public void setTube_cover(String tube_cover) {
        this.tube_cover = tube_cover;
    }

    public void setTube_id(String tube_id) {
        this.tube_id = tube_id;
    }

    public void setTube_name(String tube_name) {
        this.tube_name = tube_name;
    }
}
