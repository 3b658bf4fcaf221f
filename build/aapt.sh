#!/usr/bin/env bash
# Compiles AndroidManifest.xml, src/main/res, stubs/res and the res of every unpacked AAR with Debian's aapt (v1):
# Each AAR is unpacked, its classes into the output folder. R.java for the app and each library package (compiled into the output folder), the resource package that
# Robolectric loads, and the test_config.properties that points Robolectric at it.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
framework=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r
mkdir -p "$out/aar-res" "$gen" "$out/classes/com/android/tools"

# Packages whose R class src/main/java holds itself: never generated again.
own="net.valvarex.toolkit androidx.lifecycle.ktx androidx.lifecycle.runtime androidx.lifecycle.viewmodel.ktx androidx.lifecycle.viewmodel.savedstate"
packages="com.dhuo.zgzbzn net.valvarex.webs net.valvarex.widget net.valvarex.quote.chart net.valvarex.quote.list"
resdirs=()
for file in "$out"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  aar=$out/aar/$name
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    # Each AAR's classes go straight into the output folder, so that kotlinc, javac and the tests see them.
    rm -rf "$aar"; python3 -m zipfile -e "$file" "$aar"
    [ -f "$aar/classes.jar" ] && python3 -m zipfile -e "$aar/classes.jar" "$out/classes"
    rm -f "$out/classes/META-INF/MANIFEST.MF"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  case " $own " in *" $pkg "*) ;; *) packages="$packages $pkg";; esac
  [ -d "$aar/res" ] || continue
  copy=$out/aar-res/$name
  if [ ! -d "$copy" ] || [ "$aar/res" -nt "$copy" ]; then
    rm -rf "$copy"; mkdir -p "$copy"; cp -r "$aar/res" "$copy/res"
    # aapt v1 reads neither aapt2's <id name=".."/> nor format= on android: attrs, nor forward @id/ references.
    find "$copy/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr [^>]*)format="[^"]*"([^>]*name="android:)#\1\2#g' \
      -e 's#(<attr [^>]*name="android:[^"]*")[[:space:]]*format="[^"]*"#\1#g' {} +
    find "$copy/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    touch "$copy"
  fi
  resdirs+=(-S "$copy/res")
done

extra=$(echo $packages | tr ' ' '\n' | grep -vx com.cyvivio | sort -u | paste -sd: -)
app=(-S "$root/src/main/res")
[ -d "$root/stubs/res" ] && app+=(-S "$root/stubs/res")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${app[@]}" "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$gen" -F "$out/resources.ap_"

javac -nowarn -encoding UTF-8 -d "$out/classes" $(find "$gen" -name R.java)

cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.cyvivio
PROPS
