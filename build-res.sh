#!/bin/sh
# Run by Maven (antrun, generate-sources) after antrun wrote target/aars.properties, a line
# "group:artifact:aar=path" for each resolved AAR (Maven puts no AAR on a class path).
# Puts the AARs' classes on the class path, builds one resource table with Debian's aapt,
# compiles the libraries' R classes and tells Robolectric where the manifest and apk are.
set -eu
cd "$(dirname "$0")"
B=$(pwd); T=$B/target; A=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] ||
  { echo "needs Debian's aapt, android-framework-res and unzip (see README.md)" >&2; exit 1; }

# 1. unpack each AAR; classes.jar (and any libs/*.jar) go into target/classes, which is on the
#    compile and the test class path. Collect res dirs and package names for aapt.
set --
pkgs=
mkdir -p "$A" "$T/classes"
for f in $(sed -n 's/^[^#][^=]*=//p' "$T/aars.properties" | sort); do
  d=$A/$(basename "$f" .aar); rm -rf "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then set -- "$@" -S "$d/res"; fi
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  # 2. aapt v1 knows no <id name=".."/> tag, and android:lStar (API 31) is missing from the API 29
  #    framework: it becomes a local attr with the same R field (ColorStateListItem_android_lStar)
  if [ -f "$d/res/values/values.xml" ]; then
    sed -i -e 's/<id name=/<item type="id" name=/' \
      -e 's/<attr name="android:lStar"/<attr format="float" name="android_lStar"/' "$d/res/values/values.xml"
  fi
done

# 3. one resource table: app res first (it wins), library res as overlays, an R for each library;
#    the assets go in too (Robolectric reads assets from the apk only)
rm -rf "$T/r"; mkdir -p "$T/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "$@" \
  -A src/main/assets -I "$FW" --extra-packages "${pkgs#:}" -J "$T/r" -F "$T/resources.apk"

# 4. libraries' R classes; the app keeps its hand-written com.garsario.mod.R (ids pinned in public.xml)
rm -f "$T/r/com/garsario/mod/R.java"
javac -nowarn -d "$T/classes" $(find "$T/r" -name R.java)

# 5. Robolectric (4.18.1 reads these three keys from com/android/tools/test_config.properties)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=com.garsario.mod
P
