#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied into $1: its res/ stays there for aapt;
# its classes.jar (and libs/*.jar) go into the class output $2, androidx.test's monitor into the
# test class output $3 (Maven puts no AAR on a class path).
set -euo pipefail
dir=$1 classes=$2 testclasses=$3
cd "$dir"
[ -f unpacked ] && [ unpacked -nt appcompat.aar ] && [ -d "$classes/androidx/appcompat" ] && exit 0
mkdir -p "$classes" "$testclasses"
for aar in *.aar *.classes-only *.test-only; do
    name=${aar%%.*}
    rm -rf "$name" && mkdir "$name" && (cd "$name" && unzip -q -o "../$aar")
    out=$classes; [[ $aar == *.test-only ]] && out=$testclasses
    for j in "$name"/classes.jar "$name"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$out"
    done
    [[ $aar == *.aar ]] || rm -rf "$name/res"
    # aapt 1 reads <item type="id"/>, not <id/>; nor format= on android: attributes
    for v in "$name"/res/values*/values*.xml; do
        [ -f "$v" ] || continue
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
                   s#<attr format="[^"]*" name="android:#<attr name="android:#g' "$v"
    done
done
touch unpacked
