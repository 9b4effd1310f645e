/*
 * Maps one row of the "section" table: a titled group of tasks inside a template that has
 * sections. The class is Serializable so a section can travel as an Intent extra to and from
 * AddSectionActivity.
 */
package com.norrilia.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "section")
public class Section implements Serializable {

    /**
     * Room generates this id on insert when it is 0; tasks of the section store it in their
     * section_id column.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "section_id")
    private int sectionId;

    @ColumnInfo(name = "section_title")
    private String sectionTitle;

    @ColumnInfo(name = "template_id")
    private int templateId;

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
}
