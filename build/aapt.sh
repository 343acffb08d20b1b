#!/usr/bin/env bash
# Links the app's resources with each AAR's res/ through Debian's aapt (aapt 1):
#   $2/app.ap_                              the resources APK that Robolectric loads
#   $2/generated-sources/r                  R classes of the library packages (the app keeps its own R.java)
#   $2/generated-test-resources/com/android/tools/test_config.properties   where Robolectric finds them
set -euo pipefail
base=$1 target=$2 framework=$3
aar=$target/aar gen=$target/generated-sources/r
res=() packages=()
for m in "$aar"/*/AndroidManifest.xml; do
    d=$(dirname "$m")
    [ -d "$d/res" ] || continue
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
done
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -F "$target/app.ap_"
rm -rf "$gen/com/tellevan"
conf=$target/generated-test-resources/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.tellevan.minghuicalc
PROPS
