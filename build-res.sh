#!/usr/bin/env bash
# Run by Maven before the compiler: unpacks the AARs, brings quran_en.json from npm, makes R and resources.
set -e
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p $t/aar $t/assets $t/r $t/classes $t/test-classes/com/android/tools
for a in $t/dependency/*.aar; do
    d=$t/aar/$(basename $a .aar)
    unzip -qo $a -d $d
    [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
    [ ! -d $d/res ] || res+=" -S $d/res"
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
if [ ! -f $t/assets/quran_en.json ]; then
    cd $t && npm pack -q quran-json@3.1.2 >/dev/null && tar xzf quran-json-3.1.2.tgz package/dist/quran_en.json
    mv package/dist/quran_en.json assets/ && cd ..
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res --extra-packages ${pkgs:1} \
    -I /usr/share/android-framework-res/framework-res.apk -A $t/assets -J $t/r -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/r -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' $t/resources.ap_ \
    $PWD/src/main/AndroidManifest.xml ralrizo.com.alqurantranslation > $t/test-classes/com/android/tools/test_config.properties
