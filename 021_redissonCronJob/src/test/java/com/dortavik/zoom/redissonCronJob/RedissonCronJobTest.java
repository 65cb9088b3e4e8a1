package com.dortavik.zoom.redissonCronJob;

import static org.junit.Assert.assertEquals;

import com.dortavik.zoom.stubs.standin.StandinServer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.junit.Test;
import org.redisson.RedissonNode;
import org.redisson.config.RedissonNodeConfig;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.client.RestTemplate;

/**
 * The cron job probes its Redisson executor and mails the status to the e-mail service
 * (the stand-in server). One run has a worker node on its executor, one has none (its task stays
 * DORMANT: a failure mail, then FAILED in the report); both run at once, as the probe takes three
 * minutes.
 */
public class RedissonCronJobTest {

    private static final String REPORT = "Redisson Timeout Report on ";

    @Test
    public void mailsSuccessWhenTheWorkerRanTheTaskAndFailureWhenNoneDid() throws Exception {
        ConfigurableApplicationContext standin = new SpringApplicationBuilder(StandinServer.class).run("--server.port=0");
        // Port 0 on the line above lets the server pick a free port, and the port it actually
        // bound is read back here.
        String emailServiceApi = "http://localhost:" + standin.getEnvironment().getProperty("local.server.port") + "/notification/email";
        // A random run id keeps executor and map names apart from other runs on the same Redis.
        String run = UUID.randomUUID().toString();
        RedissonNodeConfig nodeConfig = RedissonNodeConfig.fromYAML(new File(getClass().getResource("/redisson-node.yaml").toURI()));
        // Only worker-<run> gets a worker, just one, so idle-<run> has none to take its task.
        nodeConfig.setExecutorServiceWorkers(Collections.singletonMap("worker-" + run, 1));
        RedissonNode node = RedissonNode.create(nodeConfig);
        node.start();
        ExecutorService jobs = Executors.newFixedThreadPool(2);
        try {
            List<Future<?>> runs = Arrays.asList(
                    jobs.submit(() -> runJob("worker-" + run, emailServiceApi, "with-worker@localhost")),
                    jobs.submit(() -> runJob("idle-" + run, emailServiceApi, "no-worker@localhost")));
            // get waits for each run and rethrows a failure inside it as an ExecutionException,
            // which fails the test.
            for (Future<?> future : runs) {
                future.get();
            }
            List<Map<String, Object>> mails = new RestTemplate().getForObject(emailServiceApi, List.class);
            assertEquals("ONE_MINUTE->SUCCESS\n", bodyTo(mails, "with-worker@localhost", REPORT));
            assertEquals("RedissonNode Timeout expiry has failed for delay=1 minutes.",
                    bodyTo(mails, "no-worker@localhost", "RedissonNode Timeout Expiry Failed"));
            assertEquals("ONE_MINUTE->FAILED\n", bodyTo(mails, "no-worker@localhost", REPORT));
        } finally {
            node.getRedisson().getExecutorService("idle-" + run).delete();
            // The map- prefix matches the --redisson.test.map value that runJob passes.
            node.getRedisson().getKeys().delete("map-worker-" + run, "map-idle-" + run);
            jobs.shutdown();
            node.shutdown();
            standin.close();
        }
    }

    private static void runJob(String executor, String emailServiceApi, String recipient) {
        RedissonCronJob.main(new String[] {"--spring.main.web-application-type=none",
                "--worker.thread.name=" + executor, "--redisson.test.map=map-" + executor,
                "--emailServiceApi=" + emailServiceApi, "--recipients=" + recipient});
    }

    /**
     * Returns the body of the single mail whose recipient list is exactly this address and whose
     * subject starts with the given text, so REPORT matches a subject that continues after it.
     */
    private static String bodyTo(List<Map<String, Object>> mails, String recipient, String subject) {
        List<Map<String, Object>> sent = mails.stream()
                .filter(mail -> Collections.singletonList(recipient).equals(mail.get("to")))
                .filter(mail -> ((String) mail.get("subject")).startsWith(subject))
                .collect(Collectors.toList());
        // A missing mail and a repeated mail both fail here.
        assertEquals(1, sent.size());
        return (String) sent.get(0).get("body");
    }
}
