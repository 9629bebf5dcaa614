#!/usr/bin/env bash
# Compiles src/main/res with aapt2, keeping the ids that R.java gives, and points Robolectric at the result;
# also unpacks the classes of androidx.test:monitor, an AAR that Maven leaves off the test class path.
set -eu
repo=$1 android=$2
pkg=com.pribeza.cgsamvad
t=$PWD/target
mkdir -p "$t/test-classes/com/android/tools" "$t/monitor"
(cd "$t/monitor" && jar xf "$repo/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar)
awk -v pkg=$pkg '/static final class/ { type = $5 }
  /static int/ { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    printf "%s:%s/%s = 0x%08x\n", pkg, type, name, $6 }' src/main/java/com/pribeza/cgsamvad/R.java >"$t/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$t/res.zip"
aapt2 link -I "$repo/org/robolectric/android-all/$android/android-all-$android.jar" \
  --manifest src/main/AndroidManifest.xml --stable-ids "$t/stable-ids.txt" -o "$t/resources.ap_" "$t/res.zip"
printf '%s\n' "android_resource_apk=$t/resources.ap_" "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_custom_package=$pkg" >"$t/test-classes/com/android/tools/test_config.properties"
