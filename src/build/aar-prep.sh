#!/usr/bin/env bash
# Called by Maven (antrun, generate-sources). Unzips every AAR that maven-dependency-plugin copied
# into target/aar/{all,main}, puts classes.jar (+ libs/*.jar) into target/classes (main scope) or
# target/test-classes (test-only), and runs aapt over app + AAR resources -> R.java for every package + app.ap_
set -euo pipefail
cd "$1"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=(); pkgs=(org.beldetec.android.wuqibluetooth)
for f in "$T"/aar/all/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/x/$n"
  unzip -qo "$f" -d "$d"
  if [ -e "$T/aar/main/$n.aar" ]; then out="$T/classes"; else out="$T/test-classes"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  rm -rf "$out/module-info.class" "$out/META-INF/versions"
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    # AAR values were merged by aapt2; make them digestible for aapt v1 (API 29 framework):
    # <id name=x/> -> <item type="id" name=x/>, and drop android:lStar (API 31 attr)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
