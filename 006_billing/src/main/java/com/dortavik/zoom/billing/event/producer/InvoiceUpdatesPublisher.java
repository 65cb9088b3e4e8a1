/*
 * Turns invoicing payloads into JSON Kafka records on the invoicing change-log topic, each with a
 * payload_type header that names the event kind. publish picks a branch by the message's runtime
 * type, runs that type's checks, and builds one record keyed by consignment book id or component
 * id. The record is sent only after the try block completes. Note and discount events for a
 * consignment that is both in the entity action ledger and stale are dropped without sending.
 * Validation and serialization errors are logged and rethrown, and an unknown payload type is
 * rejected with ZoomBillingException.
 */
package com.dortavik.zoom.billing.event.producer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.constants.EntityType;
import com.dortavik.invoicing.events.payload.BaseMessage;
import com.dortavik.invoicing.events.payload.CreateNotePayload;
import com.dortavik.zoom.billing.dto.CreateDiscountPayload;
import com.dortavik.zoom.billing.dto.CreateInvoicePayload;
import com.dortavik.zoom.billing.dto.InvoiceInvalidatePayload;
import com.dortavik.zoom.billing.dto.PodUploadPayload;
import com.dortavik.zoom.billing.enums.InvoicingEventPayload;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.EntityActionLedgerLocalRepository;
import com.dortavik.zoom.billing.service.ConsignmentBookService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.header.internals.RecordHeader;
import org.apache.kafka.common.header.internals.RecordHeaders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

@Component("InvoiceUpdatesPublisher")
public class InvoiceUpdatesPublisher implements IPublisher {

	private static final Logger log = LoggerFactory.getLogger(InvoiceUpdatesPublisher.class);

	@Autowired
	private KafkaTemplate kafkaTemplate;

	@Value("${invoicing.change-log.update.topic}")
	private String invoicingTopic;

	@Value("${invoicing.change-log.update.topic.partitions}")
	private Integer invoicingTopicPartitionCount;

	@Autowired
	private EntityActionLedgerLocalRepository entityActionLedgerLocalRepository;
	@Autowired
	private ConsignmentBookService consignmentBookService;

