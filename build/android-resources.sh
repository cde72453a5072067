#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs were copied to target/aar:
# puts each AAR's classes into target/classes, links the app's and the AARs' resources with aapt2
# against Debian's framework-res.apk into target/resources.ap_ (read by Robolectric through
# test_config.properties), writes the R classes of the AAR packages (src/main/java/.../R.java stays
# the app's R), and builds the native stand-in of the MSA SDK's library for java.library.path.
set -euo pipefail
T=target
rm -rf "$T/aar-x" "$T/res-flat" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/res-flat" "$T/generated-sources/r" "$T/classes" "$T/native"
links=()
packages=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-x/$name"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$T/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res-flat/$name.zip"
        links+=(-R "$T/res-flat/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${links[@]}" -R "$T/res-flat/app.zip" \
    --java "$T/generated-sources/r" --extra-packages "$extra" -o "$T/resources.ap_"
rm -f "$T/generated-sources/r/com/renladex/mapnavi/R.java"
gcc -shared -fPIC -o "$T/native/libmsaoaidsec.so" stubs/native/msaoaidsec.c
