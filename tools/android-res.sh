#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/classes, runs Debian's aapt over src/main/res and every AAR's
# res/ to generate the R classes and target/resources.ap_, writes Robolectric's
# test_config.properties, and builds the sky engine stand-in (stubs/skyengine.c) into
# target/native/libskyengine.so.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/native
res_args=()
pkgs=()
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $T/classes; done
    # Debian's aapt reads neither <id name="x"/> nor android:lStar.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} + 2>/dev/null || true
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # The old support library's attrs clash with androidx's: its classes come in, its res/ not.
  case "$pkg" in android.support.*|android.arch.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
pkgs+=(com.t11.skyview.library)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" "${assets[@]}" --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I $FW -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.t11.skyviewfree
PROPS
if [ -f stubs/skyengine.c ]; then
  JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" stubs/skyengine.c -lm -o $T/native/libskyengine.so
fi
