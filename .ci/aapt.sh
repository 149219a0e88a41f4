#!/usr/bin/env bash
# Build step (called by the pom): unpacks the AARs that Maven copied to target/aars, puts their
# classes into target/classes, compiles their res/ and the app's with aapt2, and links them into
# R.java (target/generated-sources/r) and the resource apk Robolectric loads (target/app.ap_).
# Every set is an overlay, so a later one wins where two define a resource, the app's last.
set -euo pipefail
target="$1"; framework="$2"; root="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"; work="$target/aar"; flat="$target/aapt"
mkdir -p "$work" "$flat" "$target/classes" "$target/generated-sources/r"
packages="cn.telviza.serveradapter"
libs=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$work/$name"
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
  if [ ! -f "$target/classes/.aar-$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    touch "$target/classes/.aar-$name"
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    libs+=(-R "$flat/$name.zip")
  fi
done
rm -f "$flat/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$flat/app.zip"
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  -A "$root/src/main/assets" --auto-add-overlay --extra-packages "$packages" \
  --java "$target/generated-sources/r" -o "$target/app.ap_" "${libs[@]}" -R "$flat/app.zip"
