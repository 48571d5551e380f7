#!/bin/bash
# Unzips each AAR into target/aar/<artifactId>/, rewrites the <id name="x"/> tag that aapt 1 can't
# read, and joins all their classes into target/android-libs.jar for the app's class path.
set -e
cd "$(dirname "$0")/target"
new=
for f in aar-files/*.aar; do
  d=aar/$(basename "$f" .aar)
  [ -f "$d/classes.jar" ] && continue
  new=1
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
done
[ -z "$new" ] && [ -f android-libs.jar ] && exit 0
rm -rf classes-all && mkdir classes-all
for j in aar/*/classes.jar; do unzip -qo "$j" -d classes-all; done
rm -rf classes-all/META-INF
jar cf android-libs.jar -C classes-all .
