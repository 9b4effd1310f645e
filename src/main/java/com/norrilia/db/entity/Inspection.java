/*
 * Maps one row of the "inspection" table, the parent record that inspection tasks and actions
 * point back to through their inspection_id columns. Creation and modification dates go through
 * DateConverter. The class is Serializable so an inspection can be handed between screens as an
 * Intent extra.
 */
package com.norrilia.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.norrilia.util.DateConverter;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "inspection")
public class Inspection implements Serializable{

    /**
     * Room generates this id on insert when it is 0; it is the value that Action and
     * InspectionTask store in their inspection_id columns.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "inspection_id")
    private int inspectionId;

    @ColumnInfo(name = "inspection_title")
    private String inspectionTitle;

    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "created_date")
    private Date createdDate;

    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "modified_date")
    private Date modifiedDate;

    /**
     * Stored as a plain int with no declared relation, so Room does not check that a matching
     * template row exists.
     */
    @ColumnInfo(name = "template_id")
    private int templateId;

    /**
     * Kept as a single string column, so any structure inside the value is up to the code that
     * writes and reads it; Room stores it unchanged.
     */
    @ColumnInfo(name = "inspection_other_fields_value")
    private String otherFieldsValue;

    public int getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(int inspectionId) {
        this.inspectionId = inspectionId;
    }

    public String getInspectionTitle() {
        return inspectionTitle;
    }

    public void setInspectionTitle(String inspectionTitle) {
        this.inspectionTitle = inspectionTitle;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getOtherFieldsValue() {
        return otherFieldsValue;
    }

    public void setOtherFieldsValue(String otherFieldsValue) {
        this.otherFieldsValue = otherFieldsValue;
    }
}
