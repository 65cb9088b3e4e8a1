/*
 * Holds one custom field value of a consignment; getValueByFieldName gives that value only for a
 * matching field name.
 */
package com.dortavik.zoom.common.dto.consignmentcustomfields;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang.StringUtils;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ConsignmentCustomFieldValueDTO {

    private String customFieldsMetadataIdentifier;

    private String fieldName;

    private BigInteger consignmentId;

    private String value;

    private Integer index;

    private Boolean isActive;


    /**
     * Yields "" when its own name is null, empty or different; on a match it returns value as is,
     * possibly null.
     */
    public String getValueByFieldName(String fieldName){
        if(StringUtils.isEmpty(this.getFieldName()))
            return "";
        if(this.getFieldName().equals(fieldName))
            return  this.getValue();
        return "";
    }
}
