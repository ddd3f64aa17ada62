#!/bin/bash
# aapt-package.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK
# Runs Debian's aapt2 over every unpacked AAR's res and the app's res (overlays in that order, app last = highest
# priority), writes R.java for the app package and for every AAR package (--extra-packages), and BUILD_DIR/resources.ap_.
# aapt2, not aapt v1: the ids pinned in res/values/public.xml (com.lannetix.lib_common.ResourceIds) put anim at type
# 0x01, which aapt v1 refuses ("First type is not attr!").
set -euo pipefail
base=$1; out=$2; fw=$3
flat="$out/aapt2-flat"
rm -rf "$flat"; mkdir -p "$flat"
rargs=()
pkgs=()
i=0
for d in "$out"/aars/*/; do
  if [ -d "$d/res" ]; then
    i=$((i+1))
    aapt2 compile --dir "${d}res" -o "$flat/aar$i.zip"
    rargs+=(-R "$flat/aar$i.zip")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
rargs+=(-R "$flat/app.zip")
# R classes the code imports from its own modules' packages (same ids as the app's R)
pkgs+=(com.peldevia.module.base com.lannetix.lib_common com.qmuiteam.qmui)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$out/generated-sources/r"
echo "aapt-package: ${#rargs[@]} -R args, extra packages: $extra" >&2
aapt2 link --auto-add-overlay --no-version-vectors \
  --manifest "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  --java "$out/generated-sources/r" \
  --extra-packages "$extra" \
  "${rargs[@]}" \
  -o "$out/resources.ap_"
