/*
 * Boots the Spring Boot application from its command-line arguments, with annotation-driven
 * caching switched on by @EnableCaching.
 */
package org.dravevel;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@EnableCaching
@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
