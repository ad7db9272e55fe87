#!/bin/bash
# Build step (maven-antrun, generate-sources): unpacks each AAR's classes into target/classes,
# gathers the stand-ins under stubs/*/ into one source root, and runs aapt2 on the app's
# resources plus the AARs' (fixed by aar-res-fix.py): target/res/resources.ap_ and R.java.
# usage: android-prep.sh BASEDIR TARGET PACKAGE EXTRA_PACKAGES(colon separated) ANDROID_ALL_JAR
set -euo pipefail
base=$1; target=$2; pkg=$3; extra=${4:-}; android_all=$5
tools=$base/tools
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar" "$target/aar-res" "$target/res" "$target/generated-sources/r"

# stand-ins: stubs/<thing>/<package path>/... -> one source root
rm -rf "$target/generated-sources/stubs"
mkdir -p "$target/generated-sources/stubs"
for d in "$base"/stubs/*/; do
  [ -d "$d" ] && cp -r "$d". "$target/generated-sources/stubs/"
done

# AARs: classes.jar (+ libs/*.jar) into target/classes, res/ kept aside
res_dirs=()
aars=$(tr ':' '\n' < "$target/aars.txt")
while read -r f || [ -n "$f" ]; do
  [ -n "$f" ] || continue
  name=$(basename "$f" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
    if [ -d "$dir/res" ]; then
      python3 "$tools/aar-res-fix.py" "$dir/res" "$target/aar-res/$name" "$fw"
    fi
  fi
  if [ ! -f "$target/classes/.aars/$name" ]; then
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # 11: nothing matched the META-INF exclusion
      [ -f "$j" ] && { unzip -qq -o "$j" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    mkdir -p "$target/classes/.aars" && touch "$target/classes/.aars/$name"
  fi
  # kotlinc finds the libraries' top-level functions (core-ktx's View.isVisible, ...) only through
  # their META-INF/*.kotlin_module, which the extraction above leaves out
  if [ ! -f "$target/classes/.aars/$name.kotlin_module" ]; then
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qq -o "$j" 'META-INF/*.kotlin_module' -d "$target/classes" || [ $? -eq 11 ]; }
    done
    mkdir -p "$target/classes/.aars" && touch "$target/classes/.aars/$name.kotlin_module"
  fi
  [ -d "$target/aar-res/$name" ] && res_dirs+=("$target/aar-res/$name")
done <<< "$aars"

# the support library last, so that androidx/material (and the app) override it
ordered=()
for d in "${res_dirs[@]}"; do case $d in *-28.0.0|*multidex-1.0.3) ;; *) ordered+=("$d");; esac; done
for d in "${res_dirs[@]}"; do case $d in *-28.0.0|*multidex-1.0.3) ordered+=("$d");; esac; done
# attributes defined by several libraries keep the first definition
python3 "$tools/aar-res-fix.py" --dedupe-attrs "${ordered[@]}"

# aapt2: each res dir compiled once (the libraries' are kept), then linked; a later -R overrides
# an earlier one, so the support library comes first, then androidx/material, then the app
mkdir -p "$target/aapt2"
rargs=()
for d in "${ordered[@]}"; do
  z=$target/aapt2/$(basename "$d").zip
  [ -f "$z" ] || aapt2 compile --dir "$d" -o "$z"
done
for (( i=${#ordered[@]}-1; i>=0; i-- )); do rargs+=(-R "$target/aapt2/$(basename "${ordered[$i]}").zip"); done
rm -f "$target/aapt2/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$target/aapt2/app.zip"
rargs+=(-R "$target/aapt2/app.zip")
rm -rf "$target/res/assets" && mkdir -p "$target/res/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/res/assets/"
aapt2 link -o "$target/res/resources.ap_" -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" \
  "${rargs[@]}" --auto-add-overlay --no-version-vectors -A "$target/res/assets" \
  --output-text-symbols "$target/res/R.txt"
cp "$base/src/main/AndroidManifest.xml" "$target/res/AndroidManifest.xml"

# R.java: the app and extra packages get every symbol; each AAR package its own symbols
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
python3 "$tools/gen-r.py" "$target/res/R.txt" "$target/generated-sources/r" "$pkg:$extra" "$target/aar" \
  "$target/aar-res" "$android_all"
