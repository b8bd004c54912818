#!/bin/sh
# Unpacks the library AARs (classes into the class output, resources beside them) and makes R and
# the resource apk from src/main/res with Debian's aapt 1. Called by the pom: aapt.sh <target> <classes>
set -e
t=$1; classes=$2
mkdir -p "$t/aar" "$classes" "$t/generated-sources/r"
for f in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d"
  unzip -qo "$f" classes.jar 'res/*' 'libs/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$classes" 2>/dev/null || true; fi
    # Kotlin finds a library's top-level functions (toUri, edit, ...) through its module file.
    if [ -f "$j" ]; then unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; fi
  done
  [ -d "$d/res" ] || continue
  # framework-res.apk is API 29 and aapt 1 is old: drop what they do not know.
  find "$d/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
  x=$(find "$d/res" -name '*.xml')
  [ -n "$x" ] || continue
  grep -ho '<macro name="[^"]*">[^<]*</macro>' $x | sed 's|<macro name="\([^"]*\)">\([^<]*\)</macro>|s\|@macro/\1\|\2\|g|' > "$d/macros.sed" || true
  sed -i -f "$d/macros.sed" -e '/<macro /d' -e '/android:lStar/d' \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
    -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen">\2</item>|g' $x
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
done
pk=""; res=""
for d in "$t"/aar/*; do
  [ -d "$d/res" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pk="$pk${pk:+:}$p"; res="$res -S $d/res"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$pk"
