#!/bin/bash
# The Android part of the Maven build: puts each unpacked AAR's classes on the class path (the
# test AARs' in a folder of their own on the test class path), compiles the app's and the AARs'
# resources with aapt into the R classes and target/resources.ap_, and writes the file through
# which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
mkdir -p $T/classes $T/test-classes/com/android/tools $T/test-aar-classes $T/generated-sources/r
res=()
pkgs=()
for kind in aar aar-test; do
    for a in $T/$kind/*.aar; do
        if [ ! -d "${a%.aar}" ]; then unzip -qo "$a" -d "${a%.aar}"; fi
    done
done
for d in $T/aar/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
    if [ -d "$d"res ]; then res+=(-S "$d"res); fi
    if [ -s "$d"R.txt ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
    fi
done
for d in $T/aar-test/*/; do
    unzip -qo "$d"classes.jar -d $T/test-aar-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --custom-package app.res.ids \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
