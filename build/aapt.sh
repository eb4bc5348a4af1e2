#!/usr/bin/env bash
# Build step run by Maven before compiling (pom.xml, generate-sources).
# Maven copies the AARs to target/aars; this unpacks each one, puts its classes.jar (and libs/*.jar)
# on the class path (target/classes), hands its res/ to Debian's aapt, which writes R for the app,
# com.soldevex.basemobile and every AAR package, and the resource APK that Robolectric loads through
# com/android/tools/test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

resources=(-S "$root/src/main/res")
packages=com.soldevex.basemobile
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # The androidx AARs' resources clash with support 28's attrs: their packages get R only.
  case $name in androidx.*) ;; *) resources+=(-S "$dir/res") ;; esac
done

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" "${resources[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --custom-package com.soldevex.face4watch --extra-packages "$packages" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
PROPS
