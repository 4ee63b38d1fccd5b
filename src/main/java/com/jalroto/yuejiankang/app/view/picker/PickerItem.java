/*
 * One row of the options picker: the name is the text shown and the first result of
 * getSelectedValues, and the value is the second result.
 */
package com.jalroto.yuejiankang.app.view.picker;

/**
 * getPickerViewText() returns name, the same value as getName().
 */
public class PickerItem implements com.contrarywind.interfaces.IPickerViewData {
    private String value;
    private String name;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {

    }
}
