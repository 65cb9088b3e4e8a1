/*
 * JPA entity for one row of client_custom_field_detail: a field name and value, with the id, audit
 * columns, record version and cnBookId inherited from ConsignmentAttribute. Lombok's builder and
 * all-args constructor cover only fieldName and fieldValue, so inherited values must be set
 * through setters or the copy constructor.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.springframework.util.StringUtils;

/**
 * Contains a client specific custom field and its value.
 */
@Entity
@Table(name = "client_custom_field_detail")
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ClientCustomFieldDetail extends ConsignmentAttribute {
    @Column(name = "field_name")
    private String fieldName;

    @Column(name = "field_value")
    private String fieldValue;

    /**
     * Copies another detail, and a null argument throws NullPointerException. Name, value,
     * lastUpdatedBy and updatedTimestamp are copied only when present, so an empty-string name in
     * the source stays null here. Creation fields, version number and cnBookId are copied even
     * when null.
     */
    public ClientCustomFieldDetail(ClientCustomFieldDetail copyDetail) {
        super();
        super.setId(copyDetail.getId());

        if (!StringUtils.isEmpty(copyDetail.getFieldName()))
            fieldName = copyDetail.getFieldName();

        if (!StringUtils.isEmpty(copyDetail.getFieldValue()))
            fieldValue = copyDetail.getFieldValue();

        if (null != copyDetail.getLastUpdatedBy())
            super.setLastUpdatedBy(copyDetail.getLastUpdatedBy());

        if (null != copyDetail.getUpdatedTimestamp())
            super.setUpdatedTimestamp(copyDetail.getUpdatedTimestamp());

        super.setCreatedBy(copyDetail.getCreatedBy());
        super.setCreatedTimestamp(copyDetail.getCreatedTimestamp());

        super.setRecordVersionNumber(copyDetail.getRecordVersionNumber());
        super.setCnBookId(copyDetail.getCnBookId());
    }
}
