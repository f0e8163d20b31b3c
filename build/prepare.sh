#!/usr/bin/env bash
# Prepares what Maven cannot do by itself for this Android app, then compiles its resources:
#  1. once (cached in .aars/): copies the AARs named in build/aars.xml, merges their classes into
#     .aars/aars.jar (the class path of pom.xml) and keeps their res/ for aapt, with the four mends
#     that Debian's aapt 1 needs (see fix-res.py);
#  2. every time, into the build folder given as \$1 (target/ by default): aapt compiles src/main/res with the libraries' res/ into R.java for the app and for
#     every package whose R the code imports, and into the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
A=.aars
if [ ! -f $A/.done ] || [ build/aars.xml -nt $A/.done ] || [ build/prepare.sh -nt $A/.done ]; then
  rm -rf $A && mkdir -p $A/dl $A/lib $A/merged
  mvn -q -f build/aars.xml dependency:copy-dependencies -DoutputDirectory="$PWD/$A/dl"
  for f in $A/dl/*.aar; do
    d=$A/lib/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $A/merged; done
  done
  (cd $A/merged && jar cf ../aars.jar .)
  python3 build/fix-res.py $A/lib
  touch $A/.done
fi
T=${1:-target}
G=$T/generated-sources/r
mkdir -p $G $T/test-classes/com/android/tools $T/assets
args=(-S src/main/res)
pkgs=com.sensetime.base_module:com.dallelix.base_module:com.eldero.android.weexlib:com.eldero.android.complat:com.jaeger.library:com.sensetime.sample.common
for d in $A/lib/*; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $G -F $T/resources.ap_ --extra-packages "$pkgs"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_assets=$(cd $T && pwd)/assets
android_custom_package=com.sensetime.aicity
P
