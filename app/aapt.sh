#!/bin/bash
# Makes R.java and the resource APK from src/main/res and the AARs' res (aapt 1),
# and writes the test_config.properties that tells Robolectric where they are.
set -e
app=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$app"); t=$app/target
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
args=(); pkgs=()
for d in "$root"/android-libs/target/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.android.sys.dove
PROPS
