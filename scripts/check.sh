#!/usr/bin/env bash
# Developer tool: compiles some files of the tree (a part) without Maven, to list their errors.
#   scripts/check.sh NAME PATH...     PATH = files or folders under src/main/java or stubs/
# kotlinc takes the part's .kt and .java files; the rest of the tree's Java is read for resolution only
# (-Xjava-source-roots); classes of the last full build (target/classes) and the libraries are on the class path.
# Then javac compiles the part's .java files. Errors: /tmp/check-NAME/{kotlin,java}.log and a per-file count.
# At most 2 checks run at once (memory): others wait.
set -uo pipefail
cd "$(dirname "$0")/.."
NAME=$1; shift
OUT=/tmp/check-$NAME; rm -rf "$OUT"; mkdir -p "$OUT/k" "$OUT/j"
ROOT=$PWD
[ -f target/cp.txt ] || mvn -B -q -Dstyle.color=never dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
[ -f target/kc-cp.txt ] || { mvn -B -q -f scripts/kotlinc-pom.xml dependency:build-classpath -Dmdep.outputFile=$ROOT/target/kc-cp.txt >/dev/null; }
CP=$(cat target/cp.txt)
[ -d target/classes ] && CP="target/classes:$CP"
find "$@" -name '*.kt' > "$OUT/kt.txt"
find "$@" -name '*.java' > "$OUT/java.txt"
# files that stand in pieces (A.2.kt) or are listed as not built are skipped
grep -v '\.[0-9][0-9]*\.\(kt\|java\)$' "$OUT/kt.txt" > "$OUT/kt2.txt"; grep -v '\.[0-9][0-9]*\.\(kt\|java\)$' "$OUT/java.txt" > "$OUT/java2.txt"
GEN=target/generated-sources/android-r
# the Java read for resolution: the tree less the files left out on purpose (not-built.txt entries that are
# decisions, and the lists in /tmp/team/notbuilt/), so twins and copies of library classes don't shadow anything
JROOT=$OUT/jroot; mkdir -p "$JROOT"; cp -al src/main/java/. "$JROOT/"
{ grep -v '^#' not-built.txt | grep -v ' does not compile yet\| needs ' ; cat /tmp/team/notbuilt/*.txt 2>/dev/null; } \
  | awk '{print $1}' | sed 's|^src/main/java/||' | while read -r r; do [ -n "$r" ] && rm -f "$JROOT/$r"; done
[ -d stubs ] && cp -al stubs/. "$JROOT/"
PLUG=$(tr ':' '\n' < target/kc-cp.txt | grep -E 'compose-compiler-plugin|parcelize-compiler|serialization-compiler-plugin' | sed 's/^/-Xplugin=/' | tr '\n' ' ')
exec 9>/tmp/check-slot-$(( $(date +%s%N) % 2 )).lock
flock 9
if [ -s "$OUT/kt2.txt" ]; then
  java -Xmx6g -Xss8m -cp "$(cat target/kc-cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 17 -nowarn -Xsuppress-version-warnings -Xnullability-annotations=@android.annotation:warn -Xfriend-paths=target/classes $PLUG \
    -Xjava-source-roots=$JROOT${GEN:+,$GEN} -cp "$CP" -d "$OUT/k" \
    $(cat "$OUT/kt2.txt") $(cat "$OUT/java2.txt") > "$OUT/kotlin.log" 2>&1
fi
if [ -s "$OUT/java2.txt" ]; then
  javac -J-Xmx4g -encoding UTF-8 -nowarn -proc:none -Xmaxerrs 100000 -implicit:none -d "$OUT/j" \
    -cp "$OUT/k:$CP" -sourcepath "$JROOT:$GEN" $(cat "$OUT/java2.txt") > "$OUT/java.log" 2>&1
fi
flock -u 9
grep -o '^[^ :]*\.kt:[0-9]*:[0-9]*: error' "$OUT/kotlin.log" 2>/dev/null | sed 's|:[0-9]*:[0-9]*: error||' | sort | uniq -c | sort -rn > "$OUT/kotlin-files.txt"
grep -o '^[^ :]*\.java:[0-9]*: error' "$OUT/java.log" 2>/dev/null | sed 's|:[0-9]*: error||' | sort | uniq -c | sort -rn > "$OUT/java-files.txt"
echo "kotlin: $(grep -c ': error: ' "$OUT/kotlin.log" 2>/dev/null) errors in $(wc -l < "$OUT/kotlin-files.txt") files; java: $(grep -c ': error' "$OUT/java.log" 2>/dev/null) errors in $(wc -l < "$OUT/java-files.txt") files"
echo "per file: $OUT/kotlin-files.txt $OUT/java-files.txt; messages: $OUT/kotlin.log $OUT/java.log"
