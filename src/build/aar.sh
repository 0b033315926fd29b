#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
#   runtime-scope aars -> target/aars, test-scope aars -> target/test-aars.
# 1. classes.jar (+ libs/*.jar) of main aars  -> target/classes       (compile + test class path)
# 2. classes.jar of test aars                 -> target/test-aar-classes (surefire additionalClasspathElements)
# 3. aapt: R.java (final ids) for the app and for every library package with an R.txt,
#    plus target/app.ap_ (binary resources + compiled manifest) for Robolectric.
set -euo pipefail
cd "${1:-.}"
T=target; GEN=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $T/aar-x $T/test-aar-classes $GEN
mkdir -p $T/classes $T/test-aar-classes $GEN
res=(); pkgs=()
for aar in $T/aars/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar); mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
for aar in $T/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > $T/tmp-classes.jar && unzip -qo $T/tmp-classes.jar -d $T/test-aar-classes
done
rm -f $T/tmp-classes.jar
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay -J $GEN -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  ${extra:+--extra-packages "$extra"} -I $FW -F $T/app.ap_
