#!/bin/bash
# Unpacks and spreads the AARs (Maven puts no AAR on a class path) and runs Debian's aapt:
# classes.jar into target/classes (target/test-classes for androidx.test:monitor), every res/ into one resource APK that Robolectric loads,
# and an R class for the app package and for each library package.
# Arguments: the folder of copied AARs, framework-res.apk, the build folder.
set -e
aars="$1"; framework="$2"; target="$3"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar); dir="$aars/$name/"
    [ "$aar" -nt "$dir" ] && rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    # androidx.test:monitor comes with Robolectric: it belongs to the test class path alone.
    classes="$target/classes"
    [ "$name" = androidx.test.monitor ] && classes="$target/test-classes"
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir"res ] && [ -n "$(ls -A "$dir"res)" ]; then
        # aapt v1 rejects <id name="..."/>, which some androidx libraries write in values.xml.
        find "$dir"res -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "${dir}res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)
    # The first commit holds the R of com.google.android.gms.maps.
    if [ -n "$package" ] && [ "$package" != com.google.android.gms.maps ]; then
        packages+=("$package")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
