#!/usr/bin/env bash
# Android build step, run by exec-maven-plugin in generate-sources right after
# maven-dependency-plugin:copy-dependencies has put every AAR in target/aar/<scope>/.
# Arch-independent: needs bash, unzip (or else the JDK's jar), Debian's aapt and
# /usr/share/android-framework-res/framework-res.apk (apt-get install -y aapt android-framework-res).
#  1. unpacks each AAR to target/aar/unpacked/<scope>/<name>/ and extracts its classes.jar and
#     libs/*.jar into target/classes (compile/runtime scope) or target/test-classes (test scope,
#     e.g. androidx.test:monitor), which puts them on the compile and test class paths;
#  2. runs aapt over src/main/res + every main AAR's res/ -> target/aapt/resources.ap_, and R.java
#     for the app package and every AAR package that has resources -> target/generated-sources/aapt;
#  3. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
set -euo pipefail
BASE=$(cd "${1:?usage: $0 BASEDIR BUILDDIR}" && pwd)
OUT=${2:?usage: $0 BASEDIR BUILDDIR}
mkdir -p "$OUT" && OUT=$(cd "$OUT" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v "$AAPT" >/dev/null || { echo "error: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "error: $FRAMEWORK missing (apt-get install -y android-framework-res)" >&2; exit 1; }

unzip_to() { # $1 = zip file, $2 = destination dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
APP_PACKAGE=$(manifest_package "$MANIFEST")

# 1. unpack the AARs, put their classes on the class path ---------------------------------------
shopt -s nullglob
rm -rf "$OUT/aar/unpacked"
MAIN_AARS=()
for scope in compile runtime provided system test; do
  for aar in "$OUT/aar/$scope"/*.aar; do
    dir=$OUT/aar/unpacked/$scope/$(basename "$aar" .aar)
    unzip_to "$aar" "$dir"
    rm "$aar"  # consumed: the next build copies afresh, so an AAR of an old version never lingers
    if [ "$scope" = test ]; then dest=$OUT/test-classes; else dest=$OUT/classes; MAIN_AARS+=("$dir"); fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip_to "$jar" "$dest"; done
  done
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

# 2. aapt: the app's res first (it wins), then each AAR's res/ as an auto-added overlay ----------
RES_ARGS=(-S "$BASE/src/main/res")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
PKGS=()
for dir in "${MAIN_AARS[@]}"; do
  [ -d "$dir/assets" ] && ASSET_ARGS+=(-A "$dir/assets")
  if [ -d "$dir/res" ]; then
    RES_ARGS+=(-S "$dir/res")
    # aapt (v1) lacks aapt2's <id name="x"/> shorthand: rewrite it as <item type="id" name="x"/>
    find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  # an R class for each AAR package with resources (code of an AAR whose R.txt is empty has no R)
  if [ -s "$dir/R.txt" ] || { [ ! -e "$dir/R.txt" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; }; then
    p=$(manifest_package "$dir/AndroidManifest.xml")
    # jlatexmath-android's R is the app's own (src/main/java/ru/noties/jlatexmath/android/R.java)
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && [ "$p" != ru.noties.jlatexmath.android ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
GEN=$OUT/generated-sources/aapt
rm -rf "$GEN" "$OUT/aapt" && mkdir -p "$GEN" "$OUT/aapt"

# Debian's framework-res.apk is API 29, but AndroidX (core >= 1.6) references newer framework attrs.
# Those missing from it go into a tiny second "android" package (id 0x01, aapt -x) at their real
# ids, which aapt merges with framework-res.apk. Add a line per attr that aapt reports as
# "unable to find attribute android:NAME"; take the id from Robolectric's android-all jar:
#   javap -constants -cp android-all-*.jar 'android.R$attr' | grep ' NAME '
INCLUDES=(-I "$FRAMEWORK")
FRAMEWORK_ATTRS=$("$AAPT" dump resources "$FRAMEWORK" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u)
STUB=$OUT/aapt/framework-stub
STUB_ATTRS=
while read -r name format id; do
  grep -qx "$name" <<<"$FRAMEWORK_ATTRS" ||
    STUB_ATTRS+="  <attr name=\"$name\" format=\"$format\"/><public type=\"attr\" name=\"$name\" id=\"$id\"/>"$'\n'
done <<'ATTRS'
lStar float 0x01010647
ATTRS
if [ -n "$STUB_ATTRS" ]; then
  mkdir -p "$STUB/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$STUB/AndroidManifest.xml"
  printf '<resources>\n%s</resources>\n' "$STUB_ATTRS" > "$STUB/res/values/attrs.xml"
  "$AAPT" package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB/framework-stub.apk"
  INCLUDES+=(-I "$STUB/framework-stub.apk")
fi

[ -n "$EXTRA" ] && EXTRA_ARGS=(--extra-packages "$EXTRA") || EXTRA_ARGS=()
if ! "$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" "${INCLUDES[@]}" "${RES_ARGS[@]}" \
    "${EXTRA_ARGS[@]}" "${ASSET_ARGS[@]}" -J "$GEN" -F "$OUT/aapt/resources.ap_" 2> "$OUT/aapt/aapt.log"; then
  grep -v '^ResourceType W' "$OUT/aapt/aapt.log" >&2
  exit 1
fi
grep -v '^ResourceType W' "$OUT/aapt/aapt.log" >&2 || true  # the merge's harmless warnings
cp "$MANIFEST" "$OUT/aapt/AndroidManifest.xml"

# 3. Robolectric's build-system API (binary resources read from the .ap_) ------------------------
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/aapt/AndroidManifest.xml
android_resource_apk=$OUT/aapt/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
