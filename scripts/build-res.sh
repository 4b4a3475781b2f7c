#!/usr/bin/env bash
# Android resources without the Android Gradle plugin. Run by Maven in generate-sources (see pom.xml), or by hand.
# In:  src/main/res, src/main/AndroidManifest.xml, the res/ of every AAR (unpacked by prepare-android-deps.sh),
#      the framework resources: ANDROID_FRAMEWORK_RES = Robolectric's android-all jar (it holds resources.arsc)
# Out: target/android/resources.ap_ (compiled resources + manifest, what Robolectric loads),
#      target/android/R.txt, target/generated-sources/android-r/**/R.java (app R with all symbols; one R per
#      library package with that library's symbols), and test-config/com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."
AAPT2=${AAPT2:-.android-deps/tools/aapt2}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:?set ANDROID_FRAMEWORK_RES to the android-all jar (Maven does)}
DEPS=.android-deps/aars
OUT=target/android
GEN=target/generated-sources/android-r
[ -f "$DEPS/aars.order" ] && [ -x "$AAPT2" ] || { echo "run scripts/prepare-android-deps.sh first" >&2; exit 1; }
# up to date? (nothing in res/, the manifest, the AAR set or this script is newer than the last output)
if [ -f "$OUT/resources.ap_" ] && [ -f "$OUT/test-config/com/android/tools/test_config.properties" ] && [ -d "$GEN" ] \
   && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$DEPS/aars.order" "$0" -newer "$OUT/resources.ap_" -print -quit 2>/dev/null)" ]; then
  echo "resources: up to date"; exit 0
fi
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/flat" "$OUT/assets" "$GEN"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

# 1. compile: one flat archive per AAR res/ folder, in dependency order, then the app's
LINK=()
n=0
while read -r d; do
  [ -d "$DEPS/$d/res" ] && [ -n "$(ls -A "$DEPS/$d/res")" ] || continue
  n=$((n+1))
  "$AAPT2" compile --dir "$DEPS/$d/res" -o "$OUT/flat/$d.zip" --legacy
  LINK=(-R "$OUT/flat/$d.zip" "${LINK[@]}")      # prepend: a library overrides what it depends on
done < "$DEPS/aars.order"
"$AAPT2" compile --dir src/main/res -o "$OUT/flat/app.zip"

# 2. link against the framework; -R overlays: later ones win, the app last; res/values/public.xml pins ids;
#    the app's assets (src/main/assets) go into the same archive
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
"$AAPT2" link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay --no-version-vectors "${ASSETS[@]}" \
  "${LINK[@]}" -R "$OUT/flat/app.zip" \
  --java "$GEN" --output-text-symbols "$OUT/R.txt" -o "$OUT/resources.ap_"

# 3. R for each library package (library classes.jar files hold no R)
java scripts/AndroidDeps.java lib-r "$OUT/R.txt" "$DEPS" "$GEN" "$APP_PKG"

# 3b. the code's own R packages (its SDKs were built as separate modules): the names they use, with the app's ids
OWN_R="com.renvadex.photoreviewlibrary com.renvadex.photoreview com.renvadex.mediatool com.renvadex.resource com.renvadex.m
  com.renvadex.payment com.renvadex.payment.cardocr com.skplanet.skpad.benefit com.skplanet.video com.skplanet.resource com.skplanet.ec2sdk com.skplanet.payment
  com.skplanet.securitykeypad com.skplanet.translate com.skplanet.adnadloader com.skplanet.syruppay.cardrecognizedlib
  com.skplanet.skpad.browser com.skplanet.skpad.benefit.base com.skplanet.skpad.benefit.nativead
  com.skplanet.skpad.benefit.presentation.feed com.skplanet.skpad.benefit.presentation.interstitial
  com.skt.tid.tid tid.sktelecom.ssolib co.vellezo.offerwall"
java scripts/AndroidDeps.java own-r "$OUT/R.txt" src/main/java "$GEN" $OWN_R

# 4. where Robolectric finds the resources and the manifest (what the Android Gradle plugin writes for unit tests)
cp src/main/AndroidManifest.xml "$OUT/AndroidManifest.xml"
mkdir -p "$OUT/test-config/com/android/tools"
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$OUT/resources.ap_
android_merged_manifest=$PWD/$OUT/AndroidManifest.xml
android_merged_assets=$PWD/$OUT/assets
android_custom_package=$APP_PKG
PROPS
echo "resources: $OUT/resources.ap_ ($(du -h "$OUT/resources.ap_" | cut -f1)) from $n AAR res folders + app"
