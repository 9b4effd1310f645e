/*
 * Maps one row of the "template" table: a checklist template with name, code, icon, creation and
 * modification dates, whether its tasks are grouped into sections, the other fields chosen for its
 * inspections and its status labels. Sections, tasks and inspections point back to it through
 * their template_id columns. The class is Serializable so a template can be passed between the
 * template screens as an Intent extra.
 */
package com.norrilia.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.norrilia.util.DateConverter;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "template")
public class Template implements Serializable {

    /**
     * Room generates this id on insert when it is 0, so a new template only learns its id when it
     * is read back, which is why callers take the newest row of getAllTemplate() after inserting.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "template_id")
    private int templateId;

    @ColumnInfo(name = "template_name")
    private String templateName;

    @ColumnInfo(name = "template_code")
    private String templateCode;

    /**
     * The icon is stored as the index of the chosen icon, written as a string.
     */
    @ColumnInfo(name = "template_icon")
    private String templateIcon;

    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "created_date")
    private Date createdDate;

    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "modified_date")
    private Date modifiedDate;

    /**
     * True when the tasks belong to sections; a template without sections keeps section_id 0 on
     * its tasks.
     */
    @ColumnInfo(name = "is_with_section")
    private boolean isWithSection;

    @ColumnInfo(name = "selected_other_fields")
    private String selectedOtherFields;

    /**
     * The status labels of this template, kept as one JSON string.
     */
    @ColumnInfo(name = "status_fields")
    private String statusFields;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateIcon() {
        return templateIcon;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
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

    public boolean isWithSection() {
        return isWithSection;
    }

    public void setWithSection(boolean withSection) {
        isWithSection = withSection;
    }

    public String getSelectedOtherFields() {
        return selectedOtherFields;
    }

    public void setSelectedOtherFields(String selectedOtherFields) {
        this.selectedOtherFields = selectedOtherFields;
    }

    public String getStatusFields() {
        return statusFields;
    }

    public void setStatusFields(String statusFields) {
        this.statusFields = statusFields;
    }
}
