#!/usr/bin/env bash
# The offerwall's example (a host app's part): initializes the offerwall with <appId>, opens it from a page's
# showOfferwall() and prints the list's tabs and offers from the stand-in server.
# Usage: scripts/offerwall-example.sh <appId>
# Builds first when there is no build yet (scripts/build.sh -DskipTests).
set -euo pipefail
cd "$(dirname "$0")/.."
[ $# -eq 1 ] || { echo "usage: $0 <appId>" >&2; exit 2; }
[ -f target/test-classes/com/renvadex/devtools/OfferwallExample.class ] || bash scripts/build.sh -DskipTests
exec mvn -B -q -Dstyle.color=never ${MAVEN_ARGS:-} -Pofferwall exec:exec -DappId="$1"
