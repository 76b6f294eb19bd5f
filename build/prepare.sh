#!/usr/bin/env bash
# What Gradle's Android plugin would do before javac/kotlinc: unpack the AARs copied by
# maven-dependency-plugin, compile the resources with aapt, and write R and the synthetic accessors.
# Run by exec-maven-plugin in generate-sources, from the project's root.
set -euo pipefail
shopt -s nullglob globstar

T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/android
X=$T/aar-x
rm -rf "$GEN" "$X" "$T/src-main"
mkdir -p "$GEN" "$X" "$T/classes" "$T/test-classes/com/android/tools"

# the sources that are in the build: src/main/java less the patterns given (pom.xml, build.excludes)
cp -a src/main/java "$T/src-main"
for pattern in ${1:-}; do
    (cd "$T/src-main" && rm -rf $pattern)
done

# classes.jar and libs/*.jar of each AAR into the class path (META-INF kept for *.kotlin_module)
unpack() { # aar, classes dir
    local aar=$1 out=$2 name
    name=$(basename "$aar" .aar)
    mkdir -p "$X/$name"
    unzip -qo "$aar" -d "$X/$name"
    for jar in "$X/$name"/classes.jar "$X/$name"/libs/*.jar; do
        unzip -qo "$jar" -d "$out"
    done
}
for aar in $T/aar/*.aar; do unpack "$aar" "$T/classes"; done
for aar in $T/aar-test/*.aar; do unpack "$aar" "$T/test-classes"; done

# ARouter's runtime and compiler name support-library classes: rewritten to their androidx names
java build/Desupport.java "$T/classes/com/alibaba/android/arouter" "$T/classes/com/alibaba/android/arouter"
rm -rf "$T/arouter-compiler-classes"
java build/Desupport.java "$T/arouter-compiler-classes" $T/arouter-compiler/*.jar

# aapt v1 does not read some aapt2-only syntax in the AARs' resources
RES_ARGS=()
for res in $X/*/res; do
    for f in "$res"/values*/*.xml; do
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
    done
    for f in "$res"/{layout,xml,menu}*/*.xml; do
        sed -i 's#"@id/#"@+id/#g' "$f"
    done
    RES_ARGS+=(-S "$res")
done
ASSETS=()
[[ -d src/main/assets ]] && ASSETS=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -J "$GEN" --output-text-symbols "$X" -F "$T/resources.ap_"

# R of every library package, and of the in-house SDK, with the app's values; synthetic accessors
java build/AndroidGen.java "$X" "$GEN" src/main/res/layout

# Robolectric reads the resource apk (it carries the binary manifest)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.evbenor.yztq
EOF
