#!/usr/bin/env bash
# Joins the Android parts of the build (run by Maven in generate-sources, after the AAR class paths
# are written): unpacks each resolved AAR, puts its classes into target/classes (test-scope AARs into
# target/test-classes), then runs Debian's aapt over the app's and the AARs' resources. aapt writes R
# for the app and for every AAR package, and target/resources.ap_, the resource apk Robolectric loads.
set -euo pipefail
target=$1
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

read_paths() { [ -s "$1" ] && tr ':' '\n' < "$1" || true; }
mapfile -t compile < <(read_paths "$target/aar-compile.txt")
mapfile -t all < <(read_paths "$target/aar-test.txt")

unpack() { # aar, classes directory
  local dir=$aars/$(basename "$1" .aar)
  [ -d "$dir" ] || unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$2" > /dev/null; fi
  done
}

res_args=(-S src/main/res)
packages=()
for aar in "${compile[@]}"; do
  unpack "$aar" "$target/classes"
  dir=$aars/$(basename "$aar" .aar)
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in "${all[@]}"; do
  case " ${compile[*]} " in *" $aar "*) ;; *) unpack "$aar" "$target/test-classes" ;; esac
done

asset_args=()
if [ -d src/main/assets ]; then asset_args=(-A src/main/assets); fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"
