#!/usr/bin/env bash
# The build: Android dependencies (scripts/prepare-android-deps.sh), then resources, Kotlin, Java and the
# Robolectric tests (mvn verify). Extra arguments go to Maven (e.g. -DskipTests).
set -euo pipefail
cd "$(dirname "$0")/.."
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx16g}"
bash scripts/prepare-android-deps.sh
exec mvn -B -ntp -Dstyle.color=never -Dkotlin.compiler.daemon=false ${MAVEN_ARGS:-} clean verify "$@"
