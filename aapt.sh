#!/bin/bash
# Run by Maven in generate-sources: unpacks the support library AARs (Maven puts none on a class
# path) into the class folders, and makes R and the resource apk with Debian's aapt.
set -e
cd target
res=() pkgs=()
for scope in main test; do
    classes=classes; [ $scope = test ] && classes=test-classes
    for aar in aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ $scope = test ] && [ -e "aar/main/$name.aar" ] && continue
        rm -rf "aar/$name" && unzip -qo "$aar" -d "aar/$name" && unzip -qo "aar/$name/classes.jar" -d $classes
        if [ -d "aar/$name/res" ]; then
            res+=(-S "aar/$name/res")
            pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml"))
        fi
    done
done
mkdir -p generated-sources/r assets test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_merged_assets=$PWD/assets
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.a3733.gmzs
PROPS
