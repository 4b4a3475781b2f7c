#!/usr/bin/env bash
# Builds the JNI stand-ins of stubs/native (each <name>.c becomes lib<name>.so) into target/native, the folder
# that runs and tests name with -Djava.library.path, where System.loadLibrary finds them on this host.
set -euo pipefail
cd "$(dirname "$0")/../.."
OUT=${1:-target/native}
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
for c in stubs/native/*.c; do
  n=$(basename "$c" .c)
  [ "$OUT/lib$n.so" -nt "$c" ] && continue
  gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$OUT/lib$n.so" "$c"
done
