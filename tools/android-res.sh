#!/bin/sh
# Run by Maven at generate-sources, after dependency:copy-dependencies put the AARs in $1/aar.
# Unpacks each AAR, puts its jars' classes into target/classes (so javac and surefire see them),
# and runs aapt over the app's res/ plus every AAR's res/ to make R.java (for the app and for
# every AAR package) and target/resources.ap_ (which Robolectric loads, see test_config.properties).
set -eu
T=$1                                   # ${project.build.directory}
EXTRA=${2:-}                           # more R packages, a:b:c (in-tree libraries)
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "aapt or $FW missing: apt-get install aapt android-framework-res (build.sh does)" >&2; exit 1
fi
rm -rf "$T/aars" "$T/generated-sources/r"; mkdir -p "$T/aars" "$T/generated-sources/r" "$T/classes"
S=""; PKGS=""
for aar in "$T"/aar/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x META-INF/MANIFEST.MF; fi
  done
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
A=""; if [ -d src/main/assets ]; then A="-A src/main/assets"; fi
# The first -S wins over the later ones (overlays); --auto-add-overlay lets those add resources.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW $A \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${PKGS#:}${EXTRA:+:$EXTRA}" -S src/main/res $S
