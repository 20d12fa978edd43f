#!/bin/sh
# Unpacks the AAR dependencies (classes onto the class path, res into aapt), makes R for every
# package the sources import an R from, R2 (ButterKnife) and the resource apk for Robolectric.
set -e
T=${1:-target}; S=""; P=""
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # aapt reads <item type="id"> where AARs built by aapt2 write <id>
    [ -d "$d/res" ] && find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +; }
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/res" ] && S="$S -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && P="$P:$pkg"
done
OWN=$(grep -rhoE '^import [a-z.]+\.R;' src stubs 2>/dev/null | sed 's/^import //; s/\.R;$//' | sort -u | tr '\n' ':')
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${OWN}${P#:}" -F $T/resources.ap_
# ButterKnife's R2: the same final ids as R
R=$T/generated-sources/r/com/velrobex/watchapp/ui
sed 's/public final class R {/public final class R2 {/' $R/R.java > $R/R2.java
# Robolectric reads the resources and manifest from here
C=$T/test-classes/com/android/tools; mkdir -p $C
printf 'android_resource_apk=%s/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_merged_assets=%s/src/main/assets\n' \
  "$(cd $T && pwd)" "$(pwd)" "$(pwd)" > $C/test_config.properties
