#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes into target/classes, compiles the app's res with
# theirs through Debian's aapt (API 29 framework), and writes an R class for the app and for each library.
# Usage: aapt-package.sh <project dir> <build dir>
set -euo pipefail
proj=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
stamp="$out/resources.ap_"

for f in "$out"/aar-files/*.aar; do
  name=$(basename "$f" .aar); dir="$out/aar/$name"
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$f" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes"; done
    touch "$dir"
  fi
done

newer=$(find "$proj/src/main/res" "$proj/src/main/assets" "$proj/src/main/AndroidManifest.xml" "$out/aar" "$0" \
  -newer "$stamp" -print -quit 2>/dev/null || true)
if [ -f "$stamp" ] && [ -z "$newer" ] && [ -f "$out/R.txt" ]; then exit 0; fi

args=(-S "$proj/src/main/res")
for d in "$out"/aar/*/res; do [ -d "$d" ] && args+=(-S "$d"); done
assets=(); [ -d "$proj/src/main/assets" ] && assets=(-A "$proj/src/main/assets")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 29 \
  -M "$proj/src/main/AndroidManifest.xml" -I "$fw" "${args[@]}" "${assets[@]}" \
  -J "$out/generated-sources/r" --output-text-symbols "$out" -F "$stamp.tmp"
mv "$stamp.tmp" "$stamp"

# An R class per library package, holding the symbols of its R.txt with the merged values.
for dir in "$out"/aar/*; do
  [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.lormelin ] || continue
  dest="$out/generated-sources/r/${pkg//.//}"; mkdir -p "$dest"
  awk -v pkg="$pkg" '
    FNR == NR { val[$2 " " $3] = substr($0, index($0, $4)); next }
    { key = $2 " " $3; if (!(key in val) || seen[key]++) next; byType[$2] = byType[$2] sprintf("    public static %s %s = %s;\n", ($1 == "int[]" ? "int[]" : "int"), $3, val[key]) }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in byType) print "  public static final class " t " {\n" byType[t] "  }"
      print "}"
    }' "$out/R.txt" "$dir/R.txt" > "$dest/R.java"
done
