#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks each AAR of the class path (listed by
# maven-dependency-plugin in target/aars.txt) into target/classes, then makes R for the app and for
# every library package, and the resource apk that Robolectric loads, with Debian's aapt.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res=()
packages=()
IFS=: read -ra files < "$target/aars.txt" || true
for aar in "${files[@]}"; do
    dir=$aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    # The support library's res repeats androidx.core's attrs, which aapt rejects; its classes need none.
    case $aar in
        */com/android/support/* | */android/arch/*) ;;
        *) if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;;
    esac
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# aapt 10 does not know the <id name="x"/> shorthand of newer AARs.
find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors -m \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I "$framework" -F "$target/app.ap_" -J "$gen" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.VelleLix.lion.animals.wallpaper
PROPS
