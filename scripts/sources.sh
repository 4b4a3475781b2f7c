#!/usr/bin/env bash
# The sources that the build compiles: src/main/java and stubs/ (stand-ins for outside code), less each file
# named in not-built.txt (one path a line, then the reason). Hard links into target/built-src, made anew each run;
# the same for the tests (src/test/java -> target/built-test-src): a test of a class that is not built waits too.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/built-src
TOUT=target/built-test-src
rm -rf "$OUT" "$TOUT"; mkdir -p "$OUT" "$TOUT"
cp -al src/main/java/. "$OUT/"
[ -d stubs ] && cp -al stubs/. "$OUT/"
cp -al src/test/java/. "$TOUT/"
n=0
while read -r path _ || [ -n "$path" ]; do
  case "$path" in ''|'#'*) continue;; esac
  case "$path" in src/test/java/*) rm -f "$TOUT/${path#src/test/java/}"; continue;; esac
  rel=${path#src/main/java/}; rel=${rel#stubs/}
  if [ -e "$OUT/$rel" ]; then rm -f "$OUT/$rel"; n=$((n+1)); fi
done < not-built.txt
echo "sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files built, $n left out (not-built.txt)"
