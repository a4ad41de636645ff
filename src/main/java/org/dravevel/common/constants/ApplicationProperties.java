/*
 * Binds settings under the application prefix into one bean, grouping the configured system ids in
 * a nested system section.
 */
package org.dravevel.common.constants;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "application")
public class ApplicationProperties {

    private final SystemProperties system = new SystemProperties();

    @Data
    public static class SystemProperties {
        /**
         * Stays null when nothing is configured, which the test uses to reach the failing case.
         */
        private Integer[] systemIds;
    }
}
