#!/bin/bash
# Run by the pom (generate-sources): unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes on the class path (test-scope AARs on the test class path) and runs Debian's
# aapt over the app's and the AARs' resources, making R and the resource apk that Robolectric loads.
set -e
T=target
rm -rf $T/generated-sources/r; mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=(); PKGS=(in.raltevik.payment.sdk)
for f in $(find $T/aar -name '*.aar' | sort); do
  d=$T/aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  out=$T/classes; case "$f" in $T/aar/test/*) out=$T/test-classes;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
  [ "$out" = $T/classes ] || continue
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" "${ASSETS[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" -F $T/resources.ap_
