#!/usr/bin/env bash
# Puts the support library AARs, that Maven copied into target/aar, on the classpaths, and runs
# Debian's aapt over the app's resources and theirs: R.java for the app and for each library
# package, and the resources apk that Robolectric loads. Usage: aar.sh <target dir> <R source dir>
set -eu
target=$1; gen=$2
mkdir -p "$target/classes" "$target/test-classes" "$gen"
res=(); pkgs=()
for aar in "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar/x/$name"
  rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
  out="$target/test-classes"
  if [ -f "$target/aar/main/$name.aar" ]; then
    out="$target/classes"
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
  if [ -f "$dir/classes.jar" ]; then (cd "$out" && jar xf "$dir/classes.jar"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F "$target/resources.ap_"
