#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, compiles app + library res/ with Debian's aapt
# (R.java for the app and every library package, resource apk with assets) and writes Robolectric's
# com/android/tools/test_config.properties. The five databases are made from src/main/sql/*.sql, and
# the one placeholder thumbnail and clip are laid under every exercise name (img_/exN.png, raw/exN).
#   usage: aar-res.sh BASEDIR BUILDDIR
set -euo pipefail
B=$(cd "$1" && pwd); T=$2
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v sqlite3 >/dev/null || [ ! -f "$FW" ]; then
  echo "aar-res.sh: needs Debian's aapt, android-framework-res and sqlite3 (apt-get install aapt android-framework-res sqlite3)" >&2; exit 1
fi
rm -rf "$T/aar" "$T/generated-sources/aapt" "$T/assets" "$T/placeholder-res"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" \
  "$T/assets/img_" "$T/placeholder-res/raw"
for f in "$B"/src/main/sql/*.sql; do sqlite3 "$T/assets/$(basename "$f" .sql)" < "$f"; done
for i in $(seq 0 85); do
  cp "$B/src/main/placeholder/thumbnail.png" "$T/assets/img_/ex$i.png"
  cp "$B/src/main/placeholder/clip.mp4" "$T/placeholder-res/raw/ex$i.mp4"
done
S=() PKGS=()
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }  # zip, dest
unpack() {  # $1 = .aar, $2 = where its classes go
  local d="$T/aar/$(basename "$1" .aar)"
  mkdir -p "$d" && x "$1" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$2"; done
  case $(basename "$1") in support-compat-*) return;; esac  # classes only: its res clash with androidx core
  if [ "$2" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
}
# -S order is precedence order: app first, then material (overrides appcompat), then the rest
for a in "$T"/aars/material-*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/aars/*.aar; do case $(basename "$a") in material-*) ;; *) unpack "$a" "$T/classes";; esac; done
for a in "$T"/aars-test/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done
aapt package -f --auto-add-overlay --no-version-vectors -0 db \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" -S "$T/placeholder-res" "${S[@]}" -A "$T/assets" \
  -I "$FW" -m -J "$T/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.Evtadex.jellycar
EOF
