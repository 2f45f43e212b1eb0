#!/bin/sh
# Debian's aapt makes R for the app, for each AAR library (their classes read their own R) and for
# the tree's other packages that read their own R; it also packs the resource apk Robolectric reads.
# usage: aapt.sh <r-out-dir> <apk-out> <src/main> <aar-res-dir> <extra packages, colon-separated>
set -e
r_out=$1 apk=$2 main=$3 libs=$4 extra=$5
res_dirs=""
packages=$extra
for lib in "$libs"/*/; do
  [ -d "$lib/res" ] || continue
  res_dirs="$res_dirs -S $lib/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)"
done
mkdir -p "$r_out"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$r_out" -M "$main/AndroidManifest.xml" \
  -S "$main/res" $res_dirs -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${packages#:}" -F "$apk"
