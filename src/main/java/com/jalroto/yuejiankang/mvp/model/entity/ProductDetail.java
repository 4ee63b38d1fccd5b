/*
 * Holds one test product's full description: name, price and price code as text, clinical
 * significance, test method, report time and body text, a category id, creator and updater ids
 * with times, and a list of the sample tubes it needs. Unlike OrderDetail, neither this class nor
 * its nested TubesBean implements Serializable. Every accessor reads or writes a single field, so
 * getTubes returns null when no list was set.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

import java.util.List;

public class ProductDetail {

    private String clinical_significance;
    private String create_time;
    private String create_user_id;
    private int id;
    private String price_code;
    private String product_body;
    /**
     * Int category id, whereas ProductInfo.ProductListBean stores product_cate_id as a String.
     */
    private int product_cate_id;
    private String product_name;
    /**
     * Price kept as text; nothing here parses it or checks it against price_code.
     */
    private String product_price;
    private String report_time;
    private String test_method;
    private String update_time;
    private String update_user_id;
    /**
     * Stored and returned by reference; callers iterating it must handle null.
     */
    private List<TubesBean> tubes;

    public String getClinical_significance() {
        return clinical_significance;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public int getId() {
        return id;
    }

    public String getPrice_code() {
        return price_code;
    }

    public String getProduct_body() {
        return product_body;
    }

    public int getProduct_cate_id() {
        return product_cate_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getReport_time() {
        return report_time;
    }

    public String getTest_method() {
        return test_method;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUpdate_user_id() {
        return update_user_id;
    }

    public List<TubesBean> getTubes() {
        return tubes;
    }

    public void setClinical_significance(String clinical_significance) {
        this.clinical_significance = clinical_significance;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice_code(String price_code) {
        this.price_code = price_code;
    }

    public void setProduct_body(String product_body) {
        this.product_body = product_body;
    }

    public void setProduct_cate_id(int product_cate_id) {
        this.product_cate_id = product_cate_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public void setTest_method(String test_method) {
        this.test_method = test_method;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_user_id(String update_user_id) {
        this.update_user_id = update_user_id;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list are seen through
     * getTubes.
     */
    public void setTubes(List<TubesBean> tubes) {
        this.tubes = tubes;
    }


    /**
     * One tube requirement for the product: the tube, the sample to collect and its size and unit.
     * It differs from OrderDetail.TubesBean in fields and in not being Serializable, so files
     * using both must name the outer class.
     */
    public static class TubesBean {
        /**
         * Refers back to a product id as an int; nothing checks that it matches the outer object's
         * id.
         */
        private int product_id;
        private String sample_name;
        /**
         * A double, so amounts such as 2.5 keep their fraction; it is paired with sample_unit,
         * which gives the unit as text, and no conversion between units happens here.
         */
        private double sample_size;
        private String sample_unit;
        private int tube_id;
        private String tube_name;

        public int getProduct_id() {
            return product_id;
        }

        public String getSample_name() {
            return sample_name;
        }

        public double getSample_size() {
            return sample_size;
        }

        public String getSample_unit() {
            return sample_unit;
        }

        public int getTube_id() {
            return tube_id;
        }

        public String getTube_name() {
            return tube_name;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setSample_name(String sample_name) {
            this.sample_name = sample_name;
        }

        public void setSample_size(double sample_size) {
            this.sample_size = sample_size;
        }

        public void setSample_unit(String sample_unit) {
            this.sample_unit = sample_unit;
        }

        public void setTube_id(int tube_id) {
            this.tube_id = tube_id;
        }

        public void setTube_name(String tube_name) {
            this.tube_name = tube_name;
        }
    }
}
