/*
 * Checks whether delayed tasks on a Redisson scheduled executor actually run, then mails a report.
 * main starts Spring, builds a Redisson client through getConfig and empties the status map. For
 * each Delays constant, scheduleTask marks the delay DORMANT and schedules a ScheduledCallable on
 * the Redisson executor that overwrites the mark with FINISHED. It also schedules a local check
 * two minutes after that due time. main waits on each check's future, collects SUCCESS, FAILED or
 * FAILURE per delay, mails the summary and shuts down both executors.
 */
package com.dortavik.zoom.redissonCronJob;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.dortavik.notification.common.request.SendEmailRequest;

import java.io.IOException;
import java.security.Security;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.redisson.Redisson;
import org.redisson.api.ExecutorOptions;
import org.redisson.api.MapOptions;
import org.redisson.api.RMapCache;
import org.redisson.api.RScheduledExecutorService;
import org.redisson.api.RedissonClient;
import org.redisson.api.annotation.RInject;
import org.redisson.codec.JsonJacksonCodec;
import org.redisson.config.Config;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

@SpringBootApplication
public class RedissonCronJob {

    private static final Logger log = LoggerFactory.getLogger(RedissonCronJob.class);

    /**
     * When true, getConfig joins every address in nodeAddress as a cluster; otherwise it uses only
     * the first address as a single server.
     */
    @Value("${isClusterConfig}")
    private Boolean isClusterConfig;

    @Value("${node.address}")
    private String[] nodeAddress;

    @Value("${worker.thread.name}")
    private String executorServiceName;

    /**
     * Name of the map cache that holds one status entry per Delays constant, keyed by the
     * constant's name.
     */
    @Value("${redisson.test.map}")
    private String redissonTestMap;

    @Value("${sender.address}")
    private String senderEmailAddress;

    @Value("${email.notification.service.user.agent}")
    private String emailUserAgent;

    /**
     * Comma-separated; each mail splits it on commas without trimming, so a value with two commas
     * yields three entries that keep any surrounding spaces.
     */
    @Value("${recipients}")
    private String recipients;

    @Value("${emailServiceApi}")
    private String emailServiceApi;

    private static MapOptions<String,String> options = MapOptions.<String,String>defaults().writeMode(MapOptions.WriteMode.WRITE_THROUGH);

    /**
     * Runs the local checks from localScheudleATask; main shuts it down after the report, since
     * its non-daemon threads would otherwise keep the JVM alive.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(4);

    /**
     * Delays in minutes; each constant yields one remote task, one local check and one report
     * line. ONE_MINUTE runs its remote task after 1 minute and is checked after 3.
     */
    private enum Delays {
        ONE_MINUTE(1L);

        private long duration;

        Delays(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }

    }

    /**
     * Markers stored in the map: DORMANT is written before scheduling, and the remote task writes
     * the literal "FINISHED", which equals FINISHED's name.
     */
    private enum TaskStatus {
        FINISHED,DORMANT;
    }

