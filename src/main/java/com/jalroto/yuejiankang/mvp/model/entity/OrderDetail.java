/*
 * Holds one order's full detail: amounts and timestamps as strings, several ids plus status,
 * gender and payment method as ints, and lists of ordered products and sample tubes in the nested
 * ProductsBean and TubesBean types. Two static helpers turn status and gender codes given as text
 * into Chinese labels; the accessors do no checking or conversion. The class and both nested types
 * implement Serializable, which standard Java serialization of an order holding product and tube
 * items requires, though the list objects assigned must be serializable too.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {

    /**
     * Money values such as this one, order_amount, paid_amount and discount_amount are stored as
     * strings; no method here parses them or checks that they add up.
     */
    private String actual_amount;
    private String cancel_time;
    /**
     * Ids such as this one, doctor_id and patient_id are ints and read 0 until set, while user_id
     * is text.
     */
    private int clinic_id;
    private String collect_time;
    private String confirm_time;
    private String create_time;
    private String discountRate;
    private String discount_amount;
    private int doctor_id;
    private int id;
    private String order_amount;
    private String order_no;
    private String order_remark;
    /**
     * Held as an int while formatOrderStaute takes a String, so callers pass
     * String.valueOf(getOrder_status()); an unset value is 0, which becomes "0" and maps to 未付款.
     */
    private int order_status;
    private String order_time;
    private String paid_amount;
    /**
     * Text here, whereas PatientInfo stores patient_age as an int.
     */
    private String patient_age;
    /**
     * Int code; formatGender expects its text form, so String.valueOf(1) gives "1" and the label
     * 男.
     */
    private int patient_gender;
    private int patient_id;
    private String patient_name;
    private String patient_phone;
    /**
     * Int code with no mapping to a label anywhere in this class.
     */
    private int pay_method;
    private String pay_time;
    /**
     * Each timestamp field is an independent string; nothing here orders them or checks that one
     * step's time follows another's.
     */
    private String refund_time;
    private String refuse_reason;
    private String report_url;
    private String sending_doctor_name;
    private String spending_amount;
    private String success_time;
    private String update_time;
    private String user_id;
    /**
     * Products and tubes read as null when never set; getProducts and getTubes return the field as
     * is, with no empty-list substitute.
     */
    private List<ProductsBean> products;
    private List<TubesBean> tubes;

    //性别
    public static String formatGender(String gender) {
        // TextUtils.isEmpty treats null and "" alike, so this check also keeps equals from being
        // called on null.
        if (TextUtils.isEmpty(gender)) {
            return "";
        }
        return gender.equals("1") ? "男" : "女";
    }

    /**
     * Maps a status code given as text to its Chinese label by exact string match: "10" 待确认
     * (awaiting confirmation), "-10" 已取消 (cancelled), "20" 审核拒绝 (rejected on review), "30" 已确认
     * (confirmed), "100" 已完成 (completed).
     */
    public static String formatOrderStaute(String order_status) {
        // Null or empty text gives an empty label instead of reaching the comparisons.
        if (TextUtils.isEmpty(order_status)) {
            return "";
        }
        if (order_status.equals("10")) {
            return "待确认";
        } else if (order_status.equals("-10")) {
            return "已取消";
        } else if (order_status.equals("20")) {
            return "审核拒绝";
        } else if (order_status.equals("30")) {
            return "已确认";
        } else if (order_status.equals("100")) {
            return "已完成";
        } else {
            return "未付款";
        }
    }


    public String getActual_amount() {
        return actual_amount;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public int getClinic_id() {
        return clinic_id;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public int getId() {
        return id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public String getPatient_age() {
        return patient_age;
    }

    public int getPatient_gender() {
        return patient_gender;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_phone() {
        return patient_phone;
    }

    public int getPay_method() {
        return pay_method;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public String getReport_url() {
        return report_url;
    }

    public String getSending_doctor_name() {
        return sending_doctor_name;
    }

    public String getSpending_amount() {
        return spending_amount;
    }

    public String getSuccess_time() {
        return success_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this order's products.
     */
    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<TubesBean> getTubes() {
        return tubes;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public void setClinic_id(int clinic_id) {
        this.clinic_id = clinic_id;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public void setPatient_age(String patient_age) {
        this.patient_age = patient_age;
    }

    public void setPatient_gender(int patient_gender) {
        this.patient_gender = patient_gender;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_phone(String patient_phone) {
        this.patient_phone = patient_phone;
    }

    public void setPay_method(int pay_method) {
        this.pay_method = pay_method;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setSending_doctor_name(String sending_doctor_name) {
        this.sending_doctor_name = sending_doctor_name;
    }

    public void setSpending_amount(String spending_amount) {
        this.spending_amount = spending_amount;
    }

    public void setSuccess_time(String success_time) {
        this.success_time = success_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Stores the given list by reference without copying, so a later change to that list shows up
     * here.
     */
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public void setTubes(List<TubesBean> tubes) {
        this.tubes = tubes;
    }

    /**
     * One ordered product line: original and actual unit prices and the line total as strings,
     * with product id, quantity and the owning order's id as ints.
     */
    public static class ProductsBean implements Serializable {

        private String actual_price;
        private int id;
        private int order_id;
        private String origin_price;
        private int product_id;
        private String product_name;
        /**
         * Int count; total_amount is stored as given and is not computed from this and
         * actual_price in this class.
         */
        private int product_quantity;
        private String product_subname;
        private String total_amount;

        public String getActual_price() {
            return actual_price;
        }

        public int getId() {
            return id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public int getProduct_quantity() {
            return product_quantity;
        }

        public String getProduct_subname() {
            return product_subname;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setActual_price(String actual_price) {
            this.actual_price = actual_price;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_quantity(int product_quantity) {
            this.product_quantity = product_quantity;
        }

        public void setProduct_subname(String product_subname) {
            this.product_subname = product_subname;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
    }

    /**
     * One sample tube attached to the order, with its barcode, colour, cover, quantity and report
     * fields. It shares its simple name with ProductDetail.TubesBean, which has different fields
     * and is not Serializable, so code using both must qualify them by outer class.
     */
    public static class TubesBean implements Serializable{

        private int id;
        /**
         * Kept as an int; no method here interprets its values.
         */
        private int is_report;
        private int order_id;
        private String productName;
        private String report_time;
        /**
         * Per-tube link, separate from the order-level report_url field.
         */
        private String report_url;
        /**
         * Barcode text stored as given; no format or uniqueness check happens here.
         */
        private String tube_barcode;
        private String tube_color;
        private String tube_cover;
        private int tube_id;
        private String tube_name;
        /**
         * Stored as an int with no range check, so zero or negative values pass through.
         */
        private int tube_quantity;

        public int getId() {
            return id;
        }

        public int getIs_report() {
            return is_report;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getProductName() {
            return productName;
        }

        public String getReport_time() {
            return report_time;
        }

        public String getReport_url() {
            return report_url;
        }

        public String getTube_barcode() {
            return tube_barcode;
        }

        public String getTube_color() {
            return tube_color;
        }

        public String getTube_cover() {
            return tube_cover;
        }

        public int getTube_id() {
            return tube_id;
        }

        public String getTube_name() {
            return tube_name;
        }

        public int getTube_quantity() {
            return tube_quantity;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_report(int is_report) {
            this.is_report = is_report;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setReport_time(String report_time) {
            this.report_time = report_time;
        }

        public void setReport_url(String report_url) {
            this.report_url = report_url;
        }

        public void setTube_barcode(String tube_barcode) {
            this.tube_barcode = tube_barcode;
        }

        public void setTube_color(String tube_color) {
            this.tube_color = tube_color;
        }

        public void setTube_cover(String tube_cover) {
            this.tube_cover = tube_cover;
        }

        public void setTube_id(int tube_id) {
            this.tube_id = tube_id;
        }

        public void setTube_name(String tube_name) {
            this.tube_name = tube_name;
        }

        public void setTube_quantity(int tube_quantity) {
            this.tube_quantity = tube_quantity;
        }
    }
}
