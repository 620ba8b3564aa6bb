#!/bin/bash
# Run by Maven: unpacks the AARs' classes, makes R and the resource apk with Debian's aapt, and adds
# the Alipay stand-in to R's source folder.
set -e
cd target
res=() pkgs=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo $aar -d $dir && unzip -qo $dir/classes.jar -d classes
    if [ -d $dir/res ]; then
        res+=(-S $dir/res)
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml))
    fi
done
mkdir -p generated-sources/r assets test-classes/com/android/tools
cp -r ../stubs/alipay/. generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages $(IFS=:; echo "${pkgs[*]}") -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
printf '%s\n' android_merged_manifest=$PWD/../src/main/AndroidManifest.xml android_merged_assets=$PWD/assets \
    android_resource_apk=$PWD/resources.ap_ android_custom_package=com.a3733.gmzs \
    > test-classes/com/android/tools/test_config.properties
