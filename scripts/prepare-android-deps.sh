#!/usr/bin/env bash
# Makes the AAR dependencies of pom.xml usable by plain Maven; run it before `mvn verify` (10-15 s when
# nothing changed). Works from an empty ~/.m2. Maven options go in MAVEN_ARGS (e.g. -Dmaven.repo.local=...).
#   scripts/prepare-android-deps.sh                 prepare (fails if nearest-wins picked a too-low version)
#   scripts/prepare-android-deps.sh --pin-highest   first rewrite the pins in pom.xml until Gradle's choice holds
#  1. installs tools/aar-as-jar (a build extension: dependency type "aar" resolves to artifactId-version.jar)
#  2. `mvn dependency:tree -Dverbose` (POMs only) -> versions that Gradle's highest-wins would choose differently
#  3. `mvn dependency:collect` lists the whole dependency graph (POMs only, no artifact is downloaded)
#  4. downloads every AAR in that graph (throw-away POM with each AAR as <type>aar</type>)
#  5. writes artifactId-version.jar (classes.jar + libs/*.jar) next to each .aar in the local repository and
#     unpacks each AAR's res/, AndroidManifest.xml, R.txt into .android-deps/aars/ for scripts/build-res.sh
#  6. fetches aapt2 (com.android.tools.build:aapt2:<v>:linux from the Maven repository) into .android-deps/tools
set -euo pipefail
cd "$(dirname "$0")/.."
MVN=(mvn -B -q -Dstyle.color=never ${MAVEN_ARGS:-})
OUT=.android-deps
AAPT2_VERSION=${AAPT2_VERSION:-8.13.2-14304508}
mkdir -p "$OUT/tools"
"${MVN[@]}" -f tools/aar-as-jar/pom.xml install
REPO=$("${MVN[@]}" -N org.apache.maven.plugins:maven-help-plugin:3.5.1:evaluate -Dexpression=settings.localRepository -DforceStdout | sed "s/\x1b\[[0-9;]*m//g")
for i in 1 2 3 4 5 6; do
  "${MVN[@]}" dependency:tree -Dverbose -DoutputFile="$OUT/tree.txt" >/dev/null
  if [ "${1:-}" = --pin-highest ]; then
    java scripts/AndroidDeps.java highest "$OUT/tree.txt" pom.xml && break
  else
    java scripts/AndroidDeps.java highest "$OUT/tree.txt" \
      || { echo "pom.xml: run scripts/prepare-android-deps.sh --pin-highest (or pin by hand)" >&2; exit 1; }
    break
  fi
done
"${MVN[@]}" dependency:collect -DincludeScope=test -DoutputFile="$OUT/collect.txt"
java scripts/AndroidDeps.java fetch-pom "$OUT/collect.txt" "$REPO" "$OUT/fetch-pom.xml" "$OUT/aars.txt"
"${MVN[@]}" -f "$OUT/fetch-pom.xml" dependency:resolve
java scripts/AndroidDeps.java extract "$REPO" "$OUT/aars.txt" "$OUT"
if [ ! -x "$OUT/tools/aapt2-$AAPT2_VERSION" ]; then
  "${MVN[@]}" dependency:copy -Dartifact="com.android.tools.build:aapt2:$AAPT2_VERSION:jar:linux" -DoutputDirectory="$OUT/tools"
  (cd "$OUT/tools" && jar xf "aapt2-$AAPT2_VERSION-linux.jar" aapt2 && mv aapt2 "aapt2-$AAPT2_VERSION" && chmod +x "aapt2-$AAPT2_VERSION")
fi
ln -sf "aapt2-$AAPT2_VERSION" "$OUT/tools/aapt2"
echo "android deps ready: $OUT"
