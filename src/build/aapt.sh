#!/bin/bash
# Android resources with Debian's aapt (aapt1), run by exec-maven-plugin in generate-sources.
#   $1 = project basedir, $2 = build dir (target), $3 = framework-res.apk, $4 = java executable
# 1. unpack each AAR copied by maven-dependency-plugin into target/aar/{main,test}/<name>/
#    and put its classes.jar (+ libs/*.jar) on the class path: main -> target/classes,
#    test-only -> target/test-classes
# 2. public.xml/ids.xml from the hand-written R classes, for the resources that exist (src/build/ResIds.java public-xml)
# 3. aapt package: -S generated ids, app res, each AAR's res; --auto-add-overlay; -A assets with the database
#    built from src/main/sql/eScrivaLite.sql;
#    -J + --extra-packages so that each AAR package gets an R with the same ids
# 4. src/build/ResIds.java fix-apk: type ids back to the committed ones (aapt1 wants attr = 0x01)
set -euo pipefail
base=$1; out=$2; fw=$3; java=${4:-java}
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes"
for scope in main test; do
  dest=$out/classes; [ $scope = test ] && dest=$out/test-classes
  for f in "$out"/aar/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    # aapt2-only syntax that aapt1 rejects ("Found tag id where item is expected")
    if [ -d "$d/res" ]; then
      { grep -rlZ '<id name=' "$d/res" || true; } | xargs -0 -r sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$dest"
    done
  done
done
rm -rf "$gen" "$out/generated-res"; mkdir -p "$gen"
# public.xml + ids.xml pinning every id of the hand-written R classes (aapt1-compatible type order)
mapfile -t rfiles < <(find "$base/src/main/java" -name R.java | sort)
resdirs=$base/src/main/res
for d in "$out"/aar/main/*/res; do [ -d "$d" ] && resdirs+=":$d"; done
"$java" "$base/src/build/ResIds.java" public-xml "$out/generated-res" "$resdirs" "${rfiles[@]}"
args=(package -f --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" -F "$out/resources.ap_")
args+=(-S "$out/generated-res" -S "$base/src/main/res")
# assets: the committed ones plus the bundled database, built from its SQL script (the only file in database/)
rm -rf "$out/assets"; mkdir -p "$out/assets/database"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/assets/"
sqlite3 "$out/assets/database/eScrivaLite.db" < "$base/src/main/sql/eScrivaLite.sql"
args+=(-A "$out/assets")
extra=()
for d in "$out"/aar/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
  fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && extra+=("$pkg")
done
if [ ${#extra[@]} -gt 0 ]; then
  args+=(-m -J "$gen" --extra-packages "$(IFS=:; echo "${extra[*]}")")
fi
echo "aapt ${args[*]}"
aapt "${args[@]}"
# drop generated R classes that are committed by hand (app package, androidx.recyclerview ...)
for r in "${rfiles[@]}"; do rm -f "$gen/${r#$base/src/main/java/}"; done
# swap the type ids back to the committed ones (resources.arsc, binary XML, generated R.java)
"$java" "$base/src/build/ResIds.java" fix-apk "$out/resources.ap_" "$gen"
