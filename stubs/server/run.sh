#!/bin/sh
# Starts the server stand-in (stubs/server/ServerStandIn.java: the stand-in for api.example,
# api.ocr-service.example, api.docscan.example and route.showapi.com) from the Maven-built
# classes, and waits until it listens. Builds nothing: run `mvn compile` first.
# Usage: stubs/server/run.sh [DIR] [BUILD_DIR]   (defaults: /tmp/server-stand-in, target)
# DIR receives hosts, server.p12, truststore.p12, server.log and server.pid.
# JVMs then need: -Djdk.net.hosts.file=DIR/hosts -Djavax.net.ssl.trustStore=DIR/truststore.p12
#                 -Djavax.net.ssl.trustStorePassword=changeit
set -e
cd "$(dirname "$0")/../.."
dir=${1:-/tmp/server-stand-in}
build=${2:-target}
mkdir -p "$dir"
# one stand-in serves every build: leave a running one alone, unless it was built again since
if [ -f "$dir/server.pid" ] && kill -0 "$(cat "$dir/server.pid")" 2>/dev/null; then
    [ "$build/classes/server/ServerStandIn.class" -nt "$dir/server.pid" ] || exit 0
    kill "$(cat "$dir/server.pid")"
    sleep 1
fi
rm -f "$dir/server.log"
java -cp "$build/classes:$(cat "$build/classpath.txt")" server.ServerStandIn --setup "$dir" >"$dir/server.log" 2>&1 &
echo $! >"$dir/server.pid"
for i in $(seq 60); do
    grep -q '^listening' "$dir/server.log" 2>/dev/null && exit 0
    kill -0 "$(cat "$dir/server.pid")" 2>/dev/null || break
    sleep 0.5
done
cat "$dir/server.log" >&2
exit 1
