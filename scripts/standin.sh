#!/usr/bin/env bash
# Points the app's hosts at this machine for runs and tests (stubs/standin/StandInServer answers them):
# target/standin/hosts, a hosts file for the JVM (-Djdk.net.hosts.file) that maps every *.example host the code
# names to 127.0.0.1, and a key store with a certificate for those names plus the trust store that holds it.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/standin
[ -f "$OUT/truststore.p12" ] && [ -z "$(find src/main/java stubs -newer "$OUT/truststore.p12" -name '*.example' -print -quit 2>/dev/null)" ] && exit 0
rm -rf "$OUT"; mkdir -p "$OUT"
HOSTS=$( (grep -rhoE '[a-z0-9-]+(\.[a-z0-9-]+)*\.example\b' src/main/java stubs || true; ls stubs/standin/data 2>/dev/null || true) | sort -u)
echo "127.0.0.1 $(echo $HOSTS) localhost" > "$OUT/hosts"
SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)dns:localhost
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=$SAN" \
  -keystore "$OUT/keystore.p12" -storetype PKCS12 -storepass standin -keypass standin >/dev/null 2>&1
keytool -exportcert -alias standin -keystore "$OUT/keystore.p12" -storepass standin -rfc -file "$OUT/standin.pem" >/dev/null 2>&1
keytool -importcert -noprompt -alias standin -file "$OUT/standin.pem" -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass standin >/dev/null 2>&1
echo "stand-in hosts: $(echo $HOSTS | wc -w) names -> 127.0.0.1 ($OUT/hosts)"
