#!/usr/bin/env bash
# Turns the AARs that Maven resolved (listed by dependency:build-classpath) into class files, R.java and resources.ap_.
# $1 = target dir, $2 = class path of jarjar (from antrun's maven.plugin.classpath)
set -euo pipefail
T=$1; JARJAR_CP=$2
AARS=$T/aars; TEST_AARS=$T/test-aars
GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$T/test-classes" "$GEN" "$T/jarjar"

# skip all when nothing it reads has changed since its last run
STAMP=$T/aar-prep.stamp
FP=$( { cat "$T/aars.txt" "$T/test-aars.txt" "$0" src/main/AndroidManifest.xml
        find src/main/res -type f | sort | xargs md5sum; } | md5sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$FP" ] && [ -f "$T/resources.ap_" ] \
   && [ -f "$T/test-classes/com/android/tools/test_config.properties" ]; then
  exit 0
fi
rm -f "$STAMP"

# 0. unzip each resolved AAR (lists written by dependency:build-classpath) into its own folder
rm -rf "$AARS" "$TEST_AARS"; mkdir -p "$AARS" "$TEST_AARS"
for a in $(tr ':' ' ' < "$T/aars.txt"); do
  unzip -qo "$a" -d "$AARS/$(basename "$a" .aar)"
done
for a in $(tr ':' ' ' < "$T/test-aars.txt"); do
  if [ ! -d "$AARS/$(basename "$a" .aar)" ]; then unzip -qo "$a" -d "$TEST_AARS/$(basename "$a" .aar)"; fi
done

unjar() { # jar dest : unzip only the .class files
  unzip -qo "$1" '*.class' -d "$2" 2>/dev/null || [ $? -eq 11 ]   # 11 = no .class inside
}

# 1. classes of each AAR (plus libs/*.jar) onto the class path
for d in "$AARS"/*/; do
  jar=$d/classes.jar
  [ -f "$jar" ] || continue
  if unzip -p "$jar" | grep -ac 'android/support/' >/dev/null; then   # (not grep -q: SIGPIPE + pipefail)
    # built on the old support library: rewrite it to AndroidX, as Jetifier would
    cat > "$T/jarjar/rules.txt" <<'RULES'
rule android.support.v7.widget.** androidx.recyclerview.widget.@1
RULES
    out=$T/jarjar/$(basename "$d").jar
    java -cp "$JARJAR_CP" org.pantsbuild.jarjar.Main process "$T/jarjar/rules.txt" "$jar" "$out"
    jar=$out
  fi
  unjar "$jar" "$T/classes"
  for l in "$d"/libs/*.jar; do [ -f "$l" ] && unjar "$l" "$T/classes"; done
done
for d in "$TEST_AARS"/*/; do
  [ -d "$d" ] || continue
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/test-classes"
  for l in "$d"/libs/*.jar; do [ -f "$l" ] && unjar "$l" "$T/test-classes"; done
done

# 2. aapt v1 over the app's res and every AAR's res; R.java for the app and each AAR's package
APP_PKG=$(grep -o -m1 'package="[^"]*"' src/main/AndroidManifest.xml | cut -d'"' -f2)
RES_ARGS=(-S src/main/res); PKGS=()
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  p=$(grep -o -m1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ -n "$p" ] && PKGS+=("$p")
done
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" -F "$T/resources.ap_"
RJ=$GEN/${APP_PKG//.//}/R.java

# Each AAR's code reads its own <package>.R$<type>.<name> (getstatic: AAR R fields are not constants).
# Instead of aapt's --extra-packages (one 1.4 MB copy of R.java per package, ~20 s of javac),
# make the app's R$<type> classes non-final and give every AAR package an R whose R$<type>
# extends the app's: the JVM resolves the static fields through the superclass.
sed -i 's/public static final class \([A-Za-z_]*\) {/public static class \1 {/' "$RJ"
TYPES=$(grep -o 'public static class [A-Za-z_]* {' "$RJ" | awk '{print $4}')
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$p" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"; echo "    private R() {}"
    for t in $TYPES; do echo "    public static class $t extends $APP_PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done

# 3. tell Robolectric (binary resources mode) where the compiled resources are
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "$FP" > "$STAMP"