	@Override
	public void publish(BaseMessage baseMessage) throws JsonProcessingException {
		if (baseMessage == null) {
			// A null message is rejected by throwing. A stale skip, by contrast, returns quietly.
			throw new ZoomBillingException("Base message cannot be empty!");
		}
		log.info("Publishing message to invoicing topic....");
		ObjectMapper om = new ObjectMapper();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		RecordHeaders headers = new RecordHeaders();
		// Each branch below either assigns this, returns or throws, and a throw is rethrown from
		// the catch, so send always receives a built record.
		ProducerRecord<String, String> record = null;
		try {
			if (baseMessage instanceof CreateInvoicePayload) {
				headers.add(new RecordHeader("payload_type",
						InvoicingEventPayload.CREATE_INVOICE.name().getBytes()));
				CreateInvoicePayload createInvoicePayload = (CreateInvoicePayload) baseMessage;
				// The minimum-charge check applies only to ZOOM_CORPORATE and DORTAVIK_AIR.
				// ServiceType.valueOf throws IllegalArgumentException for a name that is not a
				// constant, and the catch logs and rethrows it.
				if ((ServiceType.ZOOM_CORPORATE.equals(ServiceType.valueOf(createInvoicePayload.getServiceType())) || ServiceType.DORTAVIK_AIR.equals(ServiceType.valueOf(createInvoicePayload.getServiceType())))
					&& !consignmentBookService.isTotalChargeValid(createInvoicePayload.getBaseInvoiceAmount())) {
					throw new ZoomBillingException("Invoice amount cannot be less than minimum charges.");
				}
				log.info("Sending createInvoicePayload event to invoicing " + "for cnbook {} total amount {}",
						createInvoicePayload.getCnBookId(), createInvoicePayload.getTotalPrice());
				// A null partition lets the producer choose one from the key, so records with the
				// same key land on the same partition and keep their order.
				record = new ProducerRecord<>(invoicingTopic, null, createInvoicePayload.getCnBookId().toString(),
						om.writeValueAsString(createInvoicePayload), headers);
			} else if (baseMessage instanceof CreateNotePayload) {
				CreateNotePayload createNotePayload = (CreateNotePayload) baseMessage;
				// The note is skipped only when all three tests hold, checked left to right:
				// allowStale is not true (null counts as not true), the component id has
				// CONSIGNMENT_BOOK ledger entries, and the consignment is stale. Example:
				// allowStale null, with ledger entries present and a stale consignment, returns
				// with no send, while allowStale true bypasses the check. Long.valueOf runs only
				// after the first two tests pass, and it throws NumberFormatException for a
				// non-numeric id.
				if(BooleanUtils.isNotTrue(((CreateNotePayload) baseMessage).getAllowStale()) &&
						//Note is for consignment
						CollectionUtils.isNotEmpty(entityActionLedgerLocalRepository.findByEntityCodeAndEntityType(
						createNotePayload.getComponentId(), EntityType.CONSIGNMENT_BOOK.name()))	 &&
						consignmentBookService.isConsignmentStale(Long.valueOf(createNotePayload.getComponentId()))) {
					log.info("Skipping note event publishing for consignment {} as it is stale and does not have stale event allowed"
							,createNotePayload.getComponentId());
					return;
				}
				headers.add(
						new RecordHeader("payload_type", InvoicingEventPayload.CREATE_NOTE.name().getBytes()));
				log.info("Sending CreateNotePayload event to invoicing " + "for cnbook {} balance {}",
						createNotePayload.getComponentId(), createNotePayload.getBalance());
				record = new ProducerRecord<>(invoicingTopic, null, createNotePayload.getComponentId(),
						om.writeValueAsString(createNotePayload), headers);
			} else if (baseMessage instanceof InvoiceInvalidatePayload) {
				headers.add(
						new RecordHeader("payload_type", InvoicingEventPayload.INVALIDATE_INVOICE.name().getBytes()));
				InvoiceInvalidatePayload invoiceInvalidatePayload = (InvoiceInvalidatePayload) baseMessage;
				log.info("Sending InvoiceInvalidatePayload event to invoicing " + "for cnbook {}",
						invoiceInvalidatePayload.getCnBookId());
				record = new ProducerRecord<>(invoicingTopic, null,
						invoiceInvalidatePayload.getCnBookId().toString(),
						om.writeValueAsString(invoiceInvalidatePayload), headers);
			} else if (baseMessage instanceof PodUploadPayload) {
				headers.add(new RecordHeader("payload_type", InvoicingEventPayload.POD_UPLOAD.name().getBytes()));
				PodUploadPayload podUploadPayload = (PodUploadPayload) baseMessage;
				log.info("Sending Pod Upload event to invoicing " + "for cnbook {}",
						podUploadPayload.getCnBookId());
				record = new ProducerRecord<>(invoicingTopic, null, podUploadPayload.getCnBookId(),
						om.writeValueAsString(podUploadPayload), headers);
			} else if (baseMessage instanceof CreateDiscountPayload ) {
				// Uses the same ledger-and-stale test as notes but has no allowStale override, so
				// a stale consignment with ledger entries always drops its discount event.
				if(CollectionUtils.isNotEmpty(entityActionLedgerLocalRepository.findByEntityCodeAndEntityType(
						((CreateDiscountPayload) baseMessage).getCnBookId().toString(), EntityType.CONSIGNMENT_BOOK.name()))
						&& consignmentBookService.isConsignmentStale(((CreateDiscountPayload) baseMessage).getCnBookId())) {
					log.info("Skipping discount event publishing for consignment {} as it is stale"
							, ((CreateDiscountPayload) baseMessage).getCnBookId());
					return;
				}
				headers.add(
						new RecordHeader("payload_type", InvoicingEventPayload.CREATE_DISCOUNT.name().getBytes()));
				CreateDiscountPayload createDiscountPayload = (CreateDiscountPayload) baseMessage;
				log.info("Sending Discount Create event to invoicing " + "for cnbook {} amount {}",
						createDiscountPayload.getCnBookId(), createDiscountPayload.getDiscountAmount());
				record = new ProducerRecord<>(invoicingTopic, null, createDiscountPayload.getCnBookId().toString(),
						om.writeValueAsString(createDiscountPayload), headers);
			}
			else {
				// Any other BaseMessage subtype is refused; the catch below logs it before
				// rethrowing.
				throw new ZoomBillingException("Unsupported payload type in invoice publisher.");
			}
		} catch(Exception e) {
			log.error("Error in publishing invoice update event.. Error - {}", e);
			throw e;
		}

		// send sits outside the try, so an exception it throws is not logged here. Because send is
		// asynchronous, the success log marks the hand-off to the producer, not broker
		// acknowledgement.
		kafkaTemplate.send(record);
		log.info("Successfully sent message to invoicing topic.");
	}
}
