#!/usr/bin/env bash
# Starts the stub server (config service and banner server, stubs/StubServer.java), runs the command
# it is given from the project's root, then stops the server. Makes the server's self-signed
# certificate stubs/stub.p12 (also the tests' trust store) when it is missing.
cd "$(dirname "$0")/.."
if [ ! -f stubs/stub.p12 ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=config.example \
        -ext SAN=dns:config.example,dns:appconfig.example,ip:127.0.0.1 -storetype PKCS12 \
        -keystore stubs/stub.p12 -storepass changeit -keypass changeit >/dev/null || exit 1
fi
java stubs/StubServer.java stubs &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for _ in $(seq 100); do
    (exec 3<>/dev/tcp/127.0.0.1/8082) 2>/dev/null && break
    kill -0 $SERVER 2>/dev/null || exit 1
    sleep 0.2
done
"$@"
