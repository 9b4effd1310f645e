/*
 * Maps one row of the "other_fields" table: a titled extra field with a selected flag and an
 * optional value. Unlike the other entities its key is not generated, so each instance is created
 * with its id through the constructor. The class is Serializable so instances can be passed as
 * Intent extras.
 */
package com.norrilia.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "other_fields")
public class OtherFields implements Serializable {

    /**
     * The key has no autoGenerate, so the caller must supply a distinct id; the row is keyed only
     * on this value.
     */
    @PrimaryKey
    @ColumnInfo(name = "other_field_id")
    private int otherFieldId;

    @ColumnInfo(name = "other_field_title")
    private String otherFieldTitle;

    @ColumnInfo(name = "is_selected")
    private boolean isSelected;

    @ColumnInfo(name = "field_value")
    private String fieldValue;

    /**
     * Room can build rows through this constructor because its parameters match field names, then
     * sets fieldValue through its setter; callers that use it directly get a null fieldValue until
     * setFieldValue is called.
     */
    public OtherFields(int otherFieldId, String otherFieldTitle, boolean isSelected) {
        this.otherFieldId = otherFieldId;
        this.otherFieldTitle = otherFieldTitle;
        this.isSelected = isSelected;
    }

    public int getOtherFieldId() {
        return otherFieldId;
    }

    public void setOtherFieldId(int otherFieldId) {
        this.otherFieldId = otherFieldId;
    }

    public String getOtherFieldTitle() {
        return otherFieldTitle;
    }

    public void setOtherFieldTitle(String otherFieldTitle) {
        this.otherFieldTitle = otherFieldTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
