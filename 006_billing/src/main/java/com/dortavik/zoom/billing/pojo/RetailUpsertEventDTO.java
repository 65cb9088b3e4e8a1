/*
 * Mutable carrier for one retail consignment upsert, bundling the consignment book as it was
 * before the change, the updated entity, and the retail, charges, GST, consignment, contract and
 * discount details that go with it, plus two flags and the book status before the change.
 */
package com.dortavik.zoom.billing.pojo;

import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.CnBookStatus;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({ "originalCnBookDto", "updatedConsignmentBook",
        "retailConsignmentDTO", "retailChargesDTO", "gstDetailsDTO", "consignmentDTO", "contractDetailsDTO", "toPay",
        "discountInfoDTO", "toUpsert", "originalStatus" })))
@NoArgsConstructor
public class RetailUpsertEventDTO {

    // The prior state is held as a DTO while the new state is the entity itself.
    private ConsignmentBookDTO originalCnBookDto;
    private ConsignmentBook updatedConsignmentBook;
    private RetailConsignmentDTO retailConsignmentDTO;
    private RetailChargesDTO retailChargesDTO;
    private GstDetailsDTO gstDetailsDTO;
    private ConsignmentDTO consignmentDTO;
    private ContractDetailsDTO contractDetailsDTO;
    // Boxed Boolean, so it can be null as well as true or false, and unboxing a null value throws.
    private Boolean toPay;
    private DiscountInfoDTO discountInfoDTO;
    // Also boxed and may be null, like toPay.
    private Boolean toUpsert;
    private CnBookStatus originalStatus;
}
