#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin with BASEDIR, TARGET and ANDROID_PACKAGE set):
#   prepare         unpack the AARs (classes, res), link the resources with aapt 1 into R classes and a resource
#                   APK for Robolectric, and stage the Kotlin sources without the hand-written Room DAO
#   drop-generated  delete Room's generated copy of the hand-written CountryDao_Impl
#   copy-classes    put the library and R classes beside the app's classes (test-only ones beside the tests') for
#                   javac, the tests and the start
set -euo pipefail
GEN="$TARGET/android"
mkdir -p "$GEN"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack LIST-FILE CLASSES-DIR: each AAR's classes and its res (made readable for aapt 1)
    local list="$1" classes="$2" aar name
    mkdir -p "$classes"
    tr ':' '\n' < "$list" | while read -r aar; do
        [ -n "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ -e "$GEN/aar/$name/.done" ] && continue
        rm -rf "$GEN/aar/$name"; mkdir -p "$GEN/aar/$name"
        unzip -qo "$aar" -d "$GEN/aar/$name"
        for jar in "$GEN/aar/$name/classes.jar" "$GEN/aar/$name"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        if [ -d "$GEN/aar/$name/res" ]; then
            # aapt 1 reads neither <id name=".."/> nor a format on android: attributes in a declare-styleable
            find "$GEN/aar/$name/res" -name '*.xml' -path '*values*' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
            # a layout may name @id/x before any @+id/x: declare every id that the library's XML names
            { echo '<resources>'
              { grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$GEN/aar/$name/res" || true; } | sed -E 's#@\+?id/##' | sort -u |
                  sed -E 's#(.*)#<item type="id" name="\1"/>#'
              echo '</resources>'; } > "$GEN/aar/$name/ids.xml"
            mkdir -p "$GEN/aar/$name/res/values"; mv "$GEN/aar/$name/ids.xml" "$GEN/aar/$name/res/values/aapt-ids.xml"
        fi
        touch "$GEN/aar/$name/.done"
    done
}

prepare() {
    unpack "$GEN/aars.txt" "$GEN/aar-classes"
    # test-only AARs (androidx.test:monitor for Robolectric)
    comm -13 <(tr ':' '\n' < "$GEN/aars.txt" | sort) <(tr ':' '\n' < "$GEN/test-aars.txt" | sort) |
        paste -sd: > "$GEN/test-only-aars.txt"
    unpack "$GEN/test-only-aars.txt" "$GEN/test-aar-classes"

    local res=(-S "$BASEDIR/src/main/res") packages=() aar name pkg
    for aar in $(tr ':' ' ' < "$GEN/aars.txt"); do
        name=$(basename "$aar" .aar)
        [ -d "$GEN/aar/$name/res" ] && res+=(-S "$GEN/aar/$name/res")
        pkg=$(grep -soE 'package="[^"]+"' "$GEN/aar/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
        [ -n "$pkg" ] && packages+=("$pkg")
    done
    local stamp
    stamp=$( { cat "$BASEDIR/src/main/AndroidManifest.xml"; find "$BASEDIR/src/main/res" "$BASEDIR/src/main/assets" \
        -type f -printf '%p %s %T@\n' | sort; cat "$GEN/aars.txt"; } | md5sum | cut -d' ' -f1)
    if [ "$(cat "$GEN/res.stamp" 2>/dev/null)" != "$stamp" ]; then
        rm -rf "$GEN/r-src" "$GEN/r-classes"; mkdir -p "$GEN/r-src" "$GEN/r-classes"
        aapt package -f -m --auto-add-overlay --no-version-vectors \
            -M "$BASEDIR/src/main/AndroidManifest.xml" "${res[@]}" -A "$BASEDIR/src/main/assets" -I "$FRAMEWORK" \
            -J "$GEN/r-src" --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
            -F "$GEN/resources.ap_"
        find "$GEN/r-src" -name '*.java' > "$GEN/r-sources.txt"
        javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$GEN/r-classes" @"$GEN/r-sources.txt" 2>&1 |
            grep -v '^warning' || true
        echo "$stamp" > "$GEN/res.stamp"
    fi

    # Robolectric finds the manifest, the resources and the assets (inside the APK) through this file
    mkdir -p "$TARGET/test-classes/com/android/tools"
    printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
        "$BASEDIR/src/main/AndroidManifest.xml" "$GEN/resources.ap_" "$ANDROID_PACKAGE" \
        > "$TARGET/test-classes/com/android/tools/test_config.properties"

    # kapt and kotlinc see the sources without the hand-written Room DAO (Room would generate a duplicate)
    rm -rf "$GEN/kotlin-src"; cp -r "$BASEDIR/src/main/java" "$GEN/kotlin-src"
    find "$GEN/kotlin-src" -name 'CountryDao_Impl.java' -delete
}

case "$1" in
    prepare) prepare ;;
    drop-generated) find "$TARGET/generated-sources/kapt" -name 'CountryDao_Impl.java' -delete ;;
    copy-classes) cp -r "$GEN/aar-classes/." "$GEN/r-classes/." "$TARGET/classes/"
        mkdir -p "$TARGET/test-classes"; cp -r "$GEN/test-aar-classes/." "$TARGET/test-classes/" ;;
esac
