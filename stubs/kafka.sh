#!/usr/bin/env bash
# Stand-in host: starts the real Apache Kafka broker (with ZooKeeper) from the test classpath
# on localhost:9092 in the background, output in target/, and returns.
set -e
cd "$(dirname "$0")/.."
mvn -q dependency:build-classpath -Dmdep.outputFile=target/kafka.cp
CP=$(cat target/kafka.cp)
java -cp "$CP" org.apache.zookeeper.server.ZooKeeperServerMain 2181 target/zk > target/zk.log 2>&1 &
sleep 3
java -cp "$CP" kafka.Kafka /dev/null --override zookeeper.connect=localhost:2181 \
    --override log.dirs=target/kafka --override offsets.topic.replication.factor=1 > target/kafka.log 2>&1 &
sleep 5
