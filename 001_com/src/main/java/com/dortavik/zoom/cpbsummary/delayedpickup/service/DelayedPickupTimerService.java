/*
 * Decides and carries out timer actions for delayed-pickup records. fillTaskType reads the event
 * name, scheduled time, location tag, arrival time and any stored task from
 * DelayedPickupTimerDataService to choose a TimerTaskType. updateTimers then dispatches on that
 * type to schedule, reschedule, cancel or execute at once. Timed work is wrapped in DPSchedule and
 * handed to TimerService, and its task id is stored before the callback is attached. When a timer
 * fires, DPSchedule marks the stored task COMPLETED in a Redisson map, publishes an Avro record,
 * and sends the JSON DTO to the callback source topic.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import static com.dortavik.zoom.cpbsummary.enums.LocationTag.ASSUMED_SRC_PC;
import static com.dortavik.zoom.kairos.constants.TimeUtils.IST;
import static io.micrometer.core.instrument.util.TimeUtils.millisToUnit;

import autogen.avro.DelayedPickup;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.RedissonInitializer;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupDTO;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.cpbsummary.delayedpickup.exceptions.DelayedPickupException;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskType;
import com.dortavik.zoom.kairos.timer.TimerService;
import com.dortavik.zoom.kairos.timer.TimerTask;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.joda.time.DateTime;
import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RScheduledFuture;
import org.redisson.api.RedissonClient;
import org.redisson.api.annotation.RInject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupTimerService {

	private static final Logger log = LoggerFactory.getLogger(DelayedPickupTimerService.class);

	private final TimerService<DelayedPickupTimerDTO, DelayedPickupTimerDTO> timerService;

	private final DelayedPickupTimerDataService delayedPickupTimerDataService;

	private final DelayedPickupCallback delayedPickupCallback;

	private final DelayedPickupCallbackTopicNameConfig delayedPickupCallbackTopicNameConfig;

	private final DelayedPickupProducerService delayedPickupProducerService;

	private final ObjectMapper objectMapper;

	/**
	 * Name of the Redisson map cache given to every DPSchedule, which looks tasks up in it by
	 * consignment id and then by metric name.
	 */
	@Value("${delayed_pickup.map.name}")
	private String delayedPickupMapName;

	@Autowired
	public DelayedPickupTimerService(
			TimerService<DelayedPickupTimerDTO, DelayedPickupTimerDTO> timerService,
			DelayedPickupTimerDataService delayedPickupTimerDataService,
			DelayedPickupCallback delayedPickupCallback,
			DelayedPickupCallbackTopicNameConfig delayedPickupCallbackTopicNameConfig,
			@Qualifier("default") Producer<String, String> kafkaProducer,
			DelayedPickupProducerService delayedPickupProducerService,
			ObjectMapper objectMapper) {
		this.timerService = timerService;
        this.delayedPickupTimerDataService = delayedPickupTimerDataService;
		this.delayedPickupCallback = delayedPickupCallback;
		this.delayedPickupCallbackTopicNameConfig = delayedPickupCallbackTopicNameConfig;
		this.delayedPickupProducerService = delayedPickupProducerService;
		this.objectMapper = objectMapper;
	}

	/**
	 * The task type must already be set, normally by fillTaskType, and must be non-null for the
	 * switch. DEFAULT reaches the warning branch and changes nothing.
	 */
	void updateTimers(DelayedPickupTimerDTO dto) throws DelayedPickupException, JsonProcessingException {

		switch (dto.getTaskType()) {
			case SCHEDULE:
				schedule(dto);
				break;
			case RESCHEDULE:
				reschedule(dto);
				break;
			case CANCEL:
				cancel(dto);
				break;
			case EXECUTE:
				execute(dto);
				break;
			default:
				log.warn("No such task type exist {} dto {}", dto.getTaskType(), dto);
				break;
		}
	}

	private void schedule(DelayedPickupTimerDTO dto) throws DelayedPickupException {
		log.info("Scheduling a timer task for dto with metricname {}", dto.getMetricName());

		// The callback source topic is copied into the task because the task publishes there
		// itself when it fires.
		DPSchedule dpSchedule = new DPSchedule(dto, delayedPickupMapName,
				delayedPickupCallbackTopicNameConfig.getDelayedPickupCallbackSourceTopic());

		RScheduledFuture<DelayedPickupTimerDTO> future = timerService.schedule(dpSchedule);

		// The id exists only once TimerService has scheduled the task, so it is copied into the
		// payload here, before the put, so the stored record carries it.
		dpSchedule.setTaskId(future.getTaskId());

		delayedPickupTimerDataService.put(dpSchedule.getPayload());
		// The callback is attached last, after the record with its id is stored.
		timerService.handle(future, delayedPickupCallback.getCallback());
	}

	/**
	 * Acts only when a stored task exists. If that task has an id and is still due in the future,
	 * it is replaced through timerService.reschedule and its stored record is marked CANCELLED.
	 * Otherwise a fresh task is scheduled. For example, with a stored time of 10:30 and now 10:00
	 * the task is rescheduled, while a stored time of 09:30 leads to a new schedule. Storage
	 * errors are logged rather than thrown, so the callback is still attached.
	 */
	private void reschedule(DelayedPickupTimerDTO dto) {

		delayedPickupTimerDataService
				.getScheduledTask(dto)
				.map(task -> {
					boolean toCancel = false;
					// A missing id or a time already passed leaves toCancel false, so no live task
					// is replaced.
					if (task.getTaskId() != null
							&& task.getScheduledTime() > DateTime.now(IST).getMillis()) {
						toCancel = true;
					}
					DPSchedule dpSchedule = new DPSchedule(dto, delayedPickupMapName,
							delayedPickupCallbackTopicNameConfig.getDelayedPickupCallbackSourceTopic());
					RScheduledFuture<DelayedPickupTimerDTO> future;
					if (toCancel) {
						future = timerService.reschedule(dpSchedule, task.getTaskId());

						// mark the replaced task as cancelled
						task.setTaskStatus(TimerTaskStatus.CANCELLED);
						task.setLastUpdatedAt(DateTime.now(IST).getMillis());
						try {
							delayedPickupTimerDataService.put(task);
						} catch (DelayedPickupException e) {
							log.error("Error occurred while saving data into redis {}", dto,
									e);
						}
					} else {
						future = timerService.schedule(dpSchedule);
					}

					dpSchedule.setTaskId(future.getTaskId());

					try {
						delayedPickupTimerDataService.put(dpSchedule.getPayload());
					} catch (DelayedPickupException e) {
						log.error("Error occurred while saving data into redis {}", dto,
								e);
					}
					// The future is returned so the next map step can attach the callback to
					// whichever task was created.
					return future;
				})
				.map(f -> timerService.handle(f, delayedPickupCallback.getCallback()));
	}

	/**
	 * The conditions short-circuit, so timerService.cancel is tried only for a stored task that
	 * has an id and is still in the future. The record is updated only when that cancel returns
	 * true.
	 */
	private void cancel(DelayedPickupTimerDTO dto) {
		delayedPickupTimerDataService.getScheduledTask(dto).ifPresent(task -> {
			if (task.getTaskId() != null
					&& task.getScheduledTime() > DateTime.now(IST).getMillis()
					&& timerService.cancel(task.getTaskId())) {
				// By default only isActive and the location tag come from the incoming event.
				task.getPayload().setIsActive(dto.getPayload().getIsActive());
				task.getPayload().setLocationTag(dto.getPayload().getLocationTag());
				// An event for ASSUMED_SRC_PC that carries an arrival time replaces the whole
				// stored payload instead.
				if (dto.getPayload().getLocationTag().equals(ASSUMED_SRC_PC)
						&& dto.getPayload().getArrivalTime() != null) {
					task.setPayload(dto.getPayload());
				}
				task.setTaskStatus(TimerTaskStatus.CANCELLED);
				task.setLastUpdatedAt(DateTime.now(IST).getMillis());
				try {
					delayedPickupTimerDataService.put(task);
				} catch (DelayedPickupException e) {
					log.error("Error occurred while saving data into redis {}", task, e);
				}
			} else {
				log.info("Unable to cancel the task for cnId {}, metricName {}",
						dto.getPayload().getConsignmentId(), dto.getMetricName());
			}
		});
	}

	/**
	 * Handles a timer that should fire now. The stored record is read before any put below.
	 */
	private void execute(DelayedPickupTimerDTO timerDTO)
			throws DelayedPickupException, JsonProcessingException {

		Optional<DelayedPickupTimerDTO> savedDTO = delayedPickupTimerDataService.
				getScheduledTask(timerDTO);

		switch (timerDTO.getPayload().getEventName()) {
			// Marks the task COMPLETED, stores it, and publishes its JSON keyed by the payload id,
			// as a fired DPSchedule would.
			case CN_ASSUMED_SRC_PC_SCHEDULE_CREATE:
				timerDTO.setTaskStatus(TimerTaskStatus.COMPLETED);
				timerDTO.setLastUpdatedAt(DateTime.now(IST).getMillis());
				delayedPickupTimerDataService.put(timerDTO);
				delayedPickupProducerService.send(delayedPickupCallbackTopicNameConfig
								.getDelayedPickupCallbackSourceTopic(),
						timerDTO.getPayload().getId().toString(),
						objectMapper.writeValueAsString(timerDTO));
				break;
			case CN_ASSUMED_SRC_PC_SCHEDULE_UPDATE:
				// With an arrival time known, only the arrival time is recorded on the stored task
				// and nothing is published. If nothing is stored yet, the incoming DTO itself is
				// saved.
				if (timerDTO.getPayload().getArrivalTime() != null) {
					if (!savedDTO.isPresent()) {
						delayedPickupTimerDataService.put(timerDTO);
						return;
					}
					DelayedPickupTimerDTO dto = savedDTO.get();
					dto.getPayload().setArrivalTime(timerDTO.getPayload().getArrivalTime());
					dto.setLastUpdatedAt(DateTime.now(IST).getMillis());
					delayedPickupTimerDataService.put(dto);
				} else {
					timerDTO.setTaskStatus(TimerTaskStatus.COMPLETED);
					timerDTO.setLastUpdatedAt(DateTime.now(IST).getMillis());
					delayedPickupTimerDataService.put(timerDTO);
					delayedPickupProducerService.send(delayedPickupCallbackTopicNameConfig
									.getDelayedPickupCallbackSourceTopic(),
							timerDTO.getPayload().getId().toString(),
							objectMapper.writeValueAsString(timerDTO));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Mutates the same DTO and returns it, stamping lastUpdatedAt along with the chosen type.
	 */
	DelayedPickupTimerDTO fillTaskType(DelayedPickupTimerDTO dto){
		dto.setTaskType(getTaskType(dto));
		dto.setLastUpdatedAt(DateTime.now(IST).getMillis());
		log.info("TaskType is set to {}", dto.getTaskType());
		return dto;
	}

	/**
	 * For CREATE, a future time gives SCHEDULE, while now or past gives EXECUTE, and an equal time
	 * counts as EXECUTE. For UPDATE, now or past gives EXECUTE, and anything later goes to the
	 * update rules. For DELETE, the result is CANCEL only while the stored task is still INIT.
	 * Every other case gives DEFAULT.
	 */
	private TimerTaskType getTaskType(DelayedPickupTimerDTO dto) {

		if(dto.getPayload() == null) {
			//a dto without payload gets no timer task
			return TimerTaskType.DEFAULT;
		}

		// Fetched up front, although only the DELETE branch reads it.
		Optional<DelayedPickupTimerDTO> scheduledTask = delayedPickupTimerDataService
				.getScheduledTask(dto);

		switch (dto.getPayload().getEventName()) {
			case CN_ASSUMED_SRC_PC_SCHEDULE_CREATE:
				if (dto.getScheduledTime() > DateTime.now(IST).getMillis()) {
					return TimerTaskType.SCHEDULE;
				} else {
					return TimerTaskType.EXECUTE;
				}
			case CN_ASSUMED_SRC_PC_SCHEDULE_UPDATE:
				if (dto.getScheduledTime() <= DateTime.now(IST).getMillis()) {
					return TimerTaskType.EXECUTE;
				} else {
					return getTaskTypeForCnScheduleUpdate(dto);
				}
			case CN_ASSUMED_SRC_PC_SCHEDULE_DELETE:
				if (scheduledTask.isPresent()) {
					if (scheduledTask.get().getTaskStatus() == TimerTaskStatus.INIT) {
						return TimerTaskType.CANCEL;
					} else {
						return TimerTaskType.DEFAULT;
					}
				} else {
					return TimerTaskType.DEFAULT;
				}
			default:
				return TimerTaskType.DEFAULT;
		}
	}

	/**
	 * Reached only for an UPDATE whose time is in the future. With no stored task, an
	 * ASSUMED_SRC_PC event gives EXECUTE when it has an arrival time and SCHEDULE when it does
	 * not. Any other tag gives DEFAULT.
	 */
	private TimerTaskType getTaskTypeForCnScheduleUpdate(DelayedPickupTimerDTO dto) {

		Optional<DelayedPickupTimerDTO> scheduledTask = delayedPickupTimerDataService
				.getScheduledTask(dto);
		if (!scheduledTask.isPresent()) {
			DelayedPickupDTO delayedPickupDTO = dto.getPayload();
			if (delayedPickupDTO.getLocationTag().equals(ASSUMED_SRC_PC)) {
				if (delayedPickupDTO.getArrivalTime() != null) {
					return TimerTaskType.EXECUTE;
				}
				return TimerTaskType.SCHEDULE;
			}
			return TimerTaskType.DEFAULT;
		}
		return getTaskTypeForCnScheduleUpdateScheduledTaskPresent(dto,
				scheduledTask.get());
	}

	/**
	 * With a task already stored, a tag other than ASSUMED_SRC_PC gives CANCEL while the task is
	 * INIT, and DEFAULT otherwise. An arrival time gives CANCEL if INIT, and EXECUTE otherwise.
	 * With no arrival time, the result is RESCHEDULE if INIT and SCHEDULE otherwise. For example,
	 * an INIT task with tag ASSUMED_SRC_PC and no arrival time is RESCHEDULE.
	 */
	private TimerTaskType getTaskTypeForCnScheduleUpdateScheduledTaskPresent(
			DelayedPickupTimerDTO dto, DelayedPickupTimerDTO scheduledTask) {

		//scheduled Task present, scheduled time is in future
		DelayedPickupDTO delayedPickupDTO = dto.getPayload();
		if (!delayedPickupDTO.getLocationTag().equals(ASSUMED_SRC_PC)) {
			if (scheduledTask.getTaskStatus() == TimerTaskStatus.INIT) {
				return TimerTaskType.CANCEL;
			} else {
				return TimerTaskType.DEFAULT;
			}
		}

		if (delayedPickupDTO.getArrivalTime() != null) {
			if (scheduledTask.getTaskStatus() == TimerTaskStatus.INIT) {
				return TimerTaskType.CANCEL;
			}
			return TimerTaskType.EXECUTE;
		}

		if (scheduledTask.getTaskStatus() == TimerTaskStatus.INIT) {
			return TimerTaskType.RESCHEDULE;
		}
		return TimerTaskType.SCHEDULE;
	}

	/**
	 * TimerTask that TimerService runs when the delay ends. It carries the map name and topic as
	 * fields, and at run time it reaches Kafka through RedissonInitializer's static producers and
	 * mapper rather than Spring beans.
	 */
	@NoArgsConstructor
	@Setter
	@Getter
	@AllArgsConstructor
	@ToString
	static class DPSchedule implements TimerTask<DelayedPickupTimerDTO> {

		private static final Logger log = LoggerFactory.getLogger(DPSchedule.class);

		@RInject
		RedissonClient redissonClient;

		DelayedPickupTimerDTO data;

		String delayedPickupMapName;
		String delayedPickupCallbackSourceTopic;

		DPSchedule(DelayedPickupTimerDTO data, String delayedPickupMapName,
				String delayedPickupCallbackSourceTopic) {
			this.data = data;
			this.delayedPickupMapName = delayedPickupMapName;
			this.delayedPickupCallbackSourceTopic = delayedPickupCallbackSourceTopic;
		}

		/**
		 * An interrupted thread marks the task FAILED and throws before anything is published.
		 * Otherwise the task is marked COMPLETED, and the JSON of data, keyed by the payload id,
		 * is sent to the callback source topic.
		 */
		@Override
		public DelayedPickupTimerDTO call()
				throws Exception {
			log.info("Call method called {} {}",
					this.getClass()
					.getName(), data.getPayload().getConsignmentId());
			if (Thread.currentThread().isInterrupted()) {
				log.info("Task is cancelled while in execution."
						+ "This task shouldn't be executed");
				setTaskStatus(TimerTaskStatus.FAILED);
				throw new DelayedPickupException("Scheduled task is interrupted");
			}
			// setTaskStatus may swap data for the stored record, so the JSON sent below reflects
			// that record with its new status.
			setTaskStatus(TimerTaskStatus.COMPLETED);

			RedissonInitializer.getDefaultKafkaProducer().send(new ProducerRecord<>(
					delayedPickupCallbackSourceTopic, data.getPayload().getId().toString(),
					RedissonInitializer.objectMapper.writeValueAsString(data)));

			return data;
		}

		@Override
		public String getTaskId() {
			return data.getTaskId();
		}

		/**
		 * Also stamps lastUpdatedAt, so a put that follows stores both.
		 */
		@Override
		public void setTaskId(String taskId) {
			data.setTaskId(taskId);
			//no need to set in redis as set method is called before save method

			data.setLastUpdatedAt(DateTime.now(IST).getMillis());
		}

		@Override
		public DelayedPickupTimerDTO getPayload() {
			return data;
		}

		/**
		 * Returns the whole seconds left until the scheduled time, cut toward zero and never below
		 * zero. For example, 90,500 ms ahead gives 90.5 and then 90, and a time already passed
		 * gives 0.
		 */
		@Override
		public Long getDelay(DelayedPickupTimerDTO input) {
			Double delay = millisToUnit(input.getScheduledTime() - DateTime.now(IST)
					.getMillis(), TimeUnit.SECONDS);
			return Math.max(0, delay.longValue());
		}

		@Override
		public TimeUnit getTimeUnit(DelayedPickupTimerDTO input) {
			return input.getTimeUnit();
		}

		/**
		 * Walks two levels, from the map cache to the RMap for the consignment id and then to the
		 * entry named by the metric's enum name. A missing level is logged and the method returns
		 * without change. On a match it writes the status and timestamp back, adopts that record
		 * as data, and publishes it as Avro.
		 */
		private void setTaskStatus(TimerTaskStatus status) {
			RMapCache<Long, RMap<String, TimerDTO>> map = redissonClient.getMapCache
					(delayedPickupMapName);

			DelayedPickupDTO dto = data.getPayload();
			Long cnId = dto.getConsignmentId();

			if(map==null){
				log.info("A redis Map with name {} doesn't exist", delayedPickupMapName);
				return;
			}

			RMap<String,TimerDTO> taskMap = map.get(cnId);
			if(taskMap==null){
				log.info("No tasks registered under any name for cnId {}",cnId);
				return;
			}

			// Entries are typed as TimerDTO, so this cast relies on them being
			// DelayedPickupTimerDTO.
			DelayedPickupTimerDTO timerDTO = (DelayedPickupTimerDTO) taskMap.get(data.getMetricName().name());
			if(timerDTO==null){
				log.info("No Task is found for metric name {} for cnId={}", data.getMetricName(), cnId);
				return;
			}

			timerDTO.setTaskStatus(status);
			timerDTO.setLastUpdatedAt(DateTime.now(IST).getMillis());

			taskMap.put(data.getMetricName().name(),timerDTO);

			this.data = timerDTO;

			log.info("set TimerTaskStatus {} for cnId {} in redisMap with name {}",
					status,timerDTO.getPayload().getConsignmentId().toString(), delayedPickupMapName);

			sendAvro(timerDTO);

		}

		/**
		 * Publishing is skipped when the Avro producer is absent or there is no payload. Otherwise
		 * it builds a DelayedPickup from payload fields and then timer fields.
		 */
		private void sendAvro(final DelayedPickupTimerDTO timerDTO) {
			DelayedPickup delayedPickup = new DelayedPickup();
			DelayedPickupDTO dto = timerDTO.getPayload();

			if (RedissonInitializer.getAvroKafkaProducer() == null) {
				log.debug("KafkaProducer is not up, so not sending to Avro for cnId {}",
						dto.getConsignmentId());
				return;
			}

			if (dto == null) {
				log.debug("Payload is null for dto {}", timerDTO);
				return;
			}

			log.info("Sending data to avro schema {} dto {}",
					timerDTO.getMetricName(), timerDTO);

			populateDelayedPickupDTODetails(delayedPickup, dto);
			populateDelayedPickupTimerDTOdetails(timerDTO, delayedPickup);

			// The topic is the metric name's enum name and the key is the consignment id.
			final ProducerRecord<String, DelayedPickup> delayedPickupProducerRecord =
					new ProducerRecord<>(timerDTO.getMetricName().name(),
					dto.getConsignmentId().toString(), delayedPickup);

			RedissonInitializer.getAvroKafkaProducer()
					.send(delayedPickupProducerRecord);
			log.debug("Sent to Postgres via kafkfa via Avro for cnId {}",
					dto.getConsignmentId());
		}

		/**
		 * Enum fields are sent by name, so task status, callback status and metric name must be
		 * non-null. The scheduled time is sent as timeout.
		 */
		public static void populateDelayedPickupTimerDTOdetails(DelayedPickupTimerDTO timerDTO,
																DelayedPickup delayedPickup) {

			delayedPickup.setMetricName(timerDTO.getMetricName().name());
			delayedPickup.setTimeout(timerDTO.getScheduledTime());
			delayedPickup.setTaskStatus(timerDTO.getTaskStatus().name());
			delayedPickup.setCallbackStatus(timerDTO.getCallbackStatus().name());
			delayedPickup.setMetricCreatedAt(timerDTO.getCreatedAt());
			delayedPickup.setMetricLastUpdatedAt(timerDTO.getLastUpdatedAt());

		}

		/**
		 * Copies the payload fields one to one, with the location tag sent as its enum name.
		 */
		public static void populateDelayedPickupDTODetails(DelayedPickup delayedPickup,
														   DelayedPickupDTO dto) {

			delayedPickup.setClientId(dto.getClientId());
			delayedPickup.setCnId(dto.getConsignmentId());
			delayedPickup.setCnote(dto.getCnote());
			delayedPickup.setId(dto.getId());
			delayedPickup.setCluster(dto.getClusterName());
			delayedPickup.setCreatedAt(dto.getCreatedAt());
			delayedPickup.setDepartureCutoffTime(dto.getDepartureCutoffTime());
			delayedPickup.setIsActive(dto.getIsActive());
			delayedPickup.setArrivalTime(dto.getArrivalTime());
			delayedPickup.setArrivalCutoffTime(dto.getArrivalCutoffTime());
			delayedPickup.setPromisedDeliveryDateTime(dto.getPromisedDeliveryDateTime());

			delayedPickup.setLocationId(dto.getLocationId());
			delayedPickup.setLocationTag(dto.getLocationTag().name());
			delayedPickup.setLocationName(dto.getLocationName());

			delayedPickup.setResponsibleUserId(dto.getResponsibleUserId());
			delayedPickup.setResponsibleUserName(dto.getResponsibleUserName());
		}

	}
}
