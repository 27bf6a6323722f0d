#!/usr/bin/env bash
# Runs in generate-sources: puts the AARs' classes on the class paths, compiles the app's
# resources with the AARs' resources through aapt, and tells Robolectric where they are.
set -euo pipefail
T=target
APP=com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res" "$T/generated-sources/r"
res_args=(-S src/main/res)
packages=(com.appnext.core uk.co.chrisjenx.calligraphy)
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  work="$T/aar-res/$name"
  mkdir -p "$work"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$work" 2>/dev/null || true
  case "$name" in monitor-*|espresso-idling-resource-*) dest="$T/test-classes" ;; *) dest="$T/classes" ;; esac
  for jar in "$work"/classes.jar "$work"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
  if [ -d "$work/res" ]; then
    # Debian's aapt reads neither <id name="x"/> nor format= on android: attributes.
    find "$work/res" -name 'values*.xml' -exec perl -pi -e \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
       s#<attr\b([^>]*name="android:[^"]*"[^>]*)>#my $a = $1; $a =~ s/\s+format="[^"]*"//g; "<attr$a>"#ge' {} +
    res_args+=(-S "$work/res")
  fi
  # A library that reads its own R names <package>/R$... in its bytecode; aapt writes that R too.
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ -f "$work/classes.jar" ] && unzip -p "$work/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then
    packages+=("$pkg")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" -A src/main/assets -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$APP
PROPS
