#!/usr/bin/env bash
# Run by Maven (generate-sources), from the project root, with the app package, the build folder
# and the list of left-out sources:
#  1. copies the sources the compilers read (src/main/java and stubs/) into target/sources,
#     leaving out the files listed in build/excluded-sources.txt (or the list given);
#  2. unpacks the AARs that Maven resolved (target/aar/{main,test}.txt) and puts their classes
#     into target/classes (test-only AARs into target/test-classes);
#  3. runs aapt (v1) over src/main/res and the AARs' res: R.java for the app and every library
#     package, and target/resources.ap_ for Robolectric.
set -euo pipefail
pkg="$1"
root=$(pwd)
t="$2"
aar="$t/aar"

# 1. sources
rm -rf "$t/sources"; mkdir -p "$t/sources"
excludes=()
while read -r line || [ -n "$line" ]; do
  line="${line%%#*}"; line="${line%"${line##*[![:space:]]}"}"
  [ -n "$line" ] && excludes+=("--exclude=./$line")
done < "$3"
tar -C "$root/src/main/java" "${excludes[@]}" -cf - . | tar -C "$t/sources" -xf -
for d in "$root"/stubs/*/; do # stubs/<library>/<package folders>
  [ -d "$d" ] && tar -C "$d" --exclude='*.md' -cf - . | tar -C "$t/sources" -xf -
done

# 2. AAR classes
stamp="$aar/.set"
want=$(cat "$aar/main.txt" "$aar/test.txt")
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$want" ]; then
  rm -rf "$t/classes" "$t/test-classes" "$aar"/*/
  mkdir -p "$t/classes" "$t/test-classes"
  unpack() { # $1 aar file, $2 class folder
    local name; name=$(basename "$1" .aar)
    local d="$aar/$name"
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then
      unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
      # Kotlin finds a library's top-level functions through its module file
      unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
    fi
    if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; fi; done; fi
    fix_res "$d"
  }
  fix_res() { # aapt2-made XML that aapt v1 rejects
    local d="$1"
    [ -d "$d/res" ] || return 0
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g'
  }
  tr ':' '\n' < "$aar/main.txt" | while read -r f || [ -n "$f" ]; do [ -n "$f" ] && unpack "$f" "$t/classes"; done
  main_set=$(tr ':' '\n' < "$aar/main.txt")
  tr ':' '\n' < "$aar/test.txt" | while read -r f || [ -n "$f" ]; do
    [ -n "$f" ] && ! grep -qxF "$f" <<< "$main_set" && unpack "$f" "$t/test-classes"
  done
  echo "$want" > "$stamp"
fi

# 3. resources
res_args=(-S "$root/src/main/res")
packages=()
for f in $(tr ':' '\n' < "$aar/main.txt"); do
  d="$aar/$(basename "$f" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages+=("$p")
  fi
done
# ids that AAR layouts name before they define them
ids="$aar/_ids/res/values"; mkdir -p "$ids"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  for f in $(tr ':' '\n' < "$aar/main.txt"); do
    d="$aar/$(basename "$f" .aar)"; [ -d "$d/res" ] && grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$d/res" || true
  done | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/ids.xml"
res_args+=(-S "$aar/_ids/res")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vxF "$pkg" | paste -sd: -)
rm -rf "$t/generated-sources/aapt"; mkdir -p "$t/generated-sources/aapt"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/aapt" --extra-packages "$extra" \
  -F "$t/resources.ap_"

# The library R classes hold the same ids as the app's: make each a small subclass of the app's R
# (static fields resolve through the superclass), which keeps the compilers' work small.
appr="$t/generated-sources/aapt/${pkg//.//}/R.java"
sed -i 's/public static final class /public static class /' "$appr"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$appr")
for p in ${extra//:/ }; do
  {
    echo "package $p;"
    echo "public final class R {"
    for ty in $types; do echo "  public static final class $ty extends $pkg.R.$ty {}"; done
    echo "}"
  } > "$t/generated-sources/aapt/${p//.//}/R.java"
done
