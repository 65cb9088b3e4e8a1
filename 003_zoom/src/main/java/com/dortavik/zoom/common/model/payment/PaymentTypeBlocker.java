/*
 * Maps a row of payment_type_blocker, which ties one payment type to one location id with an
 * active flag. Unknown JSON properties are skipped on deserialization instead of failing.
 */
package com.dortavik.zoom.common.model.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "payment_type_blocker")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentTypeBlocker extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as the enum constant's name, so renaming a PaymentType constant would leave existing
     * rows unreadable, while reordering constants does no harm.
     */
    @Column(name = "payment_type")
    @Enumerated(EnumType.STRING)
    @NonNull
    private PaymentType paymentType;

    @Column(name = "location_id")
    @NonNull
    private Long locationId;

    @Column(name = "is_active")
    @NonNull
    private Boolean isActive;
}
