#!/usr/bin/env bash
# Build step of zoom-printing (run by exec-maven-plugin in generate-sources).
# 1. Unpacks every AAR that maven-dependency-plugin copied to target/aar-files into target/aars/<name>/
#    and merges its classes.jar and libs/*.jar into target/classes (on the compile and test class paths;
#    maven-jar-plugin leaves them out of this library's jar).
# 2. Runs Debian's aapt once over this library's res/ and the res/ of every AAR:
#    - R.java for this package and, with the same ids, for each AAR's package (--extra-packages)
#    - target/robolectric/resources.ap_ (binary resources for Robolectric)
#    - target/test-classes/com/android/tools/test_config.properties pointing Robolectric at them
set -euo pipefail
base=$1; target=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

aars=$target/aars; classes=$target/classes
rm -rf "$aars"; mkdir -p "$aars" "$classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$aars/$name"
  (cd "$aars/$name" && jar xf "$aar")
  for j in "$aars/$name/classes.jar" "$aars/$name"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$classes" && jar xf "$j")
  done
done
rm -f "$classes/META-INF/MANIFEST.MF"

gen=$target/generated-sources/r; rob=$target/robolectric
rm -rf "$gen"; mkdir -p "$gen" "$rob" "$target/test-classes/com/android/tools"
args=(-S "$base/src/main/res"); pkgs=()
for d in "$aars"/*/; do
  if [ -d "$d/res" ]; then
    # AAR res/ is written for aapt2; aapt (v1) does not know <id name=".."/> in values
    n=$(basename "$d"); fixed=$target/aar-res/$n
    rm -rf "$fixed"; mkdir -p "$fixed"; cp -r "$d/res" "$fixed/"
    find "$fixed/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    args+=(-S "$fixed/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" "${extra[@]}" \
  -I "$FRAMEWORK" -J "$gen" -F "$rob/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$rob/resources.ap_
android_custom_package=com.dortavik.zoom.printing
PROPS
echo "aapt: R.java for com.dortavik.zoom.printing ${pkgs[*]}"
