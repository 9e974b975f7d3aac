#!/usr/bin/env bash
# Android build step that Maven runs in generate-sources (pom.xml), as the Android Gradle plugin
# would: unpacks the AARs that copy-dependencies left in target/aars, jetifies the two that still
# name the old support library, puts every AAR's classes on the class path, makes R and the
# resource APK with Debian's aapt, adds the assets to that APK and tells Robolectric where both are.
# $1: jarjar's class path.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
cat > $t/jetify.rules <<'RULES'
rule android.support.v7.widget.RecyclerView** androidx.recyclerview.widget.RecyclerView@1
rule android.support.v7.widget.LinearLayoutManager androidx.recyclerview.widget.LinearLayoutManager
rule android.support.v7.widget.GridLayoutManager androidx.recyclerview.widget.GridLayoutManager
rule android.support.v7.widget.* androidx.appcompat.widget.@1
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.util.SimpleArrayMap androidx.collection.SimpleArrayMap
rule android.support.v4.graphics.** androidx.core.graphics.@1
rule android.support.v4.view.animation.* androidx.core.view.animation.@1
rule android.support.annotation.* androidx.annotation.@1
RULES
res=() pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if grep -rqs android.support "$d/res"; then
    grep -rl android.support "$d/res" | xargs sed -i -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
      -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g'
  fi
  case "$d" in
    */com.afollestad.*|*/me.zhanghai.*)
      java -cp "$1" org.pantsbuild.jarjar.Main process $t/jetify.rules "$d/classes.jar" "$d/jetified.jar"
      mv "$d/jetified.jar" "$d/classes.jar";;
  esac
  unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# aapt refuses the assets' non-ASCII folder names, so they go into the APK afterwards.
(cd src/main && jar uMf ../../$t/app.apk assets)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.apk" > $t/test-classes/com/android/tools/test_config.properties
