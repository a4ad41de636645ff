/*
 * Listens on the uaaAuthInput channel and parses each payload as JSON into a KafkaStreamMessage.
 * It clears the URL-permission cache only when the message's system id is one of the ids
 * configured for this application. The command field is logged but never inspected.
 */
package org.dravevel.stream;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.cache.CacheManager;
import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.cloud.stream.annotation.StreamListener;
import org.springframework.security.oauth2.common.exceptions.InvalidClientException;
import org.dravevel.common.constants.ApplicationProperties;

/**
 * @description 接收消息调用
 */
@Slf4j
@EnableBinding(value = UaaAuthSink.class)
@AllArgsConstructor
public class RecieveService {

    private static final String SYSTEM_URL_PERMISSION = "SYSTEM_URL_PERMISSION_MICROSERVICE";


    private final ApplicationProperties applicationProperties;

    private final CacheManager cacheManager;

    @StreamListener(value = UaaAuthSink.INPUT)
    public void recieve(Object object) {
        // The payload's toString() must yield JSON text; a null payload throws here.
        KafkaStreamMessage kafkaStreamMessage = JSON.parseObject(object.toString(), KafkaStreamMessage.class);
        log.info("recieve:{}", kafkaStreamMessage);
        List<Integer> systemIds = Arrays.asList(this.getSystemIds());
        // A system id outside the configured list leaves the cache untouched.
        if (systemIds.contains(kafkaStreamMessage.getSystemId())) {
            this.systemPermissionSync();
        }
    }

    private Integer[] getSystemIds() {
        final Integer[] ids = this.applicationProperties.getSystem().getSystemIds();
        if (ids == null) {
            // Missing configuration makes every message fail here, before any cache check.
            throw new InvalidClientException("application.system.systemId is null");
        }
        return ids;
    }


    /**
     * 清空系统URL权限缓存
     */
    public void systemPermissionSync() {
        // requireNonNull turns an unregistered cache name into a NullPointerException rather than
        // silently skipping the clear.
        Objects.requireNonNull(this.cacheManager.getCache(SYSTEM_URL_PERMISSION)).clear();
    }


}
