#!/usr/bin/env bash
# Maven's generate-sources step (see pom.xml): unpacks the .aar dependencies that target/aars holds, puts their
# classes into target/classes, and runs Debian's aapt over the app's and the aars' resources: R.java for each package,
# and the resource package that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
rdir=$2
framework=$3
mkdir -p "$target/classes" "$rdir" "$target/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$target/classes" && jar xf "$j"); fi
    done
    if [ -n "$(find "$dir" -path "$dir/res/*" -type f)" ]; then
        # Debian's aapt (Android 10) reads neither AAPT2's <id name=...> nor the API 31 attribute android:lStar
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/"android:lStar"/"android_lStar" format="float"/g' {} +
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$rdir" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fd.qmdryd.vivo
PROPS
