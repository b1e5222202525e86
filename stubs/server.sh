#!/usr/bin/env bash
# Starts the stand-in API server (stubs/ApiServer.java) in the background, unless this checkout's
# server already runs. First it makes, in target/stubs, a certificate for www.config-host.example
# and a trust store that holds it; the app's JVM finds the server through stubs/hosts and that
# trust store. Port 443 needs root.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$PWD/target/stubs
port=$(sed -n 's/^port=//p' stubs/server.properties)
command="stubs/ApiServer.java stubs $out/server.p12"
answers() { (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null; }
mkdir -p "$out"
if [ ! -f "$out/truststore.jks" ]; then
    # a server still running from before holds an older certificate
    pkill -f "$command" || true
    rm -f "$out/server.p12" "$out/server.cer"
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=www.config-host.example -ext SAN=dns:www.config-host.example \
        -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
    keytool -exportcert -rfc -alias server -keystore "$out/server.p12" -storepass changeit -file "$out/server.cer"
    keytool -importcert -noprompt -alias server -file "$out/server.cer" \
        -keystore "$out/truststore.jks" -storepass changeit
fi
if ! pgrep -f "$command" > /dev/null; then
    # the port may be held by another checkout's server, with another certificate
    pkill -f stubs/ApiServer.java && sleep 1 || true
    nohup java $command changeit > "$out/server.log" 2>&1 &
    for _ in $(seq 150); do
        answers && exit 0
        sleep 0.2
    done
    echo "the stand-in API server did not start; see $out/server.log" >&2
    exit 1
fi