    public static void main(String[] args) {

        log.info("Setting  JVM TTL for DNS Name Lookups to 10 seconds");
        // Resolved host names are cached for only 10 seconds. This is set before Spring and
        // Redisson start, so Redis node lookups follow address changes.
        Security.setProperty("networkaddress.cache.ttl", "10");

        ApplicationContext ctx = SpringApplication.run(RedissonCronJob.class, args);

        log.debug("Beans initialized by Spring Boot:");
        String[] beanNames = ctx.getBeanDefinitionNames();
        Arrays.sort(beanNames);
        for (String beanName : beanNames) {
            log.debug("Beans initialized by springboot {}",beanName);
        }


        RedissonCronJob redissonCronJob = ctx.getBean(RedissonCronJob.class);
        RedissonClient redissonClient = Redisson.create(redissonCronJob.getConfig());
        log.info("isClusteConifg="+redissonCronJob.isClusterConfig);
        log.info("node.address is="+redissonCronJob.nodeAddress);
        log.info("worker.thread.name is="+redissonCronJob.executorServiceName);
        log.info("redisson.test.map is="+redissonCronJob.redissonTestMap);

        RMapCache<String,String> mapCache = redissonClient.getMapCache(redissonCronJob.redissonTestMap);
        // Clears statuses left by earlier runs before new DORMANT markers are written.
        clearContentsOfMap(mapCache,redissonCronJob);

        // A zero retry interval turns off Redisson's retrying of tasks, so a lost task is not run
        // again and its entry stays DORMANT.
        RScheduledExecutorService executorService = redissonClient.getExecutorService(redissonCronJob.executorServiceName, ExecutorOptions.defaults().taskRetryInterval(0, TimeUnit.MINUTES));
        // Holds the local check futures, not the remote task futures, so results reflect what the
        // map showed.
        Map<Delays,ScheduledFuture<String>> scheduledFutureMap = new HashMap<>();
        for(Delays delays:Delays.values()){
            ScheduledFuture<String> scheduledFuture = redissonCronJob.scheduleTask(executorService,redissonClient,redissonCronJob.redissonTestMap,delays);
            scheduledFutureMap.put(delays,scheduledFuture);
        }
        Map<Delays,String> executionStatus = new HashMap<>();
        scheduledFutureMap.entrySet().stream().forEach(entry -> {
            try {
                try {
                    // Waits up to the delay plus 5 minutes, e.g. 6 for ONE_MINUTE, longer than the
                    // check's 3-minute schedule; waits run in turn, each counted from its own get.
                    executionStatus.put(entry.getKey(), entry.getValue().get(entry.getKey().getDuration()+ 5, TimeUnit.MINUTES));
                } catch (TimeoutException e) {
                    log.error("Exception while getting the ScheduledFuture Status for delay={}.Exception={}", entry.getKey().toString(), e);
                    // Timeouts, interruptions and task exceptions all record FAILURE, distinct
                    // from the FAILED returned by a check that found DORMANT.
                    executionStatus.put(entry.getKey(), "FAILURE");
                }
            } catch (InterruptedException e) {
                log.error("Exception while getting the ScheduledFuture Status for delay={}.Exception={}", entry.getKey().toString(), e);
                executionStatus.put(entry.getKey(), "FAILURE");
            } catch (ExecutionException e) {
                log.error("Exception while getting the ScheduledFuture Status for delay={}.Exception={}", entry.getKey().toString(), e);
                executionStatus.put(entry.getKey(), "FAILURE");
            }
        });
        redissonCronJob.sendOverAllStatus(executionStatus);
        redissonCronJob.scheduledExecutorService.shutdown();
        redissonClient.shutdown();
    }

