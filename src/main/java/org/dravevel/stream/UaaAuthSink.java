/*
 * Declares the single input channel, named uaaAuthInput, that the receiver binds to and listens
 * on.
 */
package org.dravevel.stream;

import org.springframework.cloud.stream.annotation.Input;
import org.springframework.messaging.SubscribableChannel;

public interface UaaAuthSink {

    String INPUT = "uaaAuthInput";

    @Input(INPUT)
    SubscribableChannel input();
}
