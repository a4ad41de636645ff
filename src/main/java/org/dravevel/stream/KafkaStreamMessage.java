/*
 * Plain message body, filled by JSON parsing, carrying a command and the system id that decides
 * whether the receiver clears its cached URL permissions.
 */
package org.dravevel.stream;

/**
 * uaa系统接收配置变更消息实体
 */
public class KafkaStreamMessage {
    private String command;
    private Integer systemId;

    public String getCommand() {
        return command;
    }

    public Integer getSystemId() {
        return systemId;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setSystemId(Integer systemId) {
        this.systemId = systemId;
    }
}
