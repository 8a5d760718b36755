#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar/ (their classes
# into target/classes or target/test-classes), then runs Debian's aapt over src/main/res and each
# AAR's res/ (not those of aar/classes-only) to write R for the app, lib.milvik and each library package, and the resource package
# that Robolectric loads (target/resources.ap_, named in test_config.properties).
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
t=$(realpath -m "${2:-target}")
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x $t/assets

# Classes of a served AAR that a stand-in in stubs/android replaces (README) are left out.
replaced=($(cd stubs/android && find . -name '*.java' | sed 's#^\./##; s#\.java$#.class#'))
unpack() { # $1 = folder of copied AARs, $2 = classes folder, $3 = -o (overwrite) or -n (keep what is there)
  for aar in "$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    x=$t/aar-x/$(basename "$aar" .aar)
    [ -e "$x/.done" ] && continue
    rm -rf "$x"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -q "$3" "$jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' "${replaced[@]}" 2>/dev/null || { echo "could not unpack $jar" >&2; exit 1; }
    done
    if [ -d "$x/res" ]; then # aapt v1 reads neither <id name=".."/> nor format on android: attrs
      find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' {} +
    fi
    touch "$x/.done"
  done
}
unpack $t/aar/main $t/classes -o
unpack $t/aar/classes-only $t/classes -n
unpack $t/aar/test $t/test-classes -o

res=(-S src/main/res); pkgs=lib.milvik
for aar in $t/aar/main/*/*.aar; do
  x=$t/aar-x/$(basename "$aar" .aar)
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] || continue
  res+=(-S "$x/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf $t/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$framework" -J $t/generated-sources/r --extra-packages "$pkgs" -F $t/resources.ap_

# Robolectric's binary resources: the manifest, assets and the package aapt wrote.
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=bn.milvik.health
PROPS
