/*
 * Message payload that extends BaseMessage with a book id, change-log ids, a balance and a service
 * type; Lombok generates its accessors and constructors.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import java.math.BigDecimal;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The generated builder sets only the four fields declared here, not any fields inherited from
 * BaseMessage.
 */
@Builder
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class CreateNotePayload extends BaseMessage {
    private Long cnBookId;
    private List<Long> changeLogIds;
    private BigDecimal balance;
    private String serviceType;
}
