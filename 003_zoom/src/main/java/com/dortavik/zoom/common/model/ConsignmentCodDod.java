/*
 * Maps one row of the consignment_cod_dod table to a JPA entity through field annotations, with a
 * plain getter and setter for each mapped field. Each row links to a consignment by its raw id and
 * records an amount, a status, a payment type, who collected it, an in-favour-of name, a client
 * address id and an online transaction record id. The @Auditable annotation names the audit table
 * for this entity, and the ConsignmentCodDod_ metamodel mirrors these fields for Criteria queries.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.CodDodStatus;
import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "consignment_cod_dod")
@Auditable(auditTableName = "consignment_cod_dod")
public class ConsignmentCodDod extends AbstractEntity implements Serializable {
  
    /**
     * Fixes the serialized form's version, so instances serialized before a field change can still
     * be read after it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database identity column generates the key on insert, so id stays null on a new instance
     * until it is persisted.
     */
    @Id
    @Column(name="id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Holds only the consignment's numeric id, not a mapped association, so loading this row never
     * loads the consignment.
     */
    @Column(name="consignment_id")
    private Long consignmentId;

    @Column(name="amount")
    private Double amount;

    @Column(name="is_active")
    private Boolean isActive;

    /**
     * The snake_case field name is also the attribute name in ConsignmentCodDod_ and in the getter
     * and setter, so renaming it means changing all of them together.
     */
    @Column(name="collected_by_id")
    private Long collected_by_id;

    /**
     * Stored as the enum constant's name, so renaming a CodDodStatus constant stops existing rows
     * from mapping back to it.
     */
    @Column(name="status")
    @Enumerated(EnumType.STRING)
    private CodDodStatus status;

    /**
     * Stored by constant name like status, so the same renaming rule applies to PaymentType.
     */
    @Column(name="payment_type")
    @Enumerated(EnumType.STRING)
    private PaymentType paymentType;

    @Column(name="in_favour_of")
    private String inFavourOf;

    @Column(name="client_address_id")
    private Long clientAddressId;

    @Column(name="online_transaction_record_id")
    private Long onlineTransactionRecordId;

    public Long getId() {
        return id;
    }

    public Long getConsignmentId() {
        return consignmentId;
    }

    public Double getAmount() {
        return amount;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Long getCollected_by_id() {
        return collected_by_id;
    }

    public CodDodStatus getStatus() {
        return status;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public String getInFavourOf() {
        return inFavourOf;
    }

    public Long getClientAddressId() {
        return clientAddressId;
    }

    public Long getOnlineTransactionRecordId() {
        return onlineTransactionRecordId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setConsignmentId(Long consignmentId) {
        this.consignmentId = consignmentId;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setCollected_by_id(Long collected_by_id) {
        this.collected_by_id = collected_by_id;
    }

    public void setStatus(CodDodStatus status) {
        this.status = status;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public void setInFavourOf(String inFavourOf) {
        this.inFavourOf = inFavourOf;
    }

    public void setClientAddressId(Long clientAddressId) {
        this.clientAddressId = clientAddressId;
    }

    public void setOnlineTransactionRecordId(Long onlineTransactionRecordId) {
        this.onlineTransactionRecordId = onlineTransactionRecordId;
    }
    
    
}
