/*
 * Holds a three-level product tree: a category here, its sub-categories in ChildrenBean, and the
 * products of each sub-category in ProductListBean. The list getters for children and product_list
 * hand back a new empty list when the field is null, so callers can loop without null checks.
 * Selection flags live on the top level and on each product, not on sub-categories. Only
 * ProductListBean is Serializable.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfo {

    private String id;
    private String pid;
    private String product_cate_name;
    private List<ChildrenBean> children;
    /**
     * Package-private and false by default, so same-package code can read or change it without
     * setSelect.
     */
    boolean isSelect = false;

    /**
     * When children is null, each call builds a fresh empty ArrayList that is not stored, so
     * adding items to it changes nothing here; use setChildren to attach a list. Once set, the
     * stored list itself comes back and edits to it persist.
     */
    public List<ChildrenBean> getChildren() {
        if (null == children) {
            return new ArrayList<>();
        }
        return children;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getProduct_cate_name() {
        return product_cate_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProduct_cate_name(String product_cate_name) {
        this.product_cate_name = product_cate_name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    /**
     * A sub-category with id, pid and name fields mirroring the outer class, plus the products
     * filed under it; it has no selection flag.
     */
    public static class ChildrenBean {

        private String id;
        private String pid;
        private String product_cate_name;
        private List<ProductListBean> product_list;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getProduct_cate_name() {
            return product_cate_name;
        }

        /**
         * Same null rule as getChildren: a null product_list yields a new, unstored empty list on
         * each call, so items added to it are lost.
         */
        public List<ProductListBean> getProduct_list() {
            if (null == product_list) {
                return new ArrayList<>();
            }
            return product_list;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setProduct_cate_name(String product_cate_name) {
            this.product_cate_name = product_cate_name;
        }

        public void setProduct_list(List<ProductListBean> product_list) {
            this.product_list = product_list;
        }



        /**
         * One product entry in a sub-category. Every value, including id, price and category id,
         * is a String, so numeric comparisons or sums need parsing by the caller.
         */
        public static class ProductListBean implements Serializable {

            private String clinical_significance;
            private String id;
            /**
             * Text value that is only stored and returned; nothing in this class interprets it.
             */
            private String is_collect;
            private String price_code;
            private String product_cate_id;
            private String product_name;
            private String product_price;
            private String product_subname;
            private String report_time;
            private String test_method;
            /**
             * Primitive boolean, so it starts false; as a non-transient field it is written along
             * with the object when serialized.
             */
            private boolean isSelect;

            public String getClinical_significance() {
                return clinical_significance;
            }

            public String getId() {
                return id;
            }

            public String getIs_collect() {
                return is_collect;
            }

            public String getPrice_code() {
                return price_code;
            }

            public String getProduct_cate_id() {
                return product_cate_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_price() {
                return product_price;
            }

            public String getProduct_subname() {
                return product_subname;
            }

            public String getReport_time() {
                return report_time;
            }

            public String getTest_method() {
                return test_method;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setClinical_significance(String clinical_significance) {
                this.clinical_significance = clinical_significance;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_collect(String is_collect) {
                this.is_collect = is_collect;
            }

            public void setPrice_code(String price_code) {
                this.price_code = price_code;
            }

            public void setProduct_cate_id(String product_cate_id) {
                this.product_cate_id = product_cate_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public void setProduct_subname(String product_subname) {
                this.product_subname = product_subname;
            }

            public void setReport_time(String report_time) {
                this.report_time = report_time;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public void setTest_method(String test_method) {
                this.test_method = test_method;
            }
        }
    }
}
