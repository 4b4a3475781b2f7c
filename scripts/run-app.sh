#!/usr/bin/env bash
# Starts the app under Robolectric as a user would and prints what is on screen; saves target/screenshots/<Activity>.png
# Usage: scripts/run-app.sh [.ActivityName|fully.qualified.Name] [app:// or https deep link]
# Builds first when there is no build yet (scripts/build.sh -DskipTests).
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/test-classes/com/renvadex/devtools/AppLauncher.class ] || bash scripts/build.sh -DskipTests
exec mvn -B -q -Dstyle.color=never ${MAVEN_ARGS:-} -Prun exec:exec -Dactivity="${1:-}" -Ddata="${2:-}"
