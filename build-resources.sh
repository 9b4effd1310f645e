#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks each aar into target/aars/<name>, puts its jars
# on the class path (androidx.test ones on the test class path), then has aapt make R for the app
# and every library package, and the resources apk that Robolectric loads.
set -e
t=target
rm -rf $t/aars
mkdir -p $t/aars $t/assets $t/classes $t/test-classes $t/generated-sources/r
res=""
pkgs=""
for f in $t/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=$t/aars/$n
  unzip -q -o "$f" -d "$d"
  case $n in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'
  done
  # library assets (the date picker's font) go into the apk as the app's own
  [ -d "$d/assets" ] && cp -r "$d/assets/." $t/assets/
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A $t/assets \
  --extra-packages "${pkgs#:}" -J $t/generated-sources/r -F $t/norrilia-res.apk
