#!/usr/bin/env bash
# Runs the example app under Robolectric against the collector stand-in, then shows what the
# collector received.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile
java -cp target/classes collector.CollectorServer 18443 target/collector.p12 changeit > target/collector.out &
collector=$!
trap 'kill $collector' EXIT
mvn -B -q surefire:test -Dtest=ExampleLauncher
echo "The collector received:"
cat target/collector.out
