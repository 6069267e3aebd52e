#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) in target/: unpacks each AAR into classes/, links the
# app's and the AARs' resources with Debian's aapt into resources.ap_, compiles the library R
# classes, and tells Robolectric where the manifest and resources are.
set -euo pipefail
base=$1
rm -rf aar gen && mkdir -p aar gen classes test-classes/com/android/tools
res=()
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -m -J gen \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.cardview:androidx.constraintlayout.widget:androidx.fragment:androidx.vectordrawable
# The app's own R.java lives in src/main/java, its ids pinned by res/values/public.xml.
rm gen/com/example/ssbe/R.java
javac --release 17 -d classes $(find gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
