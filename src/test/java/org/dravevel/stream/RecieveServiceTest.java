/*
 * Tests the Kafka-driven cache clearing end to end on an embedded broker, and calls RecieveService
 * directly to check the failing and ignored cases.
 */
package org.dravevel.stream;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.dravevel.common.constants.ApplicationProperties;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.security.oauth2.common.exceptions.InvalidClientException;

/**
 * Reading from the earliest offset lets the consumer see a record even if it was sent before its
 * subscription was ready.
 */
@SpringBootTest(properties = "spring.cloud.stream.kafka.bindings.uaaAuthInput.consumer.start-offset=earliest")
@EmbeddedKafka(topics = UaaAuthSink.INPUT, bootstrapServersProperty = "spring.cloud.stream.kafka.binder.brokers")
class RecieveServiceTest {

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private EmbeddedKafkaBroker broker;

    private Cache cacheWithEntry() {
        // Seeds one entry so each test can tell whether a message emptied this cache.
        Cache cache = cacheManager.getCache("SYSTEM_URL_PERMISSION_MICROSERVICE");
        cache.put("url", "permission");
        return cache;
    }

    @Test
    void messageForConfiguredSystemClearsCache() throws Exception {
        Cache cache = cacheWithEntry();
        try (KafkaProducer<Integer, String> producer = new KafkaProducer<>(KafkaTestUtils.producerProps(broker))) {
            // Blocking on get waits until the broker has acknowledged the record before polling
            // starts.
            producer.send(new ProducerRecord<>(UaaAuthSink.INPUT, "{\"command\":\"refresh\",\"systemId\":1}")).get();
        }
        // Consumption is asynchronous, so this polls every 100 ms for up to 150 rounds, about 15
        // seconds, and stops as soon as the entry is gone.
        for (int i = 0; i < 150 && cache.get("url") != null; i++) {
            Thread.sleep(100);
        }
        assertNull(cache.get("url"));
    }

    @Test
    void noSystemIdsFailsAndOtherSystemsLeaveCache() {
        // A fresh instance with no system ids, separate from the Spring bean.
        ApplicationProperties properties = new ApplicationProperties();
        RecieveService service = new RecieveService(properties, cacheManager);
        assertThrows(InvalidClientException.class, () -> service.recieve("{\"systemId\":1}"));
        properties.getSystem().setSystemIds(new Integer[] {1});
        Cache cache = cacheWithEntry();
        // System 2 is not in the configured ids {1}, and the next message has no systemId, so the
        // entry is expected to survive both.
        service.recieve("{\"systemId\":2}");
        service.recieve("{\"command\":\"refresh\"}");
        assertNotNull(cache.get("url"));
    }
}
