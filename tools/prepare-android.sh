#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied to target/aar/ into something javac/kotlinc/surefire can use:
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) -> target/classes (androidx.test* AARs -> target/test-classes),
#     keeping META-INF/*.kotlin_module (kotlinc needs it for top-level/extension functions of Kotlin AARs)
#  2. aapt (Debian packages 'aapt' + 'android-framework-res') -> R.java for the app package and every library
#     package with resources (--extra-packages), plus target/resources.ap_ for Robolectric
#  3. target/test-classes/com/android/tools/test_config.properties (what AGP writes for Robolectric)
#  4. kapt processor path: room-compiler + deps (nested mvn on tools/kapt-ap/pom.xml), unzipped to target/kapt/ap
# Usage: prepare-android.sh <basedir> <build dir>   (env MVN: mvn executable, set by pom.xml)
set -euo pipefail
BASE=$(cd "$1" && pwd); TARGET=$2
AAR_DIR=$TARGET/aar
CLASSES=$TARGET/classes; TEST_CLASSES=$TARGET/test-classes
GEN_R=$TARGET/generated-sources/r
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
RES_APK=$TARGET/resources.ap_
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
# kapt reads the source roots, its own earlier output among them: start it afresh each build
rm -rf "$TARGET/generated-sources/kapt" "$TARGET/kapt/stubs" "$TARGET/kapt/incremental" "$TARGET/kapt/classes"
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN_R" "$APP_RES"

# maven-dependency-plugin copied every AAR to target/aar/<groupId>.<artifactId>-<version>.aar; unzip each beside it
for f in "$AAR_DIR"/*.aar; do
  [ -e "$f" ] || continue
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; unzip -qo "$f" -d "$d"; }
done
mapfile -t AARS < <(find "$AAR_DIR" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml -printf '%h\n' 2>/dev/null | sort)
echo "prepare-android: ${#AARS[@]} AARs under $AAR_DIR"

EXTRA_PKGS=(); RES_ARGS=(-S "$APP_RES")
for d in "${AARS[@]}"; do
  rel=${d#$AAR_DIR/}
  dest=$CLASSES; case $rel in androidx.test*) dest=$TEST_CLASSES;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' -d "$dest" 2>/dev/null || true
  done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    [ -n "$pkg" ] && EXTRA_PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" \
  -J "$GEN_R" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$RES_APK"
set +x

ASSETS=$BASE/src/main/assets; [ -d "$ASSETS" ] || ASSETS=$TARGET/empty-assets; mkdir -p "$ASSETS"
PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | sed 's/package="\(.*\)"/\1/')
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$ASSETS
android_resource_apk=$RES_APK
android_custom_package=$PKG
PROPS
echo "prepare-android: R.java for $PKG + $(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | wc -l) library packages in $GEN_R"

# 4. annotation processor path for kapt: room-compiler and its dependencies, unzipped into one directory
#    (kapt runs as -Xplugin from kotlin-maven-plugin's compile goal, see pom.xml, and takes one apclasspath entry)
AP_POM=$BASE/tools/kapt-ap/pom.xml
if [ -f "$AP_POM" ]; then
  AP_JARS=$TARGET/kapt/ap-jars; AP_DIR=$TARGET/kapt/ap
  if [ ! -d "$AP_DIR" ] || [ "$AP_POM" -nt "$AP_DIR" ]; then
    rm -rf "$AP_JARS" "$AP_DIR"; mkdir -p "$AP_DIR"
    "${MVN:-mvn}" -q -B -f "$AP_POM" dependency:copy-dependencies -DoutputDirectory="$AP_JARS"
    for j in "$AP_JARS"/*.jar; do unzip -qo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' -d "$AP_DIR" 2>/dev/null || true; done
    # keep room's processor service file (later jars may overwrite it)
    unzip -p "$AP_JARS"/room-compiler-*.jar META-INF/services/javax.annotation.processing.Processor > "$AP_DIR/META-INF/services/javax.annotation.processing.Processor"
  fi
fi
