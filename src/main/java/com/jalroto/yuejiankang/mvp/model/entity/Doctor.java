/*
 * Holds one doctor's record as nine text fields, among them clinic, discount, doctor and user
 * details, with one plain getter and setter per field. No accessor checks, trims or converts its
 * value, so every field reads as null until its setter runs. Numeric-looking values such as the
 * balance or discount rate stay as strings that the caller must parse. LoginInfo carries an
 * instance of this class as its profile.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

public class Doctor {
    /**
     * Kept as a String; nothing here parses or range-checks it, so an empty or non-numeric value
     * passes through unchanged.
     */
    private String clinic_balance;
    private String clinic_name;
    private String discount_rate;
    private String doctor_gender;
    private String doctor_name;
    private String doctor_phone;
    private String id;
    private String user_name;
    private String user_phone;

    public String getClinic_balance() {
        return clinic_balance;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public String getDoctor_gender() {
        return doctor_gender;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_phone() {
        return doctor_phone;
    }

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setClinic_balance(String clinic_balance) {
        this.clinic_balance = clinic_balance;
    }

    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public void setDoctor_gender(String doctor_gender) {
        this.doctor_gender = doctor_gender;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_phone(String doctor_phone) {
        this.doctor_phone = doctor_phone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
