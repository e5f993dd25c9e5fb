#!/usr/bin/env bash
# Extracts the AARs, then compiles the manifest and resources with Debian's aapt into R classes
# (app and libraries) and the resource package that Robolectric loads.
set -euo pipefail
T="$1"; cd "$(dirname "$0")/.."
rm -rf "$T/aar" "$T/aar-test" "$T/aapt" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-test" "$T/aapt" "$T/generated-sources/r"
for d in aar:aar-files aar-test:aar-test-files; do
  for f in "$T/${d#*:}"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); mkdir -p "$T/${d%%:*}/$n"
    (cd "$T/${d%%:*}/$n" && jar xf "$f")
  done
done
res=(); pk=()
for a in "$T"/aar/*; do
  if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then
    { grep -rl '<id name=' "$a/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$a/res")
  fi
  if [ -s "$a/R.txt" ]; then
    pk+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$a/AndroidManifest.xml" | head -1)")
  fi
done
cp src/main/AndroidManifest.xml "$T/aapt/AndroidManifest.xml"
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/aapt/resources.ap_"
