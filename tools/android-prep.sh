#!/bin/bash
# Build step (maven-antrun, generate-sources): unpacks each AAR's classes into target/classes,
# gathers the stand-ins under stubs/*/ into one source root, and runs aapt v1 on the app's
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
stamp=$target/aar/.done
aars=$(tr ':' '\n' < "$target/aars.txt")
while read -r f || [ -n "$f" ]; do
  [ -n "$f" ] || continue
  name=$(basename "$f" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # 11: nothing matched the META-INF exclusion
      [ -f "$j" ] && { unzip -qq -o "$j" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    if [ -d "$dir/res" ]; then
      python3 "$tools/aar-res-fix.py" "$dir/res" "$target/aar-res/$name" "$fw"
    fi
  fi
  [ -d "$target/aar-res/$name" ] && res_dirs+=("$target/aar-res/$name")
done <<< "$aars"

# -S order: the app first (leftmost wins), then androidx/material, then the support library
ordered=()
for d in "${res_dirs[@]}"; do case $d in *-28.0.0|*multidex-1.0.3) ;; *) ordered+=("$d");; esac; done
for d in "${res_dirs[@]}"; do case $d in *-28.0.0|*multidex-1.0.3) ordered+=("$d");; esac; done
# attributes defined by several libraries keep the first definition
python3 "$tools/aar-res-fix.py" --dedupe-attrs "${ordered[@]}"

# every @+id of every res dir, defined in values, so an @id/x compiled before its @+id/x resolves
mkdir -p "$target/aapt-ids/values"
python3 - "$target/aapt-ids/values/ids.xml" "$base/src/main/res" "${ordered[@]}" <<'PY'
import os, re, sys
ids = set()
for root in sys.argv[2:]:
    for dp, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(".xml"):
                ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(os.path.join(dp, f), encoding="utf-8", errors="replace").read()))
with open(sys.argv[1], "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(ids):
        out.write('  <item type="id" name="%s"/>\n' % i)
    out.write('</resources>\n')
PY

sargs=(-S "$base/src/main/res")
for d in "${ordered[@]}"; do sargs+=(-S "$d"); done
sargs+=(-S "$target/aapt-ids")
rm -rf "$target/aapt-r" && mkdir -p "$target/aapt-r" "$target/res/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/res/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" -I "$fw" \
  --custom-package "$pkg" -J "$target/aapt-r" --output-text-symbols "$target/res" \
  -F "$target/res/resources.ap_" -A "$target/res/assets" 2>&1 | grep -v -e 'nothing matches overlay' -e '^$' >&2 || true
[ -f "$target/res/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
cp "$base/src/main/AndroidManifest.xml" "$target/res/AndroidManifest.xml"

# R.java: the app and extra packages get every symbol; each AAR package its own symbols
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
python3 "$tools/gen-r.py" "$target/res/R.txt" "$target/generated-sources/r" "$pkg:$extra" "$target/aar" \
  "$target/aar-res" "$android_all"