    private void sendOverAllStatus(Map<Delays,String> executionStatus) {
        // Builds one line per delay, e.g. "ONE_MINUTE->SUCCESS"; the combiner only matters if the
        // stream is parallel.
        StringBuilder body = executionStatus
                .entrySet()
                .stream()
                .collect(
                        () -> new StringBuilder(),
                        (builder, entry) -> builder.append(entry.getKey().toString())
                                .append("->")
                                .append(entry.getValue())
                                .append("\n"),
                        (builder, other) -> builder.append(other)
                );
        // Subject carries the current time in the Asia/Kolkata zone via Joda-Time.
        sendMail(Arrays.asList(recipients.split(",")), "Redisson Timeout Report on " + DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Kolkata"))), body.toString());
    }

    private static void clearContentsOfMap(RMapCache<String, String> mapCache, RedissonCronJob redissonCronJob) {
        mapCache.clear();
        int size = mapCache.size();
        int retryAttempts = 2;
        int retryCount = 0;
        // Polls size after each of at most two sleeps of 2*60*1000 = 120000 ms, 4 minutes in all;
        // an interrupt is only logged and the next check still happens.
        while (size != 0 && retryCount< retryAttempts) {
            log.debug("Sleeping for 2 min inorder let the mappings in the map clear");
            try {
                Thread.sleep(2 * 60 * 1000l);
            } catch (InterruptedException e) {
                log.debug("Thread interrupted while waiting for the map to get flushed");
            }
            size = mapCache.size();
            retryCount++;
        }
        // If entries remain, recipients get a mail whose subject and body are both the error text.
        if (size != 0) {
            String erroMsg = "Unable to clear the mappings in the map after 4 minutes. so exiting";
            log.error("Unable to clear the mappings in the map after 4 minutes. so exiting");
            redissonCronJob.sendMail(Arrays.asList(redissonCronJob.recipients.split(",")),erroMsg,erroMsg);
        } else {
            log.info("Cleared the contents of the map");
        }
    }

    /**
     * Serialized and run on a Redisson node; it records FINISHED in the shared map under its
     * delay's name, which the local check later reads.
     */
    private static class ScheduledCallable implements Callable<String> {

        private static final Logger log = LoggerFactory.getLogger(ScheduledCallable.class);

        private long delay;
        /**
         * Holds the Delays constant's toString, which for this enum equals name(), so the key
         * matches the one scheduleTask and the local check use.
         */
        private String delayEnum;
        private String mapName;
        private MapOptions<String,String> options = MapOptions.<String,String>defaults().writeMode(MapOptions.WriteMode.WRITE_THROUGH);
        /**
         * Redisson fills this in on the executing node, so the task uses that node's client rather
         * than one from the scheduling process.
         */
        @RInject
        RedissonClient redissonClient;

        public ScheduledCallable(long delay,String delayEnum,String mapName) {
            this.delay = delay;
            this.delayEnum = delayEnum;
            this.mapName = mapName;
        }

        @Override
        public String call() {
            log.info("Strated execution for delay="+delay+"on day="+ LocalDateTime.now());

            RMapCache<String,String> mapCache = redissonClient.getMapCache(mapName,options);
            // fastPut overwrites the DORMANT marker without fetching the old value.
            mapCache.fastPut(delayEnum,"FINISHED");

            String result = "Finished execution for delay="+delay+"on day="+ LocalDateTime.now();
            log.info(result);
            return result;
        }

        // Needed to recreate the task when it is deserialized on the Redisson node
        public ScheduledCallable() {
        }
    }

    /**
     * Writes the marker, then schedules the remote task, then the local check; this order keeps
     * the marker from landing after FINISHED. Only the local check's future is returned.
     */
    private ScheduledFuture<String> scheduleTask(RScheduledExecutorService executorService, RedissonClient redissonClient,String mapName,Delays delayEnum) {
        // DORMANT until the remote task writes FINISHED, so a task that never ran reads as failed.
        redissonClient.getMapCache(mapName,options).fastPut(delayEnum.name(),TaskStatus.DORMANT.toString());
        executorService.schedule(new ScheduledCallable(delayEnum.getDuration(),delayEnum.toString(),mapName), delayEnum.getDuration(), TimeUnit.MINUTES);

        // Converting minutes to minutes leaves the value unchanged: 1 for ONE_MINUTE.
        long delayInMinutes = TimeUnit.MINUTES.convert(delayEnum.getDuration(),TimeUnit.MINUTES);

        ScheduledFuture<String> scheduledFuture = localScheudleATask(redissonClient,mapName,delayEnum,delayInMinutes);
        log.info("Finished scheduling a job with delay="+delayEnum.getDuration());
        return scheduledFuture;
    }

    /**
     * Fires delayInMinutes + 2 minutes from now, e.g. 3 for ONE_MINUTE, giving the remote task 2
     * minutes past its due time.
     */
    private ScheduledFuture<String> localScheudleATask(RedissonClient redissonClient, String mapName, Delays delayEnum, long delayInMinutes) {
        return scheduledExecutorService.schedule(()-> {
            RMapCache<String,String> mapCache = redissonClient.getMapCache(mapName);
            String status = mapCache.get(delayEnum.name());
            // A DORMANT entry means the remote task never wrote FINISHED, which sends an alert
            // mail at once and returns FAILED; any other value returns SUCCESS.
            if(status.equals(TaskStatus.DORMANT.toString())) {
                StringBuilder stringBuilder = new StringBuilder("RedissonNode Timeout expiry has failed ")
                                .append("for delay=").append(delayEnum.getDuration()).append(" minutes.");
                sendMail(Arrays.asList(recipients.split(",")),"RedissonNode Timeout Expiry Failed",stringBuilder.toString());                return "FAILED";
            }
            return "SUCCESS";
        },delayInMinutes + 2, TimeUnit.MINUTES);
    }

    /**
     * Builds the Redisson config and sets the client codec to JSON using objectMapper(), so map
     * values are written through that mapper.
     */
    private Config getConfig(){
        Config config = new Config();
        config.setCodec(new JsonJacksonCodec(objectMapper()));
        if (nodeAddress.length == 0) {
            throw new IllegalStateException("Node address is not defined. Please define redis nodes");
        }
        log.info("nodeAddress {}", Arrays.asList(nodeAddress));

        if (isClusterConfig) {
            // Cluster mode rescans the topology every 5000 ms and rechecks node DNS every 5000 ms.
            // It uses a 300000 ms (5-minute) command timeout, 3 retries 3000 ms apart and a
            // 60-second connect timeout.
            config.useClusterServers()
                    .addNodeAddress(nodeAddress)
                    .setScanInterval(5000)
                    .setTimeout(300000)
                    .setRetryAttempts(3)
                    .setRetryInterval(3000)
                    .setConnectTimeout(60000)
                    .setSubscriptionConnectionMinimumIdleSize(2)
                    .setSubscriptionConnectionPoolSize(5)
                    .setMasterConnectionMinimumIdleSize(2)
                    .setDnsMonitoringInterval(5000)
                    .setMasterConnectionPoolSize(10);
        } else {
            // Single-server mode ignores every address after the first.
            String address = nodeAddress[0];
            log.info("Address {}", address);
            config.useSingleServer()
                    .setAddress(address)
                    .setTimeout(300000)
                    .setRetryAttempts(3)
                    .setRetryInterval(3000)
                    .setConnectTimeout(60000)
                    .setSubscriptionConnectionMinimumIdleSize(2)
                    .setSubscriptionConnectionPoolSize(5);
        }
        return config;
    }

    /**
     * Posts a JSON email request with an X-User-Agent header to emailServiceApi and logs the
     * parsed NotificationResponseDTO; a new RestTemplate is built on each call.
     */
    public void sendMail(List<String> recipients, String subject, String body) {
        SendEmailRequest request = new SendEmailRequest();
        request.setFrom(senderEmailAddress);
        request.setTo(recipients);
        request.setSubject(subject);
        request.setBody(body);

        // Any failure while sending is logged with the exception and never rethrown, so mail
        // errors cannot stop the job.
        try {
            RestTemplate restTemplate = new RestTemplate();
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("X-User-Agent", emailUserAgent);
            HttpEntity<SendEmailRequest> entity = new HttpEntity<>(request, headers);
            ResponseEntity<NotificationResponseDTO> response =
                    restTemplate.exchange(emailServiceApi, HttpMethod.POST, entity, NotificationResponseDTO.class);
            log.info(response.toString());
        } catch (Exception e) {
            log.error("Exception while sending mail", e);
        }
    }

    /**
     * Omits null fields, keeps exact BigDecimal values in tree nodes, supports Optional and
     * constructor parameter names, and writes LocalDateTime as epoch milliseconds.
     */
    public ObjectMapper objectMapper() {
        return new ObjectMapper()
                .registerModule(new ParameterNamesModule())
                .registerModule(new Jdk8Module())
                .registerModule(
                        new JavaTimeModule()
                                .addSerializer(LocalDateTime.class, new CustomLocalDateTimeSerializer())
                                .addDeserializer(LocalDateTime.class, new CustomLocalDateTimeDeSerializer()))
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true));
    }

    /**
     * Treats the LocalDateTime as UTC, so 1970-01-01T00:00:01 is written as 1000.
     */
    private static class CustomLocalDateTimeSerializer extends JsonSerializer<LocalDateTime> {
        @Override
        public void serialize(LocalDateTime value, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            gen.writeNumber(value.toInstant(ZoneOffset.UTC).toEpochMilli());
        }
    }

    /**
     * Reverses the serializer: the number is read as epoch milliseconds in UTC, so 1000 gives
     * 1970-01-01T00:00:01.
     */
    private static class CustomLocalDateTimeDeSerializer extends JsonDeserializer<LocalDateTime> {

        @Override
        public LocalDateTime deserialize(JsonParser p, DeserializationContext ctxt)
                throws IOException {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(p.getValueAsLong()), ZoneOffset.UTC);
        }
    }
}
