/*
 * Holds the id and the ordered list of AnnexureColumn entries of a template stored in the
 * source_annexure_template collection.
 */
package com.dortavik.zoom.billing.entity.mongo;

import com.dortavik.zoom.billing.dto.AnnexureColumn;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "source_annexure_template")
public class SourceAnnexureTemplate {

    @Id
    private String id;

    @Field("columns")
    private List<AnnexureColumn> columns;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * It returns the stored list itself, so changes made through it change this entity, and it is
     * null until setColumns runs.
     */
    public List<AnnexureColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<AnnexureColumn> columns) {
        this.columns = columns;
    }
}
