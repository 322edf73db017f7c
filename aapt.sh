# Run by exec-maven-plugin after copy-dependencies: unpacks the AARs into target/classes, lets aapt write R
# (target/r) and target/app.ap_, and points Robolectric at the manifest and that APK.
set -e
S= P=
mkdir -p target/aar target/r target/test-classes/com/android/tools
for f in target/dependency/*.aar; do
  d=target/aar/$(basename $f .aar)
  unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d target/classes
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r --extra-packages ${P#:} -F target/app.ap_
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/app.ap_\n' \
  > target/test-classes/com/android/tools/test_config.properties
