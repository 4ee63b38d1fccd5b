/*
 * Holds one patient record tied to a doctor id, with age and gender as ints, name, phone and
 * remark as text, a list of tag strings, and creation and update timestamps. Accessors only read
 * and write fields: ints read 0 and the others null until set, and getPatient_tags returns the
 * stored list, or null, rather than an empty substitute.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

import java.util.List;

public class PatientInfo {

    private String business_user_id;
    private String create_time;
    private int doctor_id;
    private int id;
    /**
     * An int here, while OrderDetail keeps patient_age as a string, so moving a value between the
     * two needs a conversion such as String.valueOf.
     */
    private int patient_age;
    /**
     * Int code; to reuse OrderDetail.formatGender, pass its text form, so 1 gives 男 and any other
     * value, including an unset 0, gives 女.
     */
    private int patient_gender;
    private String patient_name;
    private String patient_phone;
    private String patient_remark;
    private String update_time;
    private List<String> patient_tags;

    public String getBusiness_user_id() {
        return business_user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public int getId() {
        return id;
    }

    public int getPatient_age() {
        return patient_age;
    }

    public int getPatient_gender() {
        return patient_gender;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_phone() {
        return patient_phone;
    }

    public String getPatient_remark() {
        return patient_remark;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public List<String> getPatient_tags() {
        return patient_tags;
    }

    public void setBusiness_user_id(String business_user_id) {
        this.business_user_id = business_user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPatient_age(int patient_age) {
        this.patient_age = patient_age;
    }

    public void setPatient_gender(int patient_gender) {
        this.patient_gender = patient_gender;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_phone(String patient_phone) {
        this.patient_phone = patient_phone;
    }

    public void setPatient_remark(String patient_remark) {
        this.patient_remark = patient_remark;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setPatient_tags(List<String> patient_tags) {
        this.patient_tags = patient_tags;
    }
}
