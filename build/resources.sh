#!/usr/bin/env bash
# Unpacks the AARs onto the class path and links the app's resources with theirs (aapt2),
# generating R classes and the resource APK that Robolectric loads (see README).
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/res $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
links=() packages=(com.alrevo.fingerprint com.alrevo.common)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    # core 1.9.0 names android:lStar (API 31), which the API-29 framework lacks
    [ -f "$dir/res/values/values.xml" ] && sed -i '/lStar/d' "$dir/res/values/values.xml"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f $T/res/$name.zip ] || aapt2 compile --dir "$dir/res" -o $T/res/$name.zip
    links+=(-R $T/res/$name.zip)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/res/app.zip
aapt2 compile --dir src/main/res -o $T/res/app.zip
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link --auto-add-overlay --no-version-vectors -I $FW --manifest src/main/AndroidManifest.xml \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --java $T/generated-sources/r \
  "${links[@]}" -R $T/res/app.zip "${assets[@]}" -o $T/res/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/res/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
# com.alrevo.fingerprint.R2 holds the same ids as its R, for @BindView values
sed 's/public final class R /public final class R2 /' $T/generated-sources/r/com/alrevo/fingerprint/R.java \
  > $T/generated-sources/r/com/alrevo/fingerprint/R2.java
